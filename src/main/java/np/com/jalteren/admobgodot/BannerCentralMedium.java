/*
 * Shows a fixed-size banner either centred in a FrameLayout or shifted by configured offsets.
 * Unlike the bottom banner, no size is set at construction: setDefaultDimens must supply width and
 * height before loadAd will request anything for the CentralMedium name. setXandYOffset followed
 * by convertToCoordinatesInPixel turns fractional offsets into pixel translations that render
 * applies. The load listener, status field and the shouldShow and shown pair behave as in the
 * bottom banner.
 */
package np.com.jalteren.admobgodot;

import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerCentralMedium extends FullAdCallback {

    private static final String TAG = "Admob:CentralMedium";
    private static final String testId = "ca-app-pub-3940256099942544/6300978111";
    private boolean loaded = false;
    private boolean shown = false;
    private boolean shouldShow = false;
    protected AdView ad;
    private FrameLayout frameLayout;
    protected AdStatus status;
    private String xOffSet;
    private String yOffSet;
    private Double defaultWidth;
    private Double defaultHeight;

    BannerCentralMedium(AdmobGodot plugin, final String adName, final String admobType, FrameLayout frameLayout) {
        super(plugin, adName, admobType);

        this.frameLayout = frameLayout;

        ad = new AdView(activity);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, adName + ": onAdLoaded");
                status = AdStatus.LOADED;
                shouldLogError = true;

                if (!shown && shouldShow) {
                    Log.i(TAG, adName + ": supposed to be shown, but not shown yet, so showing now!");
                    BannerCentralMedium.super.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.w(TAG, adName + ": The ad failed to load. " + adError.getMessage());
                status = AdStatus.FAILED;

                logAdLoadFailure(adError);
                loadAdDelay();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.ad.setAdUnitId(adUnitId);
    }

    public AdStatus getStatus() {
        if (ad.isLoading())
            return AdStatus.LOADING;
        return status;
    }

    @Override
    public boolean isLoading() {
        return getStatus() == AdStatus.LOADING;
    }

    public void loadAd(final FullAdCallback context) {
        try {
            //TODO - Avoid hardcoding here
            if (context.getAdName().equals("CentralMedium")) {
                if (defaultWidth != null && defaultHeight != null) {
                    // The guard keeps the size from being set again on later loads, since an
                    // AdView accepts its size only once; Double.intValue truncates, so 300.9
                    // becomes 300.
                    if (ad.getAdSize() == null) {
                        ad.setAdSize(new AdSize(defaultWidth.intValue(), defaultHeight.intValue()));
                    }
                } else {
                    return;
                }
            }

            if (!isLoading() && !isLoaded()) {
                Log.d(TAG, adName + ": requesting");

                status = AdStatus.LOADING;
                ad.loadAd(new AdRequest.Builder().build());
            } else {
                Log.d(TAG, adName + ": request is " + getStatus().toString() + ", so not requesting again.");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public void render() {
        try {
            //TODO - Avoid hardcoding here
            if (getAdName().equals("CentralMedium")) {
                // Both offsets must be present for positioning; they translate the whole
                // frameLayout, not just the ad, so other children of that frame move too.
                // Non-numeric text throws NumberFormatException, caught by the general handler
                // below before the ad is added.
                if (xOffSet != null && yOffSet != null) {
                    frameLayout.setTranslationX(Float.parseFloat(xOffSet));
                    frameLayout.setTranslationY(Float.parseFloat(yOffSet));
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.START);
                    frameLayout.addView(ad, adParams);
                } else {
                    // Without offsets the ad sits in the centre of the frame at its own size.
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    frameLayout.addView(ad, adParams);
                }
            }
            // These steps run for any name, so for names other than CentralMedium the ad is made
            // visible and shown is set although nothing is added above.
            ad.setVisibility(View.VISIBLE);
            ad.resume();
            shown = true;
        } catch (IllegalStateException e) {
            Log.d(TAG, adName + ": child must have been added to parent.");
        }catch (Exception e){
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public void cancel_render() {
        shown = false;
        frameLayout.removeView(ad);
        ad.setVisibility(View.GONE);
        ad.pause();
    }

    public void show() {
        shouldShow = true;
        super.show();
    }

    public void hide() {
        shouldShow = false;
        if (!shown)
            return;

        cancel_render();
    }

    /* ..................... Access to Ad Ancor Layer ......................... */

    public void setDefaultDimens(Double defaultWidth, Double defaultHeight) {
       // Either value may be null; loadAd then refuses to request for CentralMedium until both are
       // set.
       this.defaultWidth = defaultWidth;
       this.defaultHeight = defaultHeight;
    }

    public void setXandYOffset(String xOffSet, String yOffSet){
        this.xOffSet = xOffSet;
        this.yOffSet = yOffSet;
    }

    /**
     * Treats the stored offsets as fractions of the display size and replaces them with pixel
     * strings, e.g. width 1080 and xOffSet "0.25" gives "270.0". Call after setXandYOffset and
     * before render; a second call multiplies again. A null or non-numeric offset throws inside
     * the try, the exception is printed and any remaining assignment is skipped.
     */
    public void convertToCoordinatesInPixel(){
        try {
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int width = size.x;
            int height = size.y;

            this.xOffSet = String.valueOf(Float.parseFloat(xOffSet) * width);
            this.yOffSet = String.valueOf(Float.parseFloat(yOffSet) * height);

        }catch (Exception e){
            e.printStackTrace();
            System.out.println(e.getLocalizedMessage());
        }
    }

}
