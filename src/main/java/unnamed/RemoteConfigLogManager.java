package unnamed;

import com.syvora.game.MainApplication;

/**
 * Process-wide link from the remote-config plugin to the app: its Crashlytics messages go to
 * remoteConfigListener and its performance switch to application.
 */
public final class RemoteConfigLogManager {
    public static RemoteConfigLogManager instance;

    public RemoteConfigListener remoteConfigListener;
    public MainApplication application;
}
