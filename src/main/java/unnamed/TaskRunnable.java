/*
 * Runnable that multiplexes many small deferred jobs. type picks one of 29 numbered branches or
 * the default, and each branch casts target to the class it expects and calls into it. A type that
 * does not match its target fails with ClassCastException at run time. Most branches are a single
 * call. The rest guard against failures, keep tracing balanced, drain a shared serial queue, or
 * send lifecycle pause and stop events in order.
 */
package unnamed;

import android.os.Trace;
import android.util.Log;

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
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.unity3d.ironsourceads.InitListener;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import np.com.jalteren.playsuper.PlaySuper;

import org.godotengine.godot.Godot;

public final class TaskRunnable implements Runnable {

    // selects which task runs on the target
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Godot.k((Godot)this.target);
                return;
            case 1: {
                // pending is cleared before the view is fetched. animationHelper must be non-null
                // even when the view is null, and the animation is applied only when there is a
                // view.
                ElementViewPresenter presenter = (ElementViewPresenter)this.target;
                presenter.pending = false;
                VastElementView vastElementView = presenter.getView();
                AnimationHelper animationHelper = presenter.animationHelper;
                Objects.requireNonNull(animationHelper);
                com.smaato.sdk.core.util.Objects.onNotNull(vastElementView, new AnimationConsumer(animationHelper, 7));
                return;
            }
            case 2:
                InMobiAudio.a((InMobiAudio)this.target);
                return;
            case 3: {
                InstallReferrerFetcher fetcher = (InstallReferrerFetcher)this.target;
                // A missing client or a failed connection start is logged under f32 and swallowed,
                // so this branch does not throw.
                try {
                    Objects.requireNonNull(fetcher.installReferrerClient, "installReferrerClient is null");
                    fetcher.installReferrerClient.startConnection(new ReferrerListener(fetcher, 6));
                } catch (Exception e) {
                    CommonHelper.logError(e, "f32", e);
                }
                return;
            }
            case 4:
                com.smaato.sdk.core.util.Objects.onNotNull(((ListenerOwner)this.target).holder.listener, new ListenerConsumer(24));
                return;
            case 5:
                ((InterstitialCsmAdLoader)this.target).loadAd();
                return;
            case 6:
                ((RequestCounter)this.target).count++;
                return;
            case 7: {
                CallbackTask task = (CallbackTask)this.target;
                TraceHelper.beginSection("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                // The trace section is ended on both paths. If ending it fails while the callback
                // is already failing, that error is added as suppressed and the callback's own
                // throwable is rethrown.
                try {
                    task.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                Trace.endSection();
                return;
            }
            case 8: {
                TrafficInfoTask task = (TrafficInfoTask)this.target;
                // A RuntimeException while building or logging the traffic info is logged at info
                // level and dropped, so reporting does not throw out of run.
                try {
                    CronetRequest request = task.request;
                    request.logger.logTrafficInfo(request.requestId, task.buildTrafficInfo());
                } catch (RuntimeException e) {
                    Log.i("v72", "Error while trying to log CronetTrafficInfo: ", e);
                }
                return;
            }
            case 9: {
                SerialExecutor serialExecutor = (SerialExecutor)this.target;
                ArrayDeque tasks = serialExecutor.tasks;
                Runnable runnable;
                // Under the queue lock, the branch returns at once if a drain is already running.
                // Otherwise it takes the head and sets running only when a task was found, so an
                // empty queue leaves running false.
                synchronized (tasks) {
                    if (serialExecutor.running) {
                        return;
                    }
                    runnable = (Runnable) serialExecutor.tasks.pollFirst();
                    serialExecutor.running = runnable != null;
                }
                // drain queued tasks one after another
                while (runnable != null) {
                    // Tasks run outside the lock, so others can enqueue during a run. For a queue
                    // [A, B]: A runs, B is polled and runs, the next poll returns null, and
                    // running becomes false.
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        // On a throw, running is cleared and drainTask is resubmitted to the
                        // delegate so tasks still queued keep moving; the throwable then
                        // propagates.
                        synchronized (serialExecutor.tasks) {
                            serialExecutor.running = false;
                            try {
                                serialExecutor.delegate.execute(serialExecutor.drainTask);
                            } catch (RejectedExecutionException e1) {
                                // rescheduling failed; the task's failure is still rethrown below
                            }
                        }
                        throw e;
                    }
                    ArrayDeque queue = serialExecutor.tasks;
                    synchronized (queue) {
                        runnable = (Runnable) serialExecutor.tasks.pollFirst();
                        serialExecutor.running = runnable != null;
                    }
                }
                return;
            }
            case 10:
                Jj.a((Jj)this.target);
                return;
            case 11:
                LevelPlayNativeAd.c((LevelPlayNativeAd)this.target);
                return;
            case 12: {
                CancellableTask task = (CancellableTask)this.target;
                // A null target is allowed and does nothing; otherwise cancel is called with null.
                if (task != null) {
                    task.cancel(null);
                }
                return;
            }
            case 13:
                ((LocationAwareGdprImpl)this.target).checkConsentCountry();
                return;
            case 14:
                ((LocationAwareLgpdImpl)this.target).checkConsentCountry();
                return;
            case 15:
                ((com.google.android.material.button.b)this.target).o();
                return;
            case 16:
                MaxAdPlacer.c((MaxAdPlacer)this.target);
                return;
            case 17:
                MaxNativeAdView.c((MaxNativeAdView)this.target);
                return;
            case 18:
                MessagingServiceImpl.d((CommunicatorMessageImpl)this.target);
                return;
            case 19:
                ((MraidInteractor)this.target).handleVisibilityParamsCheck();
                return;
            case 20:
                N9.d((InitListener)this.target);
                return;
            case 21:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker)this.target);
                return;
            case 22:
                ((ScheduledAction)this.target).perform();
                return;
            case 23:
                PlaySuper.c((PlaySuper)this.target);
                return;
            case 24:
                // The target is a WindowCallbackBase, and its owner field is what gets cast to
                // PlaySuper.
                PlaySuper.h((PlaySuper)((WindowCallbackBase)this.target).owner);
                return;
            case 25: {
                LifecycleTracker tracker = (LifecycleTracker)this.target;
                LifecycleDispatcher dispatcher = tracker.dispatcher;
                // ON_PAUSE is sent only when resumedCount is zero, and pauseSent is set before
                // dispatching.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    dispatcher.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                // ON_STOP needs startedCount to be zero and a pause already sent, now or on an
                // earlier run, so stop never comes before pause. With both counts zero, this sends
                // ON_PAUSE then ON_STOP; with resumedCount 1 and pauseSent false, it sends
                // nothing.
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    dispatcher.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 26:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner)this.target);
                return;
            case 27: {
                Controller controller = ((ControllerHandle)this.target).controller;
                // This branch does no work itself; it posts a ControllerTask of kind 5 to the
                // controller's executor.
                controller.executor.post(new ControllerTask(controller, 5));
                return;
            }
            case 28:
                ((RewardedAdDelegate)this.target).g();
                return;
            // Any type outside 0 to 28 lands here and treats target as a ShowAdTask.
            default:
                ((ShowAdTask)this.target).owner.ad.showAd();
                return;
        }
    }
}
