/*
 * Manages one banner ad view that is placed inside a given frame. `load` checks a series of gates
 * and then requests a banner sized from `width` by `height`. `render` moves the view into the
 * frame, sizes and scales it to fill a crop rectangle, and reports display when the frame is
 * visible. `onReset` detaches a shown view and emits a dismiss event. State 1 means loading, and a
 * request that throws puts back the previous state and message.
 */
package np.com.jalteren.admobgodot;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;

import unnamed.FunnelEvents;
import unnamed.LogHelper;
import unnamed.MapUtils;
import unnamed.ObjectHolder;
import unnamed.RenderTask;

public final class BannerAdSlot extends FullAdCallback {

  public final FrameLayout container;
  public final AdView adView;
  /**
   * Requested ad size in dp; `computeScale` also converts it to `widthPx` and `heightPx` for
   * layout.
   */
  public Float width;
  public Float height;
  /**
   * Crop rectangle edges in container pixels. The banner is stretched to span right minus left by
   * bottom minus top, offset by left and top.
   */
  public Float cropLeft;
  public Float cropTop;
  public Float cropRight;
  public Float cropBottom;
  public int scaledWidth;
  public int scaledHeight;
  /**
   * Set by `render` and cleared by `onReset`; apart from clearing `showAttempted`, `onReset` acts
   * only while this is true.
   */
  public boolean shown = false;
  /**
   * Must be true for a slot named `TrophyAd` to load.
   */
  public boolean trophyAllowed = false;

  public int widthPx; // AdView slot width in pixels
  public int heightPx; // AdView slot height in pixels
  public double scaleX = 0.0; // Scale X factor
  public double scaleY = 0.0; // Scale Y factor
  public boolean pendingShow = false;

  public BannerAdSlot(
      AdmobGodot plugin, String adName, String adType, FrameLayout renderFrame) {
    super(plugin, adName, adType);
    this.container = renderFrame;
    this.adView = new AdView(activity);
  }

  @Override
  public final void render() {
    final var name = this.adName;
    final var godot = this.plugin;
    final var ad = this.adView;

    try {
      // A view can have only one parent, so it is detached first; adding it while still attached
      // would throw `IllegalStateException`.
      if (ad.getParent() != null) {
        ((ViewGroup) ad.getParent()).removeView(ad);
      }

      // Layout runs only when all four crop edges are set. `computeScale` must come first because
      // it fills the sizes and factors that the next two steps read.
      if (cropLeft != null && cropTop != null && cropRight != null && cropBottom != null) {
        computeScale();
        applyContainerLayout();
        applyScale();
        container.addView(ad);
      }

      if (activity == null) return;
      shown = true;
      activity.runOnUiThread(new RenderTask(this, 16));

      boolean visible =
          container != null && container.isShown() && container.getGlobalVisibleRect(new Rect());

      if (visible) {
        Log.d("Admob_BannerAd", "render: AD IS SHOWING...");
        godot.emitSignal(AdmobGodot.adDisplayed, name);
        var funnelEvents = FunnelEvents.create();
        godot.sendAdFunnelEvents(name, adType, funnelEvents);
      }
    } catch (Exception e) {
      LogHelper.logError(e, "Admob_BannerAd", e);
    }

    // Runs whether or not the steps above threw, since the catch swallows every exception.
    cancelScheduledTasks();
  }

