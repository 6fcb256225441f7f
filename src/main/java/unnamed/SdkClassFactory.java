/*
 * Supplies objects to a dependency-injection container. get() switches on factoryId and does one
 * of three things: builds a class with no arguments, resolves the collaborators from the
 * DiConstructor by type or name and passes them to a constructor, or hands the DiConstructor to a
 * static helper. Ids 0 to 14 build VAST video playback and tracking pieces, and 17 to 20 build the
 * interstitial ad stack. Several cases request types that other cases build; case 4, for instance,
 * needs the converter from case 0 and the strategy from case 3. Each instance therefore produces
 * one kind of object.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.api.ApiParams;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.mvvm.model.AdResponseParser;
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource;
import com.smaato.sdk.core.mvvm.model.csm.SomaCsmResponseParser;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdResponseParser;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.model.soma.SomaRemoteSource;
import com.smaato.sdk.core.mvvm.model.ub.UbRemoteSource;
import com.smaato.sdk.core.mvvm.model.video.VideoResourceCache;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.viewmodel.VastObjectChecker;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmRemoteSource;
import com.smaato.sdk.interstitial.model.soma.InterstitialSomaRemoteSource;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.utils.EventValidator;
import com.smaato.sdk.video.vast.browser.VastWebComponentSecurityPolicy;
import com.smaato.sdk.video.vast.buildlight.VastScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.tracking.macro.MacrosInjectorProviderFunction;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.vastplayer.MediaPlayerState;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerViewFactory;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayerCreator;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionErrorCodeStrategy;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.icon.IconErrorCodeStrategy;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

import java.util.HashMap;

public final class SdkClassFactory implements ClassFactory {

    // Selects which dependency get() builds
    public final int factoryId;

    /**
     * Always selects case 18, the repository together with its per-format ad response parsers.
     */
    public SdkClassFactory(InterstitialModuleInterface interstitialModuleInterface) {
        factoryId = 18;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // No result is kept in this class, so each call constructs or delegates again.
        switch (factoryId) {
            case 0:
                // Converter with no dependencies; cases 4 and 7 request this type from the
                // container.
                return new VastScenarioResourceDataConverter();
            case 1:
                {
                    // The event tracker here and the beacon tracker in case 2 take the same three
                    // collaborators: a logger obtained through DiLogLayer, the simple HTTP client
                    // and the macros injector function.
                    Logger loggerFrom = DiLogLayer.getLoggerFrom(diConstructor);
                    SimpleHttpClient client = diConstructor.get(SimpleHttpClient.class);
                    MacrosInjectorProviderFunction function = diConstructor.get(MacrosInjectorProviderFunction.class);
                    return new VastEventTrackerCreator(loggerFrom, client, function);
                }
            case 2:
                {
                    Logger loggerFrom = DiLogLayer.getLoggerFrom(diConstructor);
                    SimpleHttpClient client = diConstructor.get(SimpleHttpClient.class);
                    MacrosInjectorProviderFunction function = diConstructor.get(MacrosInjectorProviderFunction.class);
                    return new VastBeaconTrackerCreator(loggerFrom, client, function);
                }
            case 3:
                // Icon error-code strategy, requested again by case 4.
                return new IconErrorCodeStrategy();
            case 4:
                {
                    VastScenarioResourceDataConverter converter = diConstructor.get(VastScenarioResourceDataConverter.class);
                    VastWebComponentSecurityPolicy policy = diConstructor.get(VastWebComponentSecurityPolicy.class);
                    // Resolved by name and type, while the other three collaborators are resolved
                    // by type alone.
                    AnimationHelper helper = diConstructor.get("ICON_ANIMATION_HELPER", AnimationHelper.class);
                    IconErrorCodeStrategy strategy = diConstructor.get(IconErrorCodeStrategy.class);
                    return new IconPresenterFactory(converter, policy, helper, strategy);
                }
            case 5:
                return new AnimationHelper(300L);
            case 6:
                // Companion error-code strategy, requested by case 7.
                return new CompanionErrorCodeStrategy();
            case 7:
                {
                    VastScenarioResourceDataConverter converter = diConstructor.get(VastScenarioResourceDataConverter.class);
                    VastWebComponentSecurityPolicy policy = diConstructor.get(VastWebComponentSecurityPolicy.class);
                    CompanionErrorCodeStrategy strategy = diConstructor.get(CompanionErrorCodeStrategy.class);
                    // Companion presenters take the same converter and security policy as icon
                    // presenters in case 4, but no animation helper.
                    return new CompanionPresenterFactory(converter, policy, strategy);
                }
            case 8:
                {
                    // The handler comes from Threads.newUiHandler() on each call rather than from
                    // the container.
                    Handler handler = Threads.newUiHandler();
                    return new RepeatableActionFactory(handler);
                }
            case 9:
                // Plain platform MediaPlayer; case 10 requests MediaPlayer from the container.
                return new MediaPlayer();
            case 10:
                {
                    Context context = diConstructor.get(Application.class);
                    // Requests the state machine factory type that case 11 builds, seeded there
                    // with MediaPlayerState.IDLE.
                    SystemMediaPlayerStateMachineFactory factory = diConstructor.get(SystemMediaPlayerStateMachineFactory.class);
                    // The two EventValidators share a type and are told apart only by their names,
                    // one for actions and one for transitions.
                    EventValidator actionValidator = diConstructor.get("VideoModuleInterfaceSystemMediaPlayerActionValidator",
                            EventValidator.class);
                    EventValidator transitionValidator = diConstructor.get("VideoModuleInterfaceSystemMediaPlayerTransitionValidator",
                            EventValidator.class);
                    MediaPlayer player = diConstructor.get(MediaPlayer.class);
                    return new SystemMediaPlayerCreator(context, factory, actionValidator, transitionValidator, player);
                }
            case 11:
                {
                    MediaPlayerState state = MediaPlayerState.IDLE;
                    return new SystemMediaPlayerStateMachineFactory(state);
                }
            case 12:
                {
                    // Combines the view factory type from case 14 and the model factory type from
                    // case 13 with a presenter factory that this class does not build.
                    VastVideoPlayerViewFactory factory = diConstructor.get(VastVideoPlayerViewFactory.class);
                    VastPlayerModelFactory modelFactory = diConstructor.get(VastPlayerModelFactory.class);
                    VastPlayerPresenterFactory presenterFactory = diConstructor.get(VastPlayerPresenterFactory.class);
                    return new VastVideoPlayerCreator(factory, modelFactory, presenterFactory);
                }
            case 13:
                {
                    LinkHandler handler = diConstructor.get(LinkHandler.class);
                    // The model factory joins the link handler with the tracker creator types
                    // built in cases 1 and 2.
                    VastEventTrackerCreator eventTrackerCreator = diConstructor.get(VastEventTrackerCreator.class);
                    VastBeaconTrackerCreator beaconTrackerCreator = diConstructor.get(VastBeaconTrackerCreator.class);
                    return new VastPlayerModelFactory(handler, eventTrackerCreator, beaconTrackerCreator);
                }
            case 14:
                return new VastVideoPlayerViewFactory();
            case 15:
                // Cases 15, 16 and 21 onward, including the default, pass the DiConstructor
                // unchanged to static helpers and return what they give back.
                return DiWebViewLayer.c(diConstructor);
            case 16:
                return DiWebViewLayer.b(diConstructor);
            case 17:
                {
                    // The view model gets a repository resolved under the name
                    // InterstitialModuleInterface, plus a VastObjectChecker and a logger.
                    SmaatoSdkRepository repository = diConstructor.get("InterstitialModuleInterface",
                            SmaatoSdkRepository.class);
                    VastObjectChecker checker = diConstructor.get(VastObjectChecker.class);
                    Logger logger = diConstructor.get(Logger.class);
                    return new InterstitialAdViewModel(repository, checker, logger);
                }
            case 18:
                {
                    // Requested by name as InterstitialSomaRemoteSource, the type case 19 builds,
                    // and held as its SomaRemoteSource supertype.
                    SomaRemoteSource somaSource = diConstructor.get("InterstitialModuleInterface",
                            InterstitialSomaRemoteSource.class);
                    // getOrNull makes this source optional, unlike the plain get calls around it;
                    // when it returns null, null is handed to the repository.
                    UbRemoteSource ubSource = diConstructor.getOrNull(UbRemoteSource.class);
                    CsmRemoteSource csmSource = diConstructor.get(InterstitialCsmRemoteSource.class);
                    SomaGdprDataSource gdprSource = diConstructor.get(SomaGdprDataSource.class);
                    NetworkStateMonitor monitor = diConstructor.get(NetworkStateMonitor.class);
                    LinkHandler handler = diConstructor.get(LinkHandler.class);
                    SimpleHttpClient client = diConstructor.get(SimpleHttpClient.class);
                    AdQualityViolationReporter reporter = diConstructor.get(AdQualityViolationReporter.class);
                    OMTrackingRemoteSource trackingSource = diConstructor.get(OMTrackingRemoteSource.class);
                    // Parser map keyed by AdFormat, with one parser each for STATIC_IMAGE,
                    // RICH_MEDIA, VIDEO and CSM. The parsers are constructed here, while their
                    // collaborators come from the container.
                    HashMap<AdFormat, AdResponseParser> parsers = new HashMap<>();
                    AdFormat imageFormat = AdFormat.STATIC_IMAGE;
                    HeaderValueUtils imageUtils = diConstructor.get(HeaderValueUtils.class);
                    Logger imageLogger = diConstructor.get(Logger.class);
                    parsers.put(imageFormat, new ImageAdResponseParser(imageUtils, imageLogger));
                    AdFormat richMediaFormat = AdFormat.RICH_MEDIA;
                    HeaderValueUtils richMediaUtils = diConstructor.get(HeaderValueUtils.class);
                    Logger richMediaLogger = diConstructor.get(Logger.class);
                    parsers.put(richMediaFormat, new RichMediaAdResponseParser(richMediaUtils, richMediaLogger));
                    AdFormat videoFormat = AdFormat.VIDEO;
                    HeaderValueUtils videoUtils = diConstructor.get(HeaderValueUtils.class);
                    VastTreeBuilder builder = diConstructor.get(VastTreeBuilder.class);
                    VastScenarioPicker picker = diConstructor.get(VastScenarioPicker.class);
                    VideoResourceCache cache = diConstructor.get(VideoResourceCache.class);
                    ApiParams videoParams = diConstructor.get(ApiParams.class);
                    Application application = diConstructor.get(Application.class);
                    Logger videoLogger = diConstructor.get(Logger.class);
                    // The video parser needs the most collaborators: VAST tree builder, scenario
                    // picker, resource cache, API params and the Application. It also takes two
                    // literal true flags.
                    parsers.put(videoFormat,
                            new VideoAdResponseParser(videoUtils, builder, picker, true, true, cache, videoParams, application,
                            videoLogger));
                    AdFormat csmFormat = AdFormat.CSM;
                    HeaderValueUtils csmUtils = diConstructor.get(HeaderValueUtils.class);
                    // The CSM parser takes only HeaderValueUtils and no logger.
                    parsers.put(csmFormat, new SomaCsmResponseParser(csmUtils));
                    ApiParams params = diConstructor.get(ApiParams.class);
                    Logger logger = diConstructor.get(Logger.class);
                    // The repository receives the three remote sources first, the optional one
                    // possibly null. Then come GDPR data, network monitor, link handler, HTTP
                    // client, violation reporter, OM tracking, the parser map, API params and
                    // logger.
                    return new SmaatoSdkRepository(somaSource, ubSource, csmSource, gdprSource, monitor, handler, client, reporter,
                            trackingSource, parsers, params, logger);
                }
            case 19:
                {
                    // Uses the HttpClient bound to the name soma and the base URL string bound to
                    // SOMA_API_URL.
                    HttpClient client = diConstructor.get("soma", HttpClient.class);
                    String apiUrl = diConstructor.get("SOMA_API_URL", String.class);
                    HeaderValueUtils utils = diConstructor.get(HeaderValueUtils.class);
                    Logger logger = diConstructor.get(Logger.class);
                    return new InterstitialSomaRemoteSource(client, apiUrl, utils, logger);
                }
            case 20:
                {
                    CsmAdResponseParser parser = diConstructor.get(CsmAdResponseParser.class);
                    // The CSM source wraps the named interstitial source (the type case 19 builds)
                    // together with a CSM response parser.
                    InterstitialSomaRemoteSource source = diConstructor.get("InterstitialModuleInterface",
                            InterstitialSomaRemoteSource.class);
                    return new InterstitialCsmRemoteSource(parser, source);
                }
            case 21:
                return MvvmCommonInterface.e(diConstructor);
            case 22:
                return MvvmCommonInterface.d(diConstructor);
            case 23:
                return MvvmCommonInterface.a(diConstructor);
            case 24:
                return MvvmCommonInterface.c(diConstructor);
            case 25:
                return MvvmCommonInterface.g(diConstructor);
            case 26:
                return MvvmCommonInterface.b(diConstructor);
            case 27:
                return MvvmCommonInterface.h(diConstructor);
            case 28:
                return OMViewabilityPlugin.a(diConstructor);
            default:
                // Every factoryId outside 0 to 28 ends up here.
                return OMViewabilityPlugin.b(diConstructor);
        }
    }

    public SdkClassFactory(int factoryId) {
        this.factoryId = factoryId;
    }
}
