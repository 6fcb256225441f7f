package unnamed;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.syvora.game.GodotApp;

/**
 * Hands each ANR that the watchdog detects to the activity that started it.
 */
public final class AnrListener implements ANRWatchDog.ANRListener {
    public final GodotApp app;

    public AnrListener(GodotApp app) {
        this.app = app;
    }

    @Override
    public void onAppNotResponding(ANRError error) {
        GodotApp.reportAnrError(app, error);
    }
}
