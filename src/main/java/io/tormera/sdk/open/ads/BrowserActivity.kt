/*
 * Shows an ad's in-app browser: a row with back and close buttons above a WebView with a loading
 * indicator, or a no-connection message when offline. onCreate first reads the browser settings
 * for this launch and subscribes to later changes, finishing at once if they cannot be found. It
 * then registers back handling, sets up the window, keeps the screen on and sets the themed
 * content. The webView and navigationEnabled fields are shared by the compose code, the back-press
 * handler and onDestroy. The button bounds and loading states live in composition and are updated
 * by small function classes declared below.
 */
package io.tormera.sdk.open.ads

import A.C_2
import A.J_2
import A.L_2
import A.s_2

import F.N_2

import H.A_2
import H.a0_2
import H.c0_2
import H.j
import H.y_2

import S9.E_2

import V4.u0_2

import X.o_2
import X.v_2

import Z0.D0_2
import Z0.F0_2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView

import androidx.compose.runtime.ParcelableSnapshotMutableState

import c2.p_2

import io.tormera.sdk.R
import io.tormera.sdk.BaseAdActivity
import io.tormera.sdk.AdTheme
import io.tormera.sdk.BrowserButtons
import io.tormera.sdk.ViewConfigurationHelper
import io.tormera.sdk.BoxPolicyHelper
import io.tormera.sdk.LayoutContentHelper
import io.tormera.sdk.CommunicationRegistry
import io.tormera.sdk.EdgeToEdgeHelper
import io.tormera.sdk.LayoutUtils
import io.tormera.sdk.Disposables

import l0.B_2
import l0.P_2
import l0.p0_2

import z4.m_2
import z4.n_2

/**
 * Holds at most one WebView in webView at a time; the back button, the system back handler and
 * onDestroy all read that field when they run, so it can be null before the first connected
 * composition.
 */
class BrowserActivity() : BaseAdActivity() {

    /**
     * Set only by the WebView factory in WebViewScreen, which destroys the previous instance
     * before storing a new one.
     */
    private var webView: WebView? = null
    /**
     * Holds the handle returned by the settings observer; stays null when onCreate finishes early
     * because the registry threw.
     */
    private var disposer: Disposables.Handle? = null
    /**
     * Attached in onCreate and handed to trackBounds for both buttons, so the two buttons share
     * one helper.
     */
    private val scopeHelper = EdgeToEdgeHelper()
    /**
     * Starts false, so in-page back navigation stays off until onCreate copies the current
     * setting; both back paths read the value at click time, not at composition time.
     */
    private var navigationEnabled: c0_2 = A_2.D(false, a0_2.e)

