/*
 * One class serves many unrelated callback and factory roles: the int type, fixed at construction,
 * picks the role, and delegate holds the object that role works on. Every interface method casts
 * delegate to the type it needs, so calling a method whose role doesn't match the stored delegate
 * throws ClassCastException. The int constructor builds its own delegate, while the other
 * constructors take one from the caller or build one from their argument. onItemHoverEnter posts
 * delayed tasks that onItemHoverExit cancels by the same menu token.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import com.google.android.gms.internal.auth.zzfa;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.protobuf.Internal;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import np.com.jalteren.admobgodot.BannerAdListener;
import np.com.jalteren.admobgodot.FullAdCallback;

import org.godotengine.androidplugin.firebase.CloudMessaging;
import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectWrapper implements AssetOpener, MenuPresenterCallback, AdLoadCallback, ModelLoaderFactory, MenuItemHoverListener, TimerListener, Unwrappable, EngineSource, OnCompleteListener, CompletionObserver, ThumbnailQuery, AnalyticsEventReceiver, InstanceProvider, BreadcrumbSource, AnalyticsEventLogger {
    /**
     * Selects the role; only onCloseMenu and onOpenSubMenu read it, both branching on value 4.
     */
    public final int type;
    /**
     * Not final because registerBreadcrumbHandler swaps it; it is null after the (int, boolean)
     * constructor or when a caller passes null.
     */
    public Object delegate;
    /**
     * Fallback message-info factory for type 1 when the reflective lookup fails.
     */
    public static final GeneratedResolver defaultFactory = new GeneratedResolver(1);
    /**
     * Single column read by query: the MediaStore file path column.
     */
    public static final String[] FILE_PROJECTION = {"_data"};
    /**
     * Fallback schema-info factory for type 3 when the reflective lookup fails.
     */
    public static final GeneratedSchemaInfoFactory fallbackFactory = new GeneratedSchemaInfoFactory(1);
    public static volatile ObjectWrapper instance;

    public ObjectWrapper(int i) {
        this.type = i;
        // Types 1, 3, 9, 11 and 22 get a purpose-built delegate; every other value gets an empty
        // HashSet.
        switch (i) {
            case 1:
                ClassResolver resolver;
                try {
                    // Reflection lets this work whether or not that protobuf class is present; any
                    // failure, such as ClassNotFoundException or an invocation error, falls back
                    // to defaultFactory.
                    resolver = (ClassResolver) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    resolver = defaultFactory;
                }
                // GeneratedResolver.INSTANCE is placed ahead of the looked-up resolver in the
                // array the composite holds.
                ClassResolver[] resolvers = new ClassResolver[]{GeneratedResolver.INSTANCE, resolver};
                CompositeResolver composite = new CompositeResolver();
                composite.resolvers = resolvers;
                // checkNotNull cannot fail here since composite was just created; it returns its
                // argument.
                this.delegate = (ClassResolver) Internal.checkNotNull(composite, "messageInfoFactory");
                return;
            case 3:
                SchemaInfoFactory schemaFactory;
                try {
                    // Same reflective lookup as type 1, falling back to fallbackFactory.
                    schemaFactory = (SchemaInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    schemaFactory = fallbackFactory;
                }
                SchemaInfoFactory[] schemaFactories = new SchemaInfoFactory[]{GeneratedSchemaInfoFactory.INSTANCE, schemaFactory};
                CompositeSchemaInfoFactory compositeSchema = new CompositeSchemaInfoFactory(schemaFactories);
                Charset charset = zzfa.a;
                this.delegate = compositeSchema;
                return;
            case 9:
                this.delegate = new AtomicInteger(0);
                return;
            case 11:
                this.delegate = new CopyOnWriteArrayList();
                return;
            case 22:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // Async handlers are not held back by sync barriers; API 28 has a public factory,
                // while older releases need the hidden constructor reached by reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerApi28.createAsync(mainLooper);
                } else {
                    try {
                        Class[] argTypes = {Looper.class, Handler.Callback.class, Boolean.TYPE};
                        // Arguments are the main looper, no callback, and async set to true.
                        handler = (Handler) Handler.class.getDeclaredConstructor(argTypes).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        // Falls back to an ordinary synchronous handler, so messages still run on
                        // the main thread but can wait behind barriers.
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is unwrapped and rethrown as
                        // is: unchecked ones directly, checked ones through sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        }
                        if (cause instanceof Error) {
                            throw ((Error) cause);
                        }
                        ExceptionUtil.sneakyThrow(cause);
                        // Ends the branch for the compiler, so handler counts as assigned after
                        // the try.
                        throw null;
                    }
                }
                this.delegate = handler;
                return;
            default:
                this.delegate = new HashSet();
                return;
        }
    }

    /**
     * Builds {"name": str, "parameters": {...}} with one entry per bundle key; for example, a
     * bundle holding count=2 with name "buy" gives {"name":"buy","parameters":{"count":2}}. A
     * non-finite double in the bundle makes put throw JSONException.
     */
    public static String buildEventJson(Bundle bundle, String str) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            parameters.put(key, bundle.get(key));
        }
        event.put("name", str);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * onSubscribe, onComplete() and onError forward to the CompletionObserver delegate that the
     * (CompletionSource, CompletionObserver) constructor stores.
     */
    @Override
    public void onSubscribe(Result result) {
        ((CompletionObserver) this.delegate).onSubscribe(result);
    }

    /**
     * A timer tick does nothing; only onFinish reacts.
     */
    @Override
    public void onTick() {
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Type 4 serves a popup presenter; any other type treats delegate as an ActivityDelegate.
        switch (this.type) {
            case 4:
                // Closing a submenu also closes the root menu of the submenu's parent, passing
                // false, before the presenter's callback is told.
                if (menu instanceof SubMenuModel) {
                    ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
                }
                MenuPresenterCallback callback = ((PopupPresenter) this.delegate).callback;
                // The callback is optional; with none set, the close is not forwarded.
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing);
                }
                return;
            default:
                ((ActivityDelegate) this.delegate).checkCloseActionMenu(menu);
                return;
        }
    }

    @Override
    public Object get() {
        DependencyBundle bundle = (DependencyBundle) this.delegate;
        // Builds a new ComposedComponent from the bundle's seven references on every call; nothing
        // is cached here.
        return new ComposedComponent((Ref) bundle.firstRef, (Ref) bundle.secondRef, (Ref) bundle.thirdRef, (Ref) bundle.fourthRef, (FactoryRef) bundle.firstFactory, (FactoryRef) bundle.secondFactory, (SchedulerRef) bundle.scheduler);
    }

    @Override
    public void onFinish() {
        MessageDisplay display = ((DisplayTimerListener) this.delegate).display;
        DisplayMessage message = display.message;
        // The impression is reported only when both a message and callbacks are present; otherwise
        // the timer's end is silently ignored.
        if (message != null && display.callbacks != null) {
            DebugLog.debug("Impression timer onFinish for: ".concat((String) message.metadata.name));
            ((DisplayCallbacks) display.callbacks).impressionDetected();
        }
    }

    /**
     * Cancels any DelayedTask that onItemHoverEnter posted with this menu as its token, so leaving
     * within 200 ms stops it from running.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public Object unwrap() {
        return this.delegate;
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.delegate;
        // Clears every pending message, whatever its token, before deciding what to post.
        popup.handler.removeCallbacksAndMessages(null);
        CascadingMenuInfo nextInfo = null;
        int i = 0;
        // Linear search, by identity, for the index of menu in showingMenus; i ends at -1 when the
        // menu is absent.
        while (true) {
            if (i >= popup.showingMenus.size()) {
                i = -1;
                break;
            } else if (menu == ((CascadingMenuInfo) popup.showingMenus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // For showing menus [A, B, C], hovering in B gives i = 1 and nextInfo C; hovering in C
        // gives i = 2 and nextInfo null, since 3 is not below the size 3.
        if (i != -1) {
            int next = i + 1;
            if (next < popup.showingMenus.size()) {
                nextInfo = (CascadingMenuInfo) popup.showingMenus.get(next);
            }
            // Posts with menu as the token, 200 ms after now in uptime; nothing is posted when
            // menu isn't showing.
            popup.handler.postAtTime(new DelayedTask(this, nextInfo, item, menu, 2), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public Cursor query(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        // The URI's last segment is the video id, so a URI ending in 42 asks for thumbnails of
        // video 42; kind 1 is MediaStore's MINI_KIND.
        return ((ContentResolver) this.delegate).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, FILE_PROJECTION, "kind = 1 AND video_id = ?", new String[]{lastPathSegment}, null);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        switch (this.type) {
            case 4:
                PopupPresenter presenter = (PopupPresenter) this.delegate;
                // A menu other than the presenter's own is cast to SubMenuModel, so it must be
                // one; the presenter's own menu, or a missing callback, gives false.
                if (menu != presenter.menu) {
                    MenuItemModel item = ((SubMenuModel) menu).item;
                    MenuPresenterCallback presenterCallback = presenter.callback;
                    if (presenterCallback != null) {
                        return presenterCallback.onOpenSubMenu(menu);
                    }
                }
                return false;
            default:
                // Notifies the window callback if present, and reports true whether or not one
                // exists.
                Window.Callback callback = ((ActivityDelegate) this.delegate).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menu);
                }
                return true;
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // Replaces whatever delegate was held before, so onEvent uses this handler afterwards.
        this.delegate = handler;
        // Level 3 is Log.DEBUG; the message is logged only when that tag allows debug output.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onEvent(Bundle bundle, String str) {
        BreadcrumbHandler handler = (BreadcrumbHandler) this.delegate;
        // With no handler registered, the event is dropped without a log.
        if (handler != null) {
            try {
                String breadcrumb = "$A$:" + buildEventJson(bundle, str);
                CrashCore core = handler.core;
                // Throws NullPointerException if the handler has no core.
                core.getClass();
                // The timestamp is milliseconds since core.startTime, not wall time; for a
                // startTime of 1000 and a current time of 4500 it is 3500.
                long elapsed = System.currentTimeMillis() - core.startTime;
                ((TaskWorker) core.workers.common).submit(new BreadcrumbTask(core, elapsed, breadcrumb));
            } catch (JSONException e) {
                // A serialization failure is logged and the event dropped; nothing is rethrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Forwards every bundle under the fixed origin "clx" and event name "_ae".
     */
    @Override
    public void logEvent(Bundle bundle) {
        ((AnalyticsBridge) this.delegate).logEvent("clx", "_ae", bundle);
    }

    @Override
    public ModelLoader build(ImageRequest request) {
        // Passes this wrapper as the loader's third argument; its open method yields an
        // AssetFetcher for a path.
        return new ResourceLoader(0, (AssetManager) this.delegate, this);
    }

    /**
     * acquire and release do nothing, so no reference count is kept.
     */
    public void acquire(EventDispatcher eventDispatcher) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLoadCallback.super.onAdFailedToLoad(loadAdError);
        AdmobAdaptiveBanner banner = (AdmobAdaptiveBanner) this.delegate;
        Log.d("Admob_AdaptiveBanner", banner.adName + ": The ad failed to load. " + loadAdError.getMessage());
        banner.isLoaded = false;
        // Reloads with the same request only while no load has ever succeeded; once onAdLoaded
        // sets hasLoaded, later failures are only reported.
        if (!banner.hasLoaded) {
            banner.loadState = 3;
            banner.reload(banner.adRequest);
        }
        banner.logLoadError(loadAdError);
        banner.onLoadFailed(loadAdError);
        banner.emitEvent("AD_LOAD_FAIL", loadAdError);
        // Starts a fresh thread running BackgroundTask mode 2 with the error, once per failure.
        new Thread(new BackgroundTask(2, banner, loadAdError)).start();
    }

    @Override
    public void onAdLoaded(Object obj) {
        // The cast throws ClassCastException for anything but a BannerAd.
        BannerAd bannerAd = (BannerAd) obj;
        AdmobAdaptiveBanner banner = (AdmobAdaptiveBanner) this.delegate;
        String str = banner.adName;
        Log.d("Admob_AdaptiveBanner", str + ": onAdLoaded");
        AdLoadCallback.super.onAdLoaded(bannerAd);
        String str2 = banner.adUnitId;
        banner.emitSignal(str, str2, "AD_LOAD_SUCCESS", null);
        banner.loadState = 2;
        banner.isReady = true;
        banner.emitEvent("AD_LOAD_SUCCESS", null);
        banner.emitSignal(str, str2, "AD_LOAD_SUCCESS", null);
        banner.loadState = 2;
        banner.startRefreshTimer(60);
        banner.isReady = true;
        // A show request that arrived before the ad was ready, and is not attached yet, is carried
        // out now.
        if (!banner.adAttached && banner.showRequested) {
            Log.d("Admob_AdaptiveBanner", str + ": supposed to be shown, but not shown yet, so showing now!");
            banner.show();
        }
        banner.isLoaded = true;
        // From here on, onAdFailedToLoad no longer reloads.
        banner.hasLoaded = true;
        banner.emitEvent("AD_LOAD_SUCCESS", null);
        // Keeps the size of the loaded ad, then hooks this wrapper's listeners into the ad for
        // events and refreshes.
        banner.adSize = bannerAd.getAdSize();
        bannerAd.setAdEventCallback(new BannerAdListener(this, bannerAd, 0));
        bannerAd.setBannerAdRefreshCallback(new RefreshListener(this, 0));
    }

    @Override
    public void onComplete(Task task) {
        // Only a successful task's result, cast to String, reaches CloudMessaging.b; a failed task
        // is ignored without a log.
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            CloudMessaging.b((CloudMessaging) this.delegate, str);
        }
    }

    @Override
    public void onComplete() {
        ((CompletionObserver) this.delegate).onComplete();
    }

    @Override
    public void onError(Throwable th) {
        ((CompletionObserver) this.delegate).onError(th);
    }

    public ProviderGraph buildComponent() {
        ImageRequest request = (ImageRequest) this.delegate;
        // The ImageRequest delegate must be set; null throws IllegalStateException naming that
        // class.
        if (request != null) {
            ProviderGraph graph = new ProviderGraph();
            // The root and config providers are cached; the mode 1 module provider is kept
            // uncached.
            graph.rootProvider = CachedProvider.of(new ModuleProvider(request, 0));
            ProviderRef configRef = CachedProvider.of(new ModuleProvider(request, 2));
            graph.configProvider = configRef;
            ModuleProvider module = new ModuleProvider(request, 1);
            graph.moduleProvider = module;
            // The four binding factories read rootProvider, configProvider and moduleProvider, so
            // those must be assigned first; they use modes 3, 2, 0 and 1 and each is cached.
            graph.serviceProvider = CachedProvider.of(new BindingFactory((ProviderRef) graph.rootProvider, configRef, module, 3));
            graph.repositoryProvider = CachedProvider.of(new BindingFactory((ProviderRef) graph.rootProvider, (ProviderRef) graph.configProvider, (ModuleProvider) graph.moduleProvider, 2));
            graph.loaderProvider = CachedProvider.of(new BindingFactory((ProviderRef) graph.rootProvider, (ProviderRef) graph.configProvider, (ModuleProvider) graph.moduleProvider, 0));
            graph.managerProvider = CachedProvider.of(new BindingFactory((ProviderRef) graph.rootProvider, (ProviderRef) graph.configProvider, (ModuleProvider) graph.moduleProvider, 1));
            return graph;
        }
        throw new IllegalStateException(ImageRequest.class.getCanonicalName() + " must be set");
    }

    @Override
    public DataFetcher open(AssetManager assetManager, String str) {
        // Builds a new AssetFetcher, mode 0, for each path.
        return new AssetFetcher(assetManager, str, 0);
    }

    @Override
    public Object createEngine(String str) {
        // Providers are tried in this fixed order, skipping any that are not installed.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Iterator it = providers.iterator();
        Exception firstFailure = null;
        while (it.hasNext()) {
            try {
                // The first provider whose create returns without throwing wins; later providers
                // are not tried.
                return ((EngineWrapper) this.delegate).create(str, (Provider) it.next());
            } catch (Exception ex) {
                // Only the first failure is kept as the cause; if both of two installed providers
                // throw, the first one's exception is reported.
                if (firstFailure == null) {
                    firstFailure = ex;
                }
            }
        }
        // Reached when every installed provider threw, or when none is installed, in which case
        // the cause is null; null is returned if fail returns.
        ErrorLog.fail("No good Provider found.", firstFailure);
        return null;
    }

    /**
     * Fixed answers: no crypto settings, UUID_NONE as the scheme, and state 1.
     */
    public CryptoSettings getCryptoSettings() {
        return null;
    }

    /**
     * Throws ClassCastException unless delegate is null or a DrmSession$DrmSessionException.
     */
    public DrmSession$DrmSessionException getError() {
        return (DrmSession$DrmSessionException) this.delegate;
    }

    public UUID getSchemeUuid() {
        return MediaConstants.UUID_NONE;
    }

    public int getState() {
        return 1;
    }

    public void release(EventDispatcher eventDispatcher) {
    }

    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        CrashController controller = (CrashController) this.delegate;
        // Holding the controller's lock makes uncaught exceptions from several threads be handled
        // one at a time.
        synchronized (controller) {
            String str = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            // Checks the current thread before submitting; the task then runs on the common worker
            // while this thread waits.
            ThreadChecks.checkBackgroundThread();
            Task task = ((TaskWorker) controller.workers.common).submit(new UncaughtExceptionTask(controller, System.currentTimeMillis(), th, thread, settingsProvider));
            try {
                // A timeout or other failure while waiting is logged and swallowed, so the method
                // returns normally.
                TaskAwaiter.await(task);
            } catch (TimeoutException timeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception ex) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex);
            }
        }
    }

    /**
     * Leaves delegate null; the boolean is not used.
     */
    public ObjectWrapper(int i, boolean z) {
        this.type = i;
    }

    public ObjectWrapper(Object delegate, int i) {
        this.type = i;
        this.delegate = delegate;
    }

    /**
     * Stores only the observer, as type 16; source is not kept.
     */
    public ObjectWrapper(CompletionSource source, CompletionObserver observer) {
        this.type = 16;
        this.delegate = observer;
    }

    public ObjectWrapper(AudioRoute audioRouteListener) {
        this.type = 10;
        // Content type 0 is CONTENT_TYPE_UNKNOWN and usage 1 is USAGE_MEDIA; flags are cleared.
        AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int i = AudioDeviceMatcher.SDK_INT;
        // Capture policy and spatialization are set only from API 29 and 32, where those setters
        // exist; the route listener is not stored.
        if (i >= 29) {
            AudioAttributesApi29.setCapturePolicy(usage, 1);
        }
        if (i >= 32) {
            AudioAttributesApi32.setSpatialization(usage, 0);
        }
        this.delegate = usage.build();
    }

    public ObjectWrapper(TextView textView) {
        this.type = 25;
        // Type 25 wraps a new TextViewHelper around the given view.
        this.delegate = new TextViewHelper(textView);
    }
}
