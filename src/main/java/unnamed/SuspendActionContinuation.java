/*
 * Runs one of 29 small actions chosen by an integer tag, each on a single payload object. The
 * actions cover logging, ad view and video state updates, cookie queries, one-time SDK setup,
 * early WebView start-up and cancelling render jobs. create copies the tag and payload into a
 * fresh instance bound to a new continuation, and invoke(p1, p2) builds such an instance and runs
 * invokeSuspend at once with Unit. invokeSuspend first rethrows a failed result, then runs the
 * tagged branch, and each branch finishes within that one call. Apart from the payload and static
 * singletons, instances share no state.
 */
package unnamed;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;

import androidx.activity.ComponentActivity;
import androidx.work.impl.model.WorkSpec;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every behaviour lives in the switch statements of create, invokeSuspend and invoke. A new action
 * therefore needs a matching case in all three, with the same payload type in each cast.
 */
public final class SuspendActionContinuation extends SuspendLambda implements SuspendInvoke {
    /**
     * Selects the branch in every switch. Values 0 to 27 have their own cases, and any other value
     * falls into the default branch, which expects an ads_mobile_sdk.xi payload.
     */
    public final int tag;

    /**
     * Arity 2 is passed to the superclass because invoke takes two arguments: a receiver or scope,
     * and a continuation.
     */
    public SuspendActionContinuation(Object action, Continuation2 continuation, int tag) {
        super(2, continuation);
        this.tag = tag;
        this.payload = action;
    }

