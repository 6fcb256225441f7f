/*
 * Exposes the SDK as static calls on the companion object. `initialize` checks the API key, then
 * builds a graph of components on an IO coroutine and publishes it in `sdkComponents`.
 * `createBanner`, `showAd` and `confirmPurchase` read that field and refuse or skip their work
 * while it is null. A three-value `state` shared by initialization, ad showing, banner creation
 * and `cleanup` stops overlapping initializations and concurrent fullscreen shows. Network
 * observers registered early are queued and notified when initialization finishes. `cleanup` takes
 * the components down in a fixed order and returns everything to IDLE, so `initialize` can build a
 * fresh graph afterwards.
 */
package io.tormera.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.ProcessLifecycleOwner
import io.tormera.sdk.internal.monitor.AppStateMonitor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The constructor is private, so the class is never instantiated and every call goes through the
 * companion object.
 */
class TormeraAds private constructor() {

    companion object {

        /**
         * Only one value holds at a time. INITIALIZING lasts from the launch of the init coroutine
         * until it succeeds or fails. SHOWING_AD lasts from `showAd` until the wrapped listener
         * reports failure or completion, or the show coroutine throws.
         */
        private enum class AdState {
            INITIALIZING,
            SHOWING_AD,
            IDLE
        }

        /**
         * Written only by `setEnvironmentType` and kept for internal readers; nothing here
         * validates it.
         */
        internal var environmentType: String? = null

        private val log = Logger(TormeraAds::class.java.asClassTag())

        /**
         * Plain field read and written both by main-thread callers and inside the init coroutine
         * running on the IO dispatcher.
         */
        private var state: AdState = AdState.IDLE

        /**
         * Holds observers registered before initialization completed. The end of a successful init
         * iterates them once; only `cleanup` empties the queue. A concurrent queue lets
         * main-thread registration run while the queue is being iterated.
         */
        internal val networkObservers = ConcurrentLinkedQueue<NetworkObserver>()
        /**
         * Every observer here receives purchased products through `mainPurchaseObserver`. The
         * queue allows duplicates, so an observer added twice is called twice per purchase, and
         * `cleanup` does not clear it.
         */
        internal val purchaseObservers = ConcurrentLinkedQueue<PurchaseObserver>()
        /**
         * Assigned inside the init coroutine before `InAppPurchaseManager` is built. As a lateinit
         * property it throws `UninitializedPropertyAccessException` if read before that
         * assignment.
         */
        private lateinit var mainPurchaseObserver: PurchaseObserver

        @MainThread
        fun setEnvironmentType(type: String) {
            // Each call overwrites the previous value.
            environmentType = type
        }

        /**
         * Returns gap ads SDK settings instance
         *
         * @return - A [TormeraSettings] :  instance containing Gap ads SDK settings
         */
        @MainThread
        fun getSettings(): TormeraSettings {
            // Reads the settings from `SdkHolder` without touching `sdkComponents`, so it works
            // before `initialize`.
            return SdkHolder.settings
        }


        /**
         * Returns gap ads capabilities
         *
         */
        @MainThread
        fun getCapabilities(context: Context): TormeraCapabilities {
            // Reads the capabilities cache directly, so it does not require initialization.
            val capabilitiesCache = SdkHolder.capabilitiesCache(context)
            // When the flags report the feature disabled, the cached segment control is replaced
            // by one that keeps its id but has value false and state NOT_NEEDED. For example, a
            // cached value of true with flags disabled yields a value of false and the beautified
            // NOT_NEEDED state.
            val segmentControl = if (capabilitiesCache.flagsProvider.flags().enabled) {
                capabilitiesCache.segmentControl
            } else {
                SegmentControl(capabilitiesCache.segmentControl.id, false, SegmentControlState.NOT_NEEDED)
            }
            // `showAd` takes the `segmentControlState` of this result and adds it to its failure
            // events.
            return TormeraCapabilities(
                segmentControl.value,
                segmentControl.state.beautified()
            )
        }

        /**
         * Initializes Gap ads SDK
         *
         * SDK users need to use this method before creating or invoking ads.
         *
         * @param activity - Activity used to obtain the application context
         * @param apiKey  - String SDK key
         * @param listener - Callback interface for result of initialization
         * @link [InitializationListener]
         * */
        @MainThread
        fun initialize(activity: Activity, apiKey: String, listener: InitializationListener) {
            log.info("initialize", "Called to initialize")

            val applicationContext = activity.applicationContext

            // Dependencies are obtained before the state check, so the event tracker exists for
            // failure reporting even on the earliest failure path.
            val sdkDependencies = SdkHolder.get(applicationContext)

            val eventTracker = sdkDependencies.eventTracker()

            // A second call made while initialization is running returns without ever calling its
            // own listener; only the first call's listener receives the result.
            if (state == AdState.INITIALIZING) {
                return
            }

            // Reports an init failure. It flattens the stack trace into one log line: each line is
            // trimmed, lines are joined with ';' and the result is cut to 500 characters, so "a",
            // "  at b", "  at c" becomes "a;at b;at c". It then picks a reason, tracks an
            // initialize_failed event and notifies the listener.
            fun initFailureHandler(thr: Throwable) {
                val stackTrace = thr.stackTraceToString()
                    .lineSequence()
                    .joinToString(";") { it.trim() }
                    .take(500)
                Log.d("AdsSdk", "e$stackTrace")
                val reason: String?
                val detailedReason: String?
                when (thr) {
                    is UnknownError -> {
                        reason = thr.reason.value
                        detailedReason = thr.message
                    }

                    is PurchaseError -> {
                        reason = thr.reason.value
                        detailedReason = thr.message
                    }

                    else -> {
                        val initError = thr.toInitError()
                        reason = initError.type.nameBeautified
                        detailedReason = initError.message
                    }
                }
                // Event payload for initialize_failed; either value may be null.
                val eventExtraData: Map<String, String?> = mapOf(
                    "reason" to reason,
                    "detailed_reason" to detailedReason
                )
                eventTracker.track(ShowEvent("initialize_failed", eventExtraData))
                // The listener gets `thr.toInitError()` for every throwable type, posted to Main
                // so it runs on the main thread whether the failure came from the coroutine
                // handler or from the catch below.
                CoroutineScope(Dispatchers.Main).launch { listener.onInitializationError(thr.toInitError()) }
            }

            // Only the synchronous part is covered here; exceptions thrown inside the launched
            // coroutine go to `initExceptionHandler` instead.
            try {
                // If a component graph already exists, the listener is called at once on the
                // caller's thread. No event is tracked and no queued network observer is notified.
                val componentsReady = sdkComponents != null
                if (componentsReady) {
                    log.debug("initialize", "Already initialized")
                    listener.onInitialized()
                    return
                }

                // Set before the launch so that banner, show and network-observer calls made
                // during the build see the SDK as not yet initialized.
                state = AdState.INITIALIZING

                // Resets `state` and drops any published components, so a later `initialize`
                // starts from scratch. Because `sdkComponents` is assigned only near the end, a
                // failure before that point leaves it null anyway.
                val initExceptionHandler = CoroutineExceptionHandler { _, exception ->
                    state = AdState.IDLE
                    sdkComponents = null
                    initFailureHandler(exception)
                }

                // The exception handler is attached to this root launch, so any throw in the build
                // below, including the API-key check, ends up in `initFailureHandler`.
                CoroutineScope(Dispatchers.IO + initExceptionHandler).launch {
                    // Main-thread preparation is awaited before any other step of initialization.
                    withContext(Dispatchers.Main) {
                        prepareMainThread(applicationContext)
                    }

                    // Tracked after main-thread preparation but before the key check, so an
                    // invalid key still produces a start event followed by initialize_failed.
                    eventTracker.trackInitStarted()

                    // A valid API key is exactly 16 characters without whitespace
                    val filteredApiKey = apiKey.filterNot { it.isWhitespace() }
                    // Rejects a key that contains any whitespace or whose length is not 16. For
                    // example, a 16-character key with a trailing space fails the first test, and
                    // a 17-character key with no whitespace fails the second.
                    if (filteredApiKey != apiKey || filteredApiKey.length != 16) {
                        // Reaches the listener through `toInitError` in the else branch of the
                        // failure handler.
                        throw InitError(InitError.Type.INVALID_API_KEY)
                    }

                    Log.d(
                        "AdsSdk",
                        "[AdIntegrationManager] initializing with [" +
                            SdkHolder.idProvider(applicationContext).identity().id + "]"
                    )
                    val networkMonitor = SdkHolder.networkMonitor(applicationContext)
                    val batteryMonitor = SdkHolder.batteryMonitor(applicationContext)
                    // Started here; `cleanup` stops it through the breath monitor.
                    batteryMonitor.start()
                    // Runs before any component is built on top of the ad store.
                    StoreMigration.migrate(
                        sdkDependencies.adStore(),
                        Logger(StoreMigration::class.java.asClassTag())
                    )

                    // The fields of `components` are filled in one by one below, and later
                    // constructors read earlier fields (repository, fileSystem, cache,
                    // breathMonitor), so the order of these assignments matters.
                    val components = SdkComponents(
                        networkMonitor,
                        sdkDependencies,
                        Logger(SdkComponents::class.java.asClassTag())
                    )
                    // Reads `purchaseObservers` when a purchase arrives rather than when it is
                    // created, so observers registered after initialization are still notified, on
                    // Main.
                    mainPurchaseObserver = object : PurchaseObserver {
                        override fun onUserPurchasedProducts(products: List<TormeraPurchasedProduct>) {
                            CoroutineScope(Dispatchers.Main).launch {
                                for (purchaseObserver in purchaseObservers) {
                                    purchaseObserver.onUserPurchasedProducts(products)
                                }
                            }
                        }
                    }
                    val breathInterval = SdkHolder.breathInterval
                    val purchaseObserver = mainPurchaseObserver
                    val idProvider = SdkHolder.idProvider(applicationContext)
                    val apiClientLogger = Logger(ApiClient::class.java.asClassTag())
                    // Each timeout is 60 seconds, and `callTimeout` bounds the whole call. Every
                    // request made through this client passes `NetworkStateInterceptor`, which is
                    // given the network monitor.
                    val httpClient = OkHttpClient.Builder()
                        .callTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .addInterceptor(NetworkStateInterceptor(networkMonitor))
                        .build()
                    // One client instance is shared by the image loader, app store sources,
                    // manifest requester, asset downloader and all analytics uploaders.
                    val apiClient = ApiClient(networkMonitor, apiClientLogger, httpClient)
                    val storage = SdkHolder.storage(applicationContext)
                    val purchaseCache = SdkHolder.purchaseCache(applicationContext)
                    val manifestCache = SdkHolder.manifestCache(applicationContext)
                    val configProvider = SdkHolder.configProvider(applicationContext)
                    val billingConfigCache = SdkHolder.billingConfigCache(applicationContext)
                    val validatorPurchaseCache = SdkHolder.purchaseCache(applicationContext)
                    // Reuses the validator already held by `SdkHolder` if one exists; otherwise it
                    // creates one and stores it back, so later initializations share it.
                    val purchaseValidator = SdkHolder.purchaseValidator ?: PurchaseValidator(
                        validatorPurchaseCache,
                        Logger(PurchaseValidator::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    SdkHolder.purchaseValidator = purchaseValidator
                    val capabilitiesCache = SdkHolder.capabilitiesCache(applicationContext)
                    val userContextStorage = SdkHolder.storage(applicationContext)
                    // Shares the `SdkHolder` slot with `updateUserContext`; whichever runs first
                    // creates the instance and the other reuses it.
                    val userContextUpdater = SdkHolder.userContextUpdater ?: UserContextUpdater(userContextStorage)
                    SdkHolder.userContextUpdater = userContextUpdater

                    // Assigned first because the asset cache and both `AssetDirectory` instances
                    // read it.
                    val fileSystem = FileSystem(applicationContext, Logger(FileSystem::class.java.asClassTag()))
                    components.fileSystem = fileSystem
                    val imageCache = DiskImageCache(fileSystem, Logger(DiskImageCache::class.java.asClassTag()))
                    components.imageCache = imageCache
                    components.imageLoader = RemoteImageLoader(
                        apiClient,
                        imageCache,
                        Logger(RemoteImageLoader::class.java.asClassTag())
                    )
                    // Stored on `components` so the cache cleaner and asset downloader below can
                    // use it.
                    components.cache = DiskAssetCache(
                        components.fileSystem,
                        Logger(DiskAssetCache::class.java.asClassTag())
                    )
                    // Receives both the IO and Main dispatchers.
                    components.appSheetDisplayController = DefaultAppSheetDisplayController(
                        components.networkMonitor,
                        configProvider,
                        applicationContext,
                        Logger(DefaultAppSheetDisplayController::class.java.asClassTag()),
                        Dispatchers.IO,
                        Dispatchers.Main
                    )
                    // Needs `cache`, `imageCache` and `appSheetDisplayController`, which are
                    // assigned above.
                    components.adAssetCacheCleaner = DefaultAdAssetCacheCleaner(
                        components.cache,
                        components.imageCache,
                        components.repository.campaignStore(),
                        components.repository.adStore(),
                        components.appSheetDisplayController,
                        Logger(DefaultAdAssetCacheCleaner::class.java.asClassTag())
                    )
                    // Observes the process-wide lifecycle from `ProcessLifecycleOwner`; `cleanup`
                    // stops it through the breath monitor.
                    val appStateMonitor = AppStateMonitor(
                        Logger(AppStateMonitor::class.java.asClassTag()),
                        Dispatchers.Main,
                        ProcessLifecycleOwner.get()
                    )
                    components.appStateMonitor = appStateMonitor
                    // Combines the interval with battery, network and app-state monitors. The
                    // synchronizers, rewards manager, purchase manager, banner roller and
                    // controllers all take this instance.
                    components.breathMonitor = BreathMonitor(
                        breathInterval,
                        batteryMonitor,
                        components.networkMonitor,
                        appStateMonitor,
                        components.repository.eventTracker(),
                        Logger(BreathMonitor::class.java.asClassTag())
                    )
                    // The same three sources feed both `DefaultAppStore` and `AppStoreChecker`.
                    val appStoreSources = listOf<AppStoreSource>(
                        CatalogAppStoreSource(
                            idProvider,
                            apiClient,
                            components.repository,
                            Logger(CatalogAppStoreSource::class.java.asClassTag()),
                            Dispatchers.IO
                        ),
                        DirectAppStoreSource(
                            idProvider,
                            apiClient,
                            components.repository,
                            Logger(DirectAppStoreSource::class.java.asClassTag()),
                            Dispatchers.IO
                        ),
                        LocalAppStoreSource(
                            idProvider,
                            apiClient,
                            components.repository,
                            Logger(LocalAppStoreSource::class.java.asClassTag()),
                            Dispatchers.IO
                        )
                    )
                    components.appStore = DefaultAppStore(
                        Logger(DefaultAppStore::class.java.asClassTag()),
                        appStoreSources,
                        components.appStateMonitor
                    )
                    // Receives `mainPurchaseObserver`, which fans purchases out to every
                    // registered observer.
                    components.inAppPurchaseManager = InAppPurchaseManager(
                        applicationContext,
                        components.breathMonitor,
                        manifestCache,
                        purchaseObserver,
                        billingConfigCache,
                        purchaseValidator,
                        purchaseCache,
                        components.repository.eventTracker(),
                        Logger(InAppPurchaseManager::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    val assetDownloader = AssetDownloader(
                        apiClient,
                        components.cache,
                        Logger(AssetDownloader::class.java.asClassTag())
                    )
                    // Shared by `ManifestManager` and `AssetSynchronizer`.
                    val assetPreloader = AssetPreloader(
                        assetDownloader,
                        components.imageLoader,
                        Logger(AssetPreloader::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Shared by `ManifestManager` and `ProductSynchronizer`.
                    val productPreloader = ProductPreloader(
                        components.inAppPurchaseManager,
                        purchaseCache,
                        Logger(ProductPreloader::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Gets the raw key, which the check above guarantees equals its
                    // whitespace-free form.
                    val manifestRequester = ManifestRequester(
                        apiKey,
                        idProvider,
                        components.repository,
                        apiClient,
                        billingConfigCache,
                        purchaseValidator,
                        userContextUpdater,
                        Logger(ManifestRequester::class.java.asClassTag())
                    )
                    // The same storage object is passed in three parameter positions.
                    val manifestManager = ManifestManager(
                        applicationContext,
                        manifestRequester,
                        components.repository,
                        storage,
                        storage,
                        manifestCache,
                        capabilitiesCache,
                        storage,
                        components.adAssetCacheCleaner,
                        purchaseValidator,
                        components.appSheetDisplayController,
                        assetPreloader,
                        productPreloader,
                        Logger(ManifestManager::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    val manifestSynchronizer = ManifestSynchronizer(
                        manifestManager,
                        components.breathMonitor,
                        Logger(ManifestSynchronizer::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Kept in its own field as well as first in the composite list below.
                    components.manifestSynchronizer = manifestSynchronizer
                    val breathMonitor = components.breathMonitor
                    val repository = components.repository
                    val assetSynchronizer = AssetSynchronizer(
                        breathMonitor,
                        repository.campaignStore(),
                        assetPreloader,
                        Logger(AssetSynchronizer::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    val productSynchronizer = ProductSynchronizer(
                        breathMonitor,
                        repository.campaignStore(),
                        productPreloader,
                        Logger(ProductSynchronizer::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    val installedAppsStore = repository.installedAppsStore()
                    val appStoreChecker = AppStoreChecker(
                        appStoreSources,
                        Logger(AppStoreChecker::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Runs manifest, installed-apps, asset and product synchronizers as one unit;
                    // `cleanup` stops and clears it.
                    components.synchronizer = CompositeSynchronizer(
                        listOf<Synchronizer>(
                            manifestSynchronizer,
                            InstalledAppsSynchronizer(
                                breathMonitor,
                                installedAppsStore,
                                appStoreChecker,
                                Logger(InstalledAppsSynchronizer::class.java.asClassTag()),
                                Dispatchers.IO
                            ),
                            assetSynchronizer,
                            productSynchronizer
                        )
                    )
                    // Shared by `AdController`, `BannerAdRoller` and `StoreOfferController`, and
                    // `cleanup` disposes its breath subscription.
                    components.rewardsManager = RewardsManager(
                        components.breathMonitor,
                        components.repository.adStore(),
                        components.adAssetCacheCleaner,
                        configProvider,
                        Logger(RewardsManager::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Serves the fullscreen formats that `showAd` presents through `AdController`.
                    val fullscreenAdProvider = AdProvider(
                        AdFormat.FULLSCREEN,
                        configProvider,
                        storage,
                        AssetDirectory(components.fileSystem.rootPath),
                        components.repository,
                        Logger(AdProvider::class.java.asClassTag())
                    )
                    components.fullscreenAdProvider = fullscreenAdProvider
                    components.controller = AdController(
                        components.breathMonitor,
                        components.repository,
                        storage,
                        configProvider,
                        capabilitiesCache,
                        components.appStore,
                        components.inAppPurchaseManager,
                        components.appSheetDisplayController,
                        components.adAssetCacheCleaner,
                        components.rewardsManager,
                        components.imageLoader,
                        fullscreenAdProvider
                    )
                    // Each uploader receives the API key and shared client; the manifest uploader
                    // also takes its tracking config from the manifest cache.
                    val analyticsUploaders = listOf<AnalyticsUploader>(
                        EventUploader(
                            apiKey,
                            components.repository,
                            apiClient,
                            Logger(EventUploader::class.java.asClassTag()),
                            Dispatchers.IO
                        ),
                        SessionUploader(
                            apiKey,
                            components.repository,
                            apiClient,
                            Logger(SessionUploader::class.java.asClassTag()),
                            Dispatchers.IO
                        ),
                        ManifestEventUploader(
                            apiKey,
                            components.repository,
                            apiClient,
                            manifestCache.trackingConfig,
                            Logger(ManifestEventUploader::class.java.asClassTag()),
                            Dispatchers.IO
                        )
                    )
                    components.analyticsSynchronizer = AnalyticsSynchronizer(
                        components.breathMonitor,
                        components.repository.eventTracker(),
                        analyticsUploaders,
                        Logger(AnalyticsSynchronizer::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    // Second provider for banners. Its logger tag is the class's simple name
                    // prefixed with "Banner", unlike the other tags built with `asClassTag`.
                    val bannerAdProvider = AdProvider(
                        AdFormat.BANNER,
                        configProvider,
                        storage,
                        AssetDirectory(components.fileSystem.rootPath),
                        components.repository,
                        Logger("Banner" + AdProvider::class.simpleName!!)
                    )
                    components.bannerAdProvider = bannerAdProvider
                    // Runs on the Main dispatcher; `cleanup` destroys the web views of its
                    // banners.
                    components.bannerAdRoller = BannerAdRoller(
                        components.breathMonitor,
                        storage,
                        components.repository,
                        components.appStore,
                        configProvider,
                        components.rewardsManager,
                        components.imageLoader,
                        bannerAdProvider,
                        components.inAppPurchaseManager,
                        Logger(BannerAdRoller::class.java.asClassTag()),
                        Dispatchers.Main
                    )
                    components.installTracker = InstallTracker(
                        applicationContext,
                        storage,
                        components.repository.eventTracker(),
                        Logger(InstallTracker::class.java.asClassTag()),
                        Dispatchers.IO
                    )
                    components.storeOfferController = StoreOfferController(
                        components.breathMonitor,
                        components.rewardsManager,
                        configProvider,
                        components.imageLoader,
                        components.inAppPurchaseManager,
                        components.repository,
                        Logger(StoreOfferController::class.java.asClassTag()),
                        Dispatchers.Main,
                        Dispatchers.IO
                    )
                    // Published only after every field is set, so other calls never see a partly
                    // wired graph.
                    sdkComponents = components
                    // If `start` throws, the coroutine handler sets `sdkComponents` back to null.
                    sdkComponents?.start(activity)

                    log.debug("initialize", "Initialization completed")
                    eventTracker.track(ShowEvent.INITIALIZED)

                    // Reset before the success callbacks are posted.
                    state = AdState.IDLE

                    // On Main, the listener is told first, then each queued network observer gets
                    // the current network type once.
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.onInitialized()
                        for (networkObserver in networkObservers) {
                            networkObserver.onNetworkChange(networkMonitor.current().networkType)
                        }
                    }
                }
            } catch (thr: Exception) {
                initFailureHandler(thr)
            }
        }

        /**
         * Observers are only added; this call does not check init state and can be made before
         * `initialize`.
         */
        fun registerPurchaseObserver(
            observer: PurchaseObserver
        ) {
            purchaseObservers.add(observer)
        }

        @MainThread
        fun registerNetworkObserver(context: Context, observer: NetworkObserver) {
            // The subscription is created whatever the init state is, and its handle goes into
            // `closeables` so that `cleanup` disposes it.
            val networkMonitor = SdkHolder.networkMonitor(context)
            val handle = networkMonitor.subscribe {
                observer.onNetworkChange(it.networkType)
            }
            SdkHolder.closeables.add(handle)
            // When initialized, the observer receives the current type immediately; otherwise it
            // is queued and notified once init succeeds. Either way it also gets later changes
            // through the subscription.
            val initialized = sdkComponents != null && state != AdState.INITIALIZING
            if (initialized) {
                val capturedType = networkMonitor.current().networkType
                observer.onNetworkChange(capturedType)
            } else {
                networkObservers.add(observer)
            }
        }

        @MainThread
        fun updateUserContext(context: Context, userAttributes: Map<String, Any>) {
            log.info("updateUserContext", "userAttributes = $userAttributes")

            // Runs on IO and does not depend on initialization.
            CoroutineScope(Dispatchers.IO).launch {
                val applicationContext = context.applicationContext
                val storage = SdkHolder.storage(applicationContext)
                val userContextUpdater = SdkHolder.userContextUpdater ?: UserContextUpdater(storage)
                SdkHolder.userContextUpdater = userContextUpdater
                userContextUpdater.update(userAttributes)
            }
        }

        /**
         * Null until initialization completes, and reset to null by init failure and `cleanup`. A
         * non-null value is the initialized test used by the banner, show, network-observer and
         * purchase-confirmation calls.
         */
        private var sdkComponents: SdkComponents? = null

        /**
         * Creating a banner ad view
         *
         * @param activity Activity context
         * @param listener Instance which will be notified when the banner fails to show
         * @return Returns instance of TormeraAdView, or null if it could not be created
         */
        @MainThread
        fun createBanner(activity: Activity, listener: AdViewListener): TormeraAdView? {
            // Stays null unless banner creation succeeds.
            var publicResult: TormeraAdView? = null

            log.info("createBanner", "Started creating banner")
            val context: Context = activity.applicationContext
            val eventTracker = SdkHolder.get(context).eventTracker()

            // Tracks a BANNER show_failed event with a null segment control state and "automatic"
            // as the flow source. Unlike `showAd`, it calls the listener directly on the caller's
            // thread.
            fun errorHandler(thr: Throwable) {
                val showError = thr.toShowError()
                log.debug("createBanner", "Failed to create banner")
                val eventMap: MutableMap<String, String?> = mutableMapOf(
                    Pair("reason", showError.type.nameBeautified),
                    Pair("detailed_reason", showError.message),
                    Pair("segment_control_state", null)
                )
                eventMap.putAll(mapOf("ad_flow_source" to "automatic"))
                eventTracker.track(
                    ShowEvent("show_failed", eventMap),
                    AdType.BANNER
                )
                listener.onShowFailed(showError)
            }

            try {
                // The SDK counts as not initialized while no components exist or an initialization
                // is still running.
                if (sdkComponents == null || state == AdState.INITIALIZING) {
                    throw ShowError(ShowError.Type.NOT_INITIALIZED)
                }

                // Non-null is guaranteed by the check above.
                publicResult = sdkComponents!!.createBanner(
                    activity,
                    listener
                )
            } catch (thr: Exception) {
                // Any exception, including the not-initialized error, becomes a show error, and
                // the method returns null.
                errorHandler(thr)
            }

            return publicResult
        }

        /**
         * Releases all allocated resources in a correct sequence
         * */
        @MainThread
        fun cleanup() {
            log.debug("cleanup", "Cleanup")

            // Local copy so the null check and the uses below read the same instance.
            val components = sdkComponents
            if (components != null) {
                // Synchronizers are stopped first so no sync work runs while the monitors and
                // billing are taken down; the synchronizer is cleared only after it has stopped.
                components.synchronizer.stop()
                components.analyticsSynchronizer.stop()
                components.synchronizer.clear()

                val breathMonitor = components.breathMonitor
                // Stops the app-state, network and battery monitors and disposes the breath
                // monitor's subscriptions to them.
                breathMonitor.appStateMonitor.stop()
                val networkMonitor = breathMonitor.networkMonitor
                networkMonitor.stop()
                networkMonitor.listener = null
                breathMonitor.batteryMonitor.stop()
                breathMonitor.appStateSubscription?.dispose()
                breathMonitor.networkSubscription?.dispose()

                val rewardsManager = components.rewardsManager
                rewardsManager.breathSubscription?.dispose()

                val bannerAdRoller = components.bannerAdRoller
                // Each banner's WebView is destroyed, then the list and current and next pointers
                // are reset, so the roller keeps no destroyed view.
                for (banner in bannerAdRoller.banners) {
                    banner.webView.destroy()
                }
                bannerAdRoller.banners = ArrayList()
                bannerAdRoller.currentBanner = null
                bannerAdRoller.nextBanner = null
                bannerAdRoller.subscription.dispose()

                // Ends the billing connection and nulls the client and subscription.
                val billingConnection = components.inAppPurchaseManager.billingConnection
                billingConnection.billingClient?.endConnection()
                billingConnection.billingClient = null
                billingConnection.subscription?.dispose()
                billingConnection.subscription = null

                PurchaseStore.items.clear()
            }

            // Runs even when no components exist, so network-observer subscriptions made before
            // initialization are disposed too.
            SdkHolder.closeables.forEach { it.dispose() }
            SdkHolder.closeables.clear()

            // Queued network observers are dropped, while purchase observers are kept.
            networkObservers.clear()

            sdkComponents = null
            // Forced back to IDLE even if an init or show was in progress, so a following
            // `initialize` builds a new graph.
            state = AdState.IDLE
        }

        @MainThread
        fun showInterstitial(activity: Activity, listener: ShowListener) {
            log.debug("showInterstitial", "Called to show interstitial")
            // With no placement, the request carries `AdExtras.Empty`.
            showAd(
                activity = activity,
                adType = AdType.INTERSTITIAL,
                listener = listener,
                adExtras = AdExtras.Empty
            )
        }

        /**
         * Shows an interstitial ad with the specified placement ID
         *
         * @param activity Activity context
         * @param listener Instance which will be used to receive notifications on ad life cycle
         * @param placementId ID of a certain placement the client wants to show ads for
         */
        @MainThread
        fun showInterstitial(activity: Activity, placementId: String?, listener: ShowListener) {
            log.debug("showInterstitial", "Called to show interstitial")
            // The placement id may be null and is passed as given inside `AdExtras.Named`.
            showAd(
                activity = activity,
                adType = AdType.INTERSTITIAL,
                listener = listener,
                adExtras = AdExtras.Named(placementId)
            )
        }

        @MainThread
        fun showRewarded(activity: Activity, listener: ShowListener) {
            log.debug("showRewarded", "Called to show rewarded ad")
            showAd(
                activity = activity,
                adType = AdType.REWARDED,
                listener = listener,
                adExtras = AdExtras.Empty
            )
        }

        /**
         * Shows an rewarded ad with the specified placement ID
         *
         * @param activity Activity context
         * @param listener Instance which will be used to receive notifications on ad life cycle
         * @param placementId ID of a certain placement the client wants to show ads for
         */
        @MainThread
        fun showRewarded(activity: Activity, placementId: String?, listener: ShowListener) {
            log.debug("showRewarded", "Called to show rewarded ad")
            showAd(
                activity = activity,
                adType = AdType.REWARDED,
                listener = listener,
                adExtras = AdExtras.Named(placementId)
            )
        }

        /**
         * Runs on IO and does nothing when the SDK is not initialized.
         */
        fun confirmPurchase(product: TormeraPurchasedProduct) {
            CoroutineScope(Dispatchers.IO).launch {
                val components = sdkComponents
                if (components != null) {
                    components.inAppPurchaseManager.purchaseConfirmer.confirm(product)
                }
            }
        }

        private fun showAd(
            activity: Activity,
            adType: AdType,
            listener: ShowListener,
            adExtras: AdExtras?
        ) {
            val context = activity.applicationContext
            val sdkDependencies = SdkHolder.get(context)
            val eventTracker = sdkDependencies.eventTracker()
            // The request is tracked before any check, so failed attempts are tracked too.
            eventTracker.track(adType, adExtras)

            // Builds a show_failed event from the error, adds the segment control state from
            // `getCapabilities`, and merges in the ad extras map. On a key collision, the extras
            // value wins because the right side of map `+` overrides the left. The listener is
            // notified on Main.
            val showFailureHandler = fun(thr: Throwable) {
                val showError = thr.toShowError()
                log.debug("showAd", "Failed to show $adType")

                val segmentControlState = getCapabilities(context).segmentControlState
                val eventTuples: Array<Pair<String, String?>> = arrayOf(
                    "reason" to showError.type.nameBeautified,
                    "detailed_reason" to showError.message,
                    "segment_control_state" to segmentControlState
                )
                val eventExtraData: Map<String, String?> = mapOf(*eventTuples)
                // A null `adExtras` adds nothing to the event.
                val adExtrasAsMapOrEmpty = adExtras?.asMap() ?: emptyMap<String, String>()
                eventTracker.track(
                    ShowEvent("show_failed", eventExtraData + adExtrasAsMapOrEmpty),
                    adType
                )
                CoroutineScope(Dispatchers.Main).launch { listener.onShowFailed(showError) }
            }

            // Catches throws inside the show coroutine, making a new show possible again before
            // reporting.
            val showFailureExceptionHandler = CoroutineExceptionHandler { _, exception ->
                state = AdState.IDLE
                showFailureHandler(exception)
            }

            try {
                val componentsReady = sdkComponents != null
                if (componentsReady) {
                    // Both rejecting branches leave `state` unchanged. A second show request made
                    // while an ad is on screen fails with ALREADY_SHOWING, and the first show
                    // continues.
                    when (state) {
                        AdState.INITIALIZING ->
                            showFailureHandler(ShowError(ShowError.Type.NOT_INITIALIZED))

                        AdState.SHOWING_AD ->
                            showFailureHandler(ShowError(ShowError.Type.ALREADY_SHOWING))

                        AdState.IDLE -> {
                            // Set synchronously, before the launch, so a second call made before
                            // the coroutine runs already sees SHOWING_AD.
                            state = AdState.SHOWING_AD

                            CoroutineScope(Dispatchers.Main + showFailureExceptionHandler).launch {
                                // Wraps the caller's listener. Failure and completion reset
                                // `state` to IDLE; impressions, rewards and playback events pass
                                // through with only a log line. A forwarded failure is rebuilt
                                // from its type alone, so its message is not passed on.
                                val listenerWrapper = object : ShowListener {
                                    override fun onShowFailed(error: ShowError) {
                                        state = AdState.IDLE
                                        listener.onShowFailed(ShowError(error.type))
                                    }

                                    override fun onShowImpression(impressionId: String) {
                                        log.debug("ShowListenerWrapper", "Ad was shown: $adType")
                                        listener.onShowImpression(impressionId)
                                    }

                                    override fun onShowCompleted() {
                                        log.debug("ShowListenerWrapper", "Ad show was closed: $adType")
                                        state = AdState.IDLE
                                        listener.onShowCompleted()
                                    }

                                    override fun onUserEarnedReward(reward: TormeraReward) {
                                        log.debug(
                                            "ShowListenerWrapper",
                                            "User earned a reward $adType: ${reward.id}"
                                        )
                                        listener.onUserEarnedReward(reward)
                                    }

                                    override fun onShowPlaybackEvent(event: PlaybackEvent) {
                                        log.debug("onShowPlaybackEvent", "Received $adType: ${event.raw()}")
                                        listener.onShowPlaybackEvent(event)
                                    }
                                }
                                val components = sdkComponents!!
                                // The presenter receives the wrapper, so reaching IDLE again
                                // depends on it calling `onShowFailed` or `onShowCompleted`.
                                components.controller.presenter.show(
                                    activity,
                                    adType,
                                    listenerWrapper,
                                    adExtras
                                )
                                log.debug("showAd", "Ad showing finished for $adType")
                            }
                        }
                    }
                } else {
                    // No components exist, so the request fails as not initialized.
                    showFailureHandler(ShowError(ShowError.Type.NOT_INITIALIZED))
                }
            } catch (thr: Exception) {
                // Catches only exceptions thrown synchronously before or during the launch.
                showFailureHandler(thr)
            }
        }
    }
}
