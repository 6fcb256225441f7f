package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Splash screen before Android 12, where the starting theme's window is the splash: install()
 * keeps the theme's windowSplashScreenBackground as the window background, then switches to the
 * theme named by postSplashScreenTheme.
 */
public class SplashScreenImpl {
    public final Activity activity;

    public SplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        if (theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
                && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            activity.getWindow().getDecorView().setBackgroundColor(typedValue.data);
        }
        setPostSplashScreenTheme(theme, typedValue);
    }

    protected final void setPostSplashScreenTheme(Resources.Theme theme, TypedValue typedValue) {
        // A zero id leaves the current theme in place.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId);
        }
    }
}
