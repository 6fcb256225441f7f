package unnamed;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

/**
 * Holds the PlaySuper store file of the current player.
 */
public final class DataStoreSingleton {
    public static final DataStoreSingleton INSTANCE = new DataStoreSingleton();

    public DataStore<Preferences> dataStore;

    private DataStoreSingleton() {
    }
}
