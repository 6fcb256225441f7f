package unnamed;

import com.google.android.gms.ads.AdError;

/**
 * Defines callback methods for the results of an SDK initialization.
 */
public interface AdInitListener {

    /**
     * Called on initialization completed.
     */
    public void onInitializeSuccess();

    /**
     * Called on initialization failed.
     *
     * @param error Contains details about the error.
     */
    public void onInitializeFailure(AdError error);

}
