/*
 * Builds objects for the ad SDK's dependency container. get switches on the stored integer id and
 * constructs one type, pulling that type's collaborators from the given DiConstructor, sometimes
 * by a name plus a class. Ids 0 to 28 have their own cases, and every other id falls to the
 * default, which builds a VideoAdViewFactory. Several cases ask the container for types that other
 * ids here construct, such as OrientationBroadcastReceiver (id 7) for OrientationChangeWatcher (id
 * 8) or MusicPlaybackVolume (id 13) for the audio observers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.api.ApiParams;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.framework.SimpleModuleInterface;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.lgpd.SomaLgpdDataSource;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.model.AdResponseParser;
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource;
import com.smaato.sdk.core.mvvm.model.csm.SomaCsmResponseParser;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.model.soma.SomaRemoteSource;
import com.smaato.sdk.core.mvvm.model.ub.UbRemoteSource;
import com.smaato.sdk.core.mvvm.model.video.VideoResourceCache;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.viewmodel.VastObjectChecker;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.rawresourceloader.RawResourceLoader;
import com.smaato.sdk.core.remoteconfig.generic.GenericConfigProvider;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.interstitial.model.soma.InterstitialSomaRemoteSource;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmRemoteSource;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel;
import com.smaato.sdk.richmedia.ad.RichMediaAdContentViewCreatorImpl;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeContentObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidSupportsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MusicPlaybackVolume;
import com.smaato.sdk.richmedia.util.HtmlPlayerUtils;
import com.smaato.sdk.richmedia.util.OutstreamAdTemplateResourceCache;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.LoadedWebViewCache;
import com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;
import com.smaato.sdk.video.ad.VastErrorTrackerCreator;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.vast.buildlight.VastScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.config.DefaultWrapperResolverConfig;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

import java.util.HashMap;

// Creates one kind of dependency, chosen by the id given at construction.
public final class DiClassFactory implements ClassFactory {
    /**
     * Selects the branch in get. It is set once in the constructor, so a given instance always
     * builds the same kind of object.
     */
    public final int factoryId;

    public DiClassFactory(int i) {
        this.factoryId = i;
    }

    /**
     * Most ids construct a new object with each call. Ids 0, 1 and 23 return whatever another call
     * produces. Lookups that pass a string ask the container for that class under that name.
     */
    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // Cases 3 and 10 use braces so that their local variables stay scoped to that case.
        switch (this.factoryId) {
            // Ids 0 and 1 delegate to static methods on OMViewabilityPlugin and pass the container
            // through unchanged.
            case 0:
                return OMViewabilityPlugin.d(diConstructor);
            case 1:
                return OMViewabilityPlugin.f(diConstructor);
            case 2:
                // The repository is requested under the name RewardedModuleInterface, not by class
                // alone.
                return new RewardedAdViewModel((SmaatoSdkRepository) diConstructor.get("RewardedModuleInterface", SmaatoSdkRepository.class), (VastObjectChecker) diConstructor.get(VastObjectChecker.class), (Logger) diConstructor.get(Logger.class));
            case 3: {
                // The source is requested as InterstitialSomaRemoteSource under the
                // RewardedModuleInterface name and then used as a SomaRemoteSource. Id 5 requests
                // the same name and class.
                SomaRemoteSource somaRemoteSource = (SomaRemoteSource) diConstructor.get("RewardedModuleInterface", InterstitialSomaRemoteSource.class);
                // This is the only getOrNull lookup in the factory, so this source may be null
                // when it is passed to the repository.
                UbRemoteSource ubRemoteSource = (UbRemoteSource) diConstructor.getOrNull(UbRemoteSource.class);
                // The CSM source is a RewardedCsmRemoteSource, the type id 5 constructs.
                CsmRemoteSource csmRemoteSource = (CsmRemoteSource) diConstructor.get(RewardedCsmRemoteSource.class);
                SomaGdprDataSource somaGdprDataSource = (SomaGdprDataSource) diConstructor.get(SomaGdprDataSource.class);
                NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) diConstructor.get(NetworkStateMonitor.class);
                LinkHandler linkHandler = (LinkHandler) diConstructor.get(LinkHandler.class);
                SimpleHttpClient simpleHttpClient = (SimpleHttpClient) diConstructor.get(SimpleHttpClient.class);
                AdQualityViolationReporter adQualityViolationReporter = (AdQualityViolationReporter) diConstructor.get(AdQualityViolationReporter.class);
                OMTrackingRemoteSource omTrackingRemoteSource = (OMTrackingRemoteSource) diConstructor.get(OMTrackingRemoteSource.class);
                // A new map is made on each call and holds one parser per format: VIDEO,
                // RICH_MEDIA and CSM. Each parser looks up its own HeaderValueUtils.
                HashMap<AdFormat, AdResponseParser> parsers = new HashMap<>();
                parsers.put(AdFormat.VIDEO, new VideoAdResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class), (VastTreeBuilder) diConstructor.get(VastTreeBuilder.class), (VastScenarioPicker) diConstructor.get(VastScenarioPicker.class), false, false, (VideoResourceCache) diConstructor.get(VideoResourceCache.class), (ApiParams) diConstructor.get(ApiParams.class), (Application) diConstructor.get(Application.class), (Logger) diConstructor.get(Logger.class)));
                parsers.put(AdFormat.RICH_MEDIA, new RichMediaAdResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class), (Logger) diConstructor.get(Logger.class)));
                parsers.put(AdFormat.CSM, new SomaCsmResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class)));
                // ApiParams and Logger are looked up again for the repository itself, separately
                // from the lookups made for the video parser.
                return new SmaatoSdkRepository(somaRemoteSource, ubRemoteSource, csmRemoteSource, somaGdprDataSource, networkStateMonitor, linkHandler, simpleHttpClient, adQualityViolationReporter, omTrackingRemoteSource, parsers, (ApiParams) diConstructor.get(ApiParams.class), (Logger) diConstructor.get(Logger.class));
            }
            case 4:
                // Needs the HttpClient registered under the name soma and the String registered
                // under the name SOMA_API_URL.
                return new InterstitialSomaRemoteSource((HttpClient) diConstructor.get("soma", HttpClient.class), (String) diConstructor.get("SOMA_API_URL", String.class), (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class), (Logger) diConstructor.get(Logger.class));
            case 5:
                return new RewardedCsmRemoteSource((CsmAdResponseParser) diConstructor.get(CsmAdResponseParser.class), (InterstitialSomaRemoteSource) diConstructor.get("RewardedModuleInterface", InterstitialSomaRemoteSource.class));
            case 6:
                return new LoadedWebViewCache();
            case 7:
                // The receiver gets the Application as its Context and a change sender seeded with
                // Whatever.INSTANCE.
                return new OrientationBroadcastReceiver((Context) diConstructor.get(Application.class), ChangeSenderUtils.createChangeSender(Whatever.INSTANCE));
            case 8:
                // Wraps an OrientationBroadcastReceiver, the type id 7 constructs.
                return new OrientationChangeWatcher((OrientationBroadcastReceiver) diConstructor.get(OrientationBroadcastReceiver.class));
            case 9:
                return new MraidSupportsProperties((AppMetaData) diConstructor.get(AppMetaData.class), (SdkConfiguration) diConstructor.get(SdkConfiguration.class), (SomaGdprDataSource) diConstructor.get(SomaGdprDataSource.class), (SomaLgpdDataSource) diConstructor.get(SomaLgpdDataSource.class));
            case 10: {
                // The volume source is fetched once. It serves both as the observer's source and,
                // through getCurrentVolume read at construction, as the starting value of the
                // unique-value change sender.
                MusicPlaybackVolume musicPlaybackVolume = (MusicPlaybackVolume) diConstructor.get(MusicPlaybackVolume.class);
                Context context = (Context) diConstructor.get(Application.class);
                return new AudioVolumeContentObserver(context, musicPlaybackVolume, ChangeSenderUtils.createUniqueValueChangeSender(musicPlaybackVolume.getCurrentVolume()));
            }
            case 11:
                // Only the maximum volume is passed, and it is read once when the observer is
                // built.
                return new AudioVolumeObserver((AudioVolumeContentObserver) diConstructor.get(AudioVolumeContentObserver.class), ((MusicPlaybackVolume) diConstructor.get(MusicPlaybackVolume.class)).getMaxVolume());
            case 12:
                // Reads the Boolean registered under the name name_is_logging_enabled.
                return new RichMediaHtmlUtils((Boolean) diConstructor.get("name_is_logging_enabled", Boolean.class));
            case 13:
                // Gets the AudioManager from the Application's getSystemService using the "audio"
                // name, which is Context.AUDIO_SERVICE.
                return new MusicPlaybackVolume((AudioManager) ((Context) diConstructor.get(Application.class)).getSystemService("audio"));
            case 14:
                return new HtmlPlayerUtils((OutstreamAdTemplateResourceCache) diConstructor.get(OutstreamAdTemplateResourceCache.class));
            case 15:
                // Uses the SharedPreferences registered as smaato_SharedPreferences and a fixed
                // "1" as the third constructor argument. The logger comes from DiLogLayer rather
                // than from a Logger lookup.
                return new OutstreamAdTemplateResourceCache((SharedPreferences) diConstructor.get("smaato_SharedPreferences", SharedPreferences.class), (DnsResolver) diConstructor.get(DnsResolver.class), "1", (RawResourceLoader) diConstructor.get(RawResourceLoader.class), (SimpleHttpClient) diConstructor.get(SimpleHttpClient.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 16:
                // Pulls fourteen collaborators, several of which other ids here construct:
                // LoadedWebViewCache 6, OrientationChangeWatcher 8, MraidSupportsProperties 9,
                // AudioVolumeObserver 11, MusicPlaybackVolume 13, MraidStateMachineFactory 17,
                // SdkConfiguration 22 and AppBackgroundDetector 26.
                return new MraidConfigurator((AppBackgroundAwareHandler) diConstructor.get(AppBackgroundAwareHandler.class), (OrientationChangeWatcher) diConstructor.get(OrientationChangeWatcher.class), (AppBackgroundDetector) diConstructor.get(AppBackgroundDetector.class), DiLogLayer.getLoggerFrom(diConstructor), (RequestInfoProvider) diConstructor.get(RequestInfoProvider.class), (SdkConfiguration) diConstructor.get(SdkConfiguration.class), (MraidStateMachineFactory) diConstructor.get(MraidStateMachineFactory.class), (RichMediaWebViewFactory) diConstructor.get(RichMediaWebViewFactory.class), (RequestInfoMapper) diConstructor.get(RequestInfoMapper.class), (MraidSupportsProperties) diConstructor.get(MraidSupportsProperties.class), (AudioVolumeObserver) diConstructor.get(AudioVolumeObserver.class), (MusicPlaybackVolume) diConstructor.get(MusicPlaybackVolume.class), (DataCollector) diConstructor.get(DataCollector.class), (LoadedWebViewCache) diConstructor.get(LoadedWebViewCache.class));
            case 17:
                // Every factory built here starts in the LOADING state.
                return new MraidStateMachineFactory(MraidStateMachineFactory.State.LOADING);
            case 18:
                // Ids 18 and 19 make the same builder calls: a visibility ratio of 0.01, which is
                // one percent, and a visibilityTimeMillis of 0.
                return new VisibilityPrivateConfig.Builder().visibilityRatio(0.01d).visibilityTimeMillis(0L).build();
            case 19:
                return new VisibilityPrivateConfig.Builder().visibilityRatio(0.01d).visibilityTimeMillis(0L).build();
            case 20:
                // Builds the same parser type that id 3 puts under RICH_MEDIA, but takes the
                // logger through DiLogLayer.
                return new RichMediaAdResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 21:
                return new RichMediaAdContentViewCreatorImpl((MraidConfigurator) diConstructor.get(MraidConfigurator.class), (RichMediaWebViewFactory) diConstructor.get(RichMediaWebViewFactory.class), (AppBackgroundDetector) diConstructor.get(AppBackgroundDetector.class), (Logger) diConstructor.get(Logger.class));
            // Ids 22, 25, 27 and 28 take nothing from the container.
            case 22:
                return new SdkConfiguration();
            case 23:
                // Returns a String rather than a new object: the SOMA URL from the
                // GenericConfigProvider's configuration as it stands when this is called.
                return ((GenericConfigProvider) diConstructor.get(GenericConfigProvider.class)).getConfiguration().getConfigUrls().getSomaUrl();
            case 24:
                // AppMetaData here and AppBackgroundDetector at id 26 both get their logger
                // through DiLogLayer.getLoggerFrom.
                return new AppMetaData((Context) diConstructor.get(Application.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 25:
                return new SdkConfigHintBuilder();
            case 26:
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(diConstructor));
            case 27:
                return new HeaderUtils();
            case 28:
                return new DefaultWrapperResolverConfig();
            default:
                // Any id outside 0 to 28, including a negative one, lands here.
                return new VideoAdViewFactory((Logger) diConstructor.get(Logger.class), (VastErrorTrackerCreator) diConstructor.get(VastErrorTrackerCreator.class), (VastVideoPlayerCreator) diConstructor.get(VastVideoPlayerCreator.class), (Application) diConstructor.get(Application.class));
        }
    }

    public DiClassFactory(SimpleModuleInterface simpleModuleInterface, int i) {
        this.factoryId = i;
    }
}
