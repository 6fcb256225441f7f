package unnamed;

import android.os.Looper;
import android.util.Log;

/**
 * The two tasks of a DelayedTaskScheduler. Kind 3 is the heartbeat on the main looper: it stamps
 * lastRun and reposts itself every 1000 ms while running is set. Kind 6 is the checker: when the
 * heartbeat is older than the scheduler's interval, it stops and hands the frozen main thread, with
 * its stack, to the default uncaught-exception handler.
 */
public final class ScheduledTaskRunnable implements Runnable {
    public final DelayedTaskScheduler scheduler;
    public final int kind;

    public ScheduledTaskRunnable(DelayedTaskScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            scheduler.lastRun = System.currentTimeMillis();
            if (scheduler.running) {
                scheduler.handler.postDelayed(this, 1000);
            }
            return;
        }
        long stale = System.currentTimeMillis() - scheduler.lastRun;
        if (!scheduler.running || stale <= scheduler.interval) {
            return;
        }
        scheduler.running = false;
        scheduler.executor.shutdown();
        Thread main = Looper.getMainLooper().getThread();
        IllegalStateException frozen = new IllegalStateException("main thread unresponsive for " + stale + " ms");
        frozen.setStackTrace(main.getStackTrace());
        Log.e("Grizzly", frozen.getMessage());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(main, frozen);
        }
    }
}
