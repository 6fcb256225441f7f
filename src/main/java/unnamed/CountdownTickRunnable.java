package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * One countdown step of NativeAdActivity on the UI thread: shows the seconds left, or at the end
 * hides the countdown and offers the close button.
 */
public final class CountdownTickRunnable implements Runnable {
    public final long millisLeft;
    public final TextView textView;
    public final ImageButton button;

    public CountdownTickRunnable(long millisLeft, TextView textView) {
        this.millisLeft = millisLeft;
        this.textView = textView;
        this.button = null;
    }

    public CountdownTickRunnable(TextView textView, ImageButton button) {
        this.millisLeft = 0;
        this.textView = textView;
        this.button = button;
    }

    @Override
    public final void run() {
        if (button == null) {
            textView.setText(String.valueOf((millisLeft + 999) / 1000));
            return;
        }
        textView.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
    }
}
