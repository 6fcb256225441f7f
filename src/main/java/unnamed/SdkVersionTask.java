package unnamed;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Splash screen from Android 12 on: the platform draws the splash from the starting theme, so
 * install() only switches to the theme named by postSplashScreenTheme.
 */
public final class SdkVersionTask extends SplashScreenImpl {
    public SdkVersionTask(Activity activity) {
        super(activity);
    }

    @Override
    public void install() {
        setPostSplashScreenTheme(activity.getTheme(), new TypedValue());
    }
}
