package unnamed;

import android.content.Intent;

/**
 * The latest intent the launcher activity was started or resumed with.
 */
public final class IntentHolder {
    public static Intent intent;

    private IntentHolder() {}
}
