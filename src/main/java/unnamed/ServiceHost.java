/*
 * ServiceHost is one class that plays many small roles, and the int `kind` chosen at construction
 * selects which role an instance has. The two untyped slots `primary` and `secondary` hold that
 * role's collaborators, and each method casts them to the types it expects. Some methods switch on
 * `kind` to pick a target: the observer callbacks, `attach` and `toString`. Others assume one
 * fixed layout, for example the billing log methods, which combine the zzkg base in `primary` with
 * an event into a zzkw and pass it to the EventSink in `secondary`. Some roles cache state they
 * compute back into `secondary`: platform detection and the lock file channel.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingResult;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.syvora.game.MainApplication;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.firebase_auth_api.zzaaa;
import com.google.android.gms.internal.firebase_auth_api.zzaad;
import com.google.android.gms.internal.firebase_auth_api.zzadx;
import com.google.android.gms.internal.firebase_auth_api.zzael;
import com.google.android.gms.internal.firebase_auth_api.zzafd;
import com.google.android.gms.internal.firebase_auth_api.zzagi;
import com.google.android.gms.internal.firebase_auth_api.zzahd;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjn;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzkt;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.vending.licensing.ValidationException;
import com.google.android.vending.licensing.util.Base64DecoderException;
import com.smaato.sdk.video.vast.model.Ad;
import com.transsion.sdk.oneid.OneIDException;
import com.transsion.sdk.oneid.data.AppIdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Methods read the slots with plain casts and rarely check `kind`, so calling one on an instance
 * built for another role fails with ClassCastException or NullPointerException rather than being
 * ignored.
 */
