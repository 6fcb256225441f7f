/*
 * Runnable that carries many unrelated small jobs and picks one by the integer kind, casting the
 * untyped target to the type that job needs. The caller fixes kind and target at construction;
 * each run performs one switch branch, so a target of the wrong type for its kind fails with
 * ClassCastException. Jobs include channel idle and shutdown steps, keepalive tuning, stream and
 * socket teardown, popup window display, auto-scroll ticks, a rate-limited two-source fetch and
 * app lifecycle hooks. Kinds 3 and 7 can repost this same instance to run again, and any kind
 * without its own case falls to the default retry branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.syvora.game.GodotApp;
import com.syvora.game.MainApplication;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.godotengine.androidplugin.firebase.Firebase;

public final class TaskDispatcher implements Runnable {

    /**
     * Untyped payload; each case casts it to the class that its kind expects.
     */
    public Object target;
    /**
     * Selects the switch branch in run; fixed for the lifetime of the instance.
     */
    public final int kind;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Puts a connection manager into idle, then leaves idle again if anything it depends
            // on is still in use.
            case 23: {
                ConnectionManager manager = ((ConnectionManager) target);
                // A null nameResolver is treated as already idle, so a repeated run does nothing.
                if (manager.nameResolver == null) {
                    return;
                }
                manager.shutdownNameResolver(true);
                // The helper and delayed transport are captured as the two candidates checked
                // against the in-use set after the state change.
                Object[] elements = new Object[]{manager.helper, manager.delayedTransport};
                manager.delayedTransport.reset(null);
                manager.channelLogger.log(2, "Entering IDLE state");
                // IDLE is set only after the resolver is shut down and the delayed transport
                // reset, so the state reflects completed teardown.
                manager.state.setState(State.IDLE);
                ActivityChecker checker = manager.inUseChecker;
                Set<?> inUse = (Set<?>) checker.inUseObjects;
                int i = 0;
                // The loop stops at the first in-use element, so the channel leaves idle mode at
                // most once.
                int n = elements.length;
                while (i < n) {
                    final Object element = elements[i];
                    if (inUse.contains(element)) {
                        manager.exitIdleMode();
                        break;
                    }
                    i++;
                }
                return;
            }

            // Hands the call's runnable to its executor first, then opens the window.
            case 28: {
                ((ConnectionCall) target).executor.execute(((ConnectionCall) target).runnable);
                synchronized (((ConnectionCall) target).lock) {
                    ConnectionCall call = ((ConnectionCall) target);
                    // Setting pendingWindow to Integer.MAX_VALUE inside the lock means flush runs
                    // with the largest int window and no other holder of that lock sees a
                    // half-updated state.
                    call.pendingWindow = Integer.MAX_VALUE;
                    call.flush();
                }
                return;
            }

            case 27: {
                Keepalive keepalive = ((Keepalive) target);
                long current = keepalive.currentNanos;
                // Doubles the keepalive time, e.g. 30,000,000,000 becomes 60,000,000,000; if 2 *
                // current overflows to a negative long, max keeps current unchanged.
                long nanoTimeout = Math.max(2 * current, current);
                // The compare-and-set succeeds only while the atomic still holds the snapshot read
                // into currentNanos, so a concurrent change wins and nothing is logged.
                if (((Enforcer) keepalive.enforcer).keepAliveTimeNanos.compareAndSet(
                        current,
                        nanoTimeout
                )) {
                    Enforcer.LOG.log(
                            Level.WARNING,
                            "Increased {0} to {1}",
                            new Object[]{
                                    "keepalive time nanos",
                                    nanoTimeout
                            }
                    );
                }
                return;
            }

            case 26: {
                // The report task is queued on the subchannel's own executor rather than run on
                // this thread.
                Subchannel subchannel = ((Dispatcher) target).subchannel;
                subchannel.executor.execute(new AnrReportTask(
                        subchannel,
                        false,
                        ConnectionManager.CLOSED_STATUS,
                        29
                ));
                return;
            }

            case 25: {
                ((Sender) target).channel.close();
                return;
            }

            case 24: {
                Carrier carrier = ((Carrier) target);
                ConnectionManager manager = carrier.manager;
                Logger logger = ConnectionManager.LOGGER;
                // The scheduler is cancelled in every case, while the worker is stopped only when
                // workerActive is set.
                manager.scheduler.cancel();
                if (manager.workerActive) {
                    manager.worker.stop();
                }
                return;
            }

            case 22: {
                ((ConnectionManager) ((Wrapper) target).delegate).shutdown();
                return;
            }

            // App-level hook: signals the foreground only when the last stopped activity is a
            // GodotApp, then refreshes the reminder notification.
            case 21: {
                MainApplication app = (MainApplication) target;
                try {
                    if (MainApplication.getLastStoppedActivity(app) == null
                            || !(MainApplication.getLastStoppedActivity(app) instanceof GodotApp)) {
                        Log.d(MainApplication.TAG, "last stopped activity is not GodotApp");
                    } else {
                        MainApplication.triggerForegroundSignal(app);
                    }

                    // Notification 101 is cancelled through the activity's NotificationManager and
                    // a new alert is scheduled only when the manager is enabled.
                    if (MainApplication.getUserNotificationManager(app) != null) {
                        ((NotificationManager) MainApplication.getUserNotificationManager(app).activity.getSystemService(
                                android.content.Context.NOTIFICATION_SERVICE
                        )).cancel(101);
                        if (MainApplication.getUserNotificationManager(app).enabled) {
                            MainApplication.getUserNotificationManager(app).scheduleAlert();
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(MainApplication.TAG, String.valueOf(e.getLocalizedMessage()));
                    return;
                }
            }

            case 1: {
                Reader reader = (Reader) target;
                // Blocks on the reference queue and hands each enqueued reference to cleanUp. It
                // returns only when the thread is interrupted.
                while (true) {
                    try {
                        reader.cleanUp((TrackedReference) ((ReferenceQueue) reader.queue).remove());
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before leaving so code later on this
                        // thread can still see the interruption.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }

            case 14: {
                // Passes the launching intent to the Firebase plugin and then runs its launch
                // checks.
                Intent intent = (Intent) target;
                try {
                    Firebase.getInstance().setIntentFromGodotApp(intent);
                    // Extras are forwarded only when present, and the deep link check runs only
                    // when the intent carries a data URI.
                    if (intent.getExtras() != null) {
                        Firebase.getInstance().setDataPayloadFromFirebaseNotification(intent.getExtras());
                    }
                    Firebase.getInstance().check_for_callbreak_launch_mode();
                    if (intent.getData() != null) {
                        Firebase.getInstance().check_for_deep_link_uri();
                    }
                    return;
                } catch (Exception e) {
                    // Failures are logged under GodotApp.TAG and swallowed.
                    Log.e(
                            GodotApp.TAG,
                            "Error processing intent",
                            e
                    );
                }
                return;
            }

            case 0: {
                // Flushes a write sink once per run and routes any failure to the task.
                WriteTask task = (WriteTask) target;
                try {
                    Diagnostics.start();
                    try {
                        Diagnostics.LOG.getClass();
                        FrameSink sink = task.sink;
                        if (!sink.isClosed()) {
                            // Each run on an open sink adds 2 to pendingCount before emitting
                            // complete segments, e.g. 4 becomes 6.
                            sink.pendingCount = (sink.pendingCount + 2L);
                            sink.emitCompleteSegments();
                        }
                    } catch (Throwable error) {
                        try {
                            Diagnostics.LOG.getClass();
                        } catch (Throwable suppressed) {
                            // A throwable raised by the second getClass call is attached to the
                            // first error rather than replacing it.
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    Diagnostics.LOG.getClass();
                } catch (Throwable error) {
                    // Every throwable, including one rethrown from the inner block, ends in
                    // handleError instead of leaving run.
                    task.handleError(error);
                }
                return;
            }

            case 13: {
                // Adds a view holder's view to the activity window as a popup, unless another one
                // is showing or the activity is going away.
                FiamTask task = (FiamTask) target;
                FiamDisplay display = task.display;
                DisplayState displayState = display.displayState;
                BaseViewHolder viewHolder = task.viewHolder;
                Activity activity = task.activity;
                // A recorded active view counts as blocking only while it is actually shown; a
                // hidden one no longer prevents a new popup.
                if (displayState.activeView != null ? displayState.activeView.getView().isShown() : false) {
                    FiamLog.warn("Fiam already active. Cannot show new Fiam.");
                } else if (activity.isFinishing() || activity.isDestroyed()) {
                    FiamLog.warn("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                } else {
                    LayoutConfig config = viewHolder.getConfig();
                    // Width, height, flags and gravity all come from the holder's layout config.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            config.windowWidth.intValue(),
                            config.windowHeight.intValue(),
                            1003,
                            config.windowFlags.intValue(),
                            -3
                    );
                    Rect rect = DisplayState.insets(activity);
                    // The window shifts down by the top inset only when gravity contains every bit
                    // of 48, e.g. gravity 49 passes but 80 does not, since 80 & 48 is 16.
                    if ((config.windowGravity.intValue() & 48) == 48) {
                        params.y = rect.top;
                    }
                    params.dimAmount = 0.3f;
                    params.gravity = config.windowGravity.intValue();
                    params.windowAnimations = 0;
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    windowManager.addView(viewHolder.getView(), params);
                    Rect insets = DisplayState.insets(activity);
                    FiamLog.info(insets.top, insets.bottom, "Inset (top, bottom)");
                    FiamLog.info(insets.left, insets.right, "Inset (left, right)");
                    if (viewHolder instanceof BannerViewHolder) {
                        BannerViewHolder banner = (BannerViewHolder) viewHolder;
                        VariantHolder holder = new VariantHolder(viewHolder, 27);
                        TouchListener listener;
                        // A width of -1 gets a plain touch listener; any other width gets a drag
                        // listener that also receives the params and window manager.
                        if (config.windowWidth.intValue() == -1) {
                            listener = new TouchListener(banner.clickableContainer, holder);
                        } else {
                            listener = new DragTouchListener(banner.clickableContainer, holder, params, windowManager, viewHolder);
                        }
                        banner.clickableContainer.setOnTouchListener(listener);
                    }
                    // Recording the holder here is what makes the shown-check above refuse the
                    // next popup.
                    displayState.activeView = viewHolder;
                }
                // Read from the holder's config whichever branch ran above.
                if (viewHolder.getConfig().animate) {
                    Application application = display.application;
                    View view = viewHolder.getView();
                    // Start hidden above the screen before the entry animation.
                    view.setAlpha(0.0f);
                    view.measure(-2, -2);
                    // The start offset is the negative measured height, e.g. a 120 px view starts
                    // at translationY -120.
                    Point point = new Point(0, view.getMeasuredHeight() * -1);
                    // A 1 ms move sets the start position; the listener receives the view and
                    // application for the next step.
                    view.animate().translationX(point.x).translationY(point.y).setDuration(1L)
                            .setListener(new AnimationEndListener(0, view, application));
                }
                return;
            }

            case 18: {
                // License check timeout: the result is handled as a timeout first and the check is
                // finished after that.
                Log.i("LicenseChecker", "Check timed out.");
                CheckTimeout timeout = (CheckTimeout) target;
                Checker2 checker = timeout.checker;
                Result result = timeout.result;
                SecureRandom random = Checker2.RANDOM;
                checker.handleTimeout(result);
                checker.finishCheck(result);
                return;
            }

            case 8: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((VariantHolder) target).value;
                // The condition reduces to r == 2, so a value of 2 becomes 0 and every other value
                // is left unchanged.
                if (!(behavior.r != 2 || behavior.r == 0)) {
                    behavior.r = 0;
                }
                return;
            }

            case 20: {
                // Tears down an owner: every item is reset, then the shared holder releases its
                // resource and drops its input.
                Owner2 owner = (Owner2) target;
                Item[] items = owner.items;
                for (Item item : items) {
                    item.reset(true);
                    Handle handle = item.handle;
                    // Only items that still hold a handle release it, and cachedValue is cleared
                    // together with the handle.
                    if (handle != null) {
                        handle.release(item.eventSource);
                        item.handle = null;
                        item.cachedValue = null;
                    }
                }
                Holder2 holder = owner.holder;
                Resource resource = (Resource) holder.resource;
                // The resource is released at most once because the field is nulled right after.
                if (resource != null) {
                    resource.release();
                    holder.resource = null;
                }
                holder.input = null;
                return;
            }

            case 16: {
                // Requires pendingTransport to be set; both fields are cleared before shutdown so
                // the subchannel no longer references the transport while it closes.
                Subchannel subchannel = (Subchannel) ((AnrReportTask) target).payload;
                TransportListener pendingTransport = subchannel.pendingTransport;
                subchannel.shutdownHandle = null;
                subchannel.pendingTransport = null;
                pendingTransport.shutdown(CallStatus.UNAVAILABLE.withDescription(
                        "InternalSubchannel closed transport due to address change"
                ));
                return;
            }

            case 17: {
                Connector connector = (Connector) target;
                // The pending connection becomes the previous one before a new open is fired under
                // the label "fireOpenConnection".
                connector.previousConnection = connector.pendingConnection;
                connector.pendingConnection = null;
                CallbackTask callback = new CallbackTask(connector, 1);
                connector.execute(new OpenConnectionTask(connector, callback, 2), "fireOpenConnection");
                return;
            }

            case 15: {
                // Shows an alert whose message and button text come from the activity's resources;
                // the activity reference must still resolve, or get() returns null and this
                // throws.
                InAppUpdateManager manager = (InAppUpdateManager) target;
                AlertBuilder builder = new AlertBuilder(manager.context);
                Reference activityRef = manager.activityRef;
                AlertParams params = (AlertParams) builder.params;
                params.message = ((Activity) activityRef.get()).getResources().getString(2131886120);
                params.positiveButtonText = ((Activity) activityRef.get()).getResources().getString(2131886121);
                // The dismiss listener receives this dispatcher instance.
                params.positiveButtonListener = new DismissListener(this);
                builder.create().show();
                return;
            }

            case 12: {
                // Fades the scroller's animator to zero depending on its state A: 1 cancels the
                // running animation first, 2 proceeds without cancelling, any other value returns.
                final androidx.recyclerview.widget.c scroller = ((androidx.recyclerview.widget.c) target);
                ValueAnimator animator = scroller.z;
                int i = scroller.A;
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }

                // State 3 is set before restarting, so a repeated run in that state returns early.
                scroller.A = 3;
                // Starts from the current animated value, which must be a Float, e.g. 1.0 falls to
                // 0 over 500 ms.
                animator.setFloatValues(
                        ((Float) animator.getAnimatedValue()).floatValue(),
                        0.0f
                );
                animator.setDuration(500);
                animator.start();
                return;
            }

            case 11: {
                HostView hostView = ((HostView) target);
                // pendingCheck is cleared before the state refresh so a later post is not treated
                // as still pending.
                hostView.pendingCheck = null;
                hostView.drawableStateChanged();
                return;
            }

            case 10: {
                ((Owner) target).delegate.flush();
                return;
            }

            case 9: {
                // Starts a fetch only when the checker allows it and its config's next allowed
                // time has been reached.
                Checker checker = ((Checker) target);
                boolean usedRequestedParameters = false;

                // canFetch and setting fetching happen inside one monitor hold, so two runs cannot
                // both pass the check; the nested lock is reentrant.
                synchronized(checker) {
                    usedRequestedParameters = checker.canFetch();
                    if (usedRequestedParameters) {
                        synchronized(checker) {
                            checker.fetching = true;
                        }
                    }
                }

                if (usedRequestedParameters) {
                    Config config = checker.settings.current();
                    // Proceeds when now is at or after nextAllowedTime; a nextAllowedTime 5 s
                    // ahead leads to skipFetch instead.
                    if (!new Date(System.currentTimeMillis()).before(config.nextAllowedTime)) {
                        Task[] tasks = new Task[2];
                        Provider provider = (Provider) checker.source;
                        Task first = tasks[0] = provider.loadPrimary();
                        Task second = tasks[1] = provider.loadSecondary();
                        // whenAllComplete waits for both loads whether each succeeds or fails
                        // before the listener combines them.
                        Task combined = Tasks.whenAllComplete(
                                first,
                                second
                        ).continueWithTask(
                                checker.executor,
                                new ConsentInfoListener(checker, first, second, 2)
                        );
                        // Wrapping combined again means the result callback runs even when
                        // combined itself fails.
                        Tasks.whenAllComplete(
                                combined
                        ).continueWith(
                                checker.executor,
                                new ResultCallback(9, checker, combined)
                        );
                    } else {
                        checker.skipFetch();
                    }
                }
                return;
            }

            case 7: {
                // One frame of auto-scroll; while active it reposts itself on the host view each
                // animation frame.
                Scroller autoScroller = ((Scroller) target);
                HostView hostView = autoScroller.hostView;
                FadeAnimation animation = autoScroller.animation;
                if (!autoScroller.animating) {
                    return;
                }

                // A reset restarts timing at now with no stop time and a stop value of 0.5.
                if (autoScroller.needsReset) {
                    autoScroller.needsReset = false;
                    animation.startTime = AnimationUtils.currentAnimationTimeMillis();
                    animation.stopTime = -1L;
                    animation.lastTime = animation.startTime;
                    animation.stopValue = 0.5f;
                }

                // Keeps going while no stop is set (stopTime <= 0) or until the ramp-down period
                // after stopTime has passed.
                if (animation.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= animation.stopTime + animation.rampDownDuration) {
                    if (autoScroller.shouldAnimate()) {
                        // A single ACTION_CANCEL is sent to the host view before scrolling, and
                        // the event is recycled after use.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(
                                    now,
                                    now,
                                    MotionEvent.ACTION_CANCEL,
                                    0.0f,
                                    0.0f,
                                    0
                            );
                            hostView.onTouchEvent(obtain);
                            obtain.recycle();
                        }

                        // A lastTime of 0 means start was never called, so no delta can be
                        // computed.
                        if (animation.lastTime != 0L) {
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            float interpolation = animation.getAlpha(time);
                            long timePassedMillis = time - animation.lastTime;
                            animation.lastTime = time;
                            // Delta is (4a - 4a^2) * elapsed ms * velocity, truncated to int, e.g.
                            // a = 0.5, 16 ms and velocity 0.5 give 8 px.
                            int scrollAmountInPixels = (int) (( 4 * interpolation - 4 * interpolation * interpolation) * timePassedMillis * animation.velocity);
                            autoScroller.listView.scrollListBy(scrollAmountInPixels);
                            WeakHashMap cache = Caches.EMPTY;
                            // Reposting this instance is what drives the next frame; the loop ends
                            // once animating turns false.
                            hostView.postOnAnimation(this);
                        } else {
                            Warnings.warn("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        autoScroller.animating = false;
                    }

                } else {
                    autoScroller.animating = false;
                }
                return;
            }

            case 19: {
                // Hands the latest pending value to setValue.
                Holder holder = ((Holder) target);
                Object pending;
                // The value is taken and reset to NOT_SET under lock, while setValue runs outside
                // it.
                synchronized (holder.lock) {
                    pending = holder.pendingData;
                    holder.pendingData = Holder.NOT_SET;
                }
                holder.setValue(pending);
                return;
            }

            case 5: {
                // Drains and closes a stream writer, reporting each IOException to the connection.
                StreamWriter writer = (StreamWriter) target;
                ConnectionCall connection = writer.connection;
                try {
                    // Writes only when a sink exists and the buffer holds at least one byte.
                    if (writer.sink != null) {
                        Buffer buffer = writer.buffer;
                        long size = buffer.size;
                        if (size > 0) {
                            writer.sink.write(buffer, size);
                        }
                    }
                } catch (IOException e) {
                    connection.onException(e);
                }

                // Each step has its own try, so a failed write still lets the sink and socket be
                // closed.
                try {
                    if (writer.sink != null) {
                        writer.sink.close();
                    }
                } catch (IOException e2) {
                    connection.onException(e2);
                }

                try {
                    if (writer.socket != null) {
                        writer.socket.close();
                    }
                } catch (IOException e3) {
                    connection.onException(e3);
                }
                return;
            }

            case 2: {
                // Moves the ad view into the banner container and hides the container.
                AdaptiveBannerAd banner = (AdaptiveBannerAd) target;
                FrameLayout viewGroup = banner.container;
                View adView = banner.adView;

                int n = 8;
                viewGroup.setVisibility(n);

                // A view can have only one parent, so it is detached from any current one before
                // addView, which would otherwise throw.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                viewGroup.addView(adView, banner.layoutParams);
                return;
            }

            case 3: {
                DelayedTaskScheduler scheduler = ((DelayedTaskScheduler) target);
                // lastRun is updated on every tick, and the job reposts itself every 1000 ms while
                // running stays true; clearing running stops it after the current tick.
                scheduler.lastRun = System.currentTimeMillis();
                if (scheduler.running) {
                    scheduler.handler.postDelayed(this, 1000);
                }
                return;
            }

            case 6: {
                Handler handler = (Handler) target;
                String mode = BuildConfig.MODE;
                if (TextUtils.equals("online", "test")) {
                    Logs.warn("Athena is in Test mode\uff0cshould not release this APK\uff08\u6d4b\u8bd5\u6a21\u5f0f\uff09["
                            + AppContext.instance.getPackageName() + "]");
                    handler.postDelayed(this, 60000L);
                } else {
                    TextUtils.equals("online", "online");
                }
                return;
            }

            case 4: {
                AppStartTrace trace = (AppStartTrace) target;
                if (trace.i == null) {
                    trace.j = new Timer();
                }
                return;
            }

            default: {
                // scheduledTask is cleared whether or not the retry runs, and retry is called only
                // when its condition reports ready.
                PendingRetry retry = (PendingRetry) target;
                retry.scheduledTask = null;
                if (retry.condition.isReady()) {
                    retry.retry();
                }
                return;
            }
        }
    }

    /**
     * Builds the kind 6 job with target left null.
     */
    public TaskDispatcher() {
        kind = 6;
    }
}
