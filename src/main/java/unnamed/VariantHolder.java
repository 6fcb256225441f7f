/*
 * Multi-purpose adapter: each instance holds one untyped value plus a kind number, and most
 * methods cast that value to the type they need, such as a CountDownLatch, Messenger, ContentInfo,
 * BannerViewDelegate, ErrorReporter or LinkedHashMap. Which methods are usable therefore depends
 * on how the instance was built; a method that casts value fails with a ClassCastException when
 * value holds another type. The int constructor fills value by kind, the other constructors take
 * it directly, and afterwards kind is read only by toString. Besides ad, download and task
 * callbacks, the class parses caption descriptors, boxes map values, writes protobuf groups and
 * picks a credential provider.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContentInfo;

import androidx.credentials.exceptions.ClearCredentialException;

import com.google.android.gms.internal.firebase_auth_api.zzakw;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.errorreport.ErrorReporter;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModelListener;
import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Response;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import org.godotengine.androidplugin.firebase.AuthenticationGoogle;
import org.godotengine.androidplugin.firebase.Utils;

public class VariantHolder implements ResponseCallback, AdLoadCallback, ErrorCallback, ViewCallback, ChangeListener, Processor, SmaatoSdkViewModelListener, ActionHandler, OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessHandler, SuccessContinuation, DataSource, Converter, ObjectFactory, Decoder, Reader, Callback {
    /**
     * Used when the reflective factory lookup in the int constructor's default branch fails.
     */
    public static final FactoryHolder FALLBACK_FACTORY = new FactoryHolder(1);
    /**
     * Single-column projection, so query returns only the _data column of each matching row.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * Second descriptor of the array built for kind 2, after ValueHolder.DEFAULT_DESCRIPTOR.
     */
    public static final DataFactory DATA_FACTORY = new DataFactory(29);
    /**
     * Chooses the int constructor's initial value and, for 16, the toString form; each other
     * constructor hard-codes kind or takes it as given.
     */
    public final int kind;
    /**
     * Within this class only the constructors assign it; its runtime type must match whatever cast
     * the called method applies.
     */
    public Object value;

    /**
     * Kinds 2, 9, 15, 19, 20 and 21 get a specific value, 23 leaves value at its default null, 28
     * sets null explicitly, and any other kind builds the factory array in the default branch.
     */
    public VariantHolder(int i) {
        this.kind = i;
        switch (i) {
            case 2: {
                Descriptor[] descriptors = {ValueHolder.DEFAULT_DESCRIPTOR, DATA_FACTORY};
                CallbackAdapter callbackAdapter = new CallbackAdapter(9);
                callbackAdapter.descriptors = descriptors;
                byte[] emptyBytes = zzakw.a;
                this.value = callbackAdapter;
                return;
            }
            case 9:
                this.value = new AtomicReference(null);
                return;
            case 15:
                // One count, so whichever of onSuccess, onFailure(Exception) or onCanceled runs
                // first releases the waiters; further countDown calls leave the latch at zero.
                this.value = new CountDownLatch(1);
                return;
            case 19:
                // Insertion-ordered, so toMapWrapper sees entries in the order putAll added them.
                this.value = new LinkedHashMap();
                return;
            case 20:
                this.value = new ValueHolder(23);
                return;
            case 21:
                // Read back by newSerializer, which wraps it in a new ListSerializer on each call.
                this.value = new ListHolder(13);
                return;
            case 23:
                return;
            case 28:
                this.value = null;
                return;
            default: {
                Defaults defaults = Defaults.INSTANCE;
                InfoFactory descriptorFactory;
                try {
                    // Looks up getInstance reflectively. Any exception, whether the class is
                    // absent, the method is missing or the result is not an InfoFactory, falls
                    // back to FALLBACK_FACTORY.
                    descriptorFactory = (InfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    descriptorFactory = FALLBACK_FACTORY;
                }
                // FactoryHolder.DEFAULT comes first and the looked-up or fallback factory second.
                InfoFactory[] factories = {FactoryHolder.DEFAULT, descriptorFactory};
                FactoryArray factoryArray = new FactoryArray();
                factoryArray.factories = factories;
                Charset charset = Encodings.UTF_8;
                this.value = factoryArray;
                return;
            }
        }
    }

    /**
     * Static entry point for choosing a provider; holder's value must be a Context wrapper, and
     * obj must be non-null because equals is called on it first. A clear-restore request type goes
     * straight to the manifest metadata lookup. On API 34 and above the framework provider wins if
     * it is available on the device, otherwise the metadata lookup runs. On API 33 and below only
     * the metadata lookup runs.
     */
    public static CredentialProvider createCredentialProvider(VariantHolder holder, Object obj) {
        if (obj.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
            return holder.findCredentialProvider();
        }
        if (obj instanceof CredentialRequest) {
            for (RequestOption option : (List<RequestOption>) ((CredentialRequest) obj).options) {
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        FrameworkCredentialProvider frameworkProvider = null;
        if (sdkInt >= 34) {
            // Built from holder's context and kept only if isAvailableOnDevice reports true;
            // otherwise frameworkProvider stays null and the metadata lookup runs.
            FrameworkCredentialProvider candidate = new FrameworkCredentialProvider((ContextWrapper) holder.value);
            if (candidate.isAvailableOnDevice()) {
                frameworkProvider = candidate;
            }
            if (frameworkProvider == null) {
                return holder.findCredentialProvider();
            }
            return frameworkProvider;
        }
        if (sdkInt <= 33) {
            return holder.findCredentialProvider();
        }
        return null;
    }

    /**
     * value must be a reflective Method, which is invoked on th with th2 as its argument.
     * Identical throwables return early without any call. If the reflective call fails for any
     * reason, th2 is logged as a warning naming the closeable instead of propagating.
     */
    @Override
    public void suppress(Closeable closeable, Throwable th, Throwable th2) {
        if (th == th2) {
            return;
        }
        try {
            ((Method) this.value).invoke(th, th2);
        } catch (Throwable ignored) {
            CloseUtils.LOGGER.log(Level.WARNING, "Suppressing exception thrown when closing " + String.valueOf(closeable), th2);
        }
    }

    /**
     * Wraps the listener in a ProxyHolder, registers it with the analytics API under the string
     * fiam, and stores the returned handle in the holder, replacing any handle kept there before.
     */
    @Override
    public void subscribe(AnalyticsListener listener) {
        Logging.logd("Subscribing to analytics events.");
        AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.value;
        AnalyticsApi analyticsApi = analyticsHolder.api;
        ProxyHolder proxyHolder = new ProxyHolder();
        proxyHolder.delegate = listener;
        analyticsHolder.handle = analyticsApi.registerListener("fiam", proxyHolder);
    }

    /**
     * obj must be a ClearCredentialException; only its localized message is logged, and nothing
     * else follows.
     */
    @Override
    public void onCredentialError(Object obj) {
        Utils.logDebug(((ClearCredentialException) obj).getLocalizedMessage());
    }

    /**
     * value must be a Payload whose header and data are a CredentialName and a CredentialValue; a
     * new pair is built on every call.
     */
    @Override
    public Object create() {
        Payload payload = (Payload) this.value;
        return new CredentialPair((CredentialName) payload.header, (CredentialValue) payload.data);
    }

    /**
     * No-op; state changes are ignored.
     */
    @Override
    public void onStateChanged(int state) {
    }

    /**
     * The ContentInfo accessors below all require the ContentInfo constructor (kind 16). They
     * return the wrapped object or read its source, clip and flags directly.
     */
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * No-op, like onStateChanged and onStateSettled.
     */
    @Override
    public void onSlide(int state, float offset) {
    }

    /**
     * Only the last path segment of uri is used, as the image_id argument: a uri ending in /42
     * selects external thumbnails with image_id 42 and kind 1. The caller owns the returned
     * cursor, which the resolver may return as null.
     */
    @Override
    public Cursor query(Uri uri) {
        return ((ContentResolver) this.value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public void onStateSettled(int state) {
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    /**
     * Wraps the map that putAll fills and runs Checks.validate on the wrapper before returning it;
     * value must be the LinkedHashMap from kind 19.
     */
    public MapWrapper toMapWrapper() {
        MapWrapper mapWrapper = new MapWrapper((LinkedHashMap) this.value);
        Checks.validate(mapWrapper);
        return mapWrapper;
    }

    @Override
    public Serializer newSerializer() {
        return new ListSerializer((ListHolder) this.value);
    }

    /**
     * The request is ignored; each call builds a new ValueMapper over the same ValueHolder created
     * for kind 20.
     */
    @Override
    public Mapper createMapper(MapperRequest request) {
        return new ValueMapper((ValueHolder) this.value, 1);
    }

    /**
     * value holds the list returned when no descriptor with tag 134 is present. Each descriptor is
     * a tag byte, a length byte and a body. Every tag-134 descriptor replaces the result with a
     * new list of caption formats, so the last one wins.
     */
    public List parseCaptionTracks(Payload payload) {
        List captionTracks = (List) this.value;
        SeekMap seekMap = new SeekMap((byte[]) payload.data);
        while (seekMap.bytesLeft() > 0) {
            int descriptorTag = seekMap.readUnsignedByte();
            int descriptorLength = seekMap.readUnsignedByte();
            // Computed before the body is read, so setPosition lands on the next descriptor
            // however much of the body was parsed, and other tags are skipped whole.
            int nextPosition = seekMap.position + descriptorLength;
            if (descriptorTag == 134) {
                captionTracks = new ArrayList();
                // The low five bits give the service count: a byte of 0xE2 yields 2 services.
                int serviceCount = seekMap.readUnsignedByte() & 31;
                for (int i = 0; i < serviceCount; i++) {
                    String language = seekMap.readString(3, Charsets.DEFAULT);
                    // The top bit picks CEA-708 over CEA-608. Flags 0x85 give 708 on channel 0x85
                    // & 63 = 5, while flags 0x05 give 608 on the fixed channel 1.
                    int serviceFlags = seekMap.readUnsignedByte();
                    int digital = serviceFlags & 128;
                    String mimeType = digital != 0 ? "application/cea-708" : "application/cea-608";
                    int channel;
                    if (digital != 0) {
                        channel = serviceFlags & 63;
                    } else {
                        channel = 1;
                    }
                    int readerFlags = seekMap.readUnsignedByte();
                    // Each service entry thus spans six bytes: three of language, the flags byte,
                    // the reader flags byte and one skipped byte.
                    seekMap.skipBytes(1);
                    List initData = null;
                    // Only 708 services carry init data: a one-byte array holding 1 when bit 64 of
                    // the reader flags is set, else 0. 608 services keep null.
                    if (digital != 0) {
                        if ((readerFlags & 64) != 0) {
                            initData = Collections.singletonList(new byte[]{1});
                        } else {
                            initData = Collections.singletonList(new byte[]{0});
                        }
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.mimeType = MimeTypes.normalize(mimeType);
                    formatBuilder.language = language;
                    formatBuilder.channel = channel;
                    formatBuilder.initData = initData;
                    captionTracks.add(new androidx.media3.common.b(formatBuilder));
                }
            }
            seekMap.setPosition(nextPosition);
        }
        return captionTracks;
    }

    /**
     * Copies each entry into the LinkedHashMap in value, in the HashMap's iteration order. Keys
     * must be non-null Strings, since each is cast and has getClass called on it. Null values are
     * stored as null, and primitive arrays are replaced by boxed copies, so int[]{1, 2} is stored
     * as Integer[]{1, 2}. An entry of any other type goes to Errors.fail and the method returns,
     * leaving the remaining entries unadded while earlier ones stay in the map. A repeated key
     * overwrites the earlier value.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            key.getClass();
            Map values = (LinkedHashMap) this.value;
            if (entryValue != null) {
                ClassRef type = ClassRefs.of(entryValue.getClass());
                // Scalars, strings and boxed arrays are stored as they are; primitive arrays are boxed first
                if (!type.equals(ClassRefs.of(boolean.class)) && !type.equals(ClassRefs.of(byte.class)) && !type.equals(ClassRefs.of(int.class))
                        && !type.equals(ClassRefs.of(long.class)) && !type.equals(ClassRefs.of(float.class))
                        && !type.equals(ClassRefs.of(double.class)) && !type.equals(ClassRefs.of(String.class))
                        && !type.equals(ClassRefs.of(Boolean[].class)) && !type.equals(ClassRefs.of(Byte[].class))
                        && !type.equals(ClassRefs.of(Integer[].class)) && !type.equals(ClassRefs.of(Long[].class))
                        && !type.equals(ClassRefs.of(Float[].class)) && !type.equals(ClassRefs.of(Double[].class))
                        && !type.equals(ClassRefs.of(String[].class))) {
                    int index = 0;
                    Object[] boxed;
                    if (type.equals(ClassRefs.of(boolean[].class))) {
                        boolean[] booleans = (boolean[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = booleans.length;
                        Boolean[] boxedBooleans = new Boolean[length];
                        boxed = boxedBooleans;
                        for (; index < length; index++) {
                            boxedBooleans[index] = booleans[index];
                        }
                    } else if (type.equals(ClassRefs.of(byte[].class))) {
                        byte[] bytes = (byte[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = bytes.length;
                        Byte[] boxedBytes = new Byte[length];
                        boxed = boxedBytes;
                        for (; index < length; index++) {
                            boxedBytes[index] = bytes[index];
                        }
                    } else if (type.equals(ClassRefs.of(int[].class))) {
                        int[] ints = (int[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = ints.length;
                        Integer[] boxedInts = new Integer[length];
                        boxed = boxedInts;
                        for (; index < length; index++) {
                            boxedInts[index] = ints[index];
                        }
                    } else if (type.equals(ClassRefs.of(long[].class))) {
                        long[] longs = (long[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = longs.length;
                        Long[] boxedLongs = new Long[length];
                        boxed = boxedLongs;
                        for (; index < length; index++) {
                            boxedLongs[index] = longs[index];
                        }
                    } else if (type.equals(ClassRefs.of(float[].class))) {
                        float[] floats = (float[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = floats.length;
                        Float[] boxedFloats = new Float[length];
                        boxed = boxedFloats;
                        for (; index < length; index++) {
                            boxedFloats[index] = floats[index];
                        }
                    } else {
                        // Reached for any type outside the lists above, such as char[] or a List;
                        // such a value is never stored.
                        if (!type.equals(ClassRefs.of(double[].class))) {
                            Errors.fail("Key ", key, " has invalid type ", type);
                            return;
                        }
                        double[] doubles = (double[]) entryValue;
                        String helperName = ArrayHelpers.NAME;
                        int length = doubles.length;
                        Double[] boxedDoubles = new Double[length];
                        boxed = boxedDoubles;
                        for (; index < length; index++) {
                            boxedDoubles[index] = doubles[index];
                        }
                    }
                    entryValue = boxed;
                }
            }
            values.put(key, entryValue);
        }
    }

    /**
     * Runs the interface default first, then hands the error to the AdaptiveBannerAd in value,
     * along with the AD_LOAD_FAIL tag and the error's message.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLoadCallback.super.onAdFailedToLoad(loadAdError);
        np.com.jalteren.admobgodot.b adCallback = (AdaptiveBannerAd) this.value;
        adCallback.f(loadAdError);
        adCallback.k(adCallback.d, adCallback.e, "AD_LOAD_FAIL", loadAdError.getMessage());
    }

    /**
     * Reports AD_LOAD_SUCCESS with no message and records the loaded ad's size on the
     * AdaptiveBannerAd. It then attaches event and refresh callbacks, both constructed around this
     * holder.
     */
    @Override
    public void onAdLoaded(Object obj) {
        BannerAd bannerAd = (BannerAd) obj;
        AdLoadCallback.super.onAdLoaded(bannerAd);
        AdaptiveBannerAd adaptiveBannerAd = (AdaptiveBannerAd) this.value;
        adaptiveBannerAd.k(adaptiveBannerAd.d, adaptiveBannerAd.e, "AD_LOAD_SUCCESS", null);
        adaptiveBannerAd.adSize = bannerAd.getAdSize();
        bannerAd.setAdEventCallback(new AdCallbackWrapper(2, this, bannerAd));
        bannerAd.setBannerAdRefreshCallback(new RefreshCallback(this, 0));
    }

    /**
     * onCanceled, onFailure(Exception) and onSuccess all release the same latch, so a thread
     * waiting on it wakes for any task outcome but cannot tell from the latch alone which one
     * occurred.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * value must be the BannerViewDelegate; the ad object and counting type are bundled with this
     * holder into an ImpressionCallback and passed to the delegate.
     */
    @Override
    public void onCsmAdObjectLoaded(Object obj, ImpressionCountingType impressionCountingType) {
        ((BannerViewDelegate) this.value).k(new ImpressionCallback(this, obj, impressionCountingType, 1));
    }

    /**
     * Sends a message with what 11, carrying the progress info under the progress key, to the
     * Messenger in value. A RemoteException, raised when the receiving side is gone, is printed
     * and the update is dropped.
     */
    @Override
    public void onDownloadProgress(DownloadProgressInfo downloadProgressInfo) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("progress", downloadProgressInfo);
        Message obtain = Message.obtain(null, 11);
        obtain.setData(bundle);
        try {
            ((Messenger) this.value).send(obtain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delivery as onDownloadProgress, but with what 10 and the new state as an int under
     * newState.
     */
    @Override
    public void onDownloadStateChanged(int i) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("newState", i);
        Message obtain = Message.obtain(null, 10);
        obtain.setData(bundle);
        try {
            ((Messenger) this.value).send(obtain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport failures of the error report request are only logged; nothing is retried.
     */
    @Override
    public void onFailure(Call call, Exception exc) {
        ((ErrorReporter) this.value).logger.error(LogDomain.UNIFIED_BIDDING, "Error report request failed: %s", exc);
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Same pattern as onCsmAdObjectLoaded, with the bitmap, both ints, the list and the counting
     * type packed into an ImageAdCallback.
     */
    @Override
    public void onImageAdLoaded(Bitmap bitmap, int i, int i2, List list, ImpressionCountingType impressionCountingType) {
        ((BannerViewDelegate) this.value).k(new ImageAdCallback(this, bitmap, i, i2, list, impressionCountingType));
    }

    /**
     * Only 2xx codes count as accepted: 204 logs the debug message, while 302 or 500 logs an error
     * with the code.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ErrorReporter errorReporter = (ErrorReporter) this.value;
        int responseCode = response.responseCode();
        if (responseCode >= 200 && responseCode < 300) {
            errorReporter.logger.debug(LogDomain.UNIFIED_BIDDING, "Error report request has been accepted by server", new Object[0]);
        } else {
            errorReporter.logger.error(LogDomain.UNIFIED_BIDDING, "Error report request has not been accepted, response code: %d", Integer.valueOf(responseCode));
        }
    }

    /**
     * The Void result is ignored; after logging, the AuthenticationGoogle in value is passed to
     * its static k.
     */
    @Override
    public void onResult(Object obj) {
        Void result = (Void) obj;
        Utils.logDebug("SIGN OUT SUCCESSFULLY ");
        AuthenticationGoogle.k((AuthenticationGoogle) this.value);
    }

    /**
     * Same pattern as onCsmAdObjectLoaded, packing the markup, both ints and the counting type
     * into a RichMediaAdCallback.
     */
    @Override
    public void onRichMediaAdLoaded(String str, int i, int i2, ImpressionCountingType impressionCountingType) {
        ((BannerViewDelegate) this.value).k(new RichMediaAdCallback(this, str, i, i2, impressionCountingType));
    }

    /**
     * No-op; the Messenger argument is not stored, so value keeps whatever Messenger it was
     * constructed with.
     */
    @Override
    public void onServiceConnected(Messenger messenger) {
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Uses the view model's banner size, or the XX_LARGE_320x50 dimension when none is set. A
     * String is run through vastToRichMedia and reported via onRichMediaAdLoaded with that width
     * and height. Any other object becomes an exception whose message comes from
     * onWrongVastObjectCreated. Every exception in this block, conversion failures included, goes
     * to onFailedToCreateContentView rather than being thrown.
     */
    @Override
    public void onVideoAdLoaded(Object obj, ImpressionCountingType impressionCountingType) {
        BannerViewDelegate bannerViewDelegate = (BannerViewDelegate) this.value;
        BannerViewModel bannerViewModel = bannerViewDelegate.c;
        try {
            BannerAdSize bannerAdSize = bannerViewModel.getBannerAdSize();
            AdDimension adDimension = bannerAdSize != null ? bannerAdSize.adDimension : BannerAdSize.XX_LARGE_320x50.adDimension;
            if (obj instanceof String) {
                onRichMediaAdLoaded(bannerViewDelegate.d.vastToRichMedia((String) obj), adDimension.getWidth(), adDimension.getHeight(), impressionCountingType);
                return;
            }
            throw new Exception(bannerViewDelegate.onWrongVastObjectCreated(obj));
        } catch (Exception e) {
            bannerViewModel.onFailedToCreateContentView(e);
        }
    }

    /**
     * Calling getClass on the argument makes a null ContentInfo fail at construction rather than
     * later in the accessors.
     */
    public VariantHolder(ContentInfo contentInfo) {
        this.kind = 16;
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    /**
     * General form: stores any value under any kind without checks, so the caller must pair them
     * to match the methods it will call.
     */
    public VariantHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Links the TagWriter back to this holder via owner, which writeGroup later passes to the
     * Writer.
     */
    public VariantHolder(TagWriter tagWriter) {
        this.kind = 14;
        Charset charset = Utf8Encoding.UTF_8;
        this.value = tagWriter;
        tagWriter.owner = this;
    }

    public VariantHolder(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 12;
        this.value = bottomSheetBehavior;
        new TaskDispatcher(this, 8);
    }

    /**
     * Protobuf group encoding: a start-group tag (wire type 3) for field i, then the message
     * written by writer using the TagWriter's owner, then a matching end-group tag (wire type 4).
     * The end tag must follow the body and carry the same field number, or the group cannot be
     * read back.
     */
    public void writeGroup(int i, Object obj, Writer writer) throws IOException {
        TagWriter tagWriter = (TagWriter) this.value;
        androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) obj;
        tagWriter.writeTag(i, 3);
        writer.writeTo(tagWriter.owner, message);
        tagWriter.writeTag(i, 4);
    }

    /**
     * Looks str up in the PreferenceStore held in value, passing null as the second argument.
     */
    @Override
    public Object read(String str) {
        return ((PreferenceStore) this.value).getValue(str, null);
    }

    /**
     * value must be a Context wrapper. Reads this app's package info, collects each service's
     * metadata string under the credential provider key, and tries each named class through its
     * Context constructor. Classes that fail to load or construct, or that report unavailable, are
     * skipped. Only a single available provider is returned; none or more than one gives null. For
     * example, names [A, B] with only B available return B, while both available log a message and
     * return null. Failures outside the per-class loop, such as the package lookup, are rethrown
     * unchecked.
     */
    public CredentialProvider findCredentialProvider() {
        try {
            Context context = (ContextWrapper) this.value;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 132);
            ArrayList arrayList = new ArrayList();
            ServiceInfo[] serviceInfoArr = packageInfo.services;
            if (serviceInfoArr != null) {
                for (ServiceInfo serviceInfo : serviceInfoArr) {
                    BaseBundle metaData = serviceInfo.metaData;
                    if (metaData != null) {
                        String str = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY");
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            List providerClassNames = Lists.toList(arrayList);
            if (providerClassNames.isEmpty()) {
                return null;
            }
            CredentialProvider credentialProvider = null;
            for (String className : (List<String>) providerClassNames) {
                try {
                    Object newInstance = Class.forName(className).getConstructor(Context.class).newInstance(context);
                    newInstance.getClass();
                    CredentialProvider candidate = (CredentialProvider) newInstance;
                    if (!candidate.isAvailableOnDevice()) {
                        continue;
                    }
                    if (credentialProvider == null) {
                        credentialProvider = candidate;
                        continue;
                    }
                    Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed");
                } catch (Throwable ignored) {
                    continue;
                }
                // More than one available provider: none is chosen
                return null;
            }
            return credentialProvider;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * value must be an AdCallbackWrapper whose second is a CrashReporter. Null settings log a
     * warning and skip sending; otherwise the reporter is prepared, reports are sent with its
     * current settings, and reportsSent is completed with trySetResult. Both paths return an
     * already-completed Task with a null result.
     */
    @Override
    public Task then(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        AdCallbackWrapper wrapper = (AdCallbackWrapper) this.value;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        CrashReporter crashReporter = (CrashReporter) wrapper.second;
        CrashConfig crashConfig = CrashReporter.CONFIG;
        crashReporter.prepare();
        crashReporter.reportUploader.sendReports(null, (ReportSettings) crashReporter.settingsHolder.current);
        crashReporter.reportsSent.trySetResult(null);
        return Tasks.forResult(null);
    }

    /**
     * Only kind 16 has a custom form, embedding the ContentInfo's own string; every other kind
     * uses Object's default.
     */
    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 16:
                return "ContentInfoCompat{" + String.valueOf((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(th), though no value is ever returned.
        throw (T) thrown;
    }
}
