/*
 * Serves as one Consumer class for many unrelated callbacks. The action code fixed at construction
 * picks a branch of accept, which casts the two captured objects and the accepted value to that
 * branch's types and performs a single step. Branches record parse errors into shared lists, check
 * banner sizes, forward visibility and load failures, and redirect the in-app browser. Others
 * cancel a delayed task, build CSM ad responses, apply MRAID orientation, resize and expand,
 * report VAST errors and group verification resources. A mismatched argument type fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.ad.AdType;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.openmeasurement.ViewabilityVerificationResource;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.Views;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.util.ViewUtils;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ActionConsumer2 implements Consumer {
   /**
    * Picks the branch in accept. Codes 0 to 25 have their own cases, and any other code runs the
    * default branch, which groups verification resources by framework.
    */
   public final int action;
   public final Object first;
   public final Object second;

   public ActionConsumer2(int action, Object first, Object second) {
      super();
      this.action = action;
      this.first = first;
      this.second = second;
   }

   /**
    * Fixes action 25 and stores the lists crosswise, errors in first and resources in second,
    * which is the order case 25 reads them back in.
    */
   public ActionConsumer2(ArrayList resources, ArrayList errors) {
      super();
      this.action = 25;
      this.second = resources;
      this.first = errors;
   }

   @Override
   public final void accept(Object value) {
      switch(this.action) {
         case 0: {
            ArrayXmlClassParser parser = (ArrayXmlClassParser)this.first;
            ArrayList errors = (ArrayList)this.second;
            StringBuilder builder = new StringBuilder("Unable to parse ");
            String message = StringConcat.appendAndBuild(parser.b, " elements in ", builder, parser.a);
            // The accepted value is the exception that stopped parsing. Passing it as the cause
            // keeps its stack trace inside the recorded parse error, which is appended to the
            // shared list rather than thrown.
            errors.add(ParseError.buildFrom(parser.a, new Exception(message, ((Exception)value))));
            return;
         }
         case 1: {
            BannerViewDelegate delegate = (BannerViewDelegate)this.first;
            AdContentView contentView = (AdContentView)this.second;
            BannerView bannerView = (BannerView)value;
            int measuredWidth = bannerView.getMeasuredWidth();
            int measuredHeight = bannerView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            int width = layoutParams.width;
            int height = layoutParams.height;
            // Only logs: a content view whose layout size exceeds the measured banner in either
            // dimension, say 320 x 100 inside a 300 x 50 banner, is reported but left unchanged.
            // MATCH_PARENT and WRAP_CONTENT are negative and never trigger it.
            if(width > measuredWidth || height > measuredHeight) {
               delegate.b.error(LogDomain.BANNER, "Content size[%d x %d] is bigger than BannerView [%d x %d]", new Object[]{width, height, measuredWidth, measuredHeight});
            }
            break;
         }
         case 2: {
            BannerViewModel viewModel = (BannerViewModel)this.first;
            Consumer consumer = (Consumer)this.second;
            Boolean visible = (Boolean)value;
            HashMap instances = BannerViewModel.i;
            // The captured consumer and the new visible flag are handed to the view model, which
            // does the actual visibility handling.
            viewModel.g(consumer, visible);
            break;
         }
         case 3: {
            BannerViewModel viewModel = (BannerViewModel)this.first;
            BannerError bannerError = (BannerError)this.second;
            BannerView bannerView = (BannerView)value;
            HashMap instances = BannerViewModel.i;
            // Reports the captured load error for the banner view passed in, through the view
            // model's listener e.
            viewModel.e.onAdFailedToLoad(bannerView, bannerError);
            break;
         }
         case 4:
            BaseWebViewClient.b(((WebResourceError)this.first), ((WebResourceRequest)this.second), ((BaseWebViewClient.WebViewClientCallback)value));
            break;
         case 5: {
            BrowserEventHandler eventHandler = (BrowserEventHandler)this.first;
            Intent intent = (Intent)this.second;
            BrowserView browserView = (BrowserView)value;
            // Logs the intent, then lets the browser view launch it in an external app.
            eventHandler.owner.logger.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", new Object[]{intent.toString()});
            browserView.redirectToExternalApp(intent);
            break;
         }
         case 6: {
            BrowserEventHandler eventHandler = (BrowserEventHandler)this.first;
            String url = (String)this.second;
            BrowserView browserView = (BrowserView)value;
            BrowserController controller = eventHandler.owner;
            controller.logger.debug(LogDomain.BROWSER, "Redirecting to other url: %s", new Object[]{url});
            BrowserPageModel model = controller.model;
            // A null url fails here before the model is touched. The url is stored before loading,
            // so the model already names the new page. requireNonNull on the web view throws if
            // the model has none.
            Objects.requireNonNull(url, "Parameter url cannot be null for BrowserModel::load");
            model.url = url;
            Objects.requireNonNull(model.webView).loadUrl(url);
            break;
         }
         case 7: {
            DelayedTaskHolder holder = (DelayedTaskHolder)this.first;
            Handler handler = (Handler)this.second;
            // Removes the runnable from the handler queue and then drops the holder's reference,
            // so the holder no longer points at a task that will not run.
            handler.removeCallbacks(((Runnable)value));
            holder.pendingTask = null;
            break;
         }
         case 8: {
            InterstitialCsmAdLoader loader = (InterstitialCsmAdLoader)this.first;
            Network network = (Network)this.second;
            InterstitialCsmBaseDelegate delegate = (InterstitialCsmBaseDelegate)value;
            // Builds an IMAGE-type response. Session, sci, impression counting and TTL come from
            // loader.c, while size and the single impression and click tracking URLs come from the
            // network entry. The delegate rides along as the CSM object, and the result goes to
            // loader.e.
            AdResponse response = AdResponse.builder().setAdType(AdType.IMAGE).setSessionId(loader.c.sessionId).setSci(loader.c.sci).setImpressionCountingType(loader.c.impressionCountingType).setTtlMs(loader.c.ttlMs).setWidth(network.getWidth()).setHeight(network.getHeight()).setImpressionTrackingUrls(Collections.singletonList(network.getImpression())).setClickTrackingUrls(Collections.singletonList(network.getClickUrl())).setCsmObject(delegate).build();
            loader.e.accept(response);
            break;
         }
         case 9: {
            MraidActionHandler actionHandler = (MraidActionHandler)this.first;
            MraidOrientationProperties properties = (MraidOrientationProperties)this.second;
            // Orientation is applied through the presenter's orientation handler, using the
            // content view's context.
            actionHandler.presenter.orientationHandler.apply(((RichMediaAdContentView)value).getContext(), properties);
            break;
         }
         case 10: {
            Rect maxSizeRect = (Rect)this.first;
            Rect resizeRect = (Rect)this.second;
            ((Consumer)value).accept(new ResizeParams(maxSizeRect, resizeRect));
            break;
         }
         case 11: {
            MraidActionHandler actionHandler = (MraidActionHandler)this.first;
            String url = (String)this.second;
            ((BiConsumer)value).accept(url, actionHandler.presenter.dataProvider.getExpandProperties());
            break;
         }
         case 12:
            OMVideoViewabilityTracker.b(((OMVideoViewabilityTracker)this.first), ((VideoProps)this.second), ((MediaEvents)value));
            break;
         case 13:
            ((Consumer)value).accept(ParseError.buildFrom(((String)this.first), ((Exception)this.second)));
            break;
         case 14: {
            RewardedAdEventListenerNotifications notifications = (RewardedAdEventListenerNotifications)this.first;
            Throwable throwable = (Throwable)this.second;
            EventListener listener = (EventListener)value;
            HashMap instances = RewardedAdEventListenerNotifications.e;
            // With no ad in notifications.c the error is only logged. Otherwise the listener call
            // goes through Threads.ensureInvokedOnHandlerThread with handler notifications.d.
            if(notifications.c == null) {
               notifications.a.error(LogDomain.INTERSTITIAL, "Cannot call onAdError method, interstitial ad is null");
            }
            else {
               Threads.ensureInvokedOnHandlerThread(notifications.d, new DispatchRunnable(notifications, listener, throwable, 2));
            }
            break;
         }
         case 15: {
            RewardedCsmAdLoader loader = (RewardedCsmAdLoader)this.first;
            Network network = (Network)this.second;
            InterstitialCsmBaseDelegate delegate = (InterstitialCsmBaseDelegate)value;
            // Same response shape as case 8, built from the rewarded loader's fields instead of
            // the interstitial one.
            AdResponse response = AdResponse.builder().setAdType(AdType.IMAGE).setSessionId(loader.c.sessionId).setSci(loader.c.sci).setImpressionCountingType(loader.c.impressionCountingType).setTtlMs(loader.c.ttlMs).setWidth(network.getWidth()).setHeight(network.getHeight()).setImpressionTrackingUrls(Collections.singletonList(network.getImpression())).setClickTrackingUrls(Collections.singletonList(network.getClickUrl())).setCsmObject(delegate).build();
            loader.e.accept(response);
            break;
         }
         case 16: {
            RichMediaAdContentView contentView = (RichMediaAdContentView)this.first;
            RichMediaWebView webView = (RichMediaWebView)this.second;
            ResizeParams params = (ResizeParams)value;
            int viewFlag = RichMediaAdContentView.l;
            // Clears the web view's click flag before resizing starts.
            webView.resetClickedFlag();
            com.smaato.sdk.richmedia.widget.b resizer = contentView.i;
            // The resizer is created on the first resize and kept on the content view, so only
            // that first call's maximum-size rectangle is used. Later calls reuse it with their
            // own resize rectangle.
            if(resizer == null) {
               Logger logger = contentView.a;
               FrameLayout frameLayout = contentView.h;
               Rect maxSizeRect = params.maxSizeRectInPx;
               resizer = new com.smaato.sdk.richmedia.widget.b(logger, frameLayout, maxSizeRect);
               contentView.i = resizer;
               resizer.e = new com.smaato.sdk.richmedia.widget.e(contentView);
            }
            Logger resizerLogger = resizer.a;
            Rect resizeRect = params.resizeRectInPx;
            ClosableView closableView = resizer.d;
            View resizedView = resizer.c;
            View rootView = ViewUtils.getRootView(resizedView);
            // The closable view is attached to the root view, so the root must be a ViewGroup.
            // Otherwise the error is logged, reported to resizer.e if one is set, and the resize
            // stops.
            if(!(rootView instanceof ViewGroup)) {
               resizerLogger.error(LogDomain.RICH_MEDIA, "Cannot find a root view for a resizable-view");
               Objects.onNotNull(resizer.e, new ErrorMessageAction("Cannot find a root view for a resizable-view", 10));
               break;
            }
            else {
               ViewGroup rootGroup = (ViewGroup)rootView;
               Rect maxRect = resizer.b;
               ViewGroup container = closableView.a;
               Rect closeRegion = new Rect();
               FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)closableView.b.getLayoutParams();
               // Computes where the close button would sit inside the resize rectangle from its
               // gravity and size. For a 50 x 50 button with TOP|RIGHT gravity in (0, 0, 300, 250)
               // the region is (250, 0, 300, 50). It must lie inside the maximum rectangle, or the
               // resize is rejected.
               Gravity.apply(closeParams.gravity, closeParams.width, closeParams.height, resizeRect, closeRegion);
               if(!maxRect.contains(closeRegion)) {
                  resizerLogger.error(LogDomain.RICH_MEDIA, "The close region cannot appear within the maximum allowed size");
                  Objects.onNotNull(resizer.e, new ErrorMessageAction("The close region cannot appear within the maximum allowed size", 10));
                  break;
               }
               // On the first resize, or once the closable view has been detached, the resized
               // view is moved into the container, filling it, and the closable view is added to
               // the root. Later resizes only change its size and position.
               if(container.getChildCount() <= 0 || closableView.getParent() == null) {
                  ViewUtils.removeFromParent(resizedView);
                  container.addView(resizedView, new FrameLayout.LayoutParams(-1, -1));
                  rootGroup.addView(closableView);
               }
               // Width, height and top-left margins copy the resize rectangle, placing the
               // closable view at those pixel coordinates in the root.
               ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)closableView.getLayoutParams();
               marginParams.width = resizeRect.width();
               marginParams.height = resizeRect.height();
               marginParams.topMargin = resizeRect.top;
               marginParams.leftMargin = resizeRect.left;
               closableView.setLayoutParams(marginParams);
               // Attaches a pre-draw callback for the resizer to the closable view, tying its next
               // step to the relayout these params trigger.
               Views.addOnPreDrawListener(closableView, new PreDrawAction(resizer, 0));
            }
            break;
         }
         case 17: {
            com.smaato.sdk.richmedia.widget.g webViewHolder = (com.smaato.sdk.richmedia.widget.g)this.first;
            String url = (String)this.second;
            ((RichMediaWebView.Callback)value).handleMraidUrl(url, webViewHolder.a.e);
            break;
         }
         case 18:
            SmaatoSdkViewDelegate.a(((SmaatoSdkViewDelegate)this.first), ((AdContentView)this.second), ((Boolean)value));
            break;
         case 19:
            SmaatoSdkViewModel.e(((SmaatoSdkViewModel)this.first), ((Consumer)this.second), ((Boolean)value));
            break;
         case 20:
            ((com.smaato.sdk.interstitial.EventListener)value).onAdError(((InterstitialAd)this.first), ((InterstitialError)this.second));
            break;
         case 21: {
            VastBeaconParser parser = (VastBeaconParser)this.first;
            ArrayList errors = (ArrayList)this.second;
            // Records a UniversalAdId parse failure, together with parser.a, into the shared error
            // list instead of throwing.
            MapUtils.addError("Unable to parse UniversalAdId value", ((Exception)value), parser.a, errors);
            break;
         }
         case 22: {
            VastElementPresenterImpl presenter = (VastElementPresenterImpl)this.first;
            VastElementException exception = (VastElementException)this.second;
            ((VastElementPresenter.Listener)value).onVastElementError(presenter.c.getVastErrorCode(exception));
            break;
         }
         case 23:
            ((VastEventTracker)this.first).a(((List)value), ((PlayerState)this.second));
            break;
         case 24: {
            Verification.Builder builder = (Verification.Builder)this.first;
            ArrayList errors = (ArrayList)this.second;
            ParseResult result = (ParseResult)value;
            // The viewable impression is set even when the result carries errors. Those errors are
            // appended to the shared list through an ErrorReporter, and a null error list is
            // skipped.
            builder.setViewableImpression(((ViewableImpression)result.value));
            Objects.onNotNull(result.errors, new ErrorReporter(errors, 25));
            break;
         }
         case 25: {
            ArrayList resources = (ArrayList)this.second;
            ArrayList errors = (ArrayList)this.first;
            ParseResult result = (ParseResult)value;
            // Each parsed resource is added to the list, and its errors are collected the same way
            // as in case 24.
            resources.add(((JavaScriptResource)result.value));
            Objects.onNotNull(result.errors, new ErrorReporter(errors, 25));
            break;
         }
         default: {
            HashMap resourcesByFramework = (HashMap)this.first;
            Verification verification = (Verification)this.second;
            JavaScriptResource resource = (JavaScriptResource)value;
            String apiFramework = resource.apiFramework;
            List resources = (List)resourcesByFramework.get(apiFramework);
            // Resources are grouped by apiFramework, and the first resource of a framework creates
            // its list. Two resources with the same framework end up in one list, each combined
            // with the verification's vendor and parameters.
            if(resources == null) {
                resources = new ArrayList();
                resourcesByFramework.put(apiFramework, ((List)resources));
            }
            resources.add(new ViewabilityVerificationResource(verification.vendor, resource.uri, resource.apiFramework, verification.verificationParameters, resource.browserOptional));
         }
      }
   }
}