public final class ServiceHost implements CompletionObserver, AnalyticsMessageReceiver, StreamEventListener,
		MaybeResultObserver, ByteProcessor, ChunkReader, SingleResultObserver, AdLoadCallback, zzafd,
		ChildScopeFactory, AuthRequestCallback, OnCompleteListener {
	/**
	 * Created lazily by requestAppIdInfo with double-checked locking; `volatile` is what lets
	 * other threads see a fully built instance once the reference is non-null.
	 */
	public static volatile ServiceHost instance;
	public static final byte[] salt;
	/**
	 * Read by attach, onComplete, onError, onSuccess and toString to choose a target, and by the
	 * int-taking constructors to choose how the slots are filled; final, so an instance never
	 * changes role.
	 */
	public final int kind;
	public Object primary;
	public Object secondary;

	/**
	 * Kind 15 replaces whatever the DisposableSlot in `secondary` holds. Every other kind, 7
	 * included, calls setOnce on the slot in `primary`.
	 */
	@Override
	public void attach(DisposableHandle v) {
		switch (kind) {
		case 7:
			DisposableSlots.setOnce((DisposableSlot) primary, v);
			return;
		case 15:
			DisposableSlots.replace((DisposableSlot) secondary, v);
			return;
		default:
			DisposableSlots.setOnce((DisposableSlot) primary, v);
		}
	}

	/**
	 * `primary` is the destination byte array and `secondary` a one-element int array used as a
	 * write cursor; `sink` is the byte count. For example, with out[0] = 10 and sink = 5, bytes go
	 * to indices 10..14 and the cursor becomes 15. The source is closed in the finally block even
	 * if read throws, and the cursor only advances after a successful read.
	 */
	@Override
	public void readInto(ChunkSource source, int sink) throws IOException {
		int[] out = (int[]) secondary;
		try {
			source.read((byte[]) primary, out[0], sink);
			out[0] += sink;
		} finally {
			source.close();
		}
	}

	/**
	 * DecodeSizeListener receives the size bounds and callback for the decode. Any drawable that
	 * is not an AnimatedImageDrawable is reported through DrawableChecks and yields null, so
	 * callers must handle a null resource.
	 */
	public static AnimatedDrawableResource decodeAnimatedImage(ImageDecoder.Source source, int maxWidth, int maxHeight,
			DecodeOptions decodeCallback) throws IOException {
		DecodeSizeListener listener = new DecodeSizeListener(maxWidth, maxHeight, decodeCallback);
		Drawable drawable = ImageDecoder.decodeDrawable(source, listener);
		if (drawable instanceof AnimatedImageDrawable) {
			return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 0);
		} else {
			DrawableChecks.reportUnexpected(drawable, "Received unexpected drawable type for animated image, failing: ");
			return null;
		}
	}

	/**
	 * Each call builds a fresh JsonMapper, so adapter tables are never shared between calls.
	 * `primary` must be a Class-keyed adapter map and `secondary` a TypeKey-keyed one; the int
	 * constructor with kind 21 creates both empty.
	 */
	public Object deserialize(Class<?> c, String s) {
		HashMap<TypeKey, ValueAdapter> secondaryMap = (HashMap<TypeKey, ValueAdapter>) secondary;
		JsonMapper deserializerBuilder = new JsonMapper();
		deserializerBuilder.typeStack = new LinkedList<>();
		deserializerBuilder.valueStack = new LinkedList<>();
		deserializerBuilder.rootType = new TypeKey();
		deserializerBuilder.typeAdapters = new HashMap<>();
		HashMap<Class<?>, ValueAdapter> defaultAdapters = new HashMap<>();
		deserializerBuilder.classAdapters = defaultAdapters;
		// Built-in adapters for common and primitive types
		defaultAdapters.put(Object.class, new ValueAdapter(1));
		defaultAdapters.put(Collection.class, new ValueAdapter(10));
		defaultAdapters.put(List.class, new ValueAdapter(10));
		defaultAdapters.put(Set.class, new ValueAdapter(13));
		defaultAdapters.put(Map.class, new ValueAdapter(12));
		defaultAdapters.put(Integer.class, new ValueAdapter(8));
		defaultAdapters.put(int.class, new ValueAdapter(8));
		defaultAdapters.put(Float.class, new ValueAdapter(7));
		defaultAdapters.put(float.class, new ValueAdapter(7));
		defaultAdapters.put(Double.class, new ValueAdapter(5));
		defaultAdapters.put(double.class, new ValueAdapter(5));
		defaultAdapters.put(Long.class, new ValueAdapter(11));
		defaultAdapters.put(long.class, new ValueAdapter(11));
		defaultAdapters.put(Byte.class, new ValueAdapter(3));
		defaultAdapters.put(byte.class, new ValueAdapter(3));
		defaultAdapters.put(Boolean.class, new ValueAdapter(2));
		defaultAdapters.put(boolean.class, new ValueAdapter(2));
		defaultAdapters.put(Character.class, new ValueAdapter(4));
		defaultAdapters.put(char.class, new ValueAdapter(4));
		defaultAdapters.put(Enum.class, new ValueAdapter(6));
		defaultAdapters.put(String.class, new ValueAdapter(14));
		defaultAdapters.put(Array.class, new ValueAdapter(0));
		defaultAdapters.put(DynamicNode.class, new ValueAdapter(9));

		// These copies run after the built-in entries, and HashMap.put replaces existing keys, so
		// a caller adapter for, say, String.class overrides the default ValueAdapter(14).
		HashMap<Class<?>, ValueAdapter> primaryMap = (HashMap<Class<?>, ValueAdapter>) primary;
		for (Class<?> specialClass : primaryMap.keySet()) {
			ValueAdapter specialDeser = primaryMap.get(specialClass);
			((HashMap<Class<?>, ValueAdapter>) deserializerBuilder.classAdapters).put(specialClass, specialDeser);
		}

		for (TypeKey specialType : secondaryMap.keySet()) {
			ValueAdapter specialDeser = secondaryMap.get(specialType);
			((HashMap<TypeKey, ValueAdapter>) deserializerBuilder.typeAdapters).put(specialType, specialDeser);
		}

		// The whole string is parsed into a tree first; the mapper then reads that tree as the
		// requested class.
		return deserializerBuilder.read(new JsonTextParser(s).parse(), c);
	}

	@Override
	public void onEvent(StreamHeaders event) {
		((StreamEventListener) primary).onEvent(event);
	}

	/**
	 * The first call creates the singleton from `app`; later calls reuse it and ignore their
	 * argument. A null client throws OneIDException. A request is queued only when the handler and
	 * pending map exist and no entry for key 4987 is present. The entry is stored before the
	 * worker-thread check, so while it remains in pendingRequests, later calls return without
	 * sending anything.
	 */
	public static void requestAppIdInfo(MainApplication app) {
		if (instance == null) {
			synchronized (ServiceHost.class) {
				if (instance == null) {
					instance = new ServiceHost(app);
				}
			}
		}

		ServiceHost host = instance;
		Object firstArg = host.secondary;
		OneIdClient rawClient = (OneIdClient) host.primary;

		if (rawClient == null) {
			throw new OneIDException("OneID not init yet");
		}

		if (rawClient.handler != null) {
			if (rawClient.pendingRequests != null) {
				if (rawClient.pendingRequests.get(4987) == null) {
					AppIdInfo appIdInfo = new AppIdInfo();
					rawClient.pendingRequests.put(4987, appIdInfo);
					Message message = Message.obtain(rawClient.handler, 303);
					message.obj = appIdInfo;
					message.arg1 = 4987;
					if (rawClient.workerThread != null && rawClient.workerThread.isAlive()) {
						rawClient.handler.sendMessage(message);
					}
				}
			}
		}
	}

	@Override
	public zzg newRequest(zzao event) {
		zzg scope = ((zzg) primary).c();
		scope.f((String) secondary, event);
		return scope;
	}

	/**
	 * Verbose logging (level 2) happens before any filtering. Bundles without a "name" string are
	 * dropped. A missing "params" bundle becomes an empty one, so the "_o" lookup cannot throw.
	 * Only "_o" equal to "clx" routes to the TransportContextBuilder in `primary`; every other
	 * value, null included, goes to the breadcrumb recorder in `secondary`. A null recorder drops
	 * the event.
	 */
	@Override
	public void onMessage(int i, Bundle bundle) {
		String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle);
		if (Log.isLoggable("FirebaseCrashlytics", 2)) {
			Log.v("FirebaseCrashlytics", format, null);
		}
		String originString = bundle.getString("name");
		if (originString != null) {
			Bundle params = bundle.getBundle("params");
			if (params == null) {
				params = new Bundle();
			}
			AnalyticsEventSink logger;
			if ("clx".equals(params.getString("_o"))) {
				logger = (TransportContextBuilder) primary;
			} else {
				logger = (BreadcrumbEventRecorder) secondary;
			}
			if (logger != null) {
				logger.record(params, originString);
			}
		}
	}

	/**
	 * Kind 7 forwards to the CompletionObserver in `secondary`; all other kinds forward to the
	 * MaybeResultObserver in `primary`.
	 */
	@Override
	public void onComplete() {
		switch (kind) {
		case 7:
			((CompletionObserver) secondary).onComplete();
			break;
		default:
			((MaybeResultObserver) primary).onComplete();
		}
	}

	/**
	 * The result is cached in `secondary`, so detection runs once per instance; the Context
	 * constructor with kind 10 starts the cache as null. A nonzero Unity resource id wins first
	 * and supplies the version string. Otherwise, successfully opening the Flutter NOTICES asset
	 * marks Flutter with no version. If neither applies, both fields stay null, and that result is
	 * cached too.
	 */
	public PlatformInfo getPlatformInfo() {
		PlatformInfo pi = (PlatformInfo) secondary;
		if (pi == null) {
			pi = new PlatformInfo();
			Context context = (Context) primary;
			int unityVersionId = ResourceLookup.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");
			if (unityVersionId != 0) {
				pi.platform = "Unity";
				String unityVersion = context.getResources().getString(unityVersionId);
				pi.version = unityVersion;
				String unityMsg = TextJoin.join("Unity Editor version is: ", unityVersion);
				if (Log.isLoggable("FirebaseCrashlytics", 2)) {
					Log.v("FirebaseCrashlytics", unityMsg, null);
				}
			} else {
				boolean isFlutter = false;
				if (context.getAssets() != null) {
					try {
						InputStream noticesStream = context.getAssets().open("flutter_assets/NOTICES.Z");
						// The stream is opened only to prove the asset exists, and is closed right
						// away so no handle leaks.
						if (noticesStream != null) {
							noticesStream.close();
						}
						isFlutter = true;
					} catch (IOException e) {
						// Leave the platform info unspecified if we can't stat the expected file.
					}
				}
				if (isFlutter) {
					pi.platform = "Flutter";
					pi.version = null;
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
					}
				} else {
					pi.platform = null;
					pi.version = null;
				}
			}
			secondary = pi;
		}
		return pi;
	}

	/**
	 * Kind 7 goes to the CompletionObserver in `secondary`, kind 15 to the MaybeResultObserver in
	 * `primary`, and any other kind to the SingleResultObserver in `secondary`; this is the same
	 * split that onComplete and onSuccess use.
	 */
	@Override
	public void onError(Throwable arg0) {
		switch (kind) {
		case 7:
			((CompletionObserver) secondary).onError(arg0);
			break;
		case 15:
			((MaybeResultObserver) primary).onError(arg0);
			break;
		default:
			((SingleResultObserver) secondary).onError(arg0);
		}
	}

	/**
	 * `primary` holds the lock path, which the kind 12 constructor builds by appending ".lck". It
	 * does nothing while a channel is already held in `secondary`. Missing parent directories are
	 * created first. The channel is stored before lock() so the catch block can close it if
	 * locking fails. FileChannel.lock blocks until an exclusive lock is granted, and the lock
	 * lasts as long as the stored channel stays open.
	 */
	public void lockFile() throws IOException {
		String path = (String) primary;
		if ((FileChannel) secondary == null) {
			try {
				File file = new File(path);
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				FileChannel fileChannel = new FileOutputStream(file).getChannel();
				secondary = fileChannel;
				if (fileChannel != null) {
					fileChannel.lock();
				}
			} catch (Throwable th) {
				AbstractInterruptibleChannel abstractInterruptibleChannel = (FileChannel) secondary;
				if (abstractInterruptibleChannel != null) {
					abstractInterruptibleChannel.close();
				}
				secondary = null;
				LogUtil.warn(TextConcat.of("Unable to lock file: '", path, "'."), th);
			}
		}
	}

	/**
	 * Kind 15 goes to the MaybeResultObserver in `primary`; every other kind goes to the
	 * SingleResultObserver in `secondary`.
	 */
	@Override
	public void onSuccess(Object arg0) {
		switch (kind) {
		case 15:
			((MaybeResultObserver) primary).onSuccess(arg0);
			break;
		default:
			((SingleResultObserver) secondary).onSuccess(arg0);
		}
	}

	/**
	 * `secondary` must be the SplashAdLoader. The failure is passed to the loader's onLoadFailed
	 * before the "AD_LOAD_FAIL" event is reported with the error message.
	 */
	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		SplashAdLoader callback = (SplashAdLoader) secondary;
		Log.d("Admob_SplashNonVideoAd", callback.adId + ": The ad failed to load. " + error.getMessage());
		callback.onLoadFailed(error);
		callback.reportEvent(callback.adId, callback.adType, "AD_LOAD_FAIL", error.getMessage());
	}

	/**
	 * The ad is stored on the loader before any reporting, so listeners reacting to
	 * "AD_LOAD_SUCCESS" can already reach it. The event relay is attached last and receives this
	 * host and the ad.
	 */
	@Override
	public void onAdLoaded(Object ad) {
		InterstitialAd interstitial = (InterstitialAd) ad;
		SplashAdLoader callback = (SplashAdLoader) secondary;
		Log.d("Admob_SplashNonVideoAd", "onAdLoaded: " + callback.adId);
		callback.interstitialAd = interstitial;
		interstitial.setImmersiveMode(true);
		callback.reportEvent(callback.adId, callback.adType, "AD_LOAD_SUCCESS", null);
		np.com.jalteren.admobgodot.AdBase.sendSignal(callback.adId, "AD_LOAD_SUCCESS");
		callback.interstitialAd.setAdEventCallback(new InterstitialEventRelay(this, interstitial, 1));
	}

	@Override
	public void registerCallback(WindowCallbackBase callback) {
		((StreamEventListener) primary).registerCallback(callback);
	}

	/**
	 * A status of 0 schedules an AnrReportTask with mode 5 that carries the typeface. Any other
	 * status schedules a TypefaceFailureTask with that status code. Both tasks run on the
	 * CallbackExecutor in `secondary`, not on the calling thread.
	 */
	public void dispatchResult(TypefaceResult pendingResult) {
		CallbackExecutor typefaceRequestCallback = (CallbackExecutor) secondary;
		ModeWrapper typefaceRequest = (ModeWrapper) primary;

		int resultCode = pendingResult.status;
		if (resultCode == 0) {
			typefaceRequestCallback
					.execute(new AnrReportTask(5, typefaceRequest, pendingResult.typeface));
		} else {
			typefaceRequestCallback.execute(new TypefaceFailureTask(typefaceRequest, resultCode));
		}
	}

	/**
	 * A non-empty `f` on the response ends the call through callback.h, and `secondary` is never
	 * used. Otherwise a zzahd is built from fields b, a and d and passed to `secondary` together
	 * with c, the callback and this host as the follow-up listener.
	 */
	@Override
	public void v(zzael request) {
		final zzadx callback = (zzadx) primary;
		zzagi response = (zzagi) request;
		if (!TextUtils.isEmpty(response.f)) {
			callback.h(new zzaaa(response.f, response.e, null));
			return;
		}
		zzahd verifyAssertionRequest = new zzahd(response.b, response.a,
				Long.valueOf(response.d));
		((zzaad) secondary).b(
				verifyAssertionRequest, null, null, response.c, null,
				callback, this);
	}

	@Override
	public void pause() {
		((StreamEventListener) primary).pause();
	}

	/**
	 * The split is by length only: 64 bytes or fewer go to the ShortInputCipher in `primary`, and
	 * 65 or more go to the SharedDelegate in `secondary`, in the same mode. A null input throws
	 * before either is reached.
	 */
	@Override
	public byte[] process(int mode, byte[] input) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, ShortBufferException {
		if (input.length <= 64) {
			return ((ShortInputCipher) primary).process(mode, input);
		}
		return ((SharedDelegate) secondary).process(mode, input);
	}

	/**
	 * The success or failure counter is incremented before forwarding, so the count is recorded
	 * even if the delegate listener throws.
	 */
	@Override
	public void handleResult(CallStatus status, ProgressState request, StreamHeaders result) {
		CallCounters counters = ((ChannelStats) ((SharedDelegate) secondary).target).counters;
		if (status.isOk()) {
			((Counter) counters.succeeded).increment();
		} else {
			((Counter) counters.failed).increment();
		}
		((StreamEventListener) primary).handleResult(status, request, result);
	}

	public String decryptLicenseData(String id, String data) throws ValidationException {
		try {
			String decodedValue = new String(((Cipher) secondary).doFinal(Base64Text.decode(id)), "UTF-8");
			// The plaintext must start with the obfuscator header followed by the key.
			String header = "com.google.android.vending.licensing.AESObfuscator-1|" + data;
			// indexOf must be exactly 0: a header found later in the plaintext is rejected just
			// like a missing one.
			if (decodedValue.indexOf(header) != 0) {
				throw new ValidationException("Header not found (invalid data or key):" + id);
			}

			return decodedValue.substring(header.length(), decodedValue.length());
		} catch (Base64DecoderException e) {
			throw new ValidationException(e.getMessage() + ":" + id);
		} catch (IllegalBlockSizeException e) {
			throw new ValidationException(e.getMessage() + ":" + id);
		} catch (BadPaddingException e) {
			throw new ValidationException(e.getMessage() + ":" + id);
		} catch (UnsupportedEncodingException e) {
			LogUtil.error("Invalid environment", e);
			return null;
		}
	}

	/**
	 * Only kind 14 prints its delegate from `primary` under the label "delegate"; other kinds use
	 * Object.toString.
	 */
	@Override
	public String toString() {
		switch (kind) {
		case 14:
			FieldListBuilder priceAccumulator = BitMixer.describe(this);
			priceAccumulator.add((StreamEventListener) primary, "delegate");
			return priceAccumulator.toString();
		default:
			return super.toString();
		}
	}

	@Override
	public void zza(String arg0) {
		((zzadx) primary).a(StatusParser.parse(arg0));
	}

	/**
	 * Uses whatever base `primary` holds at call time. A null purchase is ignored inside
	 * logPurchaseEvent. Any Throwable stops here, as in every log method, so logging never fails a
	 * caller.
	 */
	public void logEvent(zzjl purchase) {
		try {
			logPurchaseEvent(purchase, (zzkg) primary);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * Always sends with the unmodified base in `primary`; nothing is stored back.
	 */
	public void logPurchaseUpdate(zzjx purchaseUpdate) {
		try {
			zzku purchaseFlow = zzkw.t();
			purchaseFlow.g((zzkg) primary);
			purchaseFlow.e();
			zzkw.w((zzkw) purchaseFlow.b, purchaseUpdate);
			zzkw purchaseFlowInfo = (zzkw) purchaseFlow.d();
			((EventSink) secondary).send(purchaseFlowInfo);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The response code is written into `primary` itself, so every later log call on this instance
	 * carries that code, not just this one.
	 */
	public void logEventWithCode(zzjl purchase, int billingResponseCode) {
		try {
			zzgl eventBuilder = (zzke) ((zzkg) primary).l();
			eventBuilder.e();
			zzkg.E((zzkg) eventBuilder.b, billingResponseCode);
			primary = (zzkg) eventBuilder.d();
			logEvent(purchase);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The result part is optional: a null BillingResult still sends an event with only the action
	 * set. A nonzero delayMs is applied to a local copy of the base and is not stored back in
	 * `primary`.
	 */
	public void logBillingResultUpdate(BillingResult result, long delayMs) {
		try {
			zzgl bcUpdateEvent = zzkd.r();
			bcUpdateEvent.e();
			zzkd.w((zzkd) bcUpdateEvent.b, 4);
			zzjz action = zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION;
			bcUpdateEvent.e();
			zzkd.s((zzkd) bcUpdateEvent.b, action);
			if (result != null) {
				zzjq result2 = zzju.s();
				result2.h(result.getResponseCode());
				String debugMsg = result.getDebugMessage();
				result2.e();
				zzju.u((zzju) result2.b, debugMsg);

				bcUpdateEvent.e();
				zzkd.t((zzkd) bcUpdateEvent.b, (zzju) result2.d());
			}

			zzku eventFlow = zzkw.t();
			zzkg baseEvent;
			baseEvent = (zzkg) primary;
			if (delayMs != 0) {
				zzke eventBuilder = (zzke) baseEvent.l();
				eventBuilder.i(delayMs);
				baseEvent = (zzkg) eventBuilder.d();
			}
			eventFlow.g(baseEvent);
			eventFlow.e();
			zzkw.x((zzkw) eventFlow.b, (zzkd) bcUpdateEvent.d());
			zzkw eventFlowInfo = (zzkw) eventFlow.d();
			((EventSink) secondary).send(eventFlowInfo);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * Uses the current base in `primary` unchanged and stores nothing back.
	 */
	public void logDeveloperEvent(zzld eventType) {
		try {
			zzku eventFlow = zzkw.t();
			eventFlow.g((zzkg) primary);
			zzgl developerEvent = zzkd.r();
			developerEvent.e();
			zzkd.u((zzkd) developerEvent.b);

			developerEvent.e();
			zzkd.w((zzkd) developerEvent.b, 2);
			developerEvent.e();
			zzkd.v((zzkd) developerEvent.b, eventType);

			eventFlow.e();
			zzkw.x((zzkw) eventFlow.b, (zzkd) developerEvent.d());
			zzkw developerEvt = (zzkw) eventFlow.d();
			((EventSink) secondary).send(developerEvt);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The base is a parameter, so callers can pass a per-call variant, such as one carrying a
	 * delay, without touching `primary`. A null purchase returns before anything is built.
	 */
	public void logPurchaseEvent(zzjl purchase, zzkg base) {
		if (purchase == null) {
			return;
		}

		try {
			zzku eventFlow = zzkw.t();
			eventFlow.g(base);
			eventFlow.e();
			zzkw.u((zzkw) eventFlow.b, purchase);
			zzkw purchaseEvent = (zzkw) eventFlow.d();
			((EventSink) secondary).send(purchaseEvent);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The response code persists in `primary`, but the delay does not. For example, with code 3
	 * and delay 50, this event carries both 3 and 50, while a later logEvent carries only 3.
	 */
	public void logEventWithDelay(zzjl purchase, int billingResponseCode, long delayMs) {
		try {
			zzgl eventBuilder = (zzke) ((zzkg) primary).l();
			eventBuilder.e();
			zzkg.E((zzkg) eventBuilder.b, billingResponseCode);
			zzkg event = (zzkg) eventBuilder.d();
			primary = event;

			if (delayMs != 0) {
				zzke eventBuilder2 = (zzke) event.l();
				eventBuilder2.i(delayMs);
				event = (zzkg) eventBuilder2.d();
			}
			logPurchaseEvent(purchase, event);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	public void logBillingState(zzlk zzlk) {
		if (zzlk == null) {
			return;
		}
		try {
			zzku eventFlow = zzkw.t();
			eventFlow.g((zzkg) primary);
			eventFlow.e();
			zzkw.s((zzkw) eventFlow.b, zzlk);
			zzkw billingStateEvent = (zzkw) eventFlow.d();
			((EventSink) secondary).send(billingStateEvent);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The purchase is rebuilt with isTrusted written into its nested zzkt, and the caller's object
	 * is left as it was. A null purchase throws inside the try and is swallowed. `primary` is left
	 * unchanged, and a delay of 0 sends the base as is.
	 */
	public void logEventWithFlag(zzjl purchase, long delayMs, boolean isTrusted) {
		try {
			zzgl purchaseEventBuilder = (zzjj) purchase.l();
			zzgl purchaseTokenEventBuilder = (zzko) purchase.w().l();

			purchaseTokenEventBuilder.e();
			zzkt.s((zzkt) purchaseTokenEventBuilder.b, isTrusted);
			purchaseEventBuilder.e();
			zzjl.r((zzjl) purchaseEventBuilder.b,
					(zzkt) purchaseTokenEventBuilder.d());
			zzjl purchaseEvent = (zzjl) purchaseEventBuilder.d();

			zzkg event = (zzkg) primary;
			if (delayMs != 0) {
				zzke eventBuilder = (zzke) event.l();
				eventBuilder.i(delayMs);
				event = (zzkg) eventBuilder.d();
			}
			logPurchaseEvent(purchaseEvent, event);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * A null event returns early. The explicit base lets logSubscriptionEventWithFlag pass in a
	 * copy that carries a delay.
	 */
	public void logSubscriptionEvent(zzjp zzjp, zzkg zzkg) {
		if (zzjp == null) {
			return;
		}
		try {
			zzku eventFlow = zzkw.t();
			eventFlow.g(zzkg);
			eventFlow.e();
			zzkw.v((zzkw) eventFlow.b, zzjp);
			zzkw purchaseHistoryEvent = (zzkw) eventFlow.d();
			((EventSink) secondary).send(purchaseHistoryEvent);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * Same steps as logEventWithFlag, applied to a subscription history event; `primary` is not
	 * modified.
	 */
	public void logSubscriptionEventWithFlag(zzjp subsHistoryEvent, long delayMs, boolean isTrusted) {
		try {
			zzgl subscriptionEventBuilder = (zzjn) subsHistoryEvent.l();
			zzgl purchaseTokenEventBuilder = (zzko) subsHistoryEvent.t().l();
			purchaseTokenEventBuilder.e();
			zzkt.s((zzkt) purchaseTokenEventBuilder.b, isTrusted);
			subscriptionEventBuilder.e();
			zzjp.w((zzjp) subscriptionEventBuilder.b,
					(zzkt) purchaseTokenEventBuilder.d());
			zzjp subscriptionEvent = (zzjp) subscriptionEventBuilder.d();

			zzkg event = (zzkg) primary;
			if (delayMs != 0) {
				zzke eventBuilder = (zzke) event.l();
				eventBuilder.i(delayMs);
				event = (zzkg) eventBuilder.d();
			}
			logSubscriptionEvent(subscriptionEvent, event);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * Unlike logPurchaseEvent and logBillingState, there is no null check here, so a null zzlg
	 * surfaces only as a swallowed Throwable, if the builder throws.
	 */
	public void logFlowEvent(zzlg zzlg) {
		try {
			EventSink sink = (EventSink) secondary;
			zzku eventFlow = zzkw.t();
			zzkg v = (zzkg) primary;
			eventFlow.g(v);
			eventFlow.e();
			zzkw.r((zzkw) eventFlow.b, zzlg);
			zzkw flowEvent = (zzkw) eventFlow.d();
			sink.send(flowEvent);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * Combines two steps: the response code is persisted into `primary` as in logEventWithCode,
	 * while the trust flag and delay apply only to this event.
	 */
	public void logEventWithCodeAndFlag(zzjl purchase, int billingResponseCode, long delayMs, boolean isTrusted) {
		try {
			zzgl eventBuilder = (zzke) ((zzkg) primary).l();
			eventBuilder.e();
			zzkg.E((zzkg) eventBuilder.b, billingResponseCode);
			primary = (zzkg) eventBuilder.d();

			zzgl purchaseEventBuilder = (zzjj) purchase.l();
			zzgl purchaseTokenEventBuilder = (zzko) purchase.w().l();
			purchaseTokenEventBuilder.e();
			zzkt.s((zzkt) purchaseTokenEventBuilder.b, isTrusted);
			purchaseEventBuilder.e();
			zzjl.r((zzjl) purchaseEventBuilder.b,
					(zzkt) purchaseTokenEventBuilder.d());
			zzjl purchaseEvent = (zzjl) purchaseEventBuilder.d();

			zzkg event = (zzkg) primary;
			if (delayMs != 0) {
				zzke eventBuilder2 = (zzke) event.l();
				eventBuilder2.i(delayMs);
				event = (zzkg) eventBuilder2.d();
			}
			logPurchaseEvent(purchaseEvent, event);
		} catch (Throwable t) {
			zzc.j("BillingLogger", "Unable to log.", t);
		}
	}

	/**
	 * The task's outcome is ignored. The only effect is to remove the source in `secondary` from
	 * the registry's pending set, under the registry's lock so concurrent additions and removals
	 * stay consistent.
	 */
	@Override
	public void onComplete(Task task) {
		TaskRegistry registry = (TaskRegistry) primary;
		TaskCompletionSource completionSource = (TaskCompletionSource) secondary;
		synchronized (registry.lock) {
			registry.pendingSources.remove(completionSource);
		}
	}

	/**
	 * The AppLovin view is created and added to the container right away, so constructing this
	 * kind changes the view hierarchy; it must therefore run on the UI thread.
	 */
	public ServiceHost(AppLovinSdk sdk, AppLovinAdSize size, FrameLayout container, Context context) {
		kind = 4;
		secondary = container;
		AppLovinAdView applovinAdView = new AppLovinAdView(sdk, size, context);
		primary = applovinAdView;
		container.addView(applovinAdView);
	}

	/**
	 * Both arguments are null-checked before they are stored, so a kind 2 instance never holds a
	 * null ad or mapping.
	 */
	public ServiceHost(Ad ad, Object errorMapping) {
		kind = 2;
		com.smaato.sdk.core.util.Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
		com.smaato.sdk.core.util.Objects.requireNonNull(errorMapping, "Parameter model cannot be null for AdContainer::new");
		this.primary = ad;
		this.secondary = errorMapping;
	}

	/**
	 * Kind 21 gets the two empty adapter maps that deserialize reads. Every other kind gets an
	 * empty AtomicReference and a fresh SlotState(0).
	 */
	public ServiceHost(int i) {
		super();
		kind = i;
		switch (i) {
		case 21:
			primary = new HashMap();
			secondary = new HashMap();
			break;
		default:
			primary = new AtomicReference();
			secondary = new SlotState(0);
		}
	}

	/**
	 * The billing logger role: `primary` is the base event and `secondary` the sink. If any step
	 * of transport setup throws, the sink is marked disabled instead, so this constructor never
	 * fails because of delivery setup.
	 */
	public ServiceHost(Context context, zzkg zzkg) {
		kind = 24;
		EventSink sink = new EventSink(8);
		try {
			DeliveryRuntime.initialize(context);
			sink.transport = DeliveryRuntime.getInstance().newFactory(BackendDestination.INSTANCE)
					.getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), given -> ((zzfa) given).c());
		} catch (Throwable th) {
			sink.disabled = true;
		}
		secondary = sink;
		primary = zzkg;
	}

	public ServiceHost(int i, boolean z) {
		kind = i;
	}

	/**
	 * The OneID client is looked up here, which is why requestAppIdInfo can throw if it came back
	 * null. MathClamp.appContext is set only when it is still unset, so the first context stored
	 * wins.
	 */
	public ServiceHost(MainApplication application) {
		kind = 0;
		secondary = application;
		primary = OneIdClient.obtain(application.getApplicationContext());
		Context applicationContext = application.getApplicationContext();
		if (MathClamp.appContext == null) MathClamp.appContext = applicationContext.getApplicationContext();
	}

	/**
	 * The colors and positions lists are read in parallel: positions needs at least as many
	 * entries as colors, or get throws IndexOutOfBoundsException, and a null element fails on
	 * unboxing.
	 */
	public ServiceHost(ArrayList colors, ArrayList positions) {
		kind = 13;
		int size = colors.size();
		primary = new int[size];
		secondary = new float[size];
		for (int i = 0; i < size; i++) {
			((int[]) primary)[i] = ((Integer) colors.get(i)).intValue();
			((float[]) secondary)[i] = ((Float) positions.get(i)).floatValue();
		}
	}

	/**
	 * Two colors are spread evenly, at stops 0 and 1.
	 */
	public ServiceHost(int color0, int color1) {
		kind = 13;
		int[] color = new int[2];
		color[0] = color0;
		color[1] = color1;
		primary = color;
		float[] pos = new float[2];
		pos[0] = 0.0f;
		pos[1] = 1.0f;
		secondary = pos;
	}

	/**
	 * Three colors are placed at stops 0, 0.5 and 1; fArr[0] keeps Java's default of 0.0f.
	 */
	public ServiceHost(int i, int i2, int i3) {
		super();
		kind = 13;
		int[] iArr = new int[3];
		iArr[0] = i;
		iArr[1] = i2;
		iArr[2] = i3;
		primary = iArr;
		float[] fArr = new float[3];
		fArr[1] = 0.5f;
		fArr[2] = 1.0f;
		secondary = fArr;
	}

	/**
	 * Kind 12 stores only the lock path that lockFile uses, and a null key fails in concat. Other
	 * kinds take the default PolicyRegistry and require both it and the key to be non-null.
	 */
	public ServiceHost(String defaultPolicyKey, int i) {
		super();
		kind = i;
		switch (i) {
		case 12:
			primary = defaultPolicyKey.concat(".lck");
			break;
		default:
			PolicyRegistry config = PolicyRegistry.getDefault();
			Checks.notNull(config, "registry");
			primary = config;
			Checks.notNull(defaultPolicyKey, "defaultPolicy");
			secondary = defaultPolicyKey;
		}
	}

	/**
	 * Only a recognised descriptor is accepted, and exactly one slot ends up non-null, so users
	 * can tell which messenger form is present. Any other descriptor is logged and rejected with
	 * RemoteException.
	 */
	public ServiceHost(IBinder service) throws RemoteException {
		super();
		kind = 26;
		String descriptor = service.getInterfaceDescriptor();
		if (Objects.equals(descriptor, "android.os.IMessenger")) {
			primary = new Messenger(service);
			secondary = null;
		} else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
			secondary = new zzd(service);
			primary = null;
		} else {
			Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
			throw new RemoteException();
		}
	}

	/**
	 * Kind 10 sets `secondary` to null explicitly, which is the empty cache that getPlatformInfo
	 * fills on first use.
	 */
	public ServiceHost(Context context, int i) {
		super();
		kind = i;
		switch (i) {
		case 10:
			primary = context;
			secondary = null;
			break;
		default:
			this.primary = context;
		}
	}

	public ServiceHost(int kind, Object a, Object b) {
		super();
		this.kind = kind;
		this.primary = a;
		this.secondary = b;
	}

	/**
	 * The slots are filled crosswise, `b` into `primary` and `a` into `secondary`, and the boolean
	 * is not read; callers must pass arguments in that order.
	 */
	public ServiceHost(Object a, boolean ignored, Object b, int kind) {
		super();
		this.kind = kind;
		this.primary = b;
		this.secondary = a;
	}

	static {
		// Placeholder salt.
		salt = new byte[16];
	}
}
