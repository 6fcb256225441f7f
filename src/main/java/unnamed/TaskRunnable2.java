/*
 * Runs one of thirty stored actions when executed, chosen by an integer selector and fed two
 * untyped values. Most cases cast target and argument and forward them to a static SDK helper or a
 * listener method. A few do small work inline, such as releasing a latch after a task, copying a
 * beacon set into a list before firing it, or updating a player's video size before notifying
 * listeners. The instance holds only its three final fields, and any selector outside 0 to 28
 * reaches the default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.inmobi.media.X1;
import com.inmobi.media.Xk;
import com.ironsource.J9;
import com.ironsource.Va;
import com.ironsource.Vd;
import com.ironsource.W8;
import com.ironsource.Xd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import np.com.jalteren.utils.Utilities;

/**
 * The types of target and argument must match the selected case, because each case casts them and
 * a mismatch only fails at run time.
 */
public final class TaskRunnable2 implements Runnable {

  /**
   * Values 0 to 28 pick a case; any other value, including negatives, takes the default.
   */
  public final int kind;

  public final Object target;

  public final Object argument;

  public TaskRunnable2(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          HashMap listenerRegistry = RewardedAdEventListenerNotifications.e;
          ((EventListener) this.target).onAdFailedToLoad((RewardedRequestError) this.argument);
          break;
        }
      case 1:
        {
          RewardedAdEventListenerNotifications listenerNotifications =
              (RewardedAdEventListenerNotifications) this.target;
          HashMap listenerRegistry = RewardedAdEventListenerNotifications.e;
          ((Consumer) this.argument).accept(listenerNotifications.c);
          break;
        }
      case 2:
        ((UpdateTarget) this.target).applyUpdate((UpdateRecord) this.argument);
        break;
      case 3:
        SdkProperties.c(
            (InitializationListener) this.target, (String) this.argument);
        break;
      case 4:
        SdkProperties.b(
            (IUnityAdsInitializationListener) this.target, (String) this.argument);
        break;
      case 5:
        SmaatoSdkRepository.k(
            (SmaatoSdkRepository) this.target, (List) this.argument);
        break;
      case 6:
        SmaatoSdkRepository.g(
            (Consumer) this.target, (Throwable) this.argument);
        break;
      case 7:
        SmaatoSdkRepository.h(
            (SmaatoSdkRepository) this.target, (Consumer) this.argument);
        break;
      case 8:
        SettingsRef gdprSettings = (SettingsRef) this.target;
        AppSetRecord appSet = (AppSetRecord) this.argument;
        ((PrimitiveHolder) gdprSettings.holder).store(appSet, 3);
        break;
      case 9:
        {
          Runnable task = (Runnable) this.target;
          TaskLatch propertiesModifier = (TaskLatch) this.argument;
          try {
            task.run();
          } finally {
            // Release runs in finally, so the latch is released even when the task throws.
            propertiesModifier.release();
          }
          break;
        }
      case 10:
        {
          PairHandler handler = (PairHandler) this.target;
          ValuePair oneTimeWorkRequest = (ValuePair) this.argument;
          // Unpacks the pair so the handler receives its two halves as separate arguments.
          handler.handle(oneTimeWorkRequest.first, oneTimeWorkRequest.second);
          break;
        }
      case 11:
        UnityAdsImplementation.b(
            (IUnityAdsLoadListener) this.target, (String) this.argument);
        break;
      case 12:
        {
          ListDelivery delivery = (ListDelivery) this.target;
          List list = (List) this.argument;
          ((ListReceiver) delivery.target).deliver((String) delivery.name, list);
          break;
        }
      case 13:
        Utilities.processUri(
			(Utilities) this.target, (Uri) this.argument);
        break;
      case 14:
        Va.b(
            (Va) this.target, (LevelPlayImpressionDataListener) this.argument);
        break;
      case 15:
        Va.i((Va) this.target, (LevelPlayAdInfo) this.argument);
        break;
      case 16:
        Va.o((com.ironsource.k0) this.target, (Va) this.argument);
        break;
      case 17:
        Va.a.c((com.ironsource.p0) this.target, (String) this.argument);
        break;
      case 18:
        {
          VastBeaconTracker vastBeaconTracker = (VastBeaconTracker) this.target;
          Set set = (Set) this.argument;
          // The set is copied into a fresh ArrayList before firing, so later changes to the set do
          // not affect this call. Element order follows the set's iteration.
          vastBeaconTracker.c.fireAndForget(new ArrayList(set));
          break;
        }
      case 19:
        {
          VastElementView vastElementView = (VastElementView) this.target;
          String str = (String) this.argument;
          int i = VastElementView.i;
          // Does nothing once vastElementView.f is set. Otherwise it passes c, when c is not null,
          // to CaseConsumer(24) and then loads the HTML string.
          if (!vastElementView.f) {
            Objects.onNotNull(vastElementView.c, new CaseConsumer(24));
            vastElementView.loadHtml(str);
          }
          break;
        }
      case 20:
        {
          VastErrorTracker vastErrorTracker = (VastErrorTracker) this.target;
          String str = (String) this.argument;
          // A single error URL string is wrapped in a one-element list before it is fired.
          vastErrorTracker.d.fireAndForget(Collections.singletonList(str));
          break;
        }
      case 21:
        Vd.k((Vd) this.target, (IronSourceError) this.argument);
        break;
      case 22:
        {
          DispatcherRef dispatcher = (DispatcherRef) this.target;
          VideoDimensions videoSize = (VideoDimensions) this.argument;
          Object listener = dispatcher.listener;
          PlayerCallbacks callbacks = (PlayerCallbacks) listener;
          int sdkVersion = Platform.sdkVersion;
          PlayerCore player = callbacks.player;
          // The new size is stored on the player before event 25 is sent, so listeners that read
          // the player see the updated value.
          player.videoSize = videoSize;
          player.listeners.send(25, new VideoSizeEvent(videoSize));
          break;
        }
      case 23:
        {
          DispatcherRef dispatcher = (DispatcherRef) this.target;
          DecoderStats stats = (DecoderStats) this.argument;
          Object listener = dispatcher.listener;
          // empty block only acquires and releases the monitor of stats
          synchronized (stats) {
          }
          PlayerCallbacks callbacks = (PlayerCallbacks) listener;
          int sdkVersion = Platform.sdkVersion;
          AnalyticsDispatcher analytics = callbacks.player.analytics;
          // The event time comes from the playing period tracked by the analytics object. The
          // stats are then dispatched under event 1020 with task kind 15.
          EventTimestamp environment = analytics.eventTimeFor((PeriodId) analytics.periodTracker.playingPeriod);
          analytics.dispatch(environment, 1020, new AnalyticsEventTask(environment, stats, 15));
          break;
        }
      case 24:
        W8.b((W8) this.target, (LevelPlayImpressionData) this.argument);
        break;
      case 25:
        WebViewCompat.WebViewStartUpCallback webViewStartUpCallback =
            (WebViewCompat.WebViewStartUpCallback) this.target;
        WebViewStartUpResult result = (WebViewStartUpResult) this.argument;
        Uri uri = WebViewCompat.a;
        // Reports the start-up result to the callback as a success; this case has no failure path.
        webViewStartUpCallback.onSuccess(result);
        break;
      case 26:
        X1.a((Context) this.target, (X1) this.argument);
        break;
      case 27:
        Xd.b((Xd) this.target, (IronSourceError) this.argument);
        break;
      case 28:
        Xd.c((Xd) this.target, (J9) this.argument);
        break;
      default:
		// Reached for kind 29 and for every other value outside 0 to 28.
		Xk.a((com.inmobi.media.ol) this.target, (Bitmap) this.argument);
    }
  }
}
