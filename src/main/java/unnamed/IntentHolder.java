package unnamed;

import android.content.Intent;

/**
 * The intent the game's activity was last started or handed with; the activity writes it, the
 * plugins that read links from it (SingularMMP) read it.
 */
public final class IntentHolder {
    public static Intent intent;

    private IntentHolder() {}
}
