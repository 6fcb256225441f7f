/*
 * Shows a fixed-size, horizontally centered banner ad that starts hidden. show and hide toggle it,
 * report to an action listener and track the shown state atomically. Content comes either from an
 * AdViewContext through updateContent or from another instance through
 * copyContentFromExistingView. Both wire root and CTA taps to a click listener, which receives
 * whichever activity is current at tap time. When notch support is enabled, onLayout offsets the
 * banner by display insets on the first layout, on an orientation change, or after
 * onPositionUpdated, and destroy detaches the view and drops its listener and activity.
 */
package io.tormera.sdk

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import attachments.AttachmentCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class TormeraAdView @JvmOverloads constructor(
    viewListener: AdViewActionListener?,
    adListener: AdViewListener?,
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(activity, attrs, defStyle) {
    /**
     * Nulled by destroy, so later show and hide calls skip their callbacks.
     */
    private var actionListener: AdViewActionListener? = viewListener
    private var adListener: AdViewListener? = adListener
    private val logger = Logger.forClass<TormeraAdView>()
    /**
     * Replaced on every show and cleared by hide and destroy; click handlers read it when tapped,
     * so they may pass null.
     */
    private var activity: Activity? = activity
    private var edgeToEdgeHelper: EdgeToEdgeHelper? = null
    private lateinit var bounds: Rect
    /**
     * Null until the first onLayout, which guarantees the first inset pass runs.
     */
    private var lastOrientation: Int? = null
    private var isLayoutChangePending = false
    /**
     * Makes onStart and onStop fire once per transition even when show or hide is called
     * repeatedly.
     */
    private val isShown = AtomicBoolean(false)

    private lateinit var productNameView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var iconView: ImageView
    private lateinit var ctaContainer: ViewGroup
    private lateinit var ctaTextView: TextView
    private lateinit var ctaIconView: ImageView
    private lateinit var ctaProgressBar: ProgressBar

    init {
        logger.d { "created - ${hashCode()}" }
        // With attachToRoot true the inflater returns this view, so the block below configures the
        // banner itself; each !! fails construction if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.tormera_ad_view, this, true).apply {
            findViewById<TextView>(R.id.pg_banner_product_name_tv)!!.apply { productNameView = this }
            findViewById<TextView>(R.id.pg_banner_description_tv)!!.apply { descriptionView = this }
            findViewById<ImageView>(R.id.pg_banner_product_icon_iv)!!.apply { iconView = this }
            findViewById<ViewGroup>(R.id.pg_banner_cta_fl)!!.apply { ctaContainer = this }
            findViewById<TextView>(R.id.pg_banner_cta_tv)!!.apply { ctaTextView = this }
            findViewById<ImageView>(R.id.pg_banner_cta_iv)!!.apply { ctaIconView = this }
            findViewById<ProgressBar>(R.id.pg_banner_cta_pb)!!.apply { ctaProgressBar = this }

            val width = context.resources.getDimensionPixelSize(R.dimen.banner_ad_width)
            val height = context.resources.getDimensionPixelSize(R.dimen.banner_ad_height)

            layoutParams = LayoutParams(width, height).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            visibility = View.GONE
            // Until the first layout replaces it, bounds come from the current x and y plus the
            // banner dimensions.
            bounds = Rect(x.toInt(), y.toInt(), x.toInt() + width, y.toInt() + height)
        }
    }

    fun show(activity: Activity) {
        logger.d { "show attempt - ${hashCode()}" }
        this.activity = activity
        // The activity is updated even when already shown, but onStart runs only on the
        // false-to-true change. If onStart returns false or there is no listener, the flag stays
        // true while the view stays GONE, so further show calls return early until hide resets it.
        if (isShown.getAndSet(true)) return
        if (actionListener?.onStart() == true)
            visibility = View.VISIBLE
    }

    fun hide() {
        logger.d { "hide attempt - ${hashCode()}" }
        // Does nothing, not even clearing the activity, when the view is not currently shown.
        if (!isShown.getAndSet(false)) return
        this.activity = null
        actionListener?.onStop()
        visibility = View.GONE
    }

    fun enableAutomaticNotchSupport(activity: Activity) {
        logger.d { "enableAutomaticNotchSupport" }
        // Only the first call installs a helper; later calls are ignored, even with another
        // activity.
        if (edgeToEdgeHelper != null) return
        // Below API level R the extra is written as null before the helper attaches.
        edgeToEdgeHelper = EdgeToEdgeHelper().apply {
            // the activity's display cutout mode is handed over through its intent
            activity.intent.putExtra(
                "pAOKCM",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.window?.attributes?.layoutInDisplayCutoutMode else null
            )
            attach(activity)
        }
    }

    fun destroy() {
        logger.d { "destroy - ${hashCode()}" }
        parent?.let {
            // runCatching swallows a failed cast or removal, so destroy still clears the remaining
            // state.
            runCatching { (it as ViewGroup).removeView(this) }
        }
        visibility = View.GONE
        isShown.set(false)
        setOnClickListener(null)
        ctaContainer.setOnClickListener(null)
        // Unlike hide, destroy reports onViewDestroyed rather than onStop, and only while a
        // listener is still set.
        this.actionListener?.onViewDestroyed(this)
        this.actionListener = null
        this.activity = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        logger.d { "onLayout" }
        val currentOrientation = resources.configuration.orientation
        // The final requestLayout leads to a pass where none of these conditions holds, which
        // stops the layout loop.
        if (isLayoutChangePending || lastOrientation == null || currentOrientation != lastOrientation) {
            isLayoutChangePending = false
            lastOrientation = currentOrientation
            bounds = Rect(left, top, right, bottom)
            // Without notch support the helper is null and the banner keeps its laid-out position.
            edgeToEdgeHelper?.calculateInsets(context, Rect(0, 0, 0, 0), bounds)?.let { edgesRect: Rect ->
                logger.d { "onLayout bounds=$bounds edgesRect=$edgesRect" }
                with(layoutParams as LayoutParams) {
                    // invoke(g) calls matches on these layout params with gravity g.
                    with(this@with::matches) {
                        when {
                            // A horizontally centered banner shifts vertically. For example,
                            // bounds.top 1800 with BOTTOM gravity and an inset bottom of 24 gives
                            // y = 1800 - 24.toPx. Other gravity combinations leave the position
                            // unchanged.
                            invoke(Gravity.CENTER_HORIZONTAL) -> {
                                val y = bounds.top.toFloat()
                                when {
                                    invoke(Gravity.TOP) -> {
                                        setY(y + edgesRect.top.toPx)
                                    }
                                    invoke(Gravity.BOTTOM) -> {
                                        setY(y - edgesRect.bottom.toPx)
                                    }
                                }
                            }
                            // A vertically centered banner shifts horizontally, by the left inset
                            // for START or the right inset for END.
                            invoke(Gravity.CENTER_VERTICAL) -> {
                                val x = bounds.left.toFloat()
                                when {
                                    invoke(Gravity.START) -> {
                                        setX(x + edgesRect.left.toPx)
                                    }
                                    invoke(Gravity.END) -> {
                                        setX(x - edgesRect.right.toPx)
                                    }
                                }
                            }
                        }
                    }
                }
                requestLayout()
            }
        }
    }

    fun onPositionUpdated() {
        logger.d { "onPositionUpdated - view positions = $bounds" }
        // Forces the next onLayout to recompute insets even when the orientation has not changed.
        isLayoutChangePending = true
        requestLayout()
    }

    internal fun updateListener(adViewActionListener: AdViewActionListener, listener: AdViewListener) {
        this.actionListener = adViewActionListener
        this.adListener = listener
    }

    internal fun updateContent(adViewContext: AdViewContext) {
        productNameView.text = adViewContext.productName
        descriptionView.text = adViewContext.description(context)
        ctaTextView.text = adViewContext.ctaText(context)
        // Falls back to the bundled reward drawable when there is no icon, its value failed, or
        // the cache returns null; the !! throws if that resource is missing.
        val icon = adViewContext.icon?.value?.getOrNull()?.let { AttachmentCache.loadBitmap(it) }
            ?: ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.reward,
                null
            )!!.toBitmap()
        iconView.setImageBitmap(icon)
        iconView.clipToOutline = true
        updateButtonState(adViewContext.state)
        // Root taps report FULLSCREEN_CTA_BANNER and CTA taps report CTA_BANNER, each reading the
        // activity field at tap time.
        setOnClickListener {
            adViewContext.clickListener.onAdViewClicked(activity, AdViewInfo.TAP, AdViewClickEvent.FULLSCREEN_CTA_BANNER)
        }
        ctaContainer.setOnClickListener {
            adViewContext.clickListener.onAdViewClicked(activity, AdViewInfo.TAP, AdViewClickEvent.CTA_BANNER)
        }
    }

    /**
     * Reuses the other view's drawable instance and copies its CTA text and icon visibility, so
     * the button matches without calling updateButtonState.
     */
    internal fun copyContentFromExistingView(existing: TormeraAdView, clickListener: AdViewClickListener) {
        productNameView.text = existing.productNameView.text
        descriptionView.text = existing.descriptionView.text
        ctaTextView.text = existing.ctaTextView.text
        iconView.setImageDrawable(existing.iconView.drawable)
        iconView.clipToOutline = true
        ctaTextView.visibility = existing.ctaTextView.visibility
        ctaIconView.visibility = existing.ctaIconView.visibility
        setOnClickListener {
            clickListener.onAdViewClicked(activity, AdViewInfo.TAP, AdViewClickEvent.FULLSCREEN_CTA_BANNER)
        }
        ctaContainer.setOnClickListener {
            clickListener.onAdViewClicked(activity, AdViewInfo.TAP, AdViewClickEvent.CTA_BANNER)
        }
    }

    internal fun updateButtonState(state: AdViewState) {
        // A new Main-scope coroutine applies the change on the main thread in a later turn, even
        // when called from there.
        CoroutineScope(Dispatchers.Main).launch {
            // Each state leaves exactly one of text, icon or spinner visible; INVISIBLE rather
            // than GONE keeps the hidden text's space in the layout.
            when (state) {
                AdViewState.LOADING -> {
                    ctaTextView.visibility = View.VISIBLE
                    ctaIconView.visibility = View.GONE
                    ctaProgressBar.visibility = View.GONE
                }

                AdViewState.LOADED -> {
                    ctaTextView.visibility = View.INVISIBLE
                    ctaIconView.visibility = View.VISIBLE
                    ctaProgressBar.visibility = View.GONE
                }

                AdViewState.ATTACHING -> {
                    ctaTextView.visibility = View.INVISIBLE
                    ctaIconView.visibility = View.INVISIBLE
                    ctaProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }
}
