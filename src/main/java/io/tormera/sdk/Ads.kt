/*
 * Builds and shows the SDK's ads: full-screen ads drawn over an activity, and banners whose
 * content changes on each breath, along with rewards and install tracking. AdProvider hands out
 * ready ads from the ad store in turn. FullscreenPresenter takes one and shows it; for a rewarded
 * ad it has RewardsManager store the reward and then claim it. BannerAdRoller subscribes to the
 * breath when it is built, keeps a current ad and a prefetched next one, and pushes the current
 * one into every visible banner it created. SdkComponents holds all these parts as
 * late-initialized fields, which must be set before start or createBanner runs.
 */
package io.tormera.sdk

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.tormera.sdk.internal.monitor.AppStateMonitor
import io.tormera.sdk.internal.storage.database.StorableReward
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Disposable
import java.io.IOException
import java.util.UUID

enum class AdViewInfo { TAP }

/**
 * The constant names are recorded as click_event on banner clicks and stored as a reward's
 * installClickSource, which the reward DAO reads back with valueOf, so renaming a constant breaks
 * rows already stored.
 */
enum class AdViewClickEvent { FULLSCREEN_CTA_BANNER, CTA_BANNER }

internal enum class AdViewState { LOADING, LOADED, ATTACHING }

internal class Attachment(val value: Result<String>?)

/** What a banner shows, and what a tap on it does. */
internal class AdViewContext(
    val productName: String?,
    private val descriptionText: String?,
    val icon: Attachment?,
    val state: AdViewState,
    val clickListener: AdViewClickListener,
) {
    /**
     * Falls back to the banner_description string resource when the ad has no in-app purchase
     * description, as with an ad that only has a target app.
     */
    fun description(context: Context): String = descriptionText ?: context.getString(R.string.banner_description)
    fun ctaText(context: Context): String = context.getString(R.string.banner_cta)
}

/** Records the rewards of rewarded ads and marks them claimed once the app has them. */
internal class RewardsManager(
    private val breathMonitor: BreathMonitor,
    private val adStore: AdStore,
    private val adAssetCacheCleaner: DefaultAdAssetCacheCleaner,
    private val configProvider: ConfigProvider,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    var breathSubscription: Disposable? = null

    /**
     * Runs on the IO dispatcher and stores the reward unclaimed before returning it. The reward
     * gets a random UUID id, adType "rewarded" (the lowercased enum name), the current time, no
     * click source and both install flags false. The caller passes it to claim once the app has
     * been told.
     */
    suspend fun grant(ad: Advertising, extras: AdExtras, state: SegmentControlState?): StorableReward =
        withContext(ioDispatcher) {
            StorableReward(UUID.randomUUID().toString(), AdType.REWARDED.name.lowercase(), false,
                System.currentTimeMillis(), extras, state, null, false, false, ad).also { adStore.addReward(it) }
        }

    /**
     * Marks the stored reward claimed, looking it up by its id only.
     */
    suspend fun claim(reward: StorableReward) = withContext(ioDispatcher) {
        adStore.claimReward(reward.id)
    }
}

/** Picks the next ad of a type whose files are ready, taking turns among them. */
internal class AdProvider(
    private val format: AdFormat,
    private val configProvider: ConfigProvider,
    private val storage: Storage,
    private val assetDirectory: AssetDirectory,
    private val repository: SdkDependencies,
    private val logger: Logger,
) {
    /**
     * Position in the rotation. It grows by one for each ad handed out and is taken modulo the
     * size of the current list, so if that list changes size between calls the rotation picks up
     * at another point.
     */
    private var turn = 0

    /**
     * Reads the whole ad store on Dispatchers.IO on every call and matches the type
     * case-insensitively against the enum name, so a stored type "rewarded" matches
     * AdType.REWARDED.
     */
    suspend fun next(adType: AdType): Advertising = withContext(Dispatchers.IO) {
        val ads = repository.adStore().ads().filter { it.type.equals(adType.name, ignoreCase = true) }
        if (ads.isEmpty()) throw ShowError(ShowError.Type.NO_AD_AVAILABLE, "no $adType ad")
        // Banner ads need no downloaded content file, so only other formats drop ads whose
        // contentPath is null or not on disk. The two different errors let callers tell "no ads"
        // apart from "ads not yet downloaded".
        val ready = if (format == AdFormat.BANNER) ads else ads.filter { assetDirectory.exists(it.asset?.contentPath) }
        if (ready.isEmpty()) throw ShowError(ShowError.Type.NO_AD_ASSETS_LOADED, "no $adType ad with its files")
        // Round robin: with three ready ads, calls with turn 0, 1, 2 and 3 return ads 0, 1, 2 and
        // then 0 again.
        ready[turn++ % ready.size]
    }
}

