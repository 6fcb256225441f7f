/*
 * Keeps one ActivityLayoutListener per Activity registered with the WindowLayoutComponent and fans
 * its updates out to any number of consumers. Two maps share a single lock: one from activity to
 * its listener, and one from consumer back to activity. addListener either reuses the activity's
 * listener or creates, records and registers a new one. removeListener finds the activity through
 * the consumer and removes the consumer from the listener's set. When that set becomes empty, it
 * unregisters the listener from the component and forgets the activity.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityWindowLayoutManager implements WindowLayoutCallback {
    public final WindowLayoutComponent layoutComponent;
    public final ReentrantLock lock;
    /**
     * Activity to its ActivityLayoutListener; an entry exists only while that activity's listener
     * is registered with the component.
     */
    public final LinkedHashMap activityConsumers = new LinkedHashMap();
    /**
     * Reverse index from consumer to activity, so removeListener can find the right listener given
     * only the consumer.
     */
    public final LinkedHashMap consumerActivities = new LinkedHashMap();

    public ActivityWindowLayoutManager(WindowLayoutComponent windowLayoutComponent) {
        this.layoutComponent = windowLayoutComponent;
        this.lock = new ReentrantLock();
    }

    @Override // unnamed.WindowLayoutCallback
    public final void addListener(Activity activity, ExecutorHolder executorHolder, LayoutInfoListener layoutInfoListener) {
        LinkedHashMap linkedHashMap = this.activityConsumers;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // An existing entry means the listener is already registered, so the consumer is only
            // added to it and indexed, with no second registration.
            ActivityLayoutListener activityLayoutListener = (ActivityLayoutListener) linkedHashMap.get(activity);
            Map consumerActivities = this.consumerActivities;
            if (activityLayoutListener == null) {
                activityLayoutListener = null;
            } else {
                activityLayoutListener.addListener(layoutInfoListener);
                consumerActivities.put(layoutInfoListener, activity);
                UnitMarker unit = UnitMarker.INSTANCE;
            }
            // First consumer for this activity: both maps and the listener's set are filled before
            // registering, so the set already holds the consumer when the component starts calling
            // the listener.
            if (activityLayoutListener == null) {
                ActivityLayoutListener activityLayoutListener2 = new ActivityLayoutListener(activity);
                linkedHashMap.put(activity, activityLayoutListener2);
                consumerActivities.put(layoutInfoListener, activity);
                activityLayoutListener2.addListener(layoutInfoListener);
                this.layoutComponent.addWindowLayoutInfoListener(activity, activityLayoutListener2);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // unnamed.WindowLayoutCallback
    public final void removeListener(LayoutConsumer layoutConsumer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A consumer that was never added, or was already removed, is ignored.
            Activity activity = (Activity) this.consumerActivities.get(layoutConsumer);
            if (activity == null) {
                return;
            }
            ActivityLayoutListener activityLayoutListener = (ActivityLayoutListener) this.activityConsumers.get(activity);
            if (activityLayoutListener == null) {
                return;
            }
            // The listener's set is guarded by its own lock, taken while the manager lock is held,
            // so the lock order is always manager first, then listener.
            Set set = activityLayoutListener.listeners;
            ReentrantLock reentrantLock2 = activityLayoutListener.lock;
            reentrantLock2.lock();
            try {
                set.remove(layoutConsumer);
                this.consumerActivities.remove(layoutConsumer);
            } finally {
                reentrantLock2.unlock();
            }
            // Still under the manager lock: once the last consumer leaves, the listener is
            // unregistered and the entry dropped, so the next addListener for this activity
            // creates and registers a fresh one.
            if (set.isEmpty()) {
                this.layoutComponent.removeWindowLayoutInfoListener(activityLayoutListener);
                this.activityConsumers.remove(activity);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
