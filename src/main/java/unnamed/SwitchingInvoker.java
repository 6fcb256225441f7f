/*
 * Zero-argument function whose behavior is chosen by the kind code given at construction, casting
 * target to the type that case expects. Kinds 0 and 3 hand an IndexedTask to the target's
 * executor, kinds 1 and 2 report a credential-manager-unsupported error to a callback, and kind 4
 * packs three numbers into one BigInteger. The remaining kinds read flags, build clients or
 * containers, or parse extras, and any kind outside 0 to 15 runs the default branch. Every
 * throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import androidx.credentials.exceptions.ClearCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;

import com.google.android.gms.appset.AppSet;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.TimeoutCancellationException;

public final class SwitchingInvoker extends Function0 implements Invocable {
	public final Object target;
	public final int kind;
	public SwitchingInvoker(Object target, int kind) {
		super(0);
		this.target = target;
		this.kind = kind;
	}
	@Override
	public final Object invoke() {
		try {
			switch (this.kind) {
				case 0:
					BackgroundHost backgroundHost = (BackgroundHost) this.target;
					// The task goes to the executor, so whether it runs before invoke returns
					// depends on that executor.
					backgroundHost.getExecutor().execute(new IndexedTask(backgroundHost, 22));
					return Unit.INSTANCE;

				case 1:
					ClearCredentialCallback clearCallback = (ClearCredentialCallback) this.target;
					// The first argument is the message and the second the error type string.
					clearCallback.onError(new ClearCredentialUnsupportedException("Your device doesn't support credential manager",
							"androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION"));
					return Unit.INSTANCE;
				case 2:
					GetCredentialCallback getCallback = (GetCredentialCallback) this.target;

					getCallback.onError(new GetCredentialUnsupportedException("Your device doesn't support credential manager"));
					return Unit.INSTANCE;
				case 3:
					BackgroundWorker backgroundWorker = (BackgroundWorker) this.target;
					backgroundWorker.getExecutor().execute(new IndexedTask(backgroundWorker, 23));
					return Unit.INSTANCE;
				case 4:
					PackedTriple triple = (PackedTriple) this.target;
					// Computes high shifted left 64, OR middle shifted left 32, OR low; for
					// example high 1, middle 0, low 2 gives 2^64 + 2. A negative part sign-extends
					// and its bits overlap the higher parts under the OR.
					BigInteger bi = BigInteger.valueOf(triple.high);
					bi = bi.shiftLeft(32).or(BigInteger.valueOf(triple.middle));
					bi = bi.shiftLeft(32).or(BigInteger.valueOf(triple.low));
					return bi;
				case 5:
					ads_mobile_sdk.c21 clientConfig = (ads_mobile_sdk.c21) this.target;
					InitializationConfig config = clientConfig.d.a();
					BaseBundle bundle;
					// True when the config extras set force_use_cronet; otherwise, including when
					// the config or its extras are null, the result is the flag value with default
					// false.
					if ((config == null || (bundle = config.getExtras()) == null) || !bundle.getBoolean("force_use_cronet")) {
						ads_mobile_sdk.ov flags = clientConfig.a;
						return ((Boolean) flags.a("gads:use_cronet_for_http_client:enabled", Boolean.FALSE,
								ads_mobile_sdk.fo.a)).booleanValue();
					}

					return true;
				case 6:
					ads_mobile_sdk.ep3 startup = (ads_mobile_sdk.ep3) this.target;
					return (Boolean) startup.e.a("gads:startup_webview_during_initialization:enabled", Boolean.FALSE,
							ads_mobile_sdk.fo.a);
				case 7:
					ads_mobile_sdk.p30 cronetProvider = (ads_mobile_sdk.p30) this.target;

					Boolean result;
					// Without g, the result is true when b is null and otherwise comes from the
					// offline fallback flag with default true.
					if (cronetProvider.g == null) {
						ads_mobile_sdk.ov ov = cronetProvider.b;
						if (ov == null) {
							result = Boolean.TRUE;
						} else {
							result = ((Boolean) ov.a("gads:use_cronet_fallback_provider_for_offline_client:enabled", Boolean.TRUE, ads_mobile_sdk.fo.a)).booleanValue();
						}
					} else {
						// The labeled block lets the flag skip the b() call on g; when b is null
						// the call always runs.
						initTier: {

							if (cronetProvider.b != null && !(Boolean) cronetProvider.b.a("gads:initialize_device_tier_manager_in_cronet_provider:enabled", Boolean.TRUE, ads_mobile_sdk.fo.a)) {
								break initTier;
							}

							ads_mobile_sdk.mi0 tierManager = cronetProvider.g;
							tierManager.b();
						}

						int deviceMemoryThreshold;
						if (cronetProvider.b == null) {
							deviceMemoryThreshold = ads_mobile_sdk.qr0.B;
						} else {
							Number number = (Number) cronetProvider.b.a("gads:cronet_fallback_device_memory_threshold", ads_mobile_sdk.qr0.B, ads_mobile_sdk.fo.a$13);
							deviceMemoryThreshold = number.intValue();
						}

						// True when the number read through g.b is at or below the threshold; for
						// example, a threshold of 2 and a number of 2 gives true.
						result = ((ads_mobile_sdk.wh0) cronetProvider.g.b.get()).getNumber() <= deviceMemoryThreshold;
					}

					return result;

				case 8:
					ads_mobile_sdk.ki appSetHost = (ads_mobile_sdk.ki) this.target;
					return AppSet.getClient(appSetHost.a);
				case 9:
					ads_mobile_sdk.sy0 container = ((ads_mobile_sdk.ks0) this.target).G;
					// throw null makes sure the case never falls through, even if the checker call
					// returns.
					if (container == null) {
						Checks.throwUninitialized("gmaWebViewContainer");
						throw null;
					}

					return container.a;
				case 10:
					Flow2 flow = (Flow2) this.target;

					// When a key is absent, params stays empty and the error list stays null; if a
					// key repeats, its last value is kept.
					String params = "";
					List csrbErrors = null;
					Iterator entries = ((EntrySetView) flow.content.entrySet()).iterator();

					while (((ExtrasIterator) entries).hasNext()) {
						Map.Entry entry = ((ExtrasIterator) entries).nextEntry();
						String key = (String) entry.getKey();
						ExtraValue value = (ExtraValue) entry.getValue();
						if (Checks.areEqual(key, "params")) {
							params = value.asString();
						} else if (Checks.areEqual(key, "csrb_errors")) {
							String errors = value.asString();
							// The csrb_errors value is split on commas into a list.
							csrbErrors = TextSplitter.split(errors, new String[]{","}, 0, 6);

						}
					}


					return new ads_mobile_sdk.n53(params, csrbErrors);
				case 11:
					ads_mobile_sdk.nm2 signalSource = (ads_mobile_sdk.nm2) this.target;
					return signalSource.getViewSignals();
				case 12:
					return HsdpDeepLinkServiceFactory.create(((ads_mobile_sdk.s01) this.target).a);
				case 13:
					((ads_mobile_sdk.mt0) this.target).a$1(2);
					return Unit.INSTANCE;
				case 14:
					ads_mobile_sdk.u11 clientHost = (ads_mobile_sdk.u11) this.target;

					HttpClientStack stack;
					// The boolean in a.e picks one of two stack providers; c is then added before
					// b, and either is skipped when null.
					if ((Boolean) clientHost.a.e.getValue()) {
						Object captor = clientHost.a.c.get();
						stack = (HttpClientStack) captor;
					} else {
						Object regular = clientHost.a.b.get();
						stack = (HttpClientStack) regular;
					}

					if (clientHost.c != null) {
						stack.add(clientHost.c);
					}

					if (clientHost.b != null) {
						stack.add(clientHost.b);
					}

					return stack;
				case 15:
					ads_mobile_sdk.yq3 profileHost = (ads_mobile_sdk.yq3) this.target;
					return (Boolean) profileHost.c.a("gads:use_gma_profile:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a);
				default:
					ads_mobile_sdk.fo flagSource = ads_mobile_sdk.fo.a;
					ads_mobile_sdk.bn0 analyticsHost = (ads_mobile_sdk.bn0) this.target;
					ads_mobile_sdk.ux2 tracer = analyticsHost.c;
					ads_mobile_sdk.fw0 traceName = ads_mobile_sdk.fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS;
					TraceOptions options = TraceOptions.DEFAULT;
					ads_mobile_sdk.kh3 handlers = new ads_mobile_sdk.kh3(new ads_mobile_sdk.eq2(),
							new ads_mobile_sdk.ih1(), new ads_mobile_sdk.dt2(), new ads_mobile_sdk.s8());
					ads_mobile_sdk.rg3 span;
					// Starts a new span through the tracer when hh3.b().a is null, and otherwise
					// takes the span from hh3.a.
					if (ads_mobile_sdk.hh3.b().a == null) {
						span = ads_mobile_sdk.ux2.a(tracer, traceName, options, handlers);
					} else {
						span = ads_mobile_sdk.hh3.a(traceName, options, true);
					}

					// Looks up the Firebase Analytics instance reflectively while the span is open.
					Object analytics = null;
					try {
						try {
							// The lookup calls a static getInstance(Context) on the class named by
							// d.N(), and only when the integration flag, which defaults to true,
							// is on.
							if ((Boolean) analyticsHost.d.a("gads:firebase_analytics_integration:enabled", Boolean.TRUE, flagSource)) {
								analytics = Class.forName(analyticsHost.d.N()).getMethod("getInstance", Context.class)
										.invoke(null, analyticsHost.a);
							}
						} catch (Exception e) {
							// Lookup failures are logged and leave analytics null, so the case
							// still returns normally.
							ads_mobile_sdk.xh3.a(4, "Exception while getting Firebase Analytics SDK instance", e);
						}
						if (analytics instanceof ads_mobile_sdk.av0) {
							ads_mobile_sdk.xh3.a((ads_mobile_sdk.av0) analytics, false);
						}
					} catch (Throwable e) {
						// span.b sees every throwable and span.a all but PassThroughException.
						// PassThroughException and mv0 are rethrown as they are, timeout and
						// cancellation exceptions get their own wrappers, and anything else is
						// wrapped in tu0. The span is closed with the error before it propagates.
						try {
							span.b(e);
							if (e instanceof PassThroughException) {
								throw e;
							}
							span.a(e);
							if (e instanceof TimeoutCancellationException) {
								throw new ads_mobile_sdk.uw0((TimeoutCancellationException) e);
							}
							if (e instanceof CancellationException) {
								throw new ads_mobile_sdk.ou0((CancellationException) e);
							}
							if (e instanceof ads_mobile_sdk.mv0) {
								throw e;
							}
							throw new ads_mobile_sdk.tu0(e);
						} catch (Throwable e1) {
							try {
								throw e1;
							} finally {
								Closeables.closeFinally(span, e1);
							}
						}
					}
					// On the normal path the span is closed before the instance, or null, is
					// returned.
					span.close();
					return analytics;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