internal class AdController(
    val breathMonitor: BreathMonitor,
    val repository: SdkDependencies,
    val storage: Storage,
    val configProvider: ConfigProvider,
    val capabilitiesCache: CapabilitiesCache,
    val appStore: DefaultAppStore,
    val inAppPurchaseManager: InAppPurchaseManager,
    val appSheetDisplayController: DefaultAppSheetDisplayController,
    val adAssetCacheCleaner: DefaultAdAssetCacheCleaner,
    val rewardsManager: RewardsManager,
    val imageLoader: RemoteImageLoader,
    val fullscreenAdProvider: AdProvider,
) {
    /**
     * Built with this controller, so the presenter reaches the ad provider, the trackers and the
     * rewards through it.
     */
    val presenter = FullscreenPresenter(this)
}

/**
 * Shows a full-screen ad over the activity: its image and its target app, with a close button.
 * The playback events follow the ad's duration; at its end a rewarded ad gives its reward and the
 * ad closes. Closing earlier skips it: a rewarded ad then gives no reward and fails as SKIPPED.
 */
internal class FullscreenPresenter(private val controller: AdController) {
    /**
     * Suspends for the whole time the ad is on screen and returns only after the ad is removed and
     * the listener has been told. A ShowError from the provider is thrown before anything is
     * drawn.
     */
    suspend fun show(activity: Activity, adType: AdType, listener: ShowListener, adExtras: AdExtras?) = coroutineScope {
        val ad = controller.fullscreenAdProvider.next(adType)
        val tracker = controller.repository.eventTracker()
        // The overlay goes straight onto the window's decor view, above the activity's own
        // content.
        val root = activity.window.decorView as ViewGroup
        val view = FrameLayout(activity).apply { setBackgroundColor(0xFF000000.toInt()) }
        view.addView(ImageView(activity).apply {
            // Decodes the content file on the calling thread; an unreadable file gives a null
            // bitmap and an empty image.
            setImageBitmap(BitmapFactory.decodeFile(ad.asset?.contentPath))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }, FrameLayout.LayoutParams(-1, -1))
        view.addView(TextView(activity).apply { text = ad.targetApp?.storeName ?: "" },
            FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val close = ImageButton(activity).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
        view.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        // The close button completes this with true and the end of playback completes it with
        // false. Whichever comes first decides, because a later complete call has no effect.
        val closed = CompletableDeferred<Boolean>()
        close.setOnClickListener { closed.complete(true) }
        // Taps anywhere on the overlay except the close button, which takes its own clicks, open
        // the target app's store sheet. Ads without a target app ignore taps.
        view.setOnClickListener {
            val target = ad.targetApp ?: return@setOnClickListener
            tracker.trackAd(ad, "click", ad.tracker?.rewardClick)
            controller.appSheetDisplayController.show(activity, controller.appStore.intent(target))
        }
        root.addView(view, ViewGroup.LayoutParams(-1, -1))

        // A fresh id for each showing, sent both with the impression event and to the app.
        val impressionId = UUID.randomUUID().toString()
        tracker.trackAd(ad, "impression", ad.tracker?.impression, mapOf("impression_id" to impressionId))
        listener.onShowImpression(impressionId)

        // Duration is in seconds and falls back to five when not positive: a duration of 0 gives
        // 5000 ms, and one of 12 gives 12000 ms.
        val durationMs = (if (ad.duration > 0) ad.duration else 5) * 1000L
        val playback = launch {
            if (ad.contentType == "video") {
                val t = ad.tracker
                val marks = listOf(PlaybackEvent.START to t?.videoStart, PlaybackEvent.FIRST_QUARTILE to t?.video1stQuartile,
                    PlaybackEvent.MIDPOINT to t?.videoMidpoint, PlaybackEvent.THIRD_QUARTILE to t?.video3rdQuartile)
                // START fires at once, and each later mark comes a quarter of the duration after
                // the one before. For 20000 ms the marks come at 0, 5000, 10000 and 15000 ms, and
                // video_end at 20000 ms.
                marks.forEachIndexed { i, (event, url) ->
                    if (i > 0) delay(durationMs / 4)
                    tracker.trackAd(ad, event.raw(), url)
                    listener.onShowPlaybackEvent(event)
                }
                delay(durationMs / 4)
                tracker.trackAd(ad, "video_end", t?.videoEnd)
            } else {
                delay(durationMs)
            }
            // Reached only when playback runs to the end; if the close button was tapped first,
            // the deferred is already true.
            closed.complete(false)
        }
        val skipped = closed.await()
        // Stops any quarter marks still pending after an early close. Without the cancel,
        // coroutineScope would wait for them before returning.
        playback.cancel()
        root.removeView(view)
        // A skip is tracked for every ad type; only rewarded ads turn it into a failure below.
        if (skipped) tracker.trackAd(ad, "skip", ad.tracker?.skip)
        if (adType == AdType.REWARDED) {
            if (skipped) {
                listener.onShowFailed(ShowError(ShowError.Type.SKIPPED))
                return@coroutineScope
            }
            // The segment-control state at the moment of the reward, stored with it.
            val state = controller.capabilitiesCache.segmentControl.state
            // The reward is stored unclaimed before the app hears of it, and is marked claimed
            // only after onUserEarnedReward returns.
            val reward = controller.rewardsManager.grant(ad, adExtras ?: AdExtras.Empty, state)
            tracker.trackAd(ad, "reward", ad.tracker?.adReward)
            listener.onUserEarnedReward(TormeraReward(ad.id))
            controller.rewardsManager.claim(reward)
        }
        listener.onShowCompleted()
    }
}

internal class Banner(val view: TormeraAdView, val webView: WebView)

/**
 * Keeps the banners the app made and the banner ad they show; on each breath the next banner ad
 * takes its turn in every banner shown.
 */
internal class BannerAdRoller(
    private val breathMonitor: BreathMonitor,
    private val storage: Storage,
    private val repository: SdkDependencies,
    private val appStore: DefaultAppStore,
    private val configProvider: ConfigProvider,
    private val rewardsManager: RewardsManager,
    private val imageLoader: RemoteImageLoader,
    private val bannerAdProvider: AdProvider,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val logger: Logger,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Every banner made by createBanner and not yet destroyed; refresh walks it on the main
     * dispatcher.
     */
    var banners = ArrayList<Banner>()
    /**
     * Written by refresh on a background thread and read by the banner callbacks.
     */
    @Volatile
    var currentBanner: Advertising? = null
    @Volatile
    var nextBanner: Advertising? = null
    /**
     * Subscribed at construction: each breath launches refresh in a new coroutine on
     * Dispatchers.IO.
     */
    var subscription: Disposable = breathMonitor.subscribe { CoroutineScope(Dispatchers.IO).launch { refresh() } }
    var appSheetDisplayController: DefaultAppSheetDisplayController? = null

    suspend fun refresh() {
        // Moves the prefetched ad in, fetching one only when none was prefetched, then prefetches
        // again. On a first refresh with ads A, B and C, current becomes A and next becomes B; the
        // following refresh makes them B and C.
        currentBanner = nextBanner ?: runCatching { bannerAdProvider.next(AdType.BANNER) }.getOrNull()
        nextBanner = runCatching { bannerAdProvider.next(AdType.BANNER) }.getOrNull()
        // When no banner ad is available, the banners keep showing whatever they had.
        val ad = currentBanner ?: return
        withContext(mainDispatcher) {
            // Hidden or gone banners are skipped here; onStart fills a banner with the current ad.
            banners.filter { it.view.visibility == android.view.View.VISIBLE }.forEach { it.view.updateContent(content(ad)) }
        }
    }

    /**
     * Names the ad by its target app's store name, or else its in-app purchase's name. The icon is
     * the downloaded asset path.
     */
    private fun content(ad: Advertising) = AdViewContext(
        ad.targetApp?.storeName ?: ad.inAppPurchase?.name,
        ad.inAppPurchase?.description,
        ad.asset?.assetPath?.let { Attachment(Result.success(it)) },
        AdViewState.LOADED,
    ) { activity, _, event ->
        repository.eventTracker().trackAd(ad, "click", ad.tracker?.rewardClick, mapOf("click_event" to event.name))
        ad.targetApp?.let { appSheetDisplayController?.show(activity, appStore.intent(it)) }
    }

    fun createBanner(activity: Activity, listener: AdViewListener): TormeraAdView {
        // Assigned right after the TormeraAdView constructor returns. The callbacks below read it,
        // so none of them may run inside that constructor.
        lateinit var banner: Banner
        val actionListener = object : AdViewActionListener {
            // Returning false means nothing could be shown because no ad is current yet, for
            // example before a refresh has found one. The failure goes to both the event tracker
            // and the listener.
            override fun onStart(): Boolean {
                val ad = currentBanner
                if (ad == null) {
                    repository.eventTracker().track(ShowEvent("show_failed", mapOf("reason" to ShowError.Type.NO_AD_AVAILABLE.nameBeautified)), AdType.BANNER)
                    listener.onShowFailed(ShowError(ShowError.Type.NO_AD_AVAILABLE))
                    return false
                }
                banner.view.updateContent(content(ad))
                repository.eventTracker().trackAd(ad, "impression", ad.tracker?.impression)
                listener.onShowImpression(ad.id)
                return true
            }

            override fun onStop() {
                // Tracks a hide for whatever ad is current now, which may differ from the one the
                // banner showed if a refresh ran in the meantime.
                currentBanner?.let { repository.eventTracker().trackAd(it, "hide", null) }
            }

            override fun onViewDestroyed(view: TormeraAdView) {
                // Drops the banner from later refreshes and frees its WebView.
                banners.remove(banner)
                banner.webView.destroy()
            }
        }
        banner = Banner(TormeraAdView(actionListener, listener, activity), WebView(activity))
        banners.add(banner)
        return banner.view
    }
}

/** Notes the first start of the SDK in this install. */
internal class InstallTracker(
    private val context: Context,
    private val storage: Storage,
    private val eventTracker: EventTracker,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    fun start() {
        // Only whether the key exists is checked, and the key is written before the event is sent,
        // so once it is stored later starts track nothing.
        if (storage.value("install_tracked") != null) return
        storage.put("install_tracked", System.currentTimeMillis().toString())
        eventTracker.track(ShowEvent("install", mapOf("package" to context.packageName)))
    }
}

/**
 * The controller of the store offer screens. Offers granted by the service reach the app through
 * the purchase observer (see InAppPurchaseManager), so it only holds what it is given.
 */
internal class StoreOfferController(
    private val breathMonitor: BreathMonitor,
    private val rewardsManager: RewardsManager,
    private val configProvider: ConfigProvider,
    private val imageLoader: RemoteImageLoader,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val repository: SdkDependencies,
    private val logger: Logger,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
)

/** The display cutout of the activity, for banners that keep clear of it. */
internal class EdgeToEdgeHelper {
    /**
     * Held until the next attach replaces it; with none attached, calculateInsets returns null.
     */
    private var activity: Activity? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /** The cutout insets in dp, or null before an activity is attached. */
    fun calculateInsets(context: Context, base: Rect, bounds: Rect): Rect? {
        val decor = activity?.window?.decorView ?: return null
        // Returns base unchanged when the decor view has no root insets yet, as before it is
        // attached to a window.
        val insets = ViewCompat.getRootWindowInsets(decor)?.getInsets(WindowInsetsCompat.Type.displayCutout()) ?: return base
        val density = context.resources.displayMetrics.density
        // Insets arrive in pixels and are divided by density and truncated: a 96 px top cutout at
        // density 2.75 gives 34 dp.
        return Rect((insets.left / density).toInt(), (insets.top / density).toInt(),
            (insets.right / density).toInt(), (insets.bottom / density).toInt())
    }
}

/** Everything initialize builds, kept until cleanup. */
internal class SdkComponents(
    val networkMonitor: NetworkMonitor,
    val repository: SdkDependencies,
    private val logger: Logger,
) {
    lateinit var fileSystem: FileSystem
    lateinit var imageCache: DiskImageCache
    lateinit var imageLoader: RemoteImageLoader
    lateinit var cache: DiskAssetCache
    lateinit var appSheetDisplayController: DefaultAppSheetDisplayController
    lateinit var adAssetCacheCleaner: DefaultAdAssetCacheCleaner
    lateinit var appStateMonitor: AppStateMonitor
    lateinit var breathMonitor: BreathMonitor
    lateinit var appStore: DefaultAppStore
    lateinit var inAppPurchaseManager: InAppPurchaseManager
    lateinit var manifestSynchronizer: ManifestSynchronizer
    lateinit var synchronizer: CompositeSynchronizer
    lateinit var analyticsSynchronizer: AnalyticsSynchronizer
    lateinit var rewardsManager: RewardsManager
    lateinit var fullscreenAdProvider: AdProvider
    lateinit var bannerAdProvider: AdProvider
    lateinit var bannerAdRoller: BannerAdRoller
    lateinit var installTracker: InstallTracker
    lateinit var storeOfferController: StoreOfferController
    lateinit var controller: AdController

    /**
     * Fetches the first manifest, then lets the breath keep things in step. Without a network the
     * stored ads are used; a refused key or a bad answer fails initialize.
     */
    suspend fun start(activity: Activity) {
        // Only an IOException is caught, so offline the stored ads stay in use. Any other
        // exception from the fetch leaves start at once and skips everything below.
        try {
            manifestSynchronizer.work()
        } catch (e: IOException) {
            logger.debug("start", "manifest not fetched: ${e.message}")
        }
        // Set before the first refresh so banner taps can open store pages; until then the roller
        // holds null here and taps are only tracked.
        bannerAdRoller.appSheetDisplayController = appSheetDisplayController
        // Fills currentBanner right away, so banners created after start have an ad without
        // waiting for a breath.
        bannerAdRoller.refresh()
        installTracker.start()
        synchronizer.start()
        analyticsSynchronizer.start()
    }

    fun createBanner(activity: Activity, listener: AdViewListener): TormeraAdView =
        bannerAdRoller.createBanner(activity, listener)
}