    /**
     * isConnected chooses between the offline message and the WebView, and url is what the WebView
     * loads; the function re-registers itself at the end with the same arguments for
     * recomposition.
     */
    fun WebViewScreen(url: String, isConnected: Boolean, composer: j, changed: Int) {
        val composerImpl = composer as y_2
        composerImpl.O(1299127416)
        val context = composerImpl.i(B_2.b) as Context
        // Each remembered value is read from the slot table and stored there on first composition.
        composerImpl.N(-3687241)
        var rememberedScreenSize = composerImpl.x()
        val empty = H.i_2.a
        if (rememberedScreenSize === empty) {
            // Computed once and kept for later compositions; true selects the larger sizes below:
            // text 30 vs 20, row padding 20 vs 15, buttons 45 vs 35 and 40 vs 30, indicator 3 vs
            // 2.
            rememberedScreenSize = LayoutUtils.isLargeScreen(context)
            composerImpl.X(rememberedScreenSize)
        }
        composerImpl.p(false)
        val booleanValue = rememberedScreenSize as Boolean
        // One zero Rect is the initial value of both bounds states, so applyBounds sees
        // Rect(0,0,0,0) until a button reports its real bounds.
        val rect = Rect(0, 0, 0, 0)
        composerImpl.N(-3687241)
        var rememberedBackBounds = composerImpl.x()
        val statePolicy = a0_2.e
        if (rememberedBackBounds === empty) {
            rememberedBackBounds = A_2.D(rect, statePolicy)
            composerImpl.X(rememberedBackBounds)
        }
        composerImpl.p(false)
        // The back and close bounds form a loop: trackBounds reports a Rect through the remembered
        // updater, the updater writes this state, and the next composition passes it back to
        // applyBounds.
        val backBounds = rememberedBackBounds as c0_2
        composerImpl.N(-3687241)
        var rememberedCloseBounds = composerImpl.x()
        if (rememberedCloseBounds === empty) {
            rememberedCloseBounds = A_2.D(rect, statePolicy)
            composerImpl.X(rememberedCloseBounds)
        }
        composerImpl.p(false)
        val closeBounds = rememberedCloseBounds as c0_2
        val modifier = S.i_2.a
        val fillModifier = L_2.b(modifier)
        val backgroundColor = o_2.c
        val shape = v_2.a
        val rootModifier = com.google.android.play.core.appupdate.b_2.g(
            fillModifier,
            backgroundColor,
            shape
        )
        composerImpl.N(-1990474327)
        val topStart = S.a_2.a
        val rootPolicy = BoxPolicyHelper.boxPolicy(topStart, false, composerImpl, 0, 1376089394)
        val localDensity = P_2.e
        val density = composerImpl.i(localDensity) as B0.b_2
        val localLayoutDirection = P_2.j
        val layoutDirection = composerImpl.i(localLayoutDirection) as B0.i_2
        val localViewConfiguration = P_2.n
        val viewConfiguration = composerImpl.i(localViewConfiguration) as p0_2
        val nodeCompanion = k0.c_2.T7
        val nodeFactory = k0.b_2.b
        val rootMaterializer = m_2.v(rootModifier)
        composerImpl.P()
        // The same sequence repeats for every box, column and row below: the measure policy,
        // density and layout direction are set on the node in that order before its content
        // starts.
        if (composerImpl.I) {
            composerImpl.j(nodeFactory)
        } else {
            composerImpl.Z()
        }
        composerImpl.w = false
        val setMeasurePolicy = k0.b_2.e
        A_2.J(setMeasurePolicy, composerImpl, rootPolicy)
        val setDensity = k0.b_2.d
        A_2.J(setDensity, composerImpl, density)
        val setLayoutDirection = k0.b_2.f
        A_2.J(setLayoutDirection, composerImpl, layoutDirection)
        LayoutContentHelper.start(
            0,
            rootMaterializer,
            ViewConfigurationHelper.update(nodeCompanion, composerImpl, viewConfiguration, composerImpl, composerImpl),
            composerImpl,
            2058660585,
            -1253629305
        )

        val alpha = S.a_2.d
        // Offline, a box holding the no-connection text is drawn inside the root box, and the
        // WebView branch further down is skipped, so no page is created or loaded.
        if (!isConnected) {
            composerImpl.N(-938242364)
            val messageBoxModifier = com.google.android.play.core.appupdate.b_2.g(
                L_2.b(modifier),
                backgroundColor,
                shape
            )
            composerImpl.N(-1990474327)
            val messageBoxPolicy = BoxPolicyHelper.boxPolicy(topStart, false, composerImpl, 0, 1376089394)
            val messageBoxDensity = composerImpl.i(localDensity) as B0.b_2
            val messageBoxLayoutDirection = composerImpl.i(localLayoutDirection) as B0.i_2
            val messageBoxViewConfiguration = composerImpl.i(localViewConfiguration) as p0_2
            val messageBoxMaterializer = m_2.v(messageBoxModifier)
            composerImpl.P()
            if (composerImpl.I) {
                composerImpl.j(nodeFactory)
            } else {
                composerImpl.Z()
            }
            composerImpl.w = false
            A_2.J(setMeasurePolicy, composerImpl, messageBoxPolicy)
            A_2.J(setDensity, composerImpl, messageBoxDensity)
            A_2.J(setLayoutDirection, composerImpl, messageBoxLayoutDirection)
            LayoutContentHelper.start(
                0,
                messageBoxMaterializer,
                ViewConfigurationHelper.update(nodeCompanion, composerImpl, messageBoxViewConfiguration, composerImpl, composerImpl),
                composerImpl,
                2058660585,
                -1253629305
            )
            val alignModifier = A.g_2()
            alignModifier.b = alpha
            N_2.c(
                com.google.android.play.core.appupdate.b_2.E(composerImpl, R.string.browser_no_connection),
                alignModifier,
                0L,
                if (booleanValue) n_2.r(30) else n_2.r(20),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composerImpl,
                0,
                64,
                65524
            )
            C_2.r(composerImpl, false, false, true, false)
            composerImpl.p(false)
            composerImpl.p(false)
        } else {
            composerImpl.N(-938241906)
            composerImpl.p(false)
        }

        val columnModifier = L_2.b(modifier)
        composerImpl.N(-1113030915)
        val columnPolicy = s_2.a(A.f_2.b, S.a_2.j, composerImpl)
        composerImpl.N(1376089394)
        val columnDensity = composerImpl.i(localDensity) as B0.b_2
        val columnLayoutDirection = composerImpl.i(localLayoutDirection) as B0.i_2
        val columnViewConfiguration = composerImpl.i(localViewConfiguration) as p0_2
        val columnMaterializer = m_2.v(columnModifier)
        composerImpl.P()
        if (composerImpl.I) {
            composerImpl.j(nodeFactory)
        } else {
            composerImpl.Z()
        }
        composerImpl.w = false
        A_2.J(setMeasurePolicy, composerImpl, columnPolicy)
        A_2.J(setDensity, composerImpl, columnDensity)
        A_2.J(setLayoutDirection, composerImpl, columnLayoutDirection)
        LayoutContentHelper.start(
            0,
            columnMaterializer,
            ViewConfigurationHelper.update(nodeCompanion, composerImpl, columnViewConfiguration, composerImpl, composerImpl),
            composerImpl,
            2058660585,
            276693625
        )
        // Row padding is 20 on large screens and 15 otherwise; this row holds only the back and
        // close buttons.
        val rowModifier = u0_2.N(L_2.c(modifier), if (booleanValue) 20 else 15)
        val arrangement = A.f_2.d
        composerImpl.N(-1989997165)
        val rowPolicy = J_2.a(arrangement, S.a_2.h, composerImpl)
        composerImpl.N(1376089394)
        val rowDensity = composerImpl.i(localDensity) as B0.b_2
        val rowLayoutDirection = composerImpl.i(localLayoutDirection) as B0.i_2
        val rowViewConfiguration = composerImpl.i(localViewConfiguration) as p0_2
        val rowMaterializer = m_2.v(rowModifier)
        composerImpl.P()
        if (composerImpl.I) {
            composerImpl.j(nodeFactory)
        } else {
            composerImpl.Z()
        }
        composerImpl.w = false
        A_2.J(setMeasurePolicy, composerImpl, rowPolicy)
        A_2.J(setDensity, composerImpl, rowDensity)
        A_2.J(setLayoutDirection, composerImpl, rowLayoutDirection)
        LayoutContentHelper.start(
            0,
            rowMaterializer,
            ViewConfigurationHelper.update(nodeCompanion, composerImpl, rowViewConfiguration, composerImpl, composerImpl),
            composerImpl,
            2058660585,
            -326682362
        )
        // The back button gets 1.0f when connected and 0.0f offline but stays in the row either
        // way, and its click handler does not check isConnected.
        val backAlphaModifier =
            if (isConnected) com.bumptech.glide.c_2.K(modifier, 1.0f) else com.bumptech.glide.c_2.K(modifier, 0.0f)
        val backBoundsState = backBounds as ParcelableSnapshotMutableState<Any?>
        // Reads the last reported bounds, so the first composition uses the zero Rect from the
        // initial state.
        val backButtonModifier = LayoutUtils.applyBounds(backAlphaModifier, backBoundsState.value as Rect)
        val backRect = backBoundsState.value as Rect
        val backHelper = scopeHelper
        composerImpl.N(-3686930)
        val backBoundsChanged = composerImpl.e(backBoundsState)
        var rememberedBackUpdater = composerImpl.x()
        // A new updater is stored only when the state object itself differs or nothing is stored
        // yet; the state is remembered, so this normally happens once.
        if (backBoundsChanged || rememberedBackUpdater === empty) {
            rememberedBackUpdater = BackButtonBoundsUpdater(backBoundsState)
            composerImpl.X(rememberedBackUpdater)
        }
        composerImpl.p(false)
        BrowserButtons.NavigationButton(
            L_2.d(
                LayoutUtils.trackBounds(backButtonModifier, backRect, backHelper, rememberedBackUpdater as (Rect) -> Unit),
                if (booleanValue) 45 else 35
            ), {
            // This click goes back only when navigation is enabled in the settings. With no history,
            // goBack leaves the page as it is.
            val value = webView
            // webView is read when the click happens, so a WebView created after this composition
            // is still used; if it is null nothing happens.
            if (value != null && (navigationEnabled as ParcelableSnapshotMutableState<Any?>).value as Boolean) {
                value.goBack()
            }
        }, 0, R.drawable.baseline_chevron_left, composerImpl, 0, 4
        )
        val closeBoundsState = closeBounds as ParcelableSnapshotMutableState<Any?>
        val closeButtonModifier = LayoutUtils.applyBounds(modifier, closeBoundsState.value as Rect)
        val closeRect = closeBoundsState.value as Rect
        val closeHelper = scopeHelper
        composerImpl.N(-3686930)
        val closeBoundsChanged = composerImpl.e(closeBoundsState)
        var rememberedCloseUpdater = composerImpl.x()
        if (closeBoundsChanged || rememberedCloseUpdater === empty) {
            rememberedCloseUpdater = CloseButtonBoundsUpdater(closeBoundsState)
            composerImpl.X(rememberedCloseUpdater)
        }
        composerImpl.p(false)
        BrowserButtons.NavigationButton(
            L_2.d(
                LayoutUtils.trackBounds(closeButtonModifier, closeRect, closeHelper, rememberedCloseUpdater as (Rect) -> Unit),
                if (booleanValue) 40 else 30
            ), {
            // Close always ends the activity, whatever the navigation setting or page history.
            finish()
        }, 0, R.drawable.baseline_close, composerImpl, 0, 4
        )
        C_2.r(composerImpl, false, false, true, false)
        composerImpl.p(false)

        val webBoxModifier = com.google.android.play.core.appupdate.b_2.g(
            modifier,
            backgroundColor,
            shape
        )
        composerImpl.N(-1990474327)
        val webBoxPolicy = BoxPolicyHelper.boxPolicy(topStart, false, composerImpl, 0, 1376089394)
        val webBoxDensity = composerImpl.i(localDensity) as B0.b_2
        val webBoxLayoutDirection = composerImpl.i(localLayoutDirection) as B0.i_2
        val webBoxViewConfiguration = composerImpl.i(localViewConfiguration) as p0_2
        val webBoxMaterializer = m_2.v(webBoxModifier)
        composerImpl.P()
        if (composerImpl.I) {
            composerImpl.j(nodeFactory)
        } else {
            composerImpl.Z()
        }
        composerImpl.w = false
        A_2.J(setMeasurePolicy, composerImpl, webBoxPolicy)
        A_2.J(setDensity, composerImpl, webBoxDensity)
        A_2.J(setLayoutDirection, composerImpl, webBoxLayoutDirection)
        LayoutContentHelper.start(
            0,
            webBoxMaterializer,
            ViewConfigurationHelper.update(nodeCompanion, composerImpl, webBoxViewConfiguration, composerImpl, composerImpl),
            composerImpl,
            2058660585,
            -1253629305
        )
        // Loading starts true, so the indicator shows as soon as the WebView is first composed,
        // before any page event reaches the client.
        composerImpl.N(-3687241)
        var rememberedLoading = composerImpl.x()
        if (rememberedLoading === empty) {
            rememberedLoading = A_2.D(true, statePolicy)
            composerImpl.X(rememberedLoading)
        }
        composerImpl.p(false)
        val loading = rememberedLoading as c0_2
        if (isConnected) {
            composerImpl.N(2030189119)
            val webViewModifier = com.google.android.play.core.appupdate.b_2.g(
                modifier,
                backgroundColor,
                shape
            )
            val hostContext = context
            // The factory destroys any WebView still held in the field, then builds one with -1
            // (MATCH_PARENT) width and height, a white background, JavaScript on and a client
            // holding the loading state, and stores it in webView.
            val factory = { context: Context ->
                val value2 = webView
                value2?.destroy()
                WebView(context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(-1, -1)
                    // The color is resolved against hostContext, the context captured from
                    // composition, not the factory's own context parameter.
                    setBackgroundColor(O0.h_2.getColor(hostContext, android.R.color.white))
                    settings.javaScriptEnabled = true
                    webViewClient = LoadingWebViewClient(loading)
                    // Inside apply the receiver is the new WebView, which has no webView property,
                    // so this assigns the activity's field.
                    webView = this
                }
            }
            composerImpl.N(-3686930)
            val urlChanged = composerImpl.e(url)
            var rememberedUrlLoader = composerImpl.x()
            // A new UrlLoader is stored whenever url differs from the value at the last
            // composition; each loader only calls loadUrl with the url it captured.
            if (urlChanged || rememberedUrlLoader === empty) {
                rememberedUrlLoader = UrlLoader(url)
                composerImpl.X(rememberedUrlLoader)
            }
            composerImpl.p(false)
            a.a_2.a(factory, webViewModifier, rememberedUrlLoader as (WebView) -> Unit, composerImpl, 0, 0)
            // The indicator is shown only while the loading state reads true; its width argument
            // is 3 on large screens and 2 otherwise.
            if ((loading as ParcelableSnapshotMutableState<Any?>).value as Boolean) {
                composerImpl.N(2030190527)
                val progressModifier = A.g_2()
                progressModifier.b = alpha
                F.B_2.a(
                    progressModifier,
                    (composerImpl.i(F.g_2.a) as F.e_2).a(),
                    if (booleanValue) 3 else 2,
                    composerImpl,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.N(2030190901)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        } else {
            composerImpl.N(2030190923)
            composerImpl.p(false)
        }

        // The effect is keyed on isConnected, and a new VisibilityEffect is stored when
        // isConnected or the loading state object changes, so going from offline to connected runs
        // it again with true.
        val connectedKey: Any? = isConnected
        composerImpl.N(-3686552)
        val effectChanged = composerImpl.e(connectedKey) or composerImpl.e(loading)
        var rememberedEffect = composerImpl.x()
        if (effectChanged || rememberedEffect === empty) {
            rememberedEffect = VisibilityEffect(isConnected, loading)
            composerImpl.X(rememberedEffect)
        }
        composerImpl.p(false)
        A_2.d(rememberedEffect as suspend E_2.() -> Unit, composerImpl, connectedKey)
        composerImpl.p(false)
        composerImpl.p(false)
        C_2.r(composerImpl, true, false, false, false)
        C_2.r(composerImpl, false, true, false, false)
        C_2.r(composerImpl, false, false, true, false)
        composerImpl.p(false)
        // The stored lambda calls this function again with the same url and isConnected, setting
        // bit 1 in changed.
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = { composer2: j, _: Int ->
                WebViewScreen(url, isConnected, composer2, changed or 1)
            }
        }
    }

    /**
     * Writing a new Rect into the snapshot state makes readers of that state recompose, which
     * brings the new bounds back to applyBounds for the back button.
     */
    private class BackButtonBoundsUpdater(private val bounds: c0_2) : (Rect) -> Unit {
        override fun invoke(rect: Rect) {
            (bounds as ParcelableSnapshotMutableState<Any?>).value = rect
        }
    }

    /**
     * Same as the back updater but for the close button's state; the two never share a state
     * object.
     */
    private class CloseButtonBoundsUpdater(private val bounds: c0_2) : (Rect) -> Unit {
        override fun invoke(rect: Rect) {
            (bounds as ParcelableSnapshotMutableState<Any?>).value = rect
        }
    }

    /**
     * Each call loads the captured url into the given view, so a repeated call reloads the page.
     */
    private class UrlLoader(private val url: String) : (WebView) -> Unit {
        override fun invoke(webView: WebView) {
            webView.loadUrl(url)
        }
    }

    /**
     * Only ever sets loading to true and never clears it; with isConnected false it leaves the
     * state untouched.
     */
    private class VisibilityEffect(
        private val isConnected: Boolean,
        private val loading: c0_2
    ) : suspend (E_2) -> Unit {
        override suspend fun invoke(scope: E_2) {
            if (isConnected) {
                (loading as ParcelableSnapshotMutableState<Any?>).value = true
            }
        }
    }

    /**
     * The order matters: settings first, then the back handler, window setup, keep-screen-on flag
     * and finally the content, so navigationEnabled already holds the real value before the first
     * composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If fromIntent throws IllegalStateException, the activity finishes and returns before any
        // later step, so no back handler or content is set and disposer stays null.
        try {
            disposer = CommunicationRegistry.fromIntent(intent).let { communication ->
                (navigationEnabled as ParcelableSnapshotMutableState<Any?>).value =
                    communication.settings.current.browser.navigationEnabled
                communication.settings.observe { communicationEvent ->
                    (navigationEnabled as ParcelableSnapshotMutableState<Any?>).value =
                        communicationEvent.browser.navigationEnabled
                }
            }
        } catch (e: IllegalStateException) {
            finish()
            return
        }

        // Goes back in the page only when there is history and navigation is enabled; for example,
        // with history but navigation disabled, back closes the activity, as it also does when
        // webView is null.
        val decorView = getOnBackPressedDispatcher()
        com.bumptech.glide.c_2.J(decorView, this) {
            val value = webView
            if (value != null) {
                if (value.canGoBack() && (navigationEnabled as ParcelableSnapshotMutableState<Any?>).value as Boolean) {
                    value.goBack()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

        // Walk the context chain up to the hosting activity's window.
        var baseContext: Context = this
        var window: Window? = null
        while (true) {
            // Since this is itself an Activity, the loop ends on the first pass with this
            // activity's own window; the ContextWrapper walk only matters for other contexts.
            if (baseContext is Activity) {
                window = baseContext.window
                break
            }
            if (baseContext !is ContextWrapper) {
                break
            }
            baseContext = baseContext.baseContext
        }
        if (window != null) {
            val decorView2 = window.decorView
            val decorController = p_2(decorView2)
            val sdkInt = Build.VERSION.SDK_INT
            val controller: com.bumptech.glide.c_2
            // The controller class is chosen by API level: the platform insetsController from 30,
            // a window-based one from 26 to 29, and another below 26.
            if (sdkInt >= 30) {
                val insetsController = F0_2(window.insetsController, decorController)
                controller = insetsController
                insetsController.f = window
            } else if (sdkInt >= 26) {
                controller = Z0.E0_2(window, decorController)
            } else {
                controller = D0_2(window, decorController)
            }
            controller.c0(7)
            controller.o0()
        }

        // Attached before the content is set, so the helper is already attached when the buttons
        // pass it to trackBounds.
        scopeHelper.attach(this)
        // Keep the screen on.
        this.window.addFlags(128)
        e.a_2.a(this, ya.b_2.C(-985530580, { composer: j, changed: Int ->
            if ((changed and 0xb) xor 2 != 0 || !(composer as y_2).w()) {
                AdTheme.Theme(
                    false,
                    false,
                    ya.b_2.B(composer, -819894269, BrowserContent(this)),
                    composer,
                    384,
                    3
                )
            } else {
                (composer as y_2).I()
            }
        }, true))
    }

    /**
     * super.onDestroy runs first, then the WebView's child views are removed and it is destroyed;
     * the field still refers to the destroyed view afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            it.removeAllViews()
            it.destroy()
        }

        // Both safe calls skip disposal when onCreate finished early or the handle has no
        // onDispose callback.
        disposer?.onDispose?.invoke()
    }
}
