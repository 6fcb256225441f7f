/*
 * Single-tap handler shared by three view classes, chosen by type. Each branch casts view to its
 * class and sets or reads that view's fields. Every tap is reported as consumed by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StubOnGestureListener;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class TapGestureListener extends StubOnGestureListener {

    // selects which kind of view this listener serves
    public final int type;
    public final ViewGroup view;

    public TapGestureListener(ViewGroup view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        switch (this.type) {
            case 0:
                ((RichMediaWebView)this.view).e = true;
                return true;
            case 1:
                VastElementView vastElementView = (VastElementView)this.view;
                vastElementView.e = true;
                // A ViewTask is posted only while d is null, so repeat taps do not queue more
                // tasks while one is pending. The task is posted on a with a 100 ms delay.
                if (vastElementView.d == null) {
                vastElementView.d = new ViewTask(vastElementView, 13);
                vastElementView.a.postDelayed(vastElementView.d, 100L);
                }
                return true;
            // Every type other than 0 and 1 treats view as a VideoPlayerView. The tap event is
            // forwarded only when that view's field e is non-null.
            default:
                EventConsumer consumer = new EventConsumer(event, 2);
                Objects.onNotNull(((VideoPlayerView)this.view).e, consumer);
                return true;
        }
    }
}
