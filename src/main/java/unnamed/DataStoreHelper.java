/*
 * Blocking wrappers over a Preferences DataStore: each method runs a coroutine with runBlocking
 * and returns only once it has completed. putIntValue edits the store to set one key; getIntValue
 * takes the first emitted snapshot of the data flow and looks the key up there. executor is a
 * single thread, so reads and writes submitted to it run one at a time in submission order.
 */
package unnamed;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reads and writes whole numbers in a Preferences DataStore. Callers run each read or write on
 * executor; each one blocks that thread until the store has finished.
 */
public final class DataStoreHelper {
    public static DataStoreHelper instance;

    public final DataStore<Preferences> dataStore;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DataStoreHelper(DataStore<Preferences> dataStore) {
        this.dataStore = dataStore;
    }

    public final void putIntValue(Preferences.Key<Integer> key, int value) throws InterruptedException {
        // runBlocking holds the calling thread until edit has written the change, which is why
        // callers keep these calls on executor.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                PreferencesKt.edit(dataStore, (preferences, c) -> {
                    ((MutablePreferences) preferences).set(key, value);
                    return Unit.INSTANCE;
                }, continuation));
    }

    public final Integer getIntValue(Preferences.Key<Integer> key) throws InterruptedException {
        // first() takes the current snapshot and ends the collection, so the call returns instead
        // of waiting for later changes.
        Preferences preferences = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(dataStore.getData(), continuation));
        // Null when the key has never been written.
        return preferences.get(key);
    }
}
