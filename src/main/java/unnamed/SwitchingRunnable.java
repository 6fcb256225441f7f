/*
 * Packs many unrelated deferred actions into one Runnable. The kind fixed at construction picks
 * the branch in run(), and target is cast to the type that branch expects, so a mismatched pair
 * fails with ClassCastException only when run. Most branches hand the target to a single method. A
 * few do the work inline: draining a serial task queue, bracketing a callback with a trace
 * section, logging traffic info, or moving a lifecycle to paused and stopped.
 */
package unnamed;

import android.os.Trace;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.Jj;
import com.ironsource.N9;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl;
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.unity3d.ironsourceads.InitListener;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import np.com.jalteren.playsuper.PlaySuper;

import org.godotengine.godot.Godot;

public final class SwitchingRunnable implements Runnable {

    /**
     * Values 0 to 28 each have their own case; every other value, negative ones included, takes
     * the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind; case 14 is the only branch that tests it for null before use.
     */
    public final Object target;

    public SwitchingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Fragment.f((Fragment) target);
                break;
            case 1:
                FragmentManager.c((FragmentManager) target);
                break;
            case 2:
                Godot.k((Godot) target);
                break;
            case 3:
                VastPresenter vastPresenter = (VastPresenter) target;
                // Clears visible before touching the view; requireNonNull makes a missing
                // animation helper fail here, before the consumer wrapping it is built.
                vastPresenter.visible = false;

                VastElementView vastElementView = vastPresenter.getView();
                AnimationHelper animationHelper = vastPresenter.animationHelper;
                Objects.requireNonNull(animationHelper);
                com.smaato.sdk.core.util.Objects.onNotNull(vastElementView, new DispatchingConsumer(animationHelper, 7));

                break;
            case 4:
                InMobiAudio.a((InMobiAudio) target);
                break;
            case 5:
                ReferrerHandler referrerHandler = (ReferrerHandler) target;
                try {
                    // A null client throws with this message, and the catch below turns it into a
                    // reported error instead of a crash; an exception from startConnection is
                    // reported the same way.
                    Objects.requireNonNull(referrerHandler.client, "installReferrerClient is null");
                    referrerHandler.client.startConnection(new ReferrerCallbackHandler(referrerHandler, false));
                } catch (Exception e) {
                    MapUtils.reportError(e, "s32", e);
                }
                break;
            case 6:
                ActivityHolder activityHolder = (ActivityHolder) target;

                // Builds an action of kind 24 and passes it, with field b of the holder's
                // activity, to onNotNull; the activity must be the interstitial activity type or
                // the cast fails.
                ActivityAction activityAction = new ActivityAction(24);
                com.smaato.sdk.core.util.Objects.onNotNull(((InterstitialAdActivity) activityHolder.activity).b, activityAction);

