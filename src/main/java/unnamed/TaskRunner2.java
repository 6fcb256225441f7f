/*
 * Runs one of thirty unrelated deferred jobs from a single Runnable: ids 0 through 28 each have a
 * case, and any other id falls to the default. A constructor records the target and the id. run()
 * casts the target to the type that case expects and does that one job. Cases 5, 8 and 9 can post
 * this same instance again, so one object may run many times. The no-argument constructor fixes
 * the id at 8 and leaves target null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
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

import com.syvora.game.GodotApp;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import np.com.jalteren.admobgodot.FullAdCallback;

import org.godotengine.androidplugin.firebase.Firebase;

public final class TaskRunner2 implements Runnable {
    /**
     * Picks the branch in run(). An id outside 0 to 28 reaches the default branch, which expects a
     * SubchannelShutdownTask target.
     */
    public final int taskId;

    public TaskRunner2() {
        this.taskId = 8;
    }

    public TaskRunner2(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }
    /**
     * The runtime type of target must match the cast made by the case taskId selects, or run()
     * throws ClassCastException.
     */
    public Object target;
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ReadRequestTask readTask = (ReadRequestTask) this.target;
                try {
                    // The read runs inside a tracing step, and any Throwable from the read or the
                    // tracing goes to readTask.fail instead of escaping run().
                    Tracing.start();
                    TracingImpl impl;
                    try {
                        impl = Tracing.impl;
                        // getClass() here works as a null check. A null impl throws
                        // NullPointerException, which the outer catch passes to fail.
                        impl.getClass();
                        MessageReader reader = readTask.reader;
                        if (!reader.isClosed()) {
                            // Demand rises by 2 before deliver(), so deliver() sees the new
                            // demand. A closed reader is left untouched.
                            reader.pendingRequests += 2L;
                            reader.deliver();
                        }
                    } catch (Throwable th) {
                        try {
                            Tracing.impl.getClass();
                        } catch (Throwable suppressed) {
                            // A second failure while the tracing step closes is attached as
                            // suppressed, so the first error is the one that reaches fail.
                            th.addSuppressed(suppressed);
                        }
                        throw th;
                    }
                    impl.getClass();
                } catch (Throwable th) {
                    readTask.fail(th);
                }
                return;
            case 1:
                TimeProvider timeProvider = (TimeProvider) this.target;
                while (true) {
                    try {
                        // remove() blocks until some tracked reference is queued, and then cleanup
                        // handles it. The loop has no exit, so this branch keeps its thread for
                        // good.
                        timeProvider.cleanup((TrackedReference) ((ReferenceQueue) timeProvider.queue).remove());
                    } catch (InterruptedException e) {
                        // On interrupt the thread's flag is set again and the loop goes on.
                        Thread.currentThread().interrupt();
                    }
                }
            case 2:
                AdmobAdaptiveBanner admobAdaptiveBanner = (AdmobAdaptiveBanner) this.target;
                // 8 is View.GONE. The container stays hidden while the ad view is moved into it.
                admobAdaptiveBanner.container.setVisibility(8);
                // The ad view is detached from its current parent first, because addView throws
                // IllegalStateException for a child that already has a parent.
                if (admobAdaptiveBanner.adView.getParent() != null) {
                    ((ViewGroup) admobAdaptiveBanner.adView.getParent()).removeView(admobAdaptiveBanner.adView);
                }
                admobAdaptiveBanner.container.addView(admobAdaptiveBanner.adView, admobAdaptiveBanner.layoutParams);
                return;
            case 3:
                ((PendingUpdate) this.target).apply();
                return;
            case 4:
                try {
                    // Each callback in the list is asked to load its ad. The first exception ends
                    // the loop, so later callbacks are skipped, and the error is logged under the
                    // Admob tag.
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        FullAdCallback callback = (FullAdCallback) callbacks.get(index);
                        index++;
                        callback.loadAd(callback);
                    }
                } catch (Exception e) {
                    AdLog.logError(e, "Admob", e);
                }
                return;
            case 5:
                ((HeartbeatTimer) this.target).lastTick = System.currentTimeMillis();
                if (((HeartbeatTimer) this.target).running) {
                    ((HeartbeatTimer) this.target).handler.postDelayed(this, 1000L);
                }
                return;
            case 6:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.i == null) {
                    appStartTrace.j = new Timer();
                }
                return;
            case 7:
                // The buffer is flushed first, then the sink is closed, then the socket. Each step
                // has its own try block, so an IOException goes to the error handler and the later
                // steps still run.
                BufferedSocketSink socketSink = (BufferedSocketSink) this.target;
                TransportErrorHandler errorHandler = socketSink.errorHandler;
                try {
                    DataSink sink = socketSink.sink;
                    if (sink != null) {
                        DataBuffer buffer = socketSink.buffer;
                        long bufferedSize = buffer.size;
                        // Nothing is written when the buffer is empty, but the sink and socket are
                        // still closed.
                        if (bufferedSize > 0) {
                            sink.write(buffer, bufferedSize);
                        }
                    }
                } catch (IOException e) {
                    errorHandler.onException(e);
                }
                try {
                    DataSink sinkToClose = socketSink.sink;
                    if (sinkToClose != null) {
                        sinkToClose.close();
                    }
                } catch (IOException e) {
                    errorHandler.onException(e);
                }
                try {
                    Socket socket = socketSink.socket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    errorHandler.onException(e);
                }
                return;
            case 8:
                // Only the test-mode branch uses the handler, to post this runnable again every
                // 60000 ms.
                Handler handler = (Handler) this.target;
                String mode = EnvironmentConfig.mode;
                // The environment is fixed to "online", so the test-only branch never runs.
                if (TextUtils.equals("online", "test")) {
                    DebugLog.log("" + AppContextHolder.context.getPackageName() + "]");
                    handler.postDelayed(this, 60000L);
                } else {
                    TextUtils.equals("online", "online");
                }
                return;
            case 9:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                DropDownList targetView = autoScroller.targetView;
                RampScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // The first frame after a reset starts the ramp now. startTime and deltaTime
                    // take the current animation time, and stopTime of -1 means no stop is
                    // pending.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling ends when a requested stop has run past its ramp-down, meaning
                    // stopTime is above 0 and now is later than stopTime plus rampDownDuration, or
                    // when shouldAnimate() is false. This runnable is then not posted again.
                    if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                    } else {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once, so the view
                            // drops the touch gesture in progress before the list scrolls under
                            // it, and the event is recycled after use.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means no start time was ever recorded. That error is
                        // reported and no scroll happens.
                        if (scroller.deltaTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis;
                            // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v =
                            // 0.5. For example, 16 ms elapsed, v = 0.5 and targetVelocity 2 give
                            // 16 × 1 × 2 = 32.
                            int scrollDelta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity);
                            autoScroller.targetList.scrollListBy(scrollDelta);
                            WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                            // Posting again on the next animation frame keeps the scroll going
                            // until the stop check ends it.
                            targetView.postOnAnimation(this);
                        } else {
                            CryptoErrors.report("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                return;
            case 10:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CallbackHolder) this.target).owner;
                int sheetState = bottomSheetBehavior.r;
                // r is set to 0 only when it equals 2, and every other value is left as it is.
                if (sheetState == 2 && sheetState != 0) {
                    bottomSheetBehavior.r = 0;
                }
                return;
            case 11:
                RealtimeConfigClient configClient = (RealtimeConfigClient) this.target;
                boolean canConnect;
                // canConnect is tested and connecting is set under the client's lock, so no other
                // code synchronized on the client can run between the two. The nested lock on the
                // same object is reentrant.
                synchronized (configClient) {
                    canConnect = configClient.canConnect();
                    if (canConnect) {
                        synchronized (configClient) {
                            configClient.connecting = true;
                        }
                    }
                }
                if (canConnect) {
                    BackoffInfo backoffInfo = configClient.metadata.getBackoffInfo();
                    Date date = new Date(System.currentTimeMillis());
                    // While the backoff end time lies in the future, the attempt is handed to
                    // retryAfterBackoff and no id or token is fetched.
                    if (date.before(backoffInfo.backoffEndTime)) {
                        configClient.retryAfterBackoff();
                        return;
                    }
                    Task[] connectionTasks = new Task[1];
                    Task[] credentialTasks = new Task[2];
                    InstallationsClient installations = (InstallationsClient) configClient.installations;
                    // The installation id and token are fetched at the same time. whenAllComplete
                    // waits for both, whether they succeed or fail, before ConnectionContinuation
                    // gets the two tasks on the client's executor.
                    Task idTask = credentialTasks[0] = installations.fetchId();
                    Task tokenTask = credentialTasks[1] = installations.fetchToken();
                    Task connectionTask = connectionTasks[0] = Tasks.whenAllComplete(credentialTasks)
                            .continueWithTask(configClient.executor, new ConnectionContinuation(configClient, idTask, tokenTask, 2));
                    // A second whenAllComplete waits for the connection task, then runs
                    // CompletionCallback with type 9 on the same executor.
                    Tasks.whenAllComplete(connectionTasks).continueWith(configClient.executor, new CompletionCallback(9, configClient, connectionTask));
                    return;
                }
                return;
            case 12:
                DeferredCall deferredCall = (DeferredCall) this.target;
                deferredCall.delegate.invoke();
                return;
            case 13:
                DropDownList dropDownList = (DropDownList) this.target;
                // The pending hover reference is cleared before the drawable state is refreshed,
                // which records that no hover update is still queued.
                dropDownList.pendingHoverRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            case 14:
                androidx.recyclerview.widget.c indicator = (androidx.recyclerview.widget.c) this.target;
                int animationState = indicator.A;
                ValueAnimator valueAnimator = indicator.z;
                // From state 1 the running animator is cancelled first, and from state 2 the code
                // goes straight on. Any other state returns without change.
                if (animationState == 1) {
                    valueAnimator.cancel();
                } else if (animationState != 2) {
                    return;
                }
                // State 3 fades from the current animated value down to 0 over 500 ms.
                indicator.A = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 15:
                FiamDisplayTask displayTask = (FiamDisplayTask) this.target;
                FiamDisplay display = displayTask.display;
                FiamWindowManager windowManagerHelper = display.windowManager;
                MessageBinding binding = displayTask.binding;
                Activity activity = displayTask.activity;
                MessageBinding currentBinding = windowManagerHelper.currentBinding;
                // A new message is refused while the previous binding's root view is still shown.
                // A null current binding counts as not shown.
                if (currentBinding == null ? false : currentBinding.getRootView().isShown()) {
                    FiamLog.log("Fiam already active. Cannot show new Fiam.");
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LayoutConfig config = binding.getConfig();
                    // -3 is PixelFormat.TRANSLUCENT. Width, height, flags and gravity all come
                    // from the binding's layout config.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(config.windowWidth.intValue(), config.windowHeight.intValue(), 1003, config.windowFlags.intValue(), -3);
                    Rect insets = FiamWindowManager.getInsets(activity);
                    // 48 equals 0x30, the value of Gravity.TOP. Only a window whose gravity has
                    // both of those bits is moved down by the activity's top inset.
                    if ((config.gravity.intValue() & 0x30) == 48) {
                        layoutParams.y = insets.top;
                    }
                    layoutParams.dimAmount = 0.3f;
                    layoutParams.gravity = config.gravity.intValue();
                    layoutParams.windowAnimations = 0;
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    windowManager.addView(binding.getRootView(), layoutParams);
                    Rect addedInsets = FiamWindowManager.getInsets(activity);
                    FiamLog.logPair(addedInsets.top, addedInsets.bottom, "Inset (top, bottom)");
                    FiamLog.logPair(addedInsets.left, addedInsets.right, "Inset (left, right)");
                    if (binding instanceof ModalBinding) {
                        CallbackHolder dismissCallback = new CallbackHolder(binding, 28);
                        // A modal whose width is -1, which is MATCH_PARENT, gets the plain dismiss
                        // listener. Any other width gets the window-aware listener, which also
                        // receives the layout params, the window manager and the binding.
                        DismissTouchListener touchListener = config.windowWidth.intValue() == -1
                                ? new DismissTouchListener(((ModalBinding) binding).dialogView, dismissCallback)
                                : new WindowDismissTouchListener(((ModalBinding) binding).dialogView, dismissCallback, layoutParams, windowManager, binding);
                        ((ModalBinding) binding).dialogView.setOnTouchListener(touchListener);
                    }
                    // The binding is recorded only after addView returns, so the shown check above
                    // applies to the messages that follow.
                    windowManagerHelper.currentBinding = binding;
                } else {
                    FiamLog.log("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                }
                // The animate check sits outside the if/else above, so it runs whichever branch
                // was taken.
                if (binding.getConfig().animate) {
                    FiamAnimator animator = display.animator;
                    Application application = display.application;
                    View rootView = binding.getRootView();
                    animator.getClass();
                    rootView.setAlpha(0.0f);
                    rootView.measure(-2, -2);
                    // The root view is hidden with alpha 0 and moved up by its own measured height
                    // over 1 ms. The SlideAnimationListener takes over from there.
                    Point point = new Point(0, rootView.getMeasuredHeight() * (-1));
                    rootView.animate().translationX(point.x).translationY(point.y).setDuration(1L).setListener(new SlideAnimationListener(0, rootView, application));
                    return;
                }
                return;
            case 16:
                FullAdCallback fullAdCallback = (FullAdCallback) ((CallbackRef) this.target).callback;
                // A primary callback loads its own ad. A secondary one asks the plugin to load the
                // primary ad of the same name instead.
                if (!fullAdCallback.isSecondary) {
                    fullAdCallback.loadAd(fullAdCallback);
                    return;
                }
                String message = fullAdCallback.adName + " :  " + fullAdCallback.adType + " : requesting primary ad as this is secondary ad";
                Log.i("Admob_FullAdCallback", message);
                fullAdCallback.plugin.loadPrimaryAd(fullAdCallback.adName);
                return;
            case 17:
                FullAdCallback relayedCallback = ((AdEventRelay) this.target).callback;
                relayedCallback.loadAd(relayedCallback);
                return;
            case 18:
                Intent intent = (Intent) this.target;
                // The intent goes to the Firebase plugin first. Its extras and deep-link data
                // follow only when they are present, and any exception is logged instead of
                // leaving run().
                try {
                    Firebase.getInstance().setIntentFromGodotApp(intent);
                    if (intent.getExtras() != null) {
                        Firebase.getInstance().setDataPayloadFromFirebaseNotification(intent.getExtras());
                    }
                    Firebase.getInstance().check_for_callbreak_launch_mode();
                    if (intent.getData() != null) {
                        Firebase.getInstance().check_for_deep_link_uri();
                    }
                    return;
                } catch (Exception e) {
                    Log.e(GodotApp.TAG, "Error processing intent", e);
                    return;
                }
            case 19:
                InAppUpdateManager inAppUpdateManager = (InAppUpdateManager) this.target;
                DialogBuilder dialogBuilder = new DialogBuilder(inAppUpdateManager.activity);
                // activityRef must still hold the activity when this runs, because both resource
                // lookups call get() on it.
                Reference reference = inAppUpdateManager.activityRef;
                ((DialogParams) dialogBuilder.params).title = ((Activity) reference.get()).getResources().getString(R.string.new_update_available);
                // The listener wraps this runnable, and the button's text and listener are set
                // before create().show().
                ButtonClickListener buttonClickListener = new ButtonClickListener(this);
                DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                dialogParams.positiveButtonText = ((Activity) reference.get()).getResources().getString(R.string.update_in_play_store);
                dialogParams.positiveButtonListener = buttonClickListener;
                dialogBuilder.create().show();
                return;
            case 20:
                TransportSubchannel subchannel = (TransportSubchannel) ((TaggedRunnable) this.target).arg2;
                ClientTransport activeTransport = subchannel.activeTransport;
                // Both transport fields are cleared before the old active transport is shut down
                // with UNAVAILABLE.
                subchannel.connectingTransport = null;
                subchannel.activeTransport = null;
                activeTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 21:
                ConnectionManager connectionManager = (ConnectionManager) this.target;
                // The pending connection becomes the active one and its slot is cleared. The open
                // event is then queued through runTask under the label fireOpenConnection.
                connectionManager.activeConnection = connectionManager.pendingConnection;
                connectionManager.pendingConnection = null;
                OpenConnectionAction openAction = new OpenConnectionAction(connectionManager, 1);
                connectionManager.runTask(new ConnectionEvent(connectionManager, openAction, 2), "fireOpenConnection");
                return;
            case 22:
                Log.i("LicenseChecker", "Check timed out.");
                LicenseTimeout licenseTimeout = (LicenseTimeout) this.target;
                LicenseVerifier verifier = licenseTimeout.verifier;
                LicenseValidator validator = licenseTimeout.validator;
                SecureRandom secureRandom = LicenseVerifier.RANDOM;
                // handleTimeout is called before finishCheck, both with the same validator.
                verifier.handleTimeout(validator);
                verifier.finishCheck(validator);
                return;
            case 23:
                Object pendingValue;
                // pendingData is taken and reset to NOT_SET under dataLock, while setValue runs
                // outside the lock. Code that stores a new pendingData under the same lock
                // therefore finds NOT_SET, and the value taken here is applied once, by this run.
                synchronized (((ObservableValue) this.target).dataLock) {
                    pendingValue = ((ObservableValue) this.target).pendingData;
                    ((ObservableValue) this.target).pendingData = ObservableValue.NOT_SET;
                }
                ((ObservableValue) this.target).setValue(pendingValue);
                return;
            case 24:
                StreamingMediaPeriod mediaPeriod = (StreamingMediaPeriod) (LoaderCallback) this.target;
                SampleBuffer[] sampleBuffers = mediaPeriod.sampleBuffers;
                int length = sampleBuffers.length;
                int bufferIndex = 0;
                while (bufferIndex < length) {
                    SampleBuffer sampleBuffer = sampleBuffers[bufferIndex];
                    // Each buffer is reset, and any key session it holds is released through the
                    // buffer's event dispatcher and cleared together with its session format.
                    sampleBuffer.reset(true);
                    KeySession keySession = sampleBuffer.keySession;
                    if (keySession != null) {
                        keySession.release(sampleBuffer.eventDispatcher);
                        sampleBuffer.keySession = null;
                        sampleBuffer.sessionFormat = null;
                    }
                    bufferIndex++;
                }
                ExtractorSlot extractorSlot = mediaPeriod.extractorSlot;
                ContentExtractor extractor = (ContentExtractor) extractorSlot.extractor;
                // The extractor is released only if one exists, but input is cleared in every
                // case.
                if (extractor != null) {
                    extractor.release();
                    extractorSlot.extractor = null;
                }
                extractorSlot.input = null;
                return;
            case 25:
                ((ManagedChannelCore) ((ChannelRef) this.target).channel).exitIdleMode();
                return;
            case 26:
                ManagedChannelCore idleChannel = (ManagedChannelCore) this.target;
                // Nothing happens without a load-balancer helper. With one, the resolver and
                // balancer are shut down, the delayed transport is reprocessed with null, and the
                // channel logs and enters IDLE.
                if (idleChannel.loadBalancerHelper != null) {
                    idleChannel.shutdownResolverAndBalancer(true);
                    Object[] inUseCandidates = new Object[2];
                    DelayedTransport delayedTransport = idleChannel.delayedTransport;
                    delayedTransport.reprocess(null);
                    idleChannel.channelLogger.log(2, "Entering IDLE state");
                    idleChannel.stateManager.setState(ChannelState.IDLE);
                    InUseTracker inUseTracker = idleChannel.inUseTracker;
                    inUseCandidates[0] = idleChannel.pendingCalls;
                    inUseCandidates[1] = delayedTransport;
                    inUseTracker.getClass();
                    int candidateIndex = 0;
                    // The two candidates are checked in order. The first one still marked in use
                    // makes the channel leave idle mode at once and ends the run.
                    while (candidateIndex < 2) {
                        if (((Set) inUseTracker.inUseObjects).contains(inUseCandidates[candidateIndex])) {
                            idleChannel.exitIdleMode();
                            return;
                        }
                        candidateIndex++;
                    }
                    return;
                }
                return;
            case 27:
                ManagedChannelCore resolvingChannel = ((ChannelResolveTask) this.target).channel;
                Logger logger = ManagedChannelCore.LOGGER;
                // checkThread confirms that the call is on the channel's synchronization context.
                // The refresh happens only once the resolver has started.
                resolvingChannel.syncContext.checkThread();
                if (resolvingChannel.resolverStarted) {
                    resolvingChannel.nameResolver.refresh();
                    return;
                }
                return;
            case 28:
                SubchannelUpdateTask updateTask = (SubchannelUpdateTask) this.target;
                updateTask.listener.notifyUpdate();
                return;
            default:
                TransportSubchannel shutdownSubchannel = ((SubchannelShutdownTask) this.target).subchannel;
                CallStatus shutdownStatus = ManagedChannelCore.SHUTDOWN_STATUS;
                // The shutdown is passed to the subchannel's own executor with SHUTDOWN_STATUS,
                // not run inline on this thread.
                shutdownSubchannel.syncExecutor.execute(new SubchannelTask(0, shutdownSubchannel, shutdownStatus));
                return;
        }
    }
}
