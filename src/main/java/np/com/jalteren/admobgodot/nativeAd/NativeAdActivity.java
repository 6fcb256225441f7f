/*
 * Shows one full-screen native ad picked by NativeAdManager.pendingAdType: the "VideoAd" or
 * "NonVideoAd" ad, its close delay and a result code are read from NativeAdManager's static fields
 * in onCreate. populateNativeAdView binds the ad's assets to the layout views and registers the ad
 * with the NativeAdView. It then wires the close button and starts a NativeAdCountdownTimer over
 * the countdown text and close button. If the view or ad is missing, the activity sets its result
 * and finishes at once. onResume hides the system bars each time the activity comes to the front.
 */
package np.com.jalteren.admobgodot.nativeAd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import unnamed.AdState;
import unnamed.AdVideoLifecycleCallback;
import unnamed.InsetsHelper;
import unnamed.NativeAdClickListener;
import unnamed.NativeAdCountdownTimer;
import unnamed.NativeAdManager;

/**
 * Full-screen activity that shows a native ad stored in static fields of NativeAdManager.
 * Which ad it shows depends on pendingAdType.
 */
public class NativeAdActivity extends AppCompatActivity {
    /**
     * Found in onCreate after setContentView and handed to populateNativeAdView; stays null if the
     * layout has no view with that id, which takes the finish branch.
     */
    public NativeAdView adView;
    public NativeAd nativeAd;
    /**
     * Stays 777 when pendingAdType matches neither case; it is only passed to setResult when
     * populateNativeAdView finishes early.
     */
    public int resultCode = 777;

    public static final int DEFAULT_CODE = 0;
    /**
     * Holds the close delay copied from NativeAdManager and later passed to the countdown timer as
     * its time; it keeps DEFAULT_CODE (0) for an unmatched ad type.
     */
    public int adType = DEFAULT_CODE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_ad);

        // pendingAdType must be non-null, since a switch on a null String throws
        // NullPointerException; any other value leaves nativeAd null.
        switch (NativeAdManager.pendingAdType) {
            case "VideoAd":
                resultCode = 0;
                adType = NativeAdManager.videoAdCloseDelay;
                nativeAd = NativeAdManager.nativeVideoAd;
                break;
            case "NonVideoAd":
                resultCode = 1;
                adType = NativeAdManager.nonVideoAdCloseDelay;
                nativeAd = NativeAdManager.nativeNonVideoAd;
                break;
        }

        adView = findViewById(R.id.NativeAdView);
        populateNativeAdView(adView, nativeAd);
        // Set after populateNativeAdView returns, whether the ad was bound or the activity was
        // told to finish.
        AdState.populated = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // API 30 and later hide the bars through WindowInsetsController; older versions fall back
        // to the system UI visibility flags below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.systemBars());
                InsetsHelper.applyInsetsController(controller);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void populateNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        if (adView != null && nativeAd != null) {
            ImageButton closeButton = adView.findViewById(R.id.close_button);
            TextView countdownTextView = adView.findViewById(R.id.countdown_tv);

            try {
                // Each asset view is registered with the NativeAdView before registerNativeAd is
                // called further down, so the SDK sees them when the ad is attached.
                adView.setHeadlineView(adView.findViewById(R.id.tv_headline));
                adView.setBodyView(adView.findViewById(R.id.tv_body));
                adView.setCallToActionView(adView.findViewById(R.id.adButton));
                adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
                adView.setIconView((ImageView) adView.findViewById(R.id.tv_badge));

                if (adView.getHeadlineView() != null) {
                    TextView headlineTextView = (TextView) adView.getHeadlineView();
                    headlineTextView.setText(nativeAd.getHeadline());
                }

                if (adView.getMediaView() != null) {
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());  //  MediaView must call setMediaContent() for the media asset
                }

                if (adView.getBodyView() != null) {
                    if (nativeAd.getBody() != null) {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        TextView bodyTextView = (TextView) adView.getBodyView();
                        bodyTextView.setText(nativeAd.getBody());
                    } else {
                        adView.getBodyView().setVisibility(View.GONE);
                    }
                }

                if (adView.getCallToActionView() != null) {
                    // With no call to action the button becomes INVISIBLE, keeping its space, and
                    // the body text set just above is cleared, though the body view stays visible.
                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        if (adView.getBodyView() != null) {
                            ((TextView) adView.getBodyView()).setText("");
                        }
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        Button callToActionButton = (Button) adView.getCallToActionView();
                        callToActionButton.setText(nativeAd.getCallToAction());
                    }
                }

                if (adView.getIconView() != null) {
                    // A null icon leaves the icon view's visibility as the layout sets it.
                    if (nativeAd.getIcon() != null) {
                        adView.getIconView().setVisibility(View.VISIBLE);
                        ImageView iconImage = (ImageView) adView.getIconView();
                        iconImage.setImageDrawable(nativeAd.getIcon().getDrawable());
                    }
                }

                if (adView.getStarRatingView() != null) {
                    if (nativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        RatingBar ratingBar = (RatingBar) adView.getStarRatingView();
                        ratingBar.setRating(nativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                }
                // The MediaView passed to registerNativeAd is looked up by id here, not taken from
                // adView.getMediaView().
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.registerNativeAd(nativeAd, mediaView);

                // show countdown
                countdownTextView.setVisibility(View.VISIBLE);

                // show close button
                if (closeButton != null) {
                    // The listener receives this activity and the ad; the handling behind the code
                    // 2 lives in NativeAdClickListener.
                    closeButton.setClickable(true);
                    closeButton.setOnClickListener(new NativeAdClickListener(2, this, nativeAd));
                }
                // without media content the countdown is not started
                if (nativeAd.getMediaContent() == null) {
                    return;
                }
                VideoController vc = nativeAd.getMediaContent().getVideoController();
                MediaContent mediaContent = nativeAd.getMediaContent();
                // Attach lifecycle callbacks when the ad has video content.
                if (vc != null && mediaContent.getHasVideoContent()) {
                    // Callbacks are attached only when the ad both has a video controller and
                    // reports video content.
                    vc.setVideoLifecycleCallbacks(new AdVideoLifecycleCallback());
                }
            } catch (ClassCastException ex) {
                // A failed cast skips every binding step after it, possibly including
                // registerNativeAd, yet the countdown below still starts.
                Log.e("Admob_NativeAdActivity", "populateNativeAdView: " + ex.getLocalizedMessage(), ex);
            }

            // Reached only when the try block ran to its end or a ClassCastException was caught;
            // the early return for missing media content skips the timer.
            int time = adType;
            if (countdownTextView != null && closeButton != null) {
                new NativeAdCountdownTimer(this, time, countdownTextView, closeButton).start();
            }
        } else {
            Log.d("Admob_NativeAdActivity", "populateNativeAdView : adView or nativeAd is null");
            // resultCode here is 0, 1 or the default 777, depending on which branch onCreate took.
            setResult(resultCode);
            finish();
        }
    }
}