    /**
     * Its runtime type must match the cast used for this tag. For example, tag 5 needs an
     * ads_mobile_sdk.td1, otherwise each switch throws ClassCastException when the payload is
     * first used.
     */
    public final Object payload;

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        switch (tag) {
            case 0:
                return new SuspendActionContinuation((WorkSpec) payload, continuation, 0);
            case 1:
                return new SuspendActionContinuation((ConfigSnapshot) payload, continuation, 1);
            case 2:
                return new SuspendActionContinuation((ads_mobile_sdk.bz0) payload, continuation, 2);
            case 3:
                return new SuspendActionContinuation((RefreshTarget) payload, continuation, 3);
            case 4:
                return new SuspendActionContinuation((ads_mobile_sdk.d90) payload, continuation, 4);
            case 5:
                return new SuspendActionContinuation((ads_mobile_sdk.td1) payload, continuation, 5);
            case 6:
                return new SuspendActionContinuation((ads_mobile_sdk.fe3) payload, continuation, 6);
            case 7:
                return new SuspendActionContinuation((Invocable) payload, continuation, 7);
            case 8:
                return new SuspendActionContinuation((ads_mobile_sdk.h01) payload, continuation, 8);
            case 9:
                return new SuspendActionContinuation((ads_mobile_sdk.ia1) payload, continuation, 9);
            case 10:
                return new SuspendActionContinuation((ads_mobile_sdk.nm2) payload, continuation, 10);
            case 11:
                return new SuspendActionContinuation((ads_mobile_sdk.l23) payload, continuation, 11);
            case 12:
                return new SuspendActionContinuation((ads_mobile_sdk.s52) payload, continuation, 12);
            case 13:
                return new SuspendActionContinuation((ads_mobile_sdk.rf1) payload, continuation, 13);
            case 14:
                return new SuspendActionContinuation((ads_mobile_sdk.vz) payload, continuation, 14);
            case 15:
                return new SuspendActionContinuation((ads_mobile_sdk.g5) payload, continuation, 15);
            case 16:
                return new SuspendActionContinuation((ads_mobile_sdk.qf2) payload, continuation, 16);
            case 17:
                return new SuspendActionContinuation((ads_mobile_sdk.kr0) payload, continuation, 17);
            case 18:
                return new SuspendActionContinuation((Launcher) payload, continuation, 18);
            case 19:
                return new SuspendActionContinuation((Application) payload, continuation, 19);
            case 20:
                return new SuspendActionContinuation((ComponentActivity) payload, continuation, 20);
            case 21:
                return new SuspendActionContinuation((ads_mobile_sdk.v82) payload, continuation, 21);
            case 22:
                return new SuspendActionContinuation((ads_mobile_sdk.u30) payload, continuation, 22);
            case 23:
                return new SuspendActionContinuation((ads_mobile_sdk.ur0) payload, continuation, 23);
            case 24:
                return new SuspendActionContinuation((ads_mobile_sdk.xa2) payload, continuation, 24);
            case 25:
                return new SuspendActionContinuation((InternalNativeAd) payload, continuation, 25);
            case 26:
                return new SuspendActionContinuation((ads_mobile_sdk.t70) payload, continuation, 26);
            case 27:
                return new SuspendActionContinuation((ads_mobile_sdk.b90) payload, continuation, 27);
            // Any tag outside 0 to 27 is rebuilt as tag 28. A tag of 40, for instance, produces a
            // copy whose tag reads 28 but still runs the default branch.
            default:
                return new SuspendActionContinuation((ads_mobile_sdk.xi) payload, continuation, 28);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (tag) {
            case 0: {
                ResultUtil.throwOnFailure(result);
                String TAG = ConstraintsLogger.TAG;
                WorkSpec spec = (WorkSpec) payload;
                // The spec is turned into text by string concatenation, so the log line shows
                // whatever WorkSpec's toString yields.
                Logger2.getInstance().debug(TAG, "Constraints changed for " + spec);
                return Unit.INSTANCE;
            }
            case 1: {
                ResultUtil.throwOnFailure(result);
                // Hands back the stored snapshot itself as the result.
                return (ConfigSnapshot) payload;
            }
            case 2: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.bz0 videoAd = (ads_mobile_sdk.bz0) payload;
                // The read of the old i, the write of 4 and the launch all happen while holding
                // the monitor of the payload's f. Another block synchronized on the same object
                // therefore cannot see i change between the read and the launch.
                synchronized (videoAd.f) {
                    // The mute state is read once and passed twice to wy0, as both its before and
                    // after value.
                    boolean volume = videoAd.isMuted();
                    int oldState = videoAd.i;
                    videoAd.i = 4;
                    // The coroutine gets the previous value of i and the new value 4. For example,
                    // if i held 2, wy0 receives 2 then 4.
                    Exceptions.launch(videoAd.a, null, null, new ads_mobile_sdk.wy0(videoAd, oldState, 4, volume, volume, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ResultUtil.throwOnFailure(result);
                ((RefreshTarget) payload).setState(3);
                return Unit.INSTANCE;
            }
            case 4: {
                ResultUtil.throwOnFailure(result);
                // Runs the same installer lookup as tag 27, but on the b90 reached through the d90
                // payload's c. First it sets that tracker's f to true with getAndSet, ignoring the
                // previous value.
                ads_mobile_sdk.b90 tracker = ((ads_mobile_sdk.d90) payload).c;
                tracker.f.getAndSet(true);
                Context context = tracker.a;
                // The lookup runs only while the tracker's e is still null. It records only a
                // non-null installer whose name differs from the app's own package name, so an app
                // that names itself as installer records nothing.
                if (tracker.e == null) {
                    String installer = PackageUtil.findInstaller(context, null, false);
                    if (installer != null && !installer.equals(context.getPackageName())) {
                        PackageUtil.record(context, installer, tracker);
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.td1 adView = (ads_mobile_sdk.td1) payload;
                // The returned container is a new fv2 built from the ad's AdSize and the context
                // of its view m. requireNonNull throws NullPointerException when that view has no
                // context.
                AdSize size = adView.l();
                View adViewView = adView.m;
                Context context2 = adViewView.getContext();
                ViewGroup container = new ads_mobile_sdk.fv2(Objects.requireNonNull(context2), size);
                // ViewGroup.addView throws IllegalStateException if m already has a parent, so the
                // view must be detached before this runs.
                container.addView(adViewView);
                return container;
            }
            case 6: {
                // The dispatcher singleton is read before the failure check. Reading it has no
                // side effect, so a failed result still rethrows before any launch.
                POOL_DISpatcher dispatcher = POOL_DISpatcher.INSTANCE;
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.fe3 tracker2 = (ads_mobile_sdk.fe3) payload;
                ads_mobile_sdk.ae3 handler = tracker2.c;
                ads_mobile_sdk.z1 callbackType = handler.b.p0;
                // Only two callback types start work. THIRD_PARTY_SDK_CALLBACK launches id3
                // variant 6 and drops the returned value, while ON_AD_SHOW launches variant 7 and
                // keeps the result in handler.g. Any other type returns Unit without launching.
                if (callbackType == ads_mobile_sdk.z1.THIRD_PARTY_SDK_CALLBACK) {
                    EventScope eventScope = handler.a;
                    ads_mobile_sdk.id3 handler1 = new ads_mobile_sdk.id3(handler, null, 6);
                    Exceptions.launch(eventScope, dispatcher, null, new EventAction(handler1, null, 2), 2);
                } else if (callbackType == ads_mobile_sdk.z1.ON_AD_SHOW) {
                    EventScope eventScope2 = handler.a;
                    ads_mobile_sdk.id3 handler2 = new ads_mobile_sdk.id3(handler, null, 7);
                    // Assigning to g replaces whatever an earlier ON_AD_SHOW launch stored there.
                    handler.g = Exceptions.launch(eventScope2, dispatcher, null, new EventAction(handler2, null, 2), 2);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ResultUtil.throwOnFailure(result);
                // The invocable's own return value becomes this block's result, and invoke passes
                // it on unchanged for tag 7.
                return ((Invocable) payload).invoke();
            }
            case 8: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.h01 handler2 = (ads_mobile_sdk.h01) payload;
                // The view is fetched through d.get() and may come back null. In that case hiding
                // is skipped, but h is still reset to false below.
                View adView1 = (ads_mobile_sdk.cy0) handler2.b.d.get();
                if (adView1 != null) {
                    adView1.setVisibility(8);
                }
                // This reset runs whether or not a view was found, so the flag is cleared even
                // when nothing was hidden.
                handler2.c.h.getAndSet(false);
                return Unit.INSTANCE;
            }
            case 9: {
                ResultUtil.throwOnFailure(result);
                // Returns the payload unchanged. invoke for tag 9 returns the same object without
                // calling this method.
                return (ads_mobile_sdk.ia1) payload;
            }
            case 10: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.nm2 setter = (ads_mobile_sdk.nm2) payload;
                // Only the uid check decides whether a CookieManager is fetched.
                int uid = android.os.Process.myUid();
                // System and privileged uids get no cookie manager
                CookieManager cookieManager = (uid == 0 || uid == 1000 || uid == 1001 || uid == 1002 || uid == 1027) ? null : CookieManager.getInstance();
                if (cookieManager != null) {
                    // Queries, and does not change, whether third-party cookies are accepted for
                    // setter.a, and boxes the answer as the result. When no manager is available
                    // the result is false.
                    return cookieManager.acceptThirdPartyCookies(setter.a);
                }
                return false;
            }
            case 11: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.l23 detector = (ads_mobile_sdk.l23) payload;
                // Does nothing without an inspector host. Otherwise it compares h with the
                // configured gads:inspector:shake_count, which defaults to 3.
                ads_mobile_sdk.d91 inspectorHost = detector.i;
                if (inspectorHost != null) {
                    int shakeCount = detector.h;
                    ads_mobile_sdk.ov config = inspectorHost.i;
                    int i = ((Number) config.a("gads:inspector:shake_count", Integer.valueOf(3),
                            ads_mobile_sdk.fo.a$13)).intValue();
                    // Equality is required, not "at least". With the default of 3, a count of 3
                    // launches l81 variant 1, while counts of 2 or 4 launch nothing.
                    if (shakeCount == i) {
                        EventScope scope = inspectorHost.d;
                        ads_mobile_sdk.l81 inspectorAction = new ads_mobile_sdk.l81(inspectorHost, null, 1);
                        POOL_DISpatcher pool2 = POOL_DISpatcher.INSTANCE;
                        Exceptions.launch(scope, pool2, null, new EventAction(inspectorAction, null, 2), 2);
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 12: {
                ResultUtil.throwOnFailure(result);
                Context context0 = ((ads_mobile_sdk.s52) payload).c;
                // AppInit.state is process-wide. The setup below runs only once, on the first call
                // that sees initialized false.
                InitFlag initFlag = AppInit.state;
                Context appContext = context0.getApplicationContext();
                // A null application context is passed to Preconditions2.fail with a message, and
                // the branch returns null instead of Unit.
                if (appContext != null) {
                    if (!initFlag.initialized) {
                        // The flag is set before any setup step. If a later step throws, the flag
                        // stays true and later calls skip the whole block.
                        initFlag.initialized = true;
                        ads_mobile_sdk.i72 locator = ads_mobile_sdk.i72.a();
                        RetryPolicy policy = new RetryPolicy(25);
                        // The no-argument Handler binds to the calling thread's Looper and throws
                        // if that thread has none. This branch must therefore run on a looper
                        // thread.
                        Handler connectivityHandler = new Handler();
                        locator.d = new ads_mobile_sdk.zi0(connectivityHandler, appContext, policy, locator);
                        ads_mobile_sdk.m6 activityCallbacks = ads_mobile_sdk.m6.d;
                        boolean isApplication = appContext instanceof Application;
                        // Lifecycle callbacks, here and for the gk tracker below, are registered
                        // only when the application context is an Application instance. With any
                        // other context they are skipped silently.
                        if (isApplication) {
                            ((Application) appContext).registerActivityLifecycleCallbacks(activityCallbacks);
                        }
                        ads_mobile_sdk.nw.a_6 = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
                        WindowManager previousWindowManager = ads_mobile_sdk.v62.a;
                        // Display density is captured once here, and v62.a is replaced with the
                        // window service.
                        ads_mobile_sdk.v62.c = appContext.getResources().getDisplayMetrics().density;
                        ads_mobile_sdk.v62.a = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                        IntentFilter hdmiStateChangeFilter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
                        // Registers an EventReceiver(2) for HDMI audio plug broadcasts on the
                        // application context for the rest of the process.
                        appContext.registerReceiver(new EventReceiver(2), hdmiStateChangeFilter);
                        ads_mobile_sdk.pb1.b.a = appContext.getApplicationContext();
                        ads_mobile_sdk.p tracker2 = ads_mobile_sdk.p.f;
                        boolean registered = tracker2.c;
                        ads_mobile_sdk.gk tracker = tracker2.d;
                        // The p.f tracker has its own once-only guard in c. Its gk d is linked
                        // back to it, and gk.a() is stored in both gk.b and p.e before c is set
                        // true.
                        if (!registered) {
                            if (isApplication) {
                                ((Application) appContext).registerActivityLifecycleCallbacks(tracker);
                            }
                            tracker.c = tracker2;
                            tracker.a = true;
                            tracker2.e = tracker.b = tracker.a();
                            tracker2.c = true;
                        }
                        // A WeakReference lets the application context be collected even while
                        // g03.d still holds it.
                        ads_mobile_sdk.g03.d.a = new WeakReference<>(appContext);
                        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                        filter.addAction(Intent.ACTION_SCREEN_ON);
                        // One EventReceiver(1) receives both screen-off and screen-on broadcasts
                        // through a single filter with two actions.
                        appContext.registerReceiver(new EventReceiver(1), filter);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // oi3 runs on its own single-thread executor, so this branch returns
                        // before that work finishes.
                        executor.execute(new ads_mobile_sdk.oi3(appContext, 1));
                    }
                    return Unit.INSTANCE;
                } else {
                    Preconditions2.fail("Application Context cannot be null");
                    return null;
                }
            }
            case 13: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.rf1 checker = (ads_mobile_sdk.rf1) payload;
                RequestConfiguration configuration = checker.p.a();
                Context context = checker.a;
                // Logs one of two messages through xu0.a. A test device gets a confirmation, and
                // any other device gets a ready-to-paste setTestDeviceIds snippet.
                if (configuration.isTestDevice(context)) {
                    ads_mobile_sdk.xu0.a("This RequestConfiguration is configured as a test device.", null, 6);
                } else {
                    AdRuntime runtime = ads_mobile_sdk.xu0.a;
                    DeviceIds deviceIds = ads_mobile_sdk.ax0.f;
                    // The device id from DeviceIds.getDeviceId(context) is wrapped in double
                    // quotes, so the logged code can be copied as a Java string literal.
                    ads_mobile_sdk.xu0.a("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(" +
                            '"' + DeviceIds.getDeviceId(context) + '"' + ")) to get test ads on this device.", null, 6);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.vz holder = (ads_mobile_sdk.vz) payload;
                int uid = android.os.Process.myUid();
                // System and privileged uids get no cookie manager
                CookieManager mgr = (uid == 0 || uid == 1000 || uid == 1001 || uid == 1002 || uid == 1027) ? null : CookieManager.getInstance();
                // Stores the manager, or null for the listed uids, into holder.E. Code that reads
                // E must handle null.
                holder.E = mgr;
                return Unit.INSTANCE;
            }
            case 15: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.g5 preloadHolder = (ads_mobile_sdk.g5) payload;
                PreloadCallback callback = preloadHolder.d;
                // The exhausted notice is sent only when a PreloadCallback is set, and it passes b
                // to onAdsExhausted.
                if (callback != null) {
                    callback.onAdsExhausted(preloadHolder.b);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                ResultUtil.throwOnFailure(result);
                // All of this tag's work is done by qf2's static a method on the payload.
                ads_mobile_sdk.qf2.a((ads_mobile_sdk.qf2) payload);
                return Unit.INSTANCE;
            }
            case 17: {
                ResultUtil.throwOnFailure(result);
                ((ads_mobile_sdk.kr0) payload).a();
                return Unit.INSTANCE;
            }
            case 18: {
                ResultUtil.throwOnFailure(result);
                ((Launcher) payload).run();
                return Unit.INSTANCE;
            }
            case 19: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.ru0 earlyInit = ads_mobile_sdk.ru0.a;
                Application application = (Application) payload;
                // Reads the early WebView start-up counter and profile list from the
                // "GoogleMobileAds" preferences. A missing counter reads as 0, so nothing runs.
                SharedPreferences preferences = application.getSharedPreferences("GoogleMobileAds", 0);
                int earlyInitCount = preferences.getInt("early_webview_init_count", 0);
                String stringFromPreference = preferences.getString("early_webview_init_profiles", "");
                // getString can still return null when null is stored under the key. That case is
                // treated the same as an empty string.
                if (stringFromPreference == null) {
                    stringFromPreference = "";
                }
                String profilesPref = stringFromPreference;
                Set profilesInPref;
                if (StringUtil.isBlank(profilesPref)) {
                    // The profile set always contains "Default". For example, a blank value gives
                    // {Default}, and "A,B" gives the union {Default, A, B}.
                    profilesInPref = RequestSpec.singletonSet("Default");
                } else {
                    // "Default" plus the comma-separated stored profiles
                    profilesInPref = SetOperations.union(RequestSpec.singletonSet("Default"),
                            ArrayUtil.toList(StringUtil.split(profilesPref, new String[]{","}, 0, 6)));
                }
                // Each run uses up one from the counter. A stored 2 starts early init on this
                // launch and saves 1, the next launch saves 0, and later launches skip it until
                // the value is raised again.
                if (earlyInitCount > 0) {
                    AtomicBoolean initialized = ads_mobile_sdk.ho3.a;
                    Dispatcher dispatcher2 = Dispatchers2.IO;
                    ads_mobile_sdk.ho3.a(application, ScopeFactory.create(ContextElements.root), true, profilesInPref, null);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("early_webview_init_count", earlyInitCount - 1);
                    // apply writes the decrement in the background. A read of the same preferences
                    // object right after apply already sees the new count.
                    editor.apply();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                ResultUtil.throwOnFailure(result);
                ((ComponentActivity) payload).finish();
                return Unit.INSTANCE;
            }
            case 21: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.v82 adPresenter = (ads_mobile_sdk.v82) payload;
                // Without a placement this branch returns null rather than Unit, and invoke for
                // tag 21 passes that null back to its caller.
                ads_mobile_sdk.rp3 placement = adPresenter.R;
                if (placement != null) {
                    ViewGroup placementContainer = placement.c;
                    ((ads_mobile_sdk.cy0) adPresenter.H.getValue()).n.set(false);
                    // The view is skipped when it is already a child of this container, so
                    // repeated runs do not add it twice.
                    if (placementContainer.indexOfChild(adPresenter.g()) == -1) {
                        placementContainer.addView(adPresenter.g(), placement.b, placement.a);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 22: {
                ResultUtil.throwOnFailure(result);
                ((ads_mobile_sdk.u30) payload).c();
                return Unit.INSTANCE;
            }
            case 23: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.ur0 flickDetector = (ads_mobile_sdk.ur0) payload;
                ads_mobile_sdk.d91 host = flickDetector.m;
                if (host != null) {
                    int flicks = flickDetector.j;
                    ads_mobile_sdk.ov config2 = host.i;
                    int i = ((Number) config2.a("gads:inspector:flick_count", Integer.valueOf(2),
                            ads_mobile_sdk.fo.a$13)).intValue();
                    if (flicks == i) {
                        EventScope eventSystem2 = host.d;
                        ads_mobile_sdk.l81 inspectAction2 = new ads_mobile_sdk.l81(host, null, 0);
                        POOL_DISpatcher dispatcher3 = POOL_DISpatcher.INSTANCE;
                        Exceptions.launch(eventSystem2, dispatcher3, null, new EventAction(inspectAction2, null, 2), 2);
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 24: {
                ResultUtil.throwOnFailure(result);
                // A null g is reported through LateinitChecks.throwUninitialized. The throw after
                // it only ends the branch.
                ArrayList renderingJobs = ((ads_mobile_sdk.xa2) payload).g;
                if (renderingJobs == null) {
                    LateinitChecks.throwUninitialized("renderingJobs");
                    throw null;
                }
                // Every job in the list is cancelled with the same message, and an empty list
                // cancels nothing.
                int size = renderingJobs.size();
                for (int i = 0; i < size; i++) {
                    RenderJob renderingJob = (RenderJob) renderingJobs.get(i);
                    renderingJob.cancel(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }
                return Unit.INSTANCE;
            }
            case 25: {
                ResultUtil.throwOnFailure(result);
                InternalNativeAd internalNativeAd = (InternalNativeAd) payload;
                internalNativeAd.q().a(null, 0);
                return Unit.INSTANCE;
            }
            case 26: {
                ResultUtil.throwOnFailure(result);
                ads_mobile_sdk.t70 nativeAdHolder = (ads_mobile_sdk.t70) payload;
                // Returns the holder itself. invoke for tag 26 returns the same object directly.
                return nativeAdHolder;
            }
            case 27: {
                ResultUtil.throwOnFailure(result);
                // Same installer lookup as tag 4, except it works on the b90 payload directly and
                // leaves f untouched.
                ads_mobile_sdk.b90 packageTracker0 = (ads_mobile_sdk.b90) payload;
                Context context3 = packageTracker0.a;
                if (packageTracker0.e == null) {
                    String installer = PackageUtil.findInstaller(context3, null, false);
                    if (installer != null && !installer.equals(context3.getPackageName())) {
                        PackageUtil.record(context3, installer, packageTracker0);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultUtil.throwOnFailure(result);
                // Any tag without its own case ends here and returns the xi payload.
                return (ads_mobile_sdk.xi) payload;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (tag) {
            case 0:
                ConstraintsScope scope = (ConstraintsScope) p1;
                Continuation2 continuation = (Continuation2) p2;
                // Only tag 0 goes through create, which ignores the scope it is given. Every other
                // tag calls the constructor directly, with the same effect.
                SuspendActionContinuation _this_ = (SuspendActionContinuation) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                _this_.invokeSuspend(unit);
                return unit;
            case 1:
                ConfigSnapshot snapshot0 = (ConfigSnapshot) p1;
                Continuation2 continuation0 = (Continuation2) p2;
                SuspendActionContinuation _this_0 = (SuspendActionContinuation) create(snapshot0, continuation0);
                Unit unit0 = Unit.INSTANCE;
                // Returns the snapshot that invokeSuspend hands back for tag 1.
                return _this_0.invokeSuspend(unit0);
            case 2:
                EventScope eventSystem = (EventScope) p1;
                Continuation2 continuation1 = (Continuation2) p2;
                SuspendActionContinuation continuation2 = new SuspendActionContinuation((ads_mobile_sdk.bz0) payload, continuation1, 2);
                Unit unit1 = Unit.INSTANCE;
                continuation2.invokeSuspend(unit1);
                return unit1;
            case 3:
                EventScope eventScope = (EventScope) p1;
                Continuation2 continuation3 = (Continuation2) p2;
                SuspendActionContinuation refreshAction = new SuspendActionContinuation((RefreshTarget) payload, continuation3, 3);
                Unit unit2 = Unit.INSTANCE;
                refreshAction.invokeSuspend(unit2);
                return unit2;
            case 4:
                EventScope eventSystem1 = (EventScope) p1;
                Continuation2 continuation4 = (Continuation2) p2;
                SuspendActionContinuation scope1 = new SuspendActionContinuation((ads_mobile_sdk.d90) payload, continuation4, 4);
                Unit unit3 = Unit.INSTANCE;
                scope1.invokeSuspend(unit3);
                return unit3;
            case 5:
                EventScope eventSystem2 = (EventScope) p1;
                Continuation2 continuation5 = (Continuation2) p2;
                SuspendActionContinuation continuation6 = new SuspendActionContinuation((ads_mobile_sdk.td1) payload, continuation5, 5);
                Unit unit4 = Unit.INSTANCE;
                return continuation6.invokeSuspend(unit4);
            case 6:
                EventScope eventSystem3 = (EventScope) p1;
                Continuation2 continuation7 = (Continuation2) p2;
                SuspendActionContinuation action = new SuspendActionContinuation((ads_mobile_sdk.fe3) payload, continuation7, 6);
                Unit unit5 = Unit.INSTANCE;
                action.invokeSuspend(unit5);
                return unit5;
            case 7:
                EventScope action0 = (EventScope) p1;
                Continuation2 continuation8 = (Continuation2) p2;
                SuspendActionContinuation invocable = new SuspendActionContinuation((Invocable) payload, continuation8, 7);
                Unit unit6 = Unit.INSTANCE;
                return invocable.invokeSuspend(unit6);
            case 8:
                EventScope eventScope0 = (EventScope) p1;
                Continuation2 continuation9 = (Continuation2) p2;
                SuspendActionContinuation visibilityHandler = new SuspendActionContinuation((ads_mobile_sdk.h01) payload, continuation9, 8);
                Unit unit7 = Unit.INSTANCE;
                visibilityHandler.invokeSuspend(unit7);
                return unit7;
            case 9:
                ads_mobile_sdk.ia1 adHolder1 = (ads_mobile_sdk.ia1) p1;
                Continuation2 continuation10 = (Continuation2) p2;
                ads_mobile_sdk.ia1 adHolder2;
                new SuspendActionContinuation(adHolder2 = (ads_mobile_sdk.ia1) payload, continuation10, 9);
                // Tags 9, 26 and the default skip invokeSuspend and return the payload directly.
                // This is the same value their invokeSuspend branches return.
                ResultUtil.throwOnFailure(Unit.INSTANCE);
                return adHolder2;
            case 10:
                EventScope scope2 = (EventScope) p1;
                Continuation2 continuation11 = (Continuation2) p2;
                SuspendActionContinuation scope3 = new SuspendActionContinuation((ads_mobile_sdk.nm2) payload, continuation11, 10);
                Unit unit8 = Unit.INSTANCE;
                // Passes back the boxed cookie-acceptance Boolean, or false when no CookieManager
                // was available.
                return scope3.invokeSuspend(unit8);
            case 11:
                EventScope scope4 = (EventScope) p1;
                Continuation2 continuation12 = (Continuation2) p2;
                SuspendActionContinuation scope5 = new SuspendActionContinuation((ads_mobile_sdk.l23) payload, continuation12, 11);
                Unit unit9 = Unit.INSTANCE;
                scope5.invokeSuspend(unit9);
                return unit9;
            case 12:
                EventScope eventSystem4 = (EventScope) p1;
                Continuation2 continuation13 = (Continuation2) p2;
                SuspendActionContinuation scope6 = new SuspendActionContinuation((ads_mobile_sdk.s52) payload, continuation13, 12);
                Unit unit10 = Unit.INSTANCE;
                scope6.invokeSuspend(unit10);
                return unit10;
            case 13:
                EventScope scope7 = (EventScope) p1;
                Continuation2 continuation14 = (Continuation2) p2;
                SuspendActionContinuation checkerAction = new SuspendActionContinuation((ads_mobile_sdk.rf1) payload, continuation14, 13);
                Unit unit11 = Unit.INSTANCE;
                checkerAction.invokeSuspend(unit11);
                return unit11;
            case 14:
                EventScope scope8 = (EventScope) p1;
                Continuation2 continuation15 = (Continuation2) p2;
                SuspendActionContinuation init = new SuspendActionContinuation((ads_mobile_sdk.vz) payload, continuation15, 14);
                Unit unit12 = Unit.INSTANCE;
                init.invokeSuspend(unit12);
                return unit12;
            case 15:
                EventScope scope9 = (EventScope) p1;
                Continuation2 continuation16 = (Continuation2) p2;
                SuspendActionContinuation preloadAction = new SuspendActionContinuation((ads_mobile_sdk.g5) payload, continuation16, 15);
                Unit unit13 = Unit.INSTANCE;
                preloadAction.invokeSuspend(unit13);
                return unit13;
            case 16:
                EventScope eventSystem5 = (EventScope) p1;
                Continuation2 continuation17 = (Continuation2) p2;
                SuspendActionContinuation tagged = new SuspendActionContinuation((ads_mobile_sdk.qf2) payload, continuation17, 16);
                Unit unit14 = Unit.INSTANCE;
                tagged.invokeSuspend(unit14);
                return unit14;
            case 17:
                EventScope scope10 = (EventScope) p1;
                Continuation2 continuation18 = (Continuation2) p2;
                SuspendActionContinuation init0 = new SuspendActionContinuation((ads_mobile_sdk.kr0) payload, continuation18, 17);
                Unit unit15 = Unit.INSTANCE;
                init0.invokeSuspend(unit15);
                return unit15;
            case 18:
                EventScope scope11 = (EventScope) p1;
                Continuation2 continuation19 = (Continuation2) p2;
                SuspendActionContinuation launcherAction = new SuspendActionContinuation((Launcher) payload, continuation19, 18);
                Unit unit16 = Unit.INSTANCE;
                launcherAction.invokeSuspend(unit16);
                return unit16;
            case 19:
                EventScope scope12 = (EventScope) p1;
                Continuation2 continuation20 = (Continuation2) p2;
                SuspendActionContinuation eventInit = new SuspendActionContinuation((Application) payload, continuation20, 19);
                Unit unit17 = Unit.INSTANCE;
                eventInit.invokeSuspend(unit17);
                return unit17;
            case 20:
                EventScope eventScope1 = (EventScope) p1;
                Continuation2 continuation21 = (Continuation2) p2;
                SuspendActionContinuation finishAction = new SuspendActionContinuation((ComponentActivity) payload, continuation21, 20);
                Unit unit18 = Unit.INSTANCE;
                finishAction.invokeSuspend(unit18);
                return unit18;
            case 21:
                EventScope scope13 = (EventScope) p1;
                Continuation2 continuation22 = (Continuation2) p2;
                SuspendActionContinuation adAction = new SuspendActionContinuation((ads_mobile_sdk.v82) payload, continuation22, 21);
                Unit unit19 = Unit.INSTANCE;
                // May return null when the presenter has no placement, unlike the Unit returned by
                // most tags.
                return adAction.invokeSuspend(unit19);
            case 22:
                EventScope eventSystem6 = (EventScope) p1;
                Continuation2 continuation23 = (Continuation2) p2;
                SuspendActionContinuation releasable = new SuspendActionContinuation((ads_mobile_sdk.u30) payload, continuation23, 22);
                Unit unit20 = Unit.INSTANCE;
                releasable.invokeSuspend(unit20);
                return unit20;
            case 23:
                EventScope eventSystem7 = (EventScope) p1;
                Continuation2 continuation24 = (Continuation2) p2;
                SuspendActionContinuation eventHandler = new SuspendActionContinuation((ads_mobile_sdk.ur0) payload, continuation24, 23);
                Unit unit21 = Unit.INSTANCE;
                eventHandler.invokeSuspend(unit21);
                return unit21;
            case 24:
                EventScope scope14 = (EventScope) p1;
                Continuation2 continuation25 = (Continuation2) p2;
                SuspendActionContinuation suspendActionContinuation = new SuspendActionContinuation((ads_mobile_sdk.xa2) payload, continuation25, 24);
                Unit unit22 = Unit.INSTANCE;
                suspendActionContinuation.invokeSuspend(unit22);
                return unit22;
            case 25:
                EventScope eventSystem8 = (EventScope) p1;
                Continuation2 continuation26 = (Continuation2) p2;
                SuspendActionContinuation internalNativeAd = new SuspendActionContinuation((InternalNativeAd) payload, continuation26, 25);
                Unit unit23 = Unit.INSTANCE;
                internalNativeAd.invokeSuspend(unit23);
                return unit23;
            case 26:
                ads_mobile_sdk.t70 nativeAdHolder1 = (ads_mobile_sdk.t70) p1;
                Continuation2 continuation27 = (Continuation2) p2;
                ads_mobile_sdk.t70 nativeAdHolder2;
                new SuspendActionContinuation(nativeAdHolder2 = (ads_mobile_sdk.t70) payload, continuation27, 26);
                ResultUtil.throwOnFailure(Unit.INSTANCE);
                // Returns the t70 payload itself, matching invokeSuspend's result for tag 26.
                return nativeAdHolder2;
            case 27:
                EventScope scope15 = (EventScope) p1;
                Continuation2 continuation28 = (Continuation2) p2;
                SuspendActionContinuation packageTracker = new SuspendActionContinuation((ads_mobile_sdk.b90) payload, continuation28, 27);
                Unit unit24 = Unit.INSTANCE;
                packageTracker.invokeSuspend(unit24);
                return unit24;
            default:
                ads_mobile_sdk.xi resultHolder1 = (ads_mobile_sdk.xi) p1;
                Continuation2 continuation29 = (Continuation2) p2;
                ads_mobile_sdk.xi resultHolder2;
                new SuspendActionContinuation(resultHolder2 = (ads_mobile_sdk.xi) payload, continuation29, 28);
                ResultUtil.throwOnFailure(Unit.INSTANCE);
                // Any tag without its own case lands here and gets the xi payload back directly,
                // matching the default branch of invokeSuspend.
                return resultHolder2;
        }
    }
}
