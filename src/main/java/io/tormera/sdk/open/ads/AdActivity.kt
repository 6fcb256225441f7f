/*
 * Hosts a fullscreen rewarded or interstitial ad. onCreate looks up the communication object for
 * the launching intent and stores it in the AdViewModel along with settings read from it. It then
 * picks a FullscreenBehaviour from the monetization manager and ad type, starts a load timeout,
 * subscribes to the show monitor and sets the Compose screen. System bar visibility follows
 * vm.immersiveMode and is reapplied on resume, on focus change and on each immersiveMode emission
 * while resumed. onDestroy settles the final outcome: it tracks a crash, failure, completion or
 * abort event, informs the behaviour and releases the communication.
 */
package io.tormera.sdk.open.ads

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.geometry.Offset
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.tormera.sdk.AdBehaviourParams
import io.tormera.sdk.AdType
import io.tormera.sdk.AdViewModel
import io.tormera.sdk.AppTheme
import io.tormera.sdk.BaseAdActivity
import io.tormera.sdk.CommunicationRegistry
import io.tormera.sdk.CountdownTimer
import io.tormera.sdk.CustomInterstitialBehaviour
import io.tormera.sdk.CustomMonetizationManager
import io.tormera.sdk.CustomRewardedBehaviour
import io.tormera.sdk.DefaultInterstitialBehaviour
import io.tormera.sdk.DefaultMonetizationManager
import io.tormera.sdk.DefaultRewardedBehaviour
import io.tormera.sdk.EdgeToEdgeHelper
import io.tormera.sdk.FullscreenBehaviour
import io.tormera.sdk.FullscreenType
import io.tormera.sdk.SdkHolder
import io.tormera.sdk.SdkLogger
import io.tormera.sdk.ShowError
import io.tormera.sdk.ShowState
import io.tormera.sdk.TrackingEvent
import io.tormera.sdk.classTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdActivity : BaseAdActivity() {
    private val vm: AdViewModel by viewModels()
    private val logger = SdkLogger(classTag(AdActivity::class.java))
    private val edgeToEdgeHelper = EdgeToEdgeHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered before the registry lookup, so the error posted when that
        // lookup fails also reaches it and ends the activity.
        vm.showError.observe(this) { error ->
            logger.log("onError - " + error?.type)
            finish()
        }

        // If the lookup throws IllegalStateException, onCreate returns early and vm.communication
        // stays unset, and onDestroy then treats the close as FORCE_CLOSED_BY_SYSTEM.
        val comm = try {
            CommunicationRegistry.get(intent)
        } catch (ex: IllegalStateException) {
            val error = ShowError(ShowError.Type.FORCE_CLOSED_BY_SYSTEM)
            vm.showError.value = error
            return
        }

        vm.communication = comm

        // Loading is given a limited time, 10 seconds unless the settings say otherwise
        val loadTimeoutSeconds = comm.settings.current()?.loadTimeoutSeconds ?: 10
        // Example: a timeout of 10 gives a 10,000 ms timer, and when it runs out vm.onLoadTimeout
        // receives 10.
        val loadTimer = CountdownTimer(loadTimeoutSeconds * 1000L) {
            vm.onLoadTimeout(loadTimeoutSeconds)
        }
        loadTimer.start()
        vm.loadTimer = loadTimer

        vm.placement = vm.communication.adConfig.placement
        vm.adPlayer = vm.communication.adConfig.adPlayer
        // With no current settings, the close button is shown.
        vm.showCloseButton = vm.communication.settings.current()?.showCloseButton ?: true

        val adType = vm.communication.adConfig.adType
        // Any ad type other than REWARDED or INTERSTITIAL throws out of onCreate.
        val fullscreenType = when (adType) {
            AdType.REWARDED -> FullscreenType.REWARDED
            AdType.INTERSTITIAL -> FullscreenType.INTERSTITIAL
            else -> throw IllegalArgumentException("Unsupported ad type: " + adType)
        }

        val communication = vm.communication
        // The behaviour receives the listener, monitor, handler, settings and ad config, plus IO
        // and Main dispatchers for background and UI work.
        val params = AdBehaviourParams(
            communication.showListener,
            communication.showMonitor,
            communication.showHandler,
            communication.settings,
            communication.adConfig,
            Dispatchers.IO,
            Dispatchers.Main,
        )

        // The behaviour depends on both the monetization manager and the fullscreen type
        val fullscreenBehaviour: FullscreenBehaviour = when (val manager = communication.monetizationManager) {
            is DefaultMonetizationManager -> when (fullscreenType) {
                FullscreenType.REWARDED -> DefaultRewardedBehaviour(
                    manager,
                    params,
                    SdkLogger(classTag(DefaultRewardedBehaviour::class.java))
                )

                FullscreenType.INTERSTITIAL -> DefaultInterstitialBehaviour(
                    manager,
                    params,
                    SdkLogger(classTag(DefaultInterstitialBehaviour::class.java))
                )
            }

            is CustomMonetizationManager -> when (fullscreenType) {
                FullscreenType.REWARDED -> CustomRewardedBehaviour(
                    manager,
                    params,
                    SdkLogger(classTag(CustomRewardedBehaviour::class.java))
                )

                FullscreenType.INTERSTITIAL -> CustomInterstitialBehaviour(
                    manager,
                    params,
                    SdkLogger(classTag(CustomInterstitialBehaviour::class.java))
                )
            }

            else -> throw IllegalStateException("Unknown monetization manager")
        }

        // The behaviour must be stored before skippable and the show duration are read from it.
        vm.fullscreenBehaviour = fullscreenBehaviour
        vm.skippable = fullscreenBehaviour.isSkippable()

        // Example: durationSeconds() of 30 gives 30,000 ms, so timeLeftMs starts at 30000f. The
        // show timer is only created here, not started.
        val showDurationMs = vm.fullscreenBehaviour.durationSeconds() * 1000L
        vm.timeLeftMs.value = showDurationMs.toFloat()
        vm.showTimer = CountdownTimer(showDurationMs) {
            vm.onShowTimerFinished()
        }

        // The subscription is kept in the view model and every monitor update is forwarded to it.
        vm.showSubscription = vm.communication.showMonitor.subscribe { vm.onShowMonitorUpdate(it) }
        vm.systemBarsVisible.value = vm.communication.showMonitor.config.display.showSystemBars

        vm.loadContent()
        vm.startTracking()

        // Immersive mode is the inverse of the monitor's showSystemBars flag, so it must be set
        // after systemBarsVisible.
        vm.immersiveMode.value = !vm.systemBarsVisible.value
        // The player is attached only after all the view model fields above are filled in.
        vm.adPlayer.attach(vm, this)

        lifecycleScope.launch {
            // Collection runs only while RESUMED and restarts on each resume, so every
            // immersiveMode change made while resumed reapplies the bars.
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
                vm.immersiveMode.collect {
                    setSystemBars()
                }
            }
        }

        // The bars are applied once right away, before the collector above first runs at resume.
        setSystemBars()
        edgeToEdgeHelper.setupKeyboardPadding(this)
        // The screen stays awake while this window is visible.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Back presses go to the view model instead of the default finish. The callback is removed
        // when this activity's lifecycle is destroyed.
        onBackPressedDispatcher.addCallback(this /* lifecycle owner */) {
            vm.onBackPressed(this@AdActivity)
        }

        setContent {
            AppTheme {
                AdScreen(vm)
            }
        }
    }

    /**
     * Immersive mode hides only the status bar and keeps the navigation bar visible; otherwise all
     * system bars are shown. Hidden bars can be revealed briefly by a swipe. The method returns
     * early if the window has no decor view.
     */
    fun setSystemBars() {
        val isImmersiveMode = vm.immersiveMode.value

        val view = window?.decorView ?: return
        val windowInsetsController = WindowCompat.getInsetsController(
            window,
            view,
        )

        if (isImmersiveMode) {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onResume() {
        super.onResume()

        setSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()

        // A missing communication overrides any posted error with FORCE_CLOSED_BY_SYSTEM.
        var error = vm.showError.value
        if (!vm.isCommunicationInitialized) {
            error = ShowError(ShowError.Type.FORCE_CLOSED_BY_SYSTEM)
        }

        // The system-close path uses the tracker from SdkHolder, because the communication may
        // never have been set. This path only sends a crash event and skips onClosed and the
        // registry cleanup.
        if (error != null && error.type == ShowError.Type.FORCE_CLOSED_BY_SYSTEM) {
            val crashError = error
            val eventTracker = SdkHolder.get(applicationContext).eventTracker()

            CoroutineScope(Dispatchers.IO).launch {
                eventTracker.sendCrashEvent(crashError)
            }
        } else {
            val eventTracker = vm.communication.components.eventTracker()

            // A posted error is tracked as show_failed. Extras are added last, so an extras key
            // named reason would replace the computed one. The behaviour is then told
            // ERROR_WHILE_SHOWING, not the original error type.
            if (error != null) {
                val extras = vm.communication.adConfig.extras
                val params = mapOf(
                    "reason" to error.type.nameBeautified,
                    "detailed_reason" to error.message,
                    "segment_control_state" to null,
                ) + (extras?.toMap() ?: emptyMap())
                eventTracker.track(TrackingEvent("show_failed", params), vm.communication.adConfig)
                error = ShowError(ShowError.Type.ERROR_WHILE_SHOWING)
            }

            // Closed by the application before the show completed
            if (!vm.isCompleted && error == null) {
                // With no current settings, a close by the application counts as completed.
                val completeOnClose =
                    vm.communication.settings.current()?.completeOnApplicationClose ?: true

                // When this is true, error stays null and a show_complete event is tracked. When
                // false, the close becomes a FORCE_CLOSED_BY_APPLICATION error and a show_aborted
                // event is tracked.
                if (completeOnClose) {
                    val params = mapOf("reason" to ShowError.Type.FORCE_CLOSED_BY_APPLICATION.nameBeautified)
                    eventTracker.track(TrackingEvent("show_complete", params), vm.communication.adConfig)
                } else {
                    error = ShowError(ShowError.Type.FORCE_CLOSED_BY_APPLICATION)
                    val type = error.type
                    val params = mapOf("reason" to type.nameBeautified)
                    eventTracker.track(TrackingEvent("show_aborted", params), vm.communication.adConfig)
                }
            }

            // onClosed receives the final error, or null when the show completed or counts as
            // completed. The registry entry is then removed by id.
            vm.fullscreenBehaviour.onClosed(error)
            CommunicationRegistry.communications.remove(vm.communication.id)

            // lifecycleScope is already cancelled at this point, so dispose runs in a new scope on
            // the view model's background context.
            CoroutineScope(vm.backgroundContext).launch {
                vm.dispose()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        setSystemBars()
        // The focus change is forwarded on the view model's UI context through a scope not tied to
        // this activity.
        CoroutineScope(vm.uiContext).launch {
            vm.onWindowFocusChanged(hasFocus)
        }
    }

    // Tells whether a point lies in the area that the given state accepts
    fun isInTapArea(
        actualWidth: Float,
        actualHeight: Float,
        expectedWidth: Float,
        expectedHeight: Float,
        showState: ShowState?
    ): Boolean {
        when (showState) {
            null -> return false

            // The CONFIGURATION state accepts only the bottom-right quadrant, edges included. For
            // a 400x800 area the center is (200,400): (250,500) is accepted and (150,500) is not.
            ShowState.CONFIGURATION -> {
                val center = Offset(expectedWidth / 2, expectedHeight / 2)

                return actualWidth >= center.x &&
                        actualHeight >= center.y
            }

            else -> {
                // Other states accept the central box covering the middle half of each axis,
                // bounds inclusive. For 400x800, x must lie in 100..300 and y in 200..600.
                val lowerBoundWidth = expectedWidth / 4
                val upperBoundWidth = expectedWidth * 3 / 4
                val lowerBoundHeight = expectedHeight / 4
                val upperBoundHeight = expectedHeight * 3 / 4

                return actualWidth in lowerBoundWidth..upperBoundWidth &&
                        actualHeight in lowerBoundHeight..upperBoundHeight
            }
        }
    }
}