  @Override
  public final void load(FullAdCallback ad) {
    if (!plugin.isAdmobInitialized
        || (adName.equals("TrophyAd") && !trophyAllowed)) {
      Log.d("Admob_BannerAd", adName + " is not allowed to load");
      return;
    }

    // For these names a usable size is required because the request is built from `width` and
    // `height`. For other names a null size makes the builder throw `NullPointerException`, which
    // the catch below handles.
    if ((ad.adName.equals("CentralMedium")
            || ad.adName.equals("TrophyAd"))
        && (width == null || height == null || width == 0 || height == 0)) {
      Log.d("Admob_BannerAd", ("central banner width and height are not set."));
      return;
    }

    if (isLoading() || isLoaded()) {
      Log.d(
          "Admob_BannerAd",
          MapUtils.newBuilder(adName, ": request is ")
              .append(LogHelper.stateName(state))
              .append(", so not requesting again.")
              .toString());
      return;
    }

    // After one successful load the slot never requests again.
    if (loadedOnce) {
      Log.d("Admob_BannerAd", adName + " : no need to load ad as it has been already loaded once");
      return;
    }

    final var adView = this.adView;

    if (adView.getVisibility() != View.VISIBLE) {
      Log.d("Admob_BannerAd", adName + " ad view is not visible to load");
      return;
    }

    Log.d("Admob_BannerAd", adName + ": requesting");
    // The previous state and message are saved so the catch can roll them back if building or
    // starting the request throws.
    final int previousState = state;
    final var previousStatus = statusMessage;
    state = 1; // loading
    statusMessage = "Ad is still loading";

    try {
      var adRequest =
          new BannerAdRequest.Builder(
                  adId, new AdSize(width.intValue(), height.intValue()))
              .build();
      adView.loadAd(adRequest, new ObjectHolder(this, 9));
    } catch (IllegalStateException | NullPointerException e) {
      Log.e("Admob_BannerAd", e.getLocalizedMessage(), e);
      e.printStackTrace();
      state = previousState;
      statusMessage = previousStatus;
    }
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public final void onReset() {
    this.showAttempted = false;
    if (!shown) {
      return;
    }
    shown = false;
    ViewGroup parent = (ViewGroup) adView.getParent();
    if (parent != null) {
      parent.removeView(adView);
    }
    emitAdEvent(adName, adType, "AD_DISMISS", null);
  }

  @Override
  public final boolean isLoading() {
    return state == 1;
  }

  /**
   * Converts dp to rounded pixels; for example, at density 2.0, 50 dp becomes 100. Returns 0 when
   * there is no activity or the conversion throws.
   */
  public final int dpToPx(float f) {
    try {
      if (activity == null) {
        return 0;
      }
      return Math.round(
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, f, activity.getResources().getDisplayMetrics()));
    } catch (Exception e) {
      MapUtils.logError(e, "Admob_BannerAd", e);
      return 0;
    }
  }

  /**
   * Example: at density 2, width 320 dp gives `widthPx` 640, and a crop from 0 to 960 gives
   * `scaledWidth` 960 and `scaleX` 1.5. The method returns early and keeps the old values when a
   * size is missing or the crop has no positive width or height; crop extents are truncated to
   * int.
   */
  public final void computeScale() {
    try {
      if (width == null
          || height == null
          || !(cropRight > cropLeft)
          || !(cropBottom > cropTop)) {
        return;
      }
      widthPx = dpToPx(width);
      heightPx = dpToPx(height);

      scaledWidth = (int) (cropRight - cropLeft);
      scaledHeight = (int) (cropBottom - cropTop);

      scaleX = scaledWidth / (double) widthPx;
      scaleY = scaledHeight / (double) heightPx;
    } catch (Exception e) {
      Log.e("Admob_BannerAd", "findScale() error: " + e.getLocalizedMessage(), e);
      e.printStackTrace();
    }
  }

  public final void applyScale() {
    var view =this.adView;
    // When both factors exceed 1, the scale is set first; then, as for any scale, the view is
    // given its unscaled pixel size and scaled from its top-left corner, so it fills the crop
    // from the container origin.
    if (scaleX > 1.0 && scaleY > 1.0) {
      view.setScaleX((float) scaleX);
      view.setScaleY((float) scaleY);
    }
    view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
    view.requestLayout();

    view.setPivotX(0);
    view.setPivotY(0);
    // Scaling leaves layout bounds unchanged, so the visible size becomes `widthPx*scaleX` by
    // `heightPx*scaleY`, which equals the crop size up to rounding.
    view.setScaleX((float) scaleX);
    view.setScaleY((float) scaleY);
  }

  /**
   * Sizes the container to the crop and offsets it by the crop's truncated left and top edges. The
   * cast assumes the container holds margin layout params; otherwise it throws
   * `ClassCastException`, which `render` catches.
   */
  public final void applyContainerLayout() {
    var container =this.container;
    var layoutParams = container.getLayoutParams();
    layoutParams.width = scaledWidth;
    layoutParams.height = scaledHeight;

    var margins = ((ViewGroup.MarginLayoutParams) layoutParams);
    margins.leftMargin = cropLeft.intValue();
    margins.topMargin = cropTop.intValue();

    container.setLayoutParams(layoutParams);
    container.setBackgroundColor(Color.TRANSPARENT);
  }
}