                break;
            case 7:
                InterstitialCsmAdLoader interstitialCsmAdLoader = (InterstitialCsmAdLoader) target;
                interstitialCsmAdLoader.loadAd();
                break;
            case 8:
                CounterHolder counterHolder = (CounterHolder) target;
                counterHolder.count++;
                break;
            case 9:
                CronetCallback cronetCallback = (CronetCallback) target;
                // The section is closed on both paths: after the callback on success, and before
                // rethrowing on failure, with any error from endSection attached as suppressed so
                // the callback's throwable is the one that propagates.
                TraceHelper.beginSection("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    cronetCallback.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                Trace.endSection();
                break;
            case 10:
                TrafficInfoTask trafficInfoTask = (TrafficInfoTask) target;
                try {
                    TrafficSource source = trafficInfoTask.source;
                    // A RuntimeException from building or logging the traffic info, including a
                    // null source, is only logged at info level and never escapes run().
                    source.trafficLogger.log(source.requestInfo, trafficInfoTask.buildTrafficInfo());
                } catch (RuntimeException e) {
                    Log.i("j82", "Error while trying to log CronetTrafficInfo: ", e);
                }
                break;
            case 11:
                SerialExecutor serialExecutor = (SerialExecutor) target;
                ArrayDeque tasks = serialExecutor.tasks;
                Runnable runnable;
                // Active is read and set under the tasks lock, so at most one drain loop runs at a
                // time; a second call finds active set and returns without taking a task.
                synchronized (tasks) {
                    if (serialExecutor.active) {
                        return;
                    }
                    runnable = (Runnable) serialExecutor.tasks.pollFirst();
                    serialExecutor.active = runnable != null;
                }
                while (runnable != null) {
                    try {
                        // Each task runs outside the lock, so it can queue more tasks without
                        // waiting for this loop; for example, with queue [a, b] the loop runs a,
                        // then b, then polls null, clears active and stops.
                        runnable.run();
                    } catch (Throwable e) {
                        // Hand the remaining tasks back to the delegate before rethrowing.
                        synchronized (serialExecutor.tasks) {
                            serialExecutor.active = false;
                            try {
                                // Resubmitting drainTask lets the rest of the queue run on the
                                // delegate after a task fails; if the delegate rejects it, that
                                // rejection is dropped and the task's own throwable is rethrown.
                                serialExecutor.delegate.execute(serialExecutor.drainTask);
                            } catch (RejectedExecutionException ignored) {
                            }
                        }
                        throw e;
                    }
                    ArrayDeque nextTasks = serialExecutor.tasks;
                    synchronized (nextTasks) {
                        runnable = (Runnable) serialExecutor.tasks.pollFirst();
                        serialExecutor.active = runnable != null;
                    }
                }
                break;
            case 12:
                Jj.a((Jj) target);
                break;
            case 13:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                break;
            case 14:
                CancelableTask cancelableTask = (CancelableTask) target;
                // Cancel is called with a null argument.
                if (cancelableTask != null) {
                    cancelableTask.cancel(null);
                }
                break;
            case 15:
                ((LocationAwareGdprImpl) target).checkConsentCountry();
                break;
            case 16:
                ((LocationAwareLgpdImpl) target).checkConsentCountry();
                break;
            case 17:
                ((com.google.android.material.button.b) target).o();
                break;
            case 18:
                MaxAdPlacer.c((MaxAdPlacer) target);
                break;
            case 19:
                MaxNativeAdView.c((MaxNativeAdView) target);
                break;
            case 20:
                MessagingServiceImpl.d((CommunicatorMessageImpl) target);
                break;
            case 21:
                ((MraidInteractor) target).handleVisibilityParamsCheck();
                break;
            case 22:
                N9.d((InitListener) target);
                break;
            case 23:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) target);
                break;
            case 24:
                ((RefreshablePresenter) target).refresh();
                break;
            case 25:
                PlaySuper.c((PlaySuper) target);
                break;
            case 26:
                PlayerHolder playerHolder = (PlayerHolder) target;
                // The holder's owner is cast to the same type that case 25 uses, then passed to
                // fetchGems.
                PlaySuper.fetchGems((PlaySuper) playerHolder.owner);
                break;
            case 27:
                LifecycleCounter lifecycleCounter = (LifecycleCounter) target;
                LifecycleRegistry lifecycleRegistry = lifecycleCounter.registry;
                // A resumed count of zero marks the counter paused and dispatches ON_PAUSE. Stop
                // also needs paused, so counts of 0 and 0 dispatch ON_PAUSE then ON_STOP in the
                // same run. Resumed 1 with started 0 dispatches nothing, unless paused was already
                // set.
                if (lifecycleCounter.resumedCount == 0) {
                    lifecycleCounter.paused = true;
                    lifecycleRegistry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleCounter.startedCount == 0 && lifecycleCounter.paused) {
                    lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleCounter.stopped = true;
                }
                break;
            case 28:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) target);
                break;
            default:
                SchedulerOwner schedulerOwner = (SchedulerOwner) target;
                Scheduler scheduler = schedulerOwner.scheduler;
                // Posts a new holder task of kind 8 for the owner's scheduler onto that
                // scheduler's executor instead of doing the work on this thread.
                scheduler.executor.post(new SchedulerHolder(scheduler, 8));
                break;
        }
    }

}
