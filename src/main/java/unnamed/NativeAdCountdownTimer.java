/*
 * Counts down a given time in one-second ticks and hands each tick, and then the finish, to a
 * CountdownTickRunnable run on the activity's UI thread.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.ImageButton;
import android.widget.TextView;

import np.com.jalteren.admobgodot.nativeAd.NativeAdActivity;

public final class NativeAdCountdownTimer extends CountDownTimer {
    public final NativeAdActivity activity;
    public final TextView textView;
    public final ImageButton button;

    public NativeAdCountdownTimer(NativeAdActivity nativeAdActivity, long l, TextView textView, ImageButton imageButton) {
        // l is the total length in milliseconds; 1000L makes ticks come about once a second, so
        // 5000 gives roughly five ticks.
        super(l, 1000L);
        this.activity = nativeAdActivity;
        this.textView = textView;
        this.button = imageButton;
    }

    @Override
    public void onFinish() {
        // At the finish the runnable also gets the button, not the remaining time.
        this.activity.runOnUiThread(new CountdownTickRunnable(this.textView, this.button));
    }

    @Override
    public void onTick(long j) {
        // j is the milliseconds left, passed on unchanged.
        this.activity.runOnUiThread(new CountdownTickRunnable(j, this.textView));
    }
}
