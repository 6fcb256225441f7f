/*
 * Runs one of thirty branches (cases 0 to 28 plus a default), chosen by caseId, on three untyped
 * arguments captured at construction, so one Runnable class can carry many unrelated deferred
 * calls. Each branch casts arg1, arg2 and arg3 to the types it needs and calls into its owning
 * component. The branches cover ad SDK callbacks, WorkManager cancellation and execution
 * bookkeeping, crash-report keys, emoji font loading, HTTP request callbacks, media playback
 * updates and engine plugin signals.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.ironsource.Ae$a;
import com.ironsource.N9;
import com.ironsource.Q1;
import com.ironsource.Q1$c;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.SomaException;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.Views;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.playsuper.PlaySuper;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CallbackExceptionImpl;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

public final class SwitchRunnable implements Runnable {
    /**
     * Branch selector. Any value outside 0 to 28 reaches the default branch, and the stored
     * arguments must match the types that branch casts to, or run throws ClassCastException.
     */
    public final int caseId;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;

    /**
     * General constructor: the caller passes the branch number last and must supply the arguments
     * in the order that branch reads them as arg1, arg2 and arg3.
     */
    public SwitchRunnable(Object arg1, Object arg2, Object arg3, int caseId) {
        this.caseId = caseId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixed to branch 26. The first parameter is stored in arg2 and the second in arg1. Branch 26
     * passes arg2 first and arg1 second to its helper, so the helper receives them in constructor
     * order.
     */
    public SwitchRunnable(com.ironsource.ne arg2, InitListener arg1, com.ironsource.ne arg3) {
        this.caseId = 26;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseNumber = this.caseId;
        // Shared locals for the branches that need them: error for branch 10, index for the
        // listener loop in branch 28, and reschedule, whose default of true is kept in branch 28
        // when reading the future fails.
        InterstitialError error = null;
        int index = 0;
        boolean reschedule = true;
        // Every branch returns or throws, so control never falls through into the next case.
        switch (caseNumber) {
            // Branches 0, 1 and 3 pass their arguments to the static helper in stored order;
            // branch 2 reorders them.
            case 0:
                Ae$a.c((com.ironsource.re) this.arg1, (com.ironsource.ne) this.arg2, (com.ironsource.d9) this.arg3);
                return;
            case 1:
                AnalyticsClient.b((Sdk.SDKError.Reason) this.arg1, (String) this.arg2, (com.vungle.ads.internal.util.s) this.arg3);
                return;
            case 2:
                AppLovinAdServiceImpl adService = (AppLovinAdServiceImpl) this.arg1;
                AppLovinAdLoadListener adLoadListener = (AppLovinAdLoadListener) this.arg2;
                // The helper takes the ad before the listener, so arg3 is passed second and arg2
                // third.
                AppLovinAdServiceImpl.f(adService, (AppLovinAd) this.arg3, adLoadListener);
                return;
            case 3:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.arg1, (AppLovinError) this.arg2, (AppLovinAdLoadListener) this.arg3);
                return;
            case 4:
                WorkDatabase workDatabase = (WorkDatabase) this.arg1;
                String workName = (String) this.arg2;
                WorkRuntime workRuntime = (WorkRuntime) this.arg3;
                WorkSpecQueries workSpecQueries = workDatabase.x();
                // Runs a lookup keyed by workName through the database helper, reads the result as
                // a list of work spec ids, and cancels each one with the given runtime; an empty
                // result cancels nothing.
                for (String workSpecId : (List<String>) DatabaseCalls.perform(workSpecQueries.database, true, false, new SwitchFunction(workName, 10))) {
                    WorkCanceller.cancel(workRuntime, workSpecId);
                }
                return;
            case 5:
                VastUrlLoader urlLoader = (VastUrlLoader) this.arg1;
                Runnable runnable = (Runnable) this.arg2;
                String url = (String) this.arg3;
                // The loading flag is cleared first, so it reads false even if the callback or the
                // logging below throws.
                urlLoader.loading.set(Boolean.FALSE);
                // A null runnable is skipped; otherwise it is handed to a SwitchConsumer built
                // with selector 0.
                Objects.onNotNull(runnable, new SwitchConsumer(0));
                urlLoader.logger.error(LogDomain.VAST, "Seems to be an invalid URL: ".concat(url));
                return;
            // Delivers the stored string and value to the consumer on whichever thread runs this
            // Runnable.
            case 6:
                ((BiConsumer) this.arg1).accept((String) this.arg2, (CallbackValue) this.arg3);
                return;
            case 7:
                CrashReporter crashReporter = (CrashReporter) this.arg1;
                String attributeKey = (String) this.arg2;
                String attributeValue = (String) this.arg3;
                CustomKeys customKeys = crashReporter.customKeys;
                // Any IllegalArgumentException from setValue is handled below instead of escaping
                // run directly.
                try {
                    ((KeyValueMap) customKeys.attributeStore.keyValues).setValue(attributeKey, attributeValue);
                    return;
                } catch (IllegalArgumentException e) {
                    // FLAG_DEBUGGABLE is bit 2 of ApplicationInfo.flags, and a missing context
                    // counts as not debuggable, so in that case the error is only logged.
                    Context context = customKeys.context;
                    // rethrow only in debuggable apps
                    if (context == null || (context.getApplicationInfo().flags & 2) == 0) {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                        return;
                    }
                    throw e;
                }
            case 8:
                EmojiFontLoader emojiFontLoader = (EmojiFontLoader) this.arg1;
                LoadResultCallback loadCallback = (LoadResultCallback) this.arg2;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.arg3;
                try {
                    // A null config means no provider was found. That case throws, and the catch
                    // below turns it into a failure report.
                    FontConfig fontConfig = FontProviders.findConfig(emojiFontLoader.context);
                    if (fontConfig != null) {
                        ProviderMetadataLoader metadataLoader = (ProviderMetadataLoader) fontConfig.metadataLoader;
                        // The executor is installed under the loader's own lock and before load is
                        // called, so it is in place when loading begins.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        ((MetadataLoader) fontConfig.metadataLoader).load(new LoaderCallback(loadCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable failure) {
                    // Any failure, including the missing-provider case and errors thrown by load,
                    // is reported to the callback, and the pool passed in is shut down.
                    loadCallback.onFailed(failure);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 9:
                IntentHandlerService intentHandlerService = (IntentHandlerService) this.arg1;
                Intent intent = (Intent) this.arg2;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg3;
                try {
                    intentHandlerService.handleIntent(intent);
                    return;
                } finally {
                    // The completion source gets a null result whether handleIntent returns or
                    // throws; an exception still propagates out of run after the result is set.
                    taskCompletionSource.setResult(null);
                }
            case 10:
                EventListenerNotifications eventListenerNotifications = (EventListenerNotifications) this.arg1;
                EventListener eventListener = (EventListener) this.arg2;
                Throwable adFailure = (Throwable) this.arg3;
                HashMap hashMap = EventListenerNotifications.e;
                InterstitialAd interstitialAd = eventListenerNotifications.c;
                // A SomaException's type is looked up in the static map. Other throwables, and
                // types missing from the map, fall back to INTERNAL_ERROR.
                if (adFailure instanceof SomaException) {
                    error = (InterstitialError) EventListenerNotifications.e.get(((SomaException) adFailure).getType());
                }
                if (error == null) {
                    error = InterstitialError.INTERNAL_ERROR;
                }
                eventListener.onAdError(interstitialAd, error);
                return;
            case 11:
                VideoAd videoAd = (VideoAd) this.arg1;
                AdRequest adRequest = (AdRequest) this.arg2;
                AbstractFullAdCallback abstractFullAdCallback = (AbstractFullAdCallback) this.arg3;
                // Starts an interstitial load for the request. The result goes to a
                // SwitchLoadCallback built with selector 12 around the video ad and the
                // full-screen callback.
                com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd.load(adRequest, new SwitchLoadCallback(12, videoAd, abstractFullAdCallback));
                return;
            // Branches 12 to 14, 18 to 20, 25, 27 and the default forward their arguments
            // unchanged, in stored order, to a single call each.
            case 12:
                Godot.q((Godot) this.arg1, (Activity) this.arg2, (String[]) this.arg3);
                return;
            case 13:
                GodotPlugin.a((String) this.arg1, (SignalInfo) this.arg2, (Object[]) this.arg3);
                return;
            case 14:
                ImageViewUtils.f((com.applovin.impl.sdk.l) this.arg1, (Bitmap) this.arg2, (ImageView) this.arg3);
                return;
            case 15:
                UploadSinkBase uploadSink = (UploadSinkBase) this.arg1;
                String sectionName = (String) this.arg2;
                CheckedTask checkedTask = (CheckedTask) this.arg3;
                // The trace section is named after sectionName plus " running callback"; for
                // example, "read" gives "read running callback".
                StringBuilder sb = new StringBuilder();
                sb.append(sectionName);
                sb.append(" running callback");
                TraceSections.begin(sb.toString());
                try {
                    // The sink must be an HttpUploadSink; its request is the one whose failWith
                    // receives callback errors.
                    HttpUrlRequest uploadRequest = ((HttpUploadSink) uploadSink).request;
                    try {
                        // An exception from the provider callback does not escape. It is wrapped
                        // with the same message HttpUploadSink uses for provider errors and passed
                        // to failWith.
                        checkedTask.runChecked();
                    } catch (Throwable callbackError) {
                        uploadRequest.failWith(new CallbackExceptionImpl("Exception received from UploadDataProvider", callbackError));
                    }
                } catch (Throwable failure) {
                    // Only failures outside the inner handler reach here, such as a failed cast or
                    // an exception from failWith. The section is still ended, any error from
                    // ending it is kept as suppressed, and the original failure is rethrown.
                    try {
                        Trace.endSection();
                    } catch (Throwable endError) {
                        failure.addSuppressed(endError);
                    }
                    throw failure;
                }
                // On the normal path, the section opened above is closed here exactly once.
                Trace.endSection();
                return;
            case 16:
                HttpUrlRequest redirectingRequest = (HttpUrlRequest) this.arg1;
                String location = (String) this.arg2;
                RedirectInfo redirectInfo = (RedirectInfo) this.arg3;
                // The Location value is resolved against the current URL: a relative path such as
                // "../c" against a current path "/a/b/x" gives "/a/c", and an absolute value
                // replaces the URL outright. A malformed current URL makes URI.create throw
                // IllegalArgumentException.
                String redirectUrl = redirectingRequest.redirectUrl = URI.create(redirectingRequest.currentUrl).resolve(location).toString();
                // The resolved URL is stored as the redirect target and appended to the URL chain
                // before the state change.
                redirectingRequest.urlChain.add(redirectUrl);
                // transitionState receives states 2 and 3 together with a SwitchStep, built with
                // selector 5, that carries the request and the redirect info.
                redirectingRequest.transitionState(2, 3, new SwitchStep(5, redirectingRequest, redirectInfo));
                return;
            case 17:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.arg1;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.arg2;
                CronetException cronetException = (CronetException) this.arg3;
                HttpUrlRequest failedRequest = callbackDispatcher.request;
                try {
                    // An exception from the user's onFailed is passed to onCallbackException,
                    // tagged "onFailed", instead of escaping.
                    callbackDispatcher.callback.onFailed(failedRequest, urlResponseInfo, cronetException);
                } catch (Exception e2) {
                    failedRequest.onCallbackException("onFailed", e2);
                }
                // Runs whether the callback returned normally or threw an Exception. The
                // dispatcher is finished and the engine's active-request count drops by one for
                // each failure delivered.
                callbackDispatcher.finishCallback();
                failedRequest.engine.activeRequests.decrementAndGet();
                return;
            case 18:
                MaxAdViewImpl.l((MaxAdViewImpl) this.arg1, (com.applovin.impl.mediation.ads.a.a_2) this.arg2, (com.applovin.impl.i) this.arg3);
                return;
            case 19:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.arg1, (com.applovin.impl.g3) this.arg2, (MaxAd) this.arg3);
                return;
            case 20:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) this.arg1, (String) this.arg2, (MaxError) this.arg3);
                return;
            case 21:
                PlayerListenerBridge listenerBridge = (PlayerListenerBridge) this.arg1;
                ListBuilder listBuilder = (ListBuilder) this.arg2;
                PeriodId lastPeriodId = (PeriodId) this.arg3;
                PlaybackAnalytics analytics = listenerBridge.analytics;
                ArrayBackedList periods = listBuilder.build();
                PeriodQueueTracker queueTracker = analytics.queueTracker;
                PlaybackSource player = analytics.player;
                // The built list is copied into a FrozenList that becomes the tracker's queue.
                queueTracker.queue = FrozenList.copyOf(periods);
                // With a non-empty list, the head becomes its first period and the updated period
                // becomes lastPeriodId; an empty list leaves both as they were.
                if (!periods.isEmpty()) {
                    queueTracker.headPeriod = (PeriodId) periods.get(0);
                    queueTracker.updatedPeriod = lastPeriodId;
                }
                // The current period is resolved only when none is set yet. It is derived from the
                // player, the new queue, the head and the tracker's stored period.
                if ((PeriodId) queueTracker.currentPeriod == null) {
                    queueTracker.currentPeriod = PeriodQueueTracker.resolveCurrent(player, (FrozenList) queueTracker.queue, (PeriodId) queueTracker.headPeriod, (TimelinePeriod) queueTracker.period);
                }
                // Finally, the tracker is refreshed against the player's current timeline; this
                // cast requires the player to be a PlaybackEngine.
                queueTracker.updateTimeline(((PlaybackEngine) player).currentTimeline());
                return;
            case 22:
                ListenerDispatch dispatch = (ListenerDispatch) this.arg1;
                MediaEventListener mediaEventListener = (MediaEventListener) this.arg2;
                MediaEventData eventData = (MediaEventData) this.arg3;
                // The window index and period id come from the dispatch object; the event data
                // comes from the stored argument.
                mediaEventListener.onMediaEvent(dispatch.windowIndex, dispatch.periodId, eventData);
                return;
            case 23:
                ConsentsRequestHandler consentsRequestHandler = (ConsentsRequestHandler) this.arg1;
                Pair pair = (Pair) this.arg2;
                // The pair carries the window index as its first element and the period id as its
                // second. The listener is reached through the handler's event source.
                MediaEventData pairEventData = (MediaEventData) this.arg3;
                ((MediaSourceEvents) consentsRequestHandler.eventSource).listener.onMediaEvent((Integer) pair.first, (PeriodId) pair.second, pairEventData);
                return;
            case 24:
                MraidPresenterImpl mraidPresenter = (MraidPresenterImpl) this.arg1;
                View anchorView = (View) this.arg2;
                Context screenContext = (Context) this.arg3;
                // The anchor view's on-screen rectangle is converted to dp with the given context
                // and reported as the new maximum screen size.
                mraidPresenter.b.handleScreenMaxSizeInDpChange(RectUtils.mapToDp(screenContext, Views.positionOnScreenOf(anchorView)));
                return;
            case 25:
                N9.c((InitRequest) this.arg1, (Context) this.arg2, (InitListener) this.arg3);
                return;
            case 26:
                Object obj = this.arg2;
                N9.b((com.ironsource.ne) obj, (InitListener) this.arg1, (com.ironsource.ne) this.arg3);
                return;
            case 27:
                PlaySuper.showStoreDialog((PlaySuper) this.arg1, (StoreOffer) this.arg2, (FragmentManager) this.arg3);
                return;
            case 28:
                TaskExecutor taskExecutor = (TaskExecutor) this.arg1;
                FutureHolder futureHolder = (FutureHolder) this.arg2;
                WorkRunner workRunner = (WorkRunner) this.arg3;
                // getClass() throws NullPointerException if taskExecutor is null, before the
                // future is read.
                taskExecutor.getClass();
                try {
                    // get() does not declare ExecutionException
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    // Blocks until the future completes. If the wait is interrupted or the future
                    // fails, the exception is ignored and reschedule stays true.
                    reschedule = ((Boolean) futureHolder.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (taskExecutor.lock) {
                    WorkId workId = WorkIds.idOf(workRunner.workSpec);
                    String executedSpecId = workId.workSpecId;
                    // The runner is removed only if it is still the one registered for this spec
                    // id, so a newer runner registered for the same id is kept.
                    if (taskExecutor.getRunner(executedSpecId) == workRunner) {
                        taskExecutor.removeRunner(executedSpecId);
                    }
                    LogTag logTag = LogTag.get();
                    String tag = TaskExecutor.TAG;
                    logTag.debug(tag, TaskExecutor.class.getSimpleName() + " " + executedSpecId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = taskExecutor.listeners;
                    int size = listeners.size();
                    // Listeners are called in list order with the work id and the reschedule flag
                    // while the lock is held; the size is read once, before the loop.
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((ExecutionListener) listener).onExecuted(workId, reschedule);
                    }
                    return;
                }
            default:
                // Any caseId outside 0 to 28 lands here.
                Q1$c.b((Q1) this.arg1, (String) this.arg2, (Q1.d) this.arg3);
                return;
        }
    }
}
