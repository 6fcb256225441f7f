/*
 * Routes many unrelated callbacks and providers through one object whose behaviour depends on what
 * its constructor placed in the single delegate field. Install referrer setup results become a
 * status dictionary that is emitted as a plugin signal, after which the referrer connection is
 * closed. Native ad load results update the ad's state, its event reporting and the static video
 * and non-video slots, and a failed load starts a new load. Task success and failure resume a
 * CancellableContinuation. The remaining methods read views and their layout params, a profile
 * store, Resources, a file descriptor, a map of collections or a stored function.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import np.com.jalteren.admobgodot.FullAdCallback;
import np.com.jalteren.inappupdate.InAppUpdateCallback;
import np.com.jalteren.utils.Utilities;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.godotengine.godot.Dictionary;

public final class ReferrerCallbackHandler implements OnFailureListener, InstallReferrerStateListener, ObjectFunction, NativeAdLoaderCallback, SingleObserverCallback, ChildBoundsCallback, FileChannelSource, LoaderFactory, SuccessListener, ActivityResultHandler, ResultListener, ErrorListener {
    /**
     * Set by each constructor; every method below casts it to the one type it needs, so calling a
     * method that does not match how the object was built throws ClassCastException.
     */
    public Object delegate;
    public static ReferrerCallbackHandler instance;

    public ReferrerCallbackHandler() {
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE and mode 2 is DECRYPT_MODE; both use the given bytes as an AES
     * key with the same fixed IV, and delegate holds the encrypting cipher.
     */
    public ReferrerCallbackHandler(byte[] bArr) {
        byte[] bytes = "abcdefghijk1mnop".getBytes();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            this.delegate = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ((Cipher) this.delegate).init(1, secretKeySpec, new IvParameterSpec(bytes));
            SecretKeySpec secretKeySpec2 = new SecretKeySpec(bArr, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, secretKeySpec2, new IvParameterSpec(bytes));
        } catch (Exception e) {
            // Any exception, such as a key length AES rejects, is reported as a stack trace string
            // instead of thrown, so construction still completes.
            ErrorReporter.instance.report(Log.getStackTraceString(e));
        }
    }

    /**
     * The boolean is not read; the object is stored as given.
     */
    public ReferrerCallbackHandler(Object obj, boolean z) {
        this.delegate = obj;
    }

    public ReferrerCallbackHandler(View view) {
        // API level 30 and later wrap the view in WindowInsetsHelper; earlier levels use
        // ViewOffsetHelper.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(view);
            windowInsetsHelper.view = view;
            this.delegate = windowInsetsHelper;
        } else {
            this.delegate = new ViewOffsetHelper(view);
        }
    }

    public ReferrerCallbackHandler(int i) {
        // Codes 1, 9 and 24 select MapFactory, ExpiringCache(500) and ValueHolder; any other code,
        // including 0 or a negative one, gets BoundedPool(10).
        switch (i) {
            case 1:
                this.delegate = MapFactory.create();
                return;
            case 9:
                this.delegate = new ExpiringCache(500L);
                return;
            case 24:
                this.delegate = new ValueHolder();
                return;
            default:
                this.delegate = new BoundedPool(10);
                return;
        }
    }

    /**
     * Maps the code through ConfigCodes.forCode, wraps the result with FactoryUtil.wrap and stores
     * it through the object constructor.
     */
    public static ReferrerCallbackHandler fromType(int i) {
        return new ReferrerCallbackHandler(FactoryUtil.wrap(ConfigCodes.forCode(i)), false);
    }

    /**
     * Registers a ResultCallback that carries the result, built with selector 21, as the
     * continuation's cancellation handler.
     */
    @Override
    public void postResult(Result result) {
        ((CancellableContinuation) this.delegate).invokeOnCancel(new ResultCallback(result, 21));
    }

    /**
     * Wraps the single argument in a one-element array, because the stored ArrayFunction takes an
     * argument array.
     */
    @Override
    public Object apply(Object obj) {
        return ((ArrayFunction) ((FunctionHolder) this.delegate).function).apply(new Object[]{obj});
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.delegate;
        // A stat size of -1 means the descriptor is not a file with a known size; it is then
        // closed, reported and null is returned, so callers must handle null.
        if (parcelFileDescriptor.getStatSize() != -1) {
            // From here the AutoCloseInputStream owns the descriptor, and the channel comes from
            // that stream.
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        DiagnosticLog.report("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
        return null;
    }

    /**
     * Left edge of the view's full footprint: its left minus the decoration inset and the left
     * margin; e.g. left 100, inset 8, margin 4 gives 88.
     */
    @Override
    public int getLeftDecorOffset(View view) {
        ItemDecorLayoutParams itemDecorLayoutParams = (ItemDecorLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemDecorLayoutParams) view.getLayoutParams()).decorInsets.left - itemDecorLayoutParams.leftMargin;
    }

    /**
     * Returns the named profile from the delegate store, which gets or creates it; when
     * multi-profile is unsupported, the exception from ProfileFeatures.unsupported() is thrown
     * instead.
     */
    public ProfileWrapper createProfile(String str) {
        if (ProfileFeatures.multiProfile.isSupported()) {
            return new ProfileWrapper((ProfileBoundaryInterface) BoundaryAdapter.cast(ProfileBoundaryInterface.class, ((ProfileStoreBoundaryInterface) this.delegate).getOrCreateProfile(str)));
        }
        throw ProfileFeatures.unsupported();
    }

    /**
     * Adds the values under the key in the delegate MapFactory, reusing the key's existing
     * collection or, when there is none, creating a list only if at least one value is given, so
     * an empty call stores nothing.
     */
    public void putAllValues(Object obj, Object... objArr) {
        Iterable asList = Arrays.asList(objArr);
        MapFactory mapFactory = (MapFactory) this.delegate;
        if (obj == null) {
            // Lists the values as "[v1, v2, ...]" in the message
            StringBuilder joined = new StringBuilder("[");
            boolean first = true;
            for (Object value : asList) {
                if (!first) {
                    joined.append(", ");
                }
                joined.append(value);
                first = false;
            }
            // A null key is rejected before any change; values a and b give the message "null key
            // in entry: null=[a, b]".
            throw new NullPointerException("null key in entry: null=" + joined.append(']').toString());
        }
        Collection collection = (Collection) mapFactory.get(obj);
        if (collection != null) {
            Iterator it = asList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Each value is checked against the key before it is appended, so if a check
                // throws, the values before it stay in the existing collection.
                RequestSpec.checkEntry(obj, next);
                collection.add(next);
            }
            return;
        }
        Iterator it2 = asList.iterator();
        if (it2.hasNext()) {
            ListFactory values = ListFactory.create();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                RequestSpec.checkEntry(obj, next2);
                values.add(next2);
            }
            // The new list is stored only after all values pass, so a throw while filling it
            // leaves the map unchanged.
            mapFactory.put(obj, values);
        }
    }

    @Override
    public int getChildCount() {
        return ((androidx.recyclerview.widget.l) this.delegate).E();
    }

    @Override
    public int getRemainingSpace() {
        androidx.recyclerview.widget.l manager = (androidx.recyclerview.widget.l) this.delegate;
        return manager.n - manager.F();
    }

    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.l) this.delegate).u(i);
    }

    /**
     * Right edge of the footprint: right plus the decoration inset and the right margin; e.g.
     * right 200, inset 8, margin 4 gives 212.
     */
    @Override
    public int getRightDecorOffset(View view) {
        ItemDecorLayoutParams itemDecorLayoutParams = (ItemDecorLayoutParams) view.getLayoutParams();
        return ((ItemDecorLayoutParams) view.getLayoutParams()).decorInsets.right + view.getRight() + itemDecorLayoutParams.rightMargin;
    }

    /**
     * Builds a ResourceLoader over the delegate Resources, using the store's loader from Uri to
     * InputStream.
     */
    @Override
    public ModelLoader createModelLoader(ConfigStore configStore) {
        return new ResourceLoader((Resources) this.delegate, configStore.loaderFor(Uri.class, InputStream.class));
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result is a Boolean grant flag: true does nothing, false is only logged, and a null
        // result fails on unboxing.
        if (((Boolean) obj).booleanValue()) {
            return;
        }
        Log.d(((PermissionHolder) this.delegate).tag, "onActivityResult: Permission denied");
    }

    /**
     * Sets state 3, logs the error, emits AD_LOAD_FAIL only once a successful load has set
     * reportEveryError, clears the matching static slot and starts a new load.
     */
    @Override // com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        NativeAdLoaderCallback.super.onAdFailedToLoad(loadAdError);
        FullAdCallback fullAdCallback = (NativeInterstitialAd) this.delegate;
        fullAdCallback.state = 3;
        String str = fullAdCallback.adName;
        Log.d("Admob_NativeInterstitialAd", str + ": The ad failed to load. " + loadAdError.getMessage());
        fullAdCallback.state = 3;
        fullAdCallback.logLoadError(loadAdError);
        if (fullAdCallback.reportEveryError) {
            fullAdCallback.emitAdEvent(str, fullAdCallback.adType, "AD_LOAD_FAIL", loadAdError.getMessage());
        }
        // A failed primary VideoAd also schedules the primary NonVideoAd instance, if one exists,
        // after that instance's own loadDelayMinutes.
        if (str.equals("VideoAd") && !fullAdCallback.isSecondary) {
            FullAdCallback primaryAdInstance = fullAdCallback.plugin.getPrimaryAdInstance("NonVideoAd");
            if (primaryAdInstance != null) {
                primaryAdInstance.scheduleLoad(primaryAdInstance.loadDelayMinutes);
            }
        }
        fullAdCallback.state = 3;
        // Any name other than NonVideoAd maps to the videoAd slot, the same split that
        // onNativeAdLoaded uses.
        if (str.equals("NonVideoAd")) {
            NativeInterstitialAd.nonVideoAd = null;
        } else {
            NativeInterstitialAd.videoAd = null;
        }
        fullAdCallback.loadAd();
    }

    /**
     * Resumes the continuation with the throwable wrapped by ResultUtil.failure, the counterpart
     * of onSuccess.
     */
    @Override
    public void onError(Throwable th) {
        ((CancellableContinuation) this.delegate).resumeWith(ResultUtil.failure(th));
    }

    /**
     * A failed update check reaches the listener, when one is set, as no update available.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        InAppUpdateCallback inAppUpdateCallback = ((InAppUpdateManager) this.delegate).updateListener;
        if (inAppUpdateCallback != null) {
            inAppUpdateCallback.onNotAvailable();
        }
        Log.d("w02", "update check failure");
    }

    /**
     * Handles the disconnect on a new thread through SwitchingRunnable with selector 5, not on the
     * callback's thread.
     */
    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public void onInstallReferrerServiceDisconnected() {
        ReferrerHandler referrerHandler = (ReferrerHandler) this.delegate;
        new Thread(new SwitchingRunnable(referrerHandler, 5)).start();
    }

    /**
     * Sets referrer_status for response codes -1 to 4; any other code leaves it unset, but the
     * signal is still sent and the connection is still closed.
     */
    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public void onInstallReferrerSetupFinished(int i) {
        ReferrerHandler referrerHandler = (ReferrerHandler) this.delegate;
        Dictionary dictionary = referrerHandler.referrerData;
        if (i != -1) {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                dictionary.put("referrer_status", "permission_error");
                                Log.d("s32", "onInstallReferrerSetupFinished: PERMISSION_ERROR");
                            }
                        } else {
                            dictionary.put("referrer_status", "developer_error");
                            Log.d("s32", "onInstallReferrerSetupFinished: DEVELOPER_ERROR");
                        }
                    } else {
                        dictionary.put("referrer_status", "feature_not_supported");
                        Log.d("s32", "onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                    }
                } else {
                    dictionary.put("referrer_status", "service_unavailable");
                    Log.d("s32", "onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
                }
            } else {
                dictionary.put("referrer_status", "success");
                try {
                    // A RemoteException here skips the rest of the success branch but not the
                    // signal, while a null details object throws NullPointerException out of the
                    // method before the signal.
                    ReferrerDetails installReferrer = referrerHandler.referrerClient.getInstallReferrer();
                    Objects.requireNonNull(installReferrer, "referrerDetails is null");
                    String installReferrer2 = installReferrer.getInstallReferrer();
                    Log.d("s32", "referrerUrl is: " + installReferrer2);
                    long referrerClickTimestampServerSeconds = installReferrer.getReferrerClickTimestampServerSeconds();
                    // Both timestamps are server-side seconds, stored as returned.
                    dictionary.put("server_install_begin_time_stamp", installReferrer.getInstallBeginTimestampServerSeconds());
                    dictionary.put("server_referrer_click_time_stamp", referrerClickTimestampServerSeconds);
                    // The raw URL is stored, and the URL-decoded form is parsed, e.g. "a%3Db"
                    // becomes "a=b"; if decoding throws, the raw string is parsed instead.
                    if (!installReferrer2.isEmpty()) {
                        dictionary.put("referrer_url", installReferrer2);
                        try {
                            installReferrer2 = URLDecoder.decode(installReferrer2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            Log.e("s32", "UnsupportedEncodingException", e);
                        } catch (IllegalArgumentException e) {
                            Log.e("s32", "IllegalArgumentException", e);
                        }
                        referrerHandler.parseReferrer(installReferrer2);
                    } else {
                        // An empty URL stores the placeholder "empty_url" and is not parsed.
                        dictionary.put("referrer_url", "empty_url");
                    }
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                    Log.e("s32", e2.getLocalizedMessage(), e2);
                }
            }
        } else {
            dictionary.put("referrer_status", "service_disconnected");
            Log.d("s32", "onInstallReferrerSetupFinished: SERVICE_DISCONNECTED");
        }
        // The dictionary is sent as the playInstallReferrerFetched signal, then the connection is
        // ended and the client field cleared so it is not reused.
        referrerHandler.plugin.sendSignal(Utilities.playInstallReferrerFetched.getName(), dictionary);
        InstallReferrerClient installReferrerClient = referrerHandler.referrerClient;
        if (installReferrerClient != null) {
            installReferrerClient.endConnection();
            referrerHandler.referrerClient = null;
        }
    }

    /**
     * Sets state 2, turns on error reporting for later failures, sends AD_LOAD_SUCCESS to
     * analytics and as an event, and stores the ad in the static slot that onAdFailedToLoad
     * clears.
     */
    @Override // com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoaderCallback.super.onNativeAdLoaded(nativeAd);
        FullAdCallback fullAdCallback = (NativeInterstitialAd) this.delegate;
        String str = fullAdCallback.adName;
        Log.d("Admob_NativeInterstitialAd", str + ": onAdLoaded");
        new Date().getTime();
        fullAdCallback.state = 2;
        fullAdCallback.reportErrors = true;
        FullAdCallback.sendAnalyticsLog(str, "AD_LOAD_SUCCESS");
        fullAdCallback.emitAdEvent(str, fullAdCallback.adType, "AD_LOAD_SUCCESS", null);
        fullAdCallback.reportEveryError = true;
        nativeAd.setAdEventCallback(new NativeAdEventCallback());
        if (str.equals("NonVideoAd")) {
            NativeInterstitialAd.nonVideoAd = nativeAd;
        } else {
            NativeInterstitialAd.videoAd = nativeAd;
        }
    }

    /**
     * Resumes the delegate continuation with the task's result value.
     */
    @Override
    public void onSuccess(Object obj) {
        ((CancellableContinuation) this.delegate).resumeWith(obj);
    }
}
