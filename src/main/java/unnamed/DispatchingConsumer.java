/*
 * Bundles many small callbacks into one Consumer: the constructor fixes a kind number and a
 * payload object, and each later accept call casts the payload and its argument to the types that
 * kind expects and combines them. Kinds 0 to 28 each have their own case, and any other number
 * falls to the default branch. The branches register module factories in a DiRegistry, set values
 * on VAST model builders, forward MRAID state to callbacks, and tear down dialogs, banners and
 * players. The instance itself holds only two final fields, so it can be accepted many times.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.smaato.sdk.adapters.admob.banner.SMAAdMobSmaatoBannerAdapter;
import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.banner.model.csm.BannerCsmRemoteSource;
import com.smaato.sdk.banner.model.soma.BannerSomaRemoteSource;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmRemoteSource;
import com.smaato.sdk.interstitial.model.soma.InterstitialSomaRemoteSource;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmRemoteSource;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.OrientationManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.model.CompanionAds;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.LinkedList;

public final class DispatchingConsumer implements Consumer<Object> {

    /**
     * Selects the branch in accept; it is fixed at construction, so an instance always runs the
     * same case.
     */
    public final int kind;
    /**
     * Object captured at construction that each branch casts to its own type and pairs with the
     * accept argument, for example a builder to set a value on or data to hand to a callback.
     */
    public final Object payload;

    @Override
    public void accept(Object obj) {
        // A payload or argument of the wrong type for the chosen kind makes one of the casts below
        // throw ClassCastException.
        Object obj2 = payload;
        switch (kind) {
            case 0:
                // Banner module setup: the payload module interface goes only to the repository
                // factory, and the other factories are built from a number alone. The view
                // delegate and view model use registerFactory, the repository and both remote
                // sources use registerSingletonFactory, and only the repository entry carries a
                // name, "BannerModuleInterface".
                BannerModuleInterface bannerModuleInterface = (BannerModuleInterface) obj2;
                DiRegistry diRegistry = (DiRegistry) obj;
                diRegistry.registerFactory(BannerViewDelegate.class, new BannerFactory(0));
                diRegistry.registerFactory(BannerViewModel.class, new BannerFactory(1));
                diRegistry.registerSingletonFactory("BannerModuleInterface", SmaatoSdkRepository.class, new BannerFactory(bannerModuleInterface));
                diRegistry.registerSingletonFactory(BannerSomaRemoteSource.class, new BannerFactory(3));
                diRegistry.registerSingletonFactory(BannerCsmRemoteSource.class, new BannerFactory(4));
                return;
            case 1:
                ((CompanionAds.Builder) obj2).setRequired((CompanionAds.Required) obj);
                return;
            case 2:
                // Hands the whole core registration to a static helper, passing the payload module
                // and the registry argument.
                CoreModuleInterface.v((CoreModuleInterface) obj2, (DiRegistry) obj);
                return;
            case 3:
                // Here the payload is the registry and the argument is the plugin, the reverse of
                // kinds 0 and 2.
                DiOMLayer.a((DiRegistry) obj2, (ViewabilityPlugin) obj);
                return;
            case 4:
                // The dialog comes in as the argument; after it is dismissed, the payload's a
                // field is set to null.
                com.smaato.sdk.richmedia.widget.a widgetSize = (com.smaato.sdk.richmedia.widget.a) obj2;
                ((Dialog) obj).dismiss();
                widgetSize.a = null;
                return;
            case 5:
                ((Extension.Builder) obj2).setType((String) obj);
                return;
            case 6:
                ((IconClicks.Builder) obj2).setIconClickThrough((String) obj);
                return;
            case 7:
                ((AnimationHelper) obj2).hideWithAnim((VastElementView) obj);
                return;
            case 8:
                // Interstitial setup: unlike kind 0, both the repository and the Soma source are
                // registered under the name "InterstitialModuleInterface", while the CSM source is
                // registered without a name. Only the repository factory receives the module
                // interface.
                InterstitialModuleInterface interstitialModuleInterface = (InterstitialModuleInterface) obj2;
                DiRegistry diRegistry2 = (DiRegistry) obj;
                diRegistry2.registerFactory(InterstitialAdViewModel.class, new SdkClassFactory(17));
                diRegistry2.registerSingletonFactory("InterstitialModuleInterface", SmaatoSdkRepository.class, new SdkClassFactory(interstitialModuleInterface));
                diRegistry2.registerSingletonFactory("InterstitialModuleInterface", InterstitialSomaRemoteSource.class, new SdkClassFactory(19));
                diRegistry2.registerSingletonFactory(InterstitialCsmRemoteSource.class, new SdkClassFactory(20));
                return;
            case 9:
                // Kinds 9 to 15 share one pattern: the payload is an MRAID value, the argument is
                // the MraidInteractor.Callback that receives it, and each kind calls a different
                // process method.
                MraidAudioVolumeLevel mraidAudioVolumeLevel = (MraidAudioVolumeLevel) obj2;
                MraidInteractor.Callback callback = (MraidInteractor.Callback) obj;
                callback.processAudioVolumeChange(mraidAudioVolumeLevel);
                return;
            case 10:
                MraidExposureProperties mraidExposureProperties = (MraidExposureProperties) obj2;
                MraidInteractor.Callback callback2 = (MraidInteractor.Callback) obj;
                callback2.processExposureChange(mraidExposureProperties);
                return;
            case 11:
                MraidOrientationProperties mraidOrientationProperties = (MraidOrientationProperties) obj2;
                MraidInteractor.Callback callback3 = (MraidInteractor.Callback) obj;
                callback3.processOrientationPropertiesChange(mraidOrientationProperties);
                return;
            case 12:
                MraidAppOrientation mraidAppOrientation = (MraidAppOrientation) obj2;
                MraidInteractor.Callback callback4 = (MraidInteractor.Callback) obj;
                callback4.processCurrentAppOrientationChange(mraidAppOrientation);
                return;
            case 13:
                PlacementType placementType = (PlacementType) obj2;
                MraidInteractor.Callback callback5 = (MraidInteractor.Callback) obj;
                callback5.processPlacementType(placementType);
                return;
            case 14:
                MraidLocationProperties mraidLocationProperties = (MraidLocationProperties) obj2;
                MraidInteractor.Callback callback6 = (MraidInteractor.Callback) obj;
                callback6.processLocationPropertiesChange(mraidLocationProperties);
                return;
            case 15:
                MraidStateMachineFactory.State state = (MraidStateMachineFactory.State) obj2;
                MraidInteractor.Callback callback7 = (MraidInteractor.Callback) obj;
                callback7.processStateChange(state);
                return;
            case 16:
                // This is the reverse of most cases: the argument is the consumer, and the payload
                // is the value handed to it.
                Whatever whatever = (Whatever) obj2;
                Consumer consumer = (Consumer) obj;
                consumer.accept(whatever);
                return;
            case 17:
                RichMediaHolder richMediaHolder = (RichMediaHolder) obj2;
                RichMediaAdContentView richMediaAdContentView = (RichMediaAdContentView) obj;
                // The orientation pending in the presenter's OrientationManager is applied through
                // the content view's context once that view arrives as the argument.
                OrientationManager orientationManager = richMediaHolder.presenter.i;
                Context context = richMediaAdContentView.getContext();
                orientationManager.getClass();
                // Runs the main-thread check before the pending value is read or cleared.
                Threads.ensureMainThread();
                Integer num = orientationManager.c;
                // With no pending value, or with a context that is not an Activity, nothing
                // happens and the pending value stays for a later call.
                if (num == null || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).setRequestedOrientation(num.intValue());
                // The value is cleared only after it has been applied, so the same orientation is
                // requested at most once.
                orientationManager.c = null;
                return;
            case 18:
                SchedulerHolder schedulerHolder = (SchedulerHolder) obj2;
                ((Runnable) obj).run();
                RepeatableActionScheduler repeatableActionScheduler = (RepeatableActionScheduler) schedulerHolder.value;
                repeatableActionScheduler.b.postDelayed("Repeatable action timer", repeatableActionScheduler.c, repeatableActionScheduler.e, null);
                return;
            case 19:
                // Rewarded setup mirrors kind 8, but it registers the same
                // InterstitialSomaRemoteSource class under the name "RewardedModuleInterface". The
                // rewarded CSM source is registered unnamed, and the module interface goes to the
                // repository factory built with code 3.
                RewardedAdsModuleInterface rewardedAdsModuleInterface = (RewardedAdsModuleInterface) obj2;
                DiRegistry diRegistry3 = (DiRegistry) obj;
                diRegistry3.registerFactory(RewardedAdViewModel.class, new DiClassFactory(2));
                diRegistry3.registerSingletonFactory("RewardedModuleInterface", SmaatoSdkRepository.class, new DiClassFactory(rewardedAdsModuleInterface, 3));
                diRegistry3.registerSingletonFactory("RewardedModuleInterface", InterstitialSomaRemoteSource.class, new DiClassFactory(4));
                diRegistry3.registerSingletonFactory(RewardedCsmRemoteSource.class, new DiClassFactory(5));
                return;
            case 20:
                ((RichMediaAdContentView.Callback) obj2).onUseCustomClose(((Boolean) obj).booleanValue());
                return;
            case 21:
                SMAAdMobSmaatoBannerAdapter sMAAdMobSmaatoBannerAdapter = (SMAAdMobSmaatoBannerAdapter) obj2;
                BannerView bannerView = (BannerView) obj;
                int i = SMAAdMobSmaatoBannerAdapter.c;
                // The listener is detached before destroy, and the adapter's b field is set to
                // null afterwards.
                bannerView.setEventListener(null);
                bannerView.destroy();
                sMAAdMobSmaatoBannerAdapter.b = null;
                return;
            case 22:
                SmaatoSdkBrowserActivity.h((SmaatoSdkBrowserActivity) obj2, (BrowserUpdate) obj);
                return;
            case 23:
                SmaatoSdkViewModel.b((SmaatoSdkViewModel) obj2, (String) obj);
                return;
            case 24:
                InterstitialRequestError interstitialRequestError = (InterstitialRequestError) obj2;
                EventListener eventListener = (EventListener) obj;
                // Reports the stored request error to the listener passed in.
                eventListener.onAdFailedToLoad(interstitialRequestError);
                return;
            case 25:
                SystemMediaPlayer systemMediaPlayer = (SystemMediaPlayer) obj2;
                VideoPlayer.OnVolumeChangeListener onVolumeChangeListener = (VideoPlayer.OnVolumeChangeListener) obj;
                // Passes the player's current j field to the listener.
                onVolumeChangeListener.onVolumeChanged(systemMediaPlayer.j);
                return;
            case 26:
                VastElementView vastElementView = (VastElementView) obj2;
                VastElementPresenter vastElementPresenter = (VastElementPresenter) obj;
                int i2 = VastElementView.i;
                // Attaches the payload view to the argument presenter; break here has the same
                // effect as return, since nothing follows the switch.
                vastElementPresenter.attachView(vastElementView);
                break;
            case 27:
                Tracking tracking = (Tracking) obj2;
                ((LinkedList) obj).add(tracking);
                return;
            case 28:
                ((VastTree.Builder) obj2).setVersion((String) obj);
                break;
            default:
                // Any kind outside 0 to 28, negative ones included, lands here; the argument is
                // cast to VastVideoAdPlayerView and the presenter's g collection is cleared.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = (VastVideoPlayerPresenter) obj2;
                VastVideoAdPlayerView vastVideoAdPlayerView = (VastVideoAdPlayerView) obj;
                vastVideoPlayerPresenter.g.clear();
        }
    }

    /**
     * Arguments come payload first and kind second, the reverse of the field order.
     */
    public DispatchingConsumer(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }
}
