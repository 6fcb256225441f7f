/*
 * Serves two callback interfaces with one set of untyped fields whose meaning depends on the
 * method called. As a completion callback it fails the task with the given exception, or completes
 * it with the payload, first waiting briefly for a background dispatch of the operation when
 * waitForCompletion is set. As a track factory it builds one candidate per track of a group and
 * passes waitForCompletion to each as a flag.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskCompleter implements CompletionCallback, CancelableTask {
    /**
     * Cast differently in each method: an operation, TaskCompletionSource and response in
     * onComplete, or a track chooser, selection params and per-group masks in createTrack, so an
     * instance made for one role throws ClassCastException in the other.
     */
    public final Object source, sink;
    public final boolean waitForCompletion;
    public final Object payload;

    public DelayedTaskCompleter(Object source, Object sink, boolean waitForCompletion, Object payload) {
        this.source = source;
        this.sink = sink;
        this.waitForCompletion = waitForCompletion;
        this.payload = payload;
    }

    @Override
    public void onComplete(Exception exception) {
        PendingOperation operation = (PendingOperation) this.source;
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.sink;
        ResponseValue convertedResponse = (ResponseValue) this.payload;

        if (exception != null) {
            taskCompletionSource.trySetException(exception);
        } else if (this.waitForCompletion) {
            Thread countThread;

            CountDownLatch countDownLatch = new CountDownLatch(1);
            // The latch goes to the new thread; the wait below ends when the latch counts down or
            // after two seconds, whichever comes first.
            countThread = new Thread(new DispatchRunnable(28, operation, countDownLatch));
            countThread.start();
            ExecutorService executor = ExecutorHolder.executor;
            boolean interrupted = false;
            try {
                // Waits up to two seconds, ignoring interrupts until the wait is over
                long remainingNanos = 2000000000L;
                long end = System.nanoTime() + remainingNanos;

                while (true) {
                    try {
                        // CountDownLatch treats negative timeouts just like zero.
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        // Count time during InterruptedException.
                        remainingNanos = end - System.nanoTime();
                    }
                }

                if (interrupted) {
                    // Thread interruption must be delayed until after the latch returns.
                    Thread.currentThread().interrupt();
                }

                // The result is set even when the two seconds ran out, because the return value of
                // await is ignored.
                taskCompletionSource.trySetResult(convertedResponse);
            } catch (Throwable th) {
                if (interrupted) {
                    // Thread interruption must be delayed until after the latch returns.
                    Thread.currentThread().interrupt();
                }

                // Rethrown only after the interrupt flag has been restored.
                throw th;
            }
        } else {
            // Without waiting, the task completes at once with the payload.
            taskCompletionSource.trySetResult(convertedResponse);
        }
    }

    @Override
    public ImmutableSeq createTrack(int groupIndex, TrackGroupInfo group, int[] formatSupport) {
        TrackChooser chooser = (TrackChooser) this.source;
        SelectionParams params = (SelectionParams) this.sink;
        int[] masks = (int[]) this.payload;
        chooser.getClass();
        TrackFormatFilter filter = new TrackFormatFilter(chooser);
        // The mask is chosen per group, e.g. groupIndex 2 uses masks[2]; formatSupport is read per
        // track, so it needs at least group.length entries.
        int mask = masks[groupIndex];

        SeqBuilder builder = SeqFactory.builder();
        // An empty group yields an empty sequence.
        for (int track = 0; track < group.length; track++) {
            builder.add(new TrackCandidate(groupIndex, group, track, params, formatSupport[track], waitForCompletion, filter, mask));
        }
        return builder.build();
    }
}
