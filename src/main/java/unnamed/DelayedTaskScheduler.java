package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Freeze detector of the main thread: a heartbeat on the main looper stamps lastRun while running
 * is set, and a checker on its own thread compares lastRun with the allowed interval.
 */
public final class DelayedTaskScheduler {
    public final long interval;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public volatile boolean running;
    public volatile long lastRun = System.currentTimeMillis();

    public DelayedTaskScheduler(long interval) {
        this.interval = interval;
    }
}
