/*
 * Narrows the lifecycle observer so implementers must supply onResume, while the other five
 * callbacks default to doing nothing.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallbacks extends DefaultLifecycleObserver {
    public default void onCreate(LifecycleOwner owner) {}

    public default void onStart(LifecycleOwner owner) {}

    void onResume(LifecycleOwner owner);

    public default void onPause(LifecycleOwner owner) {}

    public default void onStop(LifecycleOwner owner) {}

    public default void onDestroy(LifecycleOwner owner) {}
}
