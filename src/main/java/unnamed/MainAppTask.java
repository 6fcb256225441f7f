/*
 * Runs one of two app actions chosen by the action code. Action 0 cancels notification 101 through
 * the inactive-user notification manager's context and stops that manager if it is enabled. Any
 * other code tries to show an app-open ad on the current activity, but skips it in multi-window or
 * picture-in-picture mode, when an ad is already showing, when the app disallows it, when no
 * controller exists, or when the activity is missing or finishing. Exceptions in either branch are
 * logged and not rethrown.
 */
package unnamed;

import android.app.NotificationManager;
import android.util.Log;

import com.syvora.game.MainApplication;

public final class MainAppTask implements Runnable{
    final public MainApplication app;
    final public int action;
    public MainAppTask(MainApplication _parent, int _action){
        action = _action;
        app = _parent;
    }

    @Override
    public final void run() {
        switch (action){
            case 0 :
                try{
                    if(MainApplication.getInActiveUserNotificationManager(app) != null){
                        ((NotificationManager)MainApplication.getInActiveUserNotificationManager(app).context.getSystemService("notification")).cancel(101);
                        // The notification is cancelled either way; only the stop depends on the
                        // manager being enabled.
                        if(MainApplication.getInActiveUserNotificationManager(app).enabled){
                            MainApplication.getInActiveUserNotificationManager(app).stop();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    Log.d(MainApplication.TAG, String.valueOf(e.getLocalizedMessage()));
                }
                break;
            default:
                try {
                    if (MainApplication.getCurrentActivity(app).isInMultiWindowMode()) {
                        Log.d(MainApplication.TAG, "app is in multi-window mode so not showing open ad");
                        return;
                    }else if (MainApplication.getCurrentActivity(app).isInPictureInPictureMode()){
                        Log.d(MainApplication.TAG, "app is in PictureInPicture  mode so not showing open ad");
                        return;
                    }else {
                        // The shared showing flag is checked before the app's own rule for
                        // allowing the ad.
                        if (!AdState.showing && app.isOpenAdAllowedToShow()) {
                            AppOpenAdController appOpenAdManager = (AppOpenAdController) MainApplication.getAppOpenManager();
                            if (appOpenAdManager != null) {
                                if (MainApplication.getCurrentActivity(app) != null && !MainApplication.getCurrentActivity(app).isFinishing()){
                                    appOpenAdManager.showIfAvailable(MainApplication.getCurrentActivity(app));
                                }
                            }
                        }
                        return;
                    }

                } catch (ClassCastException exp){
                    // A failed cast of the app-open manager is logged apart from other failures.
                    Log.d(MainApplication.TAG, "ClassCastException in ad loading", exp);
                } catch (Exception e) {

                    Log.d(MainApplication.TAG, "Exception in ad loading", e);
                }

        }
    }
}
