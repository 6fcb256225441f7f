/*
 * Runs one of many unrelated small tasks picked by an integer type code, so one Runnable class can
 * carry work for billing override checks, overflow menus, activity recreation, stream and listener
 * callbacks, name resolution, expansion-file license checks, analytics, first-draw tracking,
 * executor threads, crash events, hotspot state and subchannel address changes. Each instance
 * holds the code and two untyped slots, argument and target, and run() casts them to whatever its
 * branch expects, so a non-null payload of the wrong type fails with ClassCastException only when
 * the task runs. Two constructors fix their own codes, 21 and 22, while the others take the code
 * from the caller. Whatever escapes a branch is rethrown unchanged, checked exceptions included,
 * and toString() shows the target only for codes 0 and 25.
 */
package unnamed;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.work.impl.model.WorkSpec;

import com.android.billingclient.api.BillingResult;
import com.github.anrwatchdog.ANRError;
import com.syvora.game.GodotApp;
import com.google.android.gms.internal.play_billing.zzbh;
import com.google.android.gms.internal.play_billing.zzbo;
import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzdq;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.vending.licensing.util.Base64DecoderException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.utils.Utilities;

import org.godotengine.androidplugin.firebase.Analytics;
import org.godotengine.androidplugin.firebase.Firebase;

/**
 * Runnable whose work is selected by {@code type}; {@code argument} and {@code target} carry the
 * objects that the selected task works on.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Chooses the branch in both run() and toString(); values 0 to 28 have their own cases, and
     * every other value, negative ones included, falls to the subchannel address branch.
     */
    public final int type;
    /**
     * Its meaning is fixed only by the branch that reads it: a future, popup, application,
     * activity thread, message, status, listener, context or event name, among others.
     */
    public final Object argument;
    /**
     * Usually the object the branch acts on or hands its result to, such as the billing check,
     * presenter, stream, resolver, service or subchannel.
     */
    public final Object target;

    /**
     * Stores the three values as given; the caller must pair the type with payloads of the types
     * that branch casts to.
     */
    public TaggedRunnable(int type, Object argument, Object target) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Stores the same three values as the first constructor, taking target first and type last.
     */
    public TaggedRunnable(Object target, boolean marker, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes type 21 so run() takes the name-resolution branch, keeping the resolver as target and,
     * after passing it to jj0.requireNonNull, the listener as argument.
     */
    public TaggedRunnable(dz0 resolver, final NameResolverListener listener) {
        this.type = 21;
        this.target = resolver;
        jj0.requireNonNull(listener, "savedListener");
        this.argument = listener;
    }

    /**
     * Fixes type 22 for the expansion-download license check; the pending intent is handed to the
     * service through its static setter here, before the task runs, and only the service and
     * context are kept.
     */
    public TaggedRunnable(ExpansionDownloadService service, Context context, PendingIntent intent) {
        this.type = 22;
        this.target = service;
        this.argument = context;
        ExpansionDownloadService.setPendingIntent(service, intent);
    }

    @Override
    public void run() {
        // Every branch runs inside this one try, so any throwable from any case leaves through
        // rethrow as the same object rather than wrapped.
        try {
            switch (this.type) {
                case 0: {
                    BillingOverrideCheck overrideCheck = (BillingOverrideCheck) this.target;
                    zzdk future = (zzdk) this.argument;
                    // When the future is a zzdq and its c() yields a non-null Throwable, that
                    // throwable goes straight to onFailure and get() is never called.
                    if (future instanceof zzdq) {
                        Throwable failure = ((zzdq) future).c();
                        if (failure != null) {
                            overrideCheck.onFailure(failure);
                            return;
                        }
                    }

                    Object response;
                    try {
                        // The future must already be complete; an unfinished one raises
                        // IllegalStateException, which the Throwable catch below passes to
                        // onFailure, so this branch never waits for a result.
                        if (!future.isDone()) {
                            String message = zzbo.a("Future was expected to be done: %s", future);
                            throw new IllegalStateException(message);
                        }

                        // Waits without giving up on interrupts, then restores the interrupt flag.
                        boolean interrupted = false;
                        try {
                            for (; ; ) {
                                try {
                                    response = future.get();
                                    break;
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } catch (ExecutionException e) {
                        // Unwrapping the ExecutionException lets onFailure see the future's own
                        // failure cause instead of the wrapper.
                        overrideCheck.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        overrideCheck.onFailure(e);
                        return;
                    }

                    int overrideValue = ((Integer) response).intValue();
                    com.android.billingclient.api.l billingClient = (com.android.billingclient.api.l) overrideCheck.billingClient;
                    // Example: a response of 3 builds a result with code 3 and the tester message,
                    // passes it to Z on the billing client and then to the result listener, and
                    // ends the task; 0 or any negative value skips all of that and runs
                    // onNoOverride instead.
                    if (overrideValue > 0) {
                        String message = "Billing override value was set by a license tester.";
                        BillingResult result = com.android.billingclient.api.m.a(overrideValue, message);
                        billingClient.Z(overrideCheck.operation, result, zzjs.LICENSE_TESTER_BILLING_OVERRIDE);
                        ((LayoutInfoListener) overrideCheck.resultListener).accept(result);
                        return;
                    }
                    ((Runnable) overrideCheck.onNoOverride).run();
                    return;
                }
                case 1: {
                    OverflowMenuPopup popup = (OverflowMenuPopup) this.argument;
                    OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.target;
                    MenuModel menu = presenter.menu;
                    // The menu callback hears of the mode change before any popup is shown, and
                    // only when both the menu and its callback are set.
                    if (menu != null) {
                        MenuModelCallback callback = menu.callback;
                        if (callback != null) {
                            callback.onMenuModeChange(menu);
                        }
                    }

                    View view = (View) presenter.menuView;
                    // Nothing is shown while the menu view is null or has no window token. If
                    // tryShow fails but an anchor exists, the popup is shown at offset 0,0; either
                    // way of showing records it as overflowPopup, and a failure with no anchor
                    // records nothing.
                    if (view != null && view.getWindowToken() != null) {
                        if (!popup.tryShow()) {
                            if (popup.anchor != null) {
                                popup.showPopup(0, 0, false, false);
                                presenter.overflowPopup = popup;
                            }
                        } else {
                            presenter.overflowPopup = popup;
                        }
                    }

                    // Cleared on every path through this branch, including when the view is
                    // detached and no popup appears.
                    presenter.openRunnable = null;
                    break;
                }
                case 2:
                    ((RecreationLifecycleCallbacks) this.argument).activity = this.target;
                    break;
                case 3:
                    ((Application) this.argument).unregisterActivityLifecycleCallbacks((RecreationLifecycleCallbacks) this.target);
                    break;
                case 4: {
                    Object activity = this.target;
                    Object activityThread = this.argument;
                    try {
                        // The stop method that also takes a reason string is used when it was
                        // found; otherwise the two-argument form is called. Both receive the
                        // activity and false as their first two arguments.
                        Method stopMethod = RecreationHelper.performStopWithReason;
                        if (stopMethod != null) {
                            stopMethod.invoke(activityThread, activity, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            RecreationHelper.performStop.invoke(activityThread, activity, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only the plain "Unable to stop" failure is passed on; others are ignored.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable th) {
                        // Any other throwable, including reflection failures raised by invoke, is
                        // logged and not rethrown.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    }
                    break;
                }
                case 5:
                    ((AppOpenAdController) this.argument).showAd(((AdmobGodot) this.target).activity);
                    break;
                case 6: {
                    TypefaceResultTask task = (TypefaceResultTask) this.argument;
                    Typeface result = (Typeface) this.target;
                    ((FontLoadCallback) task.callback).onFontRetrieved(result);
                    break;
                }
                case 7: {
                    TransportStream stream = (TransportStream) this.target;
                    String description = ((StringBuilder) this.argument).toString();
                    // The collected builder text becomes the description of an INTERNAL status,
                    // reported to the stream with the flag set to true.
                    stream.reportStatus(CallStatus.INTERNAL.withDescription(description), true);
                    break;
                }
                case 8: {
                    jj0 listener = ((TransportStream) this.target).listener;
                    CallStatus status = (CallStatus) this.argument;
                    // The listener receives the status split into its code and description rather
                    // than the status object itself.
                    listener.onClose(status.code, status.description);
                    break;
                }
                case 9:
                    ((TransportStream) this.target).listener.onMessage(this.argument);
                    break;
                case 10:
                    ((DelayedListener) this.target).listener.onHeaders((dw2) this.argument);
                    break;
                case 11:
                    ((DelayedListener) this.target).listener.onMessage(this.argument);
                    break;
                case 12:
                    // Reads the shutdown flag of the channel held by the task's channelRef at the
                    // moment the task runs, and passes it with the message to jj0.requireState.
                    jj0.requireState("Channel must have been shut down",
                            ((ChannelState) ((ShutdownCheckTask) this.target).channelRef.channel).shutdown.get());
                    break;
                case 13: {
                    PendingStream pendingStream = (PendingStream) this.target;
                    StreamDeadline deadline = (StreamDeadline) this.argument;
                    // Cases 13 to 17 each apply one call to the pending stream's realStream:
                    // deadline, header encoder, decoder registry, start with a listener, and
                    // cancel with a status. Each reads realStream when it runs, so that field must
                    // be set by then.
                    pendingStream.realStream.setDeadline(deadline);
                    break;
                }
                case 14: {
                    PendingStream pendingStream = (PendingStream) this.target;
                    HeaderEncoder encoder = (HeaderEncoder) this.argument;
                    pendingStream.realStream.setHeaderEncoder(encoder);
                    break;
                }
                case 15: {
                    PendingStream pendingStream = (PendingStream) this.target;
                    DecoderRegistry registry = (DecoderRegistry) this.argument;
                    pendingStream.realStream.setDecoderRegistry(registry);
                    break;
                }
                case 16: {
                    PendingStream pendingStream = (PendingStream) this.target;
                    StreamListener streamListener = (StreamListener) this.argument;
                    pendingStream.realStream.start(streamListener);
                    break;
                }
                case 17: {
                    PendingStream pendingStream = (PendingStream) this.target;
                    CallStatus reason = (CallStatus) this.argument;
                    pendingStream.realStream.cancel(reason);
                    break;
                }
                case 18: {
                    ForwardingCallListener forwarder = (ForwardingCallListener) this.target;
                    CallMessage message = (CallMessage) this.argument;
                    // Cases 18 and 19 pass a message or headers straight to the forwarder's
                    // delegate, unchanged.
                    forwarder.delegate.onMessage(message);
                    break;
                }
                case 19: {
                    ForwardingCallListener forwarder = (ForwardingCallListener) this.target;
                    dw2 headers = (dw2) this.argument;
                    forwarder.delegate.onHeaders(headers);
                    break;
                }
                case 20: {
                    Logger2 workLogger = Logger2.get();
                    String tag = DelayedWorkScheduler.TAG;
                    WorkSpec workSpec = (WorkSpec) this.argument;
                    // The debug line is written before scheduling, so it appears even if schedule
                    // throws.
                    workLogger.debug(tag, "Scheduling work " + workSpec.a);
                    ((DelayedWorkScheduler) this.target).scheduler.schedule(workSpec);
                    break;
                }
                case 21: {
                    final NameResolverListener savedListener = (NameResolverListener) this.argument;
                    final dz0 resolver = (dz0) this.target;
                    // Host and executor are read up front; the executor is needed again in the
                    // finally block to report how resolution ended.
                    String host = resolver.host;
                    ResolverExecutor executor = resolver.executor;
                    Logger logger = dz0.logger;
                    Level level = Level.FINER;
                    // The log text is built only when FINER logging is enabled, so the string work
                    // costs nothing otherwise.
                    if (logger.isLoggable(level)) {
                        String message = "Attempting DNS resolution of ";
                        logger.finer(message + host);
                    }

                    LookupData resolutionResults = null;
                    try {
                        // An unresolved address with the resolver's host and port goes to the
                        // proxy detector first; a non-null answer means that proxy is used and no
                        // lookup runs.
                        InetSocketAddress inetSocketAddress = InetSocketAddress.createUnresolved(host, resolver.port);
                        ProxiedSocketAddress proxyAddress = resolver.proxyDetector.proxyFor(inetSocketAddress);
                        p61 proxyGroup = proxyAddress != null ? new p61(proxyAddress) : null;
                        // Defaults for when the lookup finds no addresses; the attributes stay
                        // EMPTY on every path.
                        List addrs = Collections.EMPTY_LIST;
                        AttributeSet attrs = AttributeSet.EMPTY;
                        List resolvedAddrs;
                        ServiceConfigResult config;
                        if (proxyGroup != null) {
                            if (logger.isLoggable(level)) {
                                String message = "Using proxy address ";
                                logger.finer(message + proxyGroup);
                            }
                            // The proxied path yields one address group and no service config, and
                            // leaves resolutionResults null.
                            resolvedAddrs = Collections.singletonList(proxyGroup);
                            config = null;
                        } else {
                            // resolveAll bundles an error status in first, addresses in second and
                            // a service config in third; a non-null error ends the task through
                            // onError, yet the finally block still runs.
                            resolutionResults = resolver.resolveAll();
                            CallStatus error = (CallStatus) resolutionResults.first;
                            if (error != null) {
                                savedListener.onError(error);
                                return;
                            }
                            List found = (List) resolutionResults.second;
                            // A null address list becomes the empty list, so onResult never
                            // receives null addresses.
                            resolvedAddrs = found != null ? found : addrs;
                            config = (ServiceConfigResult) resolutionResults.third;
                        }

                        savedListener.onResult(new ResolutionOutcome(resolvedAddrs, attrs, config));
                    } catch (IOException e) {
                        // An I/O failure during lookup is reported as UNAVAILABLE naming the host,
                        // with the exception attached as its cause.
                        CallStatus error = CallStatus.UNAVAILABLE.withDescription("Unable to resolve host " + host).withCause(e);
                        savedListener.onError(error);
                    } finally {
                        // Only a lookup that returned without an error counts as a successful resolution.
                        boolean succeeded = resolutionResults != null && resolutionResults.first == null;
                        // Worked cases: the proxied path leaves resolutionResults null, so false;
                        // a lookup with an error status gives false; one without an error gives
                        // true; an IOException before resolveAll returns gives false. The flag
                        // reaches the executor in a ResolutionDoneTask, after the listener has
                        // already been told.
                        executor.execute(new ResolutionDoneTask(this, succeeded, 0));
                    }
                    break;
                }
                case 22: {
                    // Marks the service as running and reports state 2 to the client before any
                    // key work starts, so the client hears of it even if setup fails below.
                    ExpansionDownloadService.setServiceRunning(true);
                    ExpansionDownloadService.clientOf((ExpansionDownloadService) this.target).onDownloadStateChanged(2);
                    // The device's android_id setting and the package name form the password; the
                    // salt comes from the service.
                    String androidId = Settings.Secure.getString(((Context) this.argument).getContentResolver(), "android_id");
                    Context context = (Context) this.argument;
                    byte[] salt = ((ExpansionDownloadService) this.target).getSALT();
                    String packageName = ((Context) this.argument).getPackageName();
                    PreferenceCipher preferenceCipher = new PreferenceCipher(1);
                    try {
                        // A 256-bit AES key is derived with 1024 PBE iterations over the package
                        // name followed by the android id. Example: package com.example with id
                        // abc gives the password com.exampleabc.
                        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
                        char[] password = (packageName + androidId).toCharArray();
                        byte[] encoded = keyFactory.generateSecret(new PBEKeySpec(password, salt, 1024, 256)).getEncoded();
                        SecretKeySpec keySpec = new SecretKeySpec(encoded, "AES");
                        Cipher encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        preferenceCipher.encryptor = encryptor;
                        // Encryptor and decryptor share the key and the fixed IV from
                        // PreferenceCipher.IV, so a value written through one can be read back
                        // through the other on the same device and package.
                        byte[] iv = PreferenceCipher.IV;
                        encryptor.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
                        Cipher decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        preferenceCipher.decryptor = decryptor;
                        decryptor.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
                    } catch (GeneralSecurityException e) {
                        // If the key cannot be built, the failure is reported and the task stops
                        // before any policy, preference or licensing work.
                        Failures.report("Invalid environment", e);
                        return;
                    }

                    // A fresh policy starts with no last-response time and empty URL, name and
                    // size lists.
                    ExpansionPolicy policy = new ExpansionPolicy();
                    policy.lastResponseTime = 0L;
                    policy.expansionUrls = new Vector<>();
                    policy.expansionNames = new Vector<>();
                    policy.expansionSizes = new Vector<>();
                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                            "com.google.android.vending.licensing.APKExpansionPolicy", 0);
                    // Preference reads and writes go through LookupData, which pairs the shared
                    // preferences with the cipher built above.
                    LookupData preferences = new LookupData(sharedPreferences, preferenceCipher);
                    policy.preferences = preferences;
                    // Stored values are read back as strings and parsed; missing keys fall back to
                    // 291 for the last response and 0 for the timestamps and counters. A stored
                    // string that is not a number makes parseInt or parseLong throw
                    // NumberFormatException, which leaves run().
                    policy.lastResponse = Integer.parseInt(preferences.getString("lastResponse", Integer.toString(291)));
                    policy.validityTimestamp = Long.parseLong(preferences.getString("validityTimestamp", "0"));
                    policy.retryUntil = Long.parseLong(preferences.getString("retryUntil", "0"));
                    policy.maxRetries = Long.parseLong(preferences.getString("maxRetries", "0"));
                    policy.retryCount = Long.parseLong(preferences.getString("retryCount", "0"));
                    preferences.getString("licensingUrl", null);

                    // Resets the stored policy state before a fresh license check.
                    preferences.putString("lastResponse", Integer.toString(291));
                    // The remaining fields are zeroed through the policy's setters, except the
                    // retry count, which is set inline and written under retryCount.
                    policy.setRetryUntil("0");
                    policy.setMaxRetries("0");
                    preferences.putString("retryCount", Long.toString(policy.retryCount = Long.parseLong("0")));
                    policy.setValidityTimestamp("0");
                    // Pending edits sit in the editor kept in preferences.third; commit writes
                    // them synchronously before the license check starts, and the field is cleared
                    // afterwards.
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.third;
                    if (editor != null) {
                        editor.commit();
                        preferences.third = null;
                    }

                    Context checkerContext = (Context) this.argument;
                    String publicKey = ((ExpansionDownloadService) this.target).getPublicKey();
                    // The verifier is built from the reset policy, so allowAccess below sees the
                    // values just written.
                    LicenseVerifier checker = new LicenseVerifier(checkerContext, policy, publicKey);
                    LicenseCallbackAdapter callback = new LicenseCallbackAdapter(10, this, policy);
                    // Locking on the checker, which is also passed to bindService as the
                    // connection, keeps the service check and the queue updates together.
                    synchronized (checker) {
                        // When the policy already allows access, the callback is told to allow at
                        // once and no request is built.
                        if (checker.policy.allowAccess()) {
                            Log.i("LicenseChecker", "Using cached license response");
                            callback.onAllow();
                        } else {
                            ExpansionPolicy checkerPolicy = checker.policy;
                            DeviceLimiterImpl limiter = new DeviceLimiterImpl(8);
                            // Each request carries a fresh random nonce from the verifier's shared
                            // Random, along with the package name and version code.
                            int nonce = LicenseVerifier.RANDOM.nextInt();
                            String checkerPackageName = checker.packageName;
                            String versionCode = checker.versionCode;
                            LicenseCheckRequest request = new LicenseCheckRequest(checkerPolicy, limiter, callback, nonce,
                                    checkerPackageName, versionCode);
                            // With no bound service, the task binds first and queues the request
                            // for later; with a service already bound, it queues the request and
                            // runs the queue at once.
                            if (checker.service == null) {
                                Log.i("LicenseChecker", "Binding to licensing service.");
                                try {
                                    Context bindContext = checker.context;
                                    // The intent action and target package are kept Base64-encoded
                                    // and are decoded here just before the bind.
                                    byte[] actionBytes = Base64Codec.decode("Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuSUxpY2Vuc2luZ1NlcnZpY2U=");
                                    String action = new String(actionBytes);
                                    Intent intent = new Intent(action);
                                    byte[] packageBytes = Base64Codec.decode("Y29tLmFuZHJvaWQudmVuZGluZw==");
                                    // A successful bind only queues the request; a refused bind
                                    // hands it to handleServiceConnectionError instead.
                                    if (bindContext.bindService(intent.setPackage(new String(packageBytes)), checker, 1)) {
                                        checker.pendingChecks.offer(request);
                                    } else {
                                        Log.e("LicenseChecker", "Could not bind to service.");
                                        checker.handleServiceConnectionError(request);
                                    }
                                } catch (SecurityException e) {
                                    // A missing permission to bind is reported through the
                                    // callback's onMissingPermission.
                                    callback.onMissingPermission();
                                } catch (Base64DecoderException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                checker.pendingChecks.offer(request);
                                checker.runChecks();
                            }
                        }
                    }
                    break;
                }
                case 23:
                    // Logs an analytics event named by the argument, with the target bundle as its
                    // parameters.
                    Analytics.getInstance(Firebase.g()).logMiscellaneousEvent((String) this.argument, (Bundle) this.target);
                    break;
                case 24: {
                    FirstDrawMonitor monitor = FirstDrawMonitor.getInstance();
                    // Must run on the main thread; the assertion comes before any state is
                    // touched.
                    ThreadChecks.assertMainThread();
                    // The global first-draw flag and the tracker's own drawn flag are both set
                    // before the draw listener is removed.
                    monitor.firstDrawDone.set(true);
                    DrawListenerHandle handle = (DrawListenerHandle) this.target;
                    handle.tracker.drawn = true;
                    View view = handle.view;
                    DrawListenerHandle drawListener = (DrawListenerHandle) this.argument;
                    view.getViewTreeObserver().removeOnDrawListener(drawListener);
                    ((Set) handle.tracker.listeners).clear();
                    break;
                }
                case 25: {
                    ResultCallback callback = (ResultCallback) this.target;
                    PendingResult pending = (PendingResult) this.argument;
                    // Same pattern as type 0: a TrustedResult may supply a failure early through
                    // fastFailure; otherwise getDone reads the finished value and an
                    // ExecutionException is unwrapped for onFailure.
                    if (pending instanceof TrustedResult) {
                        Throwable failure = ((TrustedResult) pending).fastFailure();
                        if (failure != null) {
                            callback.onFailure(failure);
                            return;
                        }
                    }

                    Object value;
                    try {
                        value = ResultFutures.getDone(pending);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        callback.onFailure(e);
                        return;
                    }
                    // onSuccess sits outside the try, so a throwable from it is not passed to
                    // onFailure but leaves run().
                    callback.onSuccess(value);
                    break;
                }
                case 26:
                    // With preventNetworkOperations set, this thread's StrictMode policy makes any
                    // network access on it end the process, and the policy stays on the thread
                    // after this task finishes.
                    if (((ExecutorThreadFactory) this.target).preventNetworkOperations) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                                .build());
                    }
                    // Anything the wrapped runnable throws is caught here and does not leave
                    // run(); it is logged only when the tag is enabled at level 6, which is
                    // Log.ERROR.
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable th) {
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        }
                    }
                    break;
                case 27: {
                    GodotApp app = (GodotApp) this.target;
                    ANRError error = (ANRError) this.argument;
                    // A null error is only logged; otherwise the message and then the full details
                    // go out as two separate crash events, and the details are also written to the
                    // debug log.
                    if (error != null) {
                        app.sendEventToCrashlytics(error.getMessage().toString());
                        String details = app.printANRErrorDetails(error);
                        Log.d("anr_stack", details);
                        app.sendEventToCrashlytics(details);
                    } else {
                        Log.d(GodotApp.TAG, "Anr error is null");
                    }
                    break;
                }
                case 28: {
                    HotspotStateReceiver receiver = (HotspotStateReceiver) this.target;
                    // The Wi-Fi service is looked up from the context on each run; if it is
                    // absent, nothing happens.
                    WifiManager wifiManager = (WifiManager) ((Context) this.argument).getSystemService("wifi");
                    if (wifiManager != null) {
                        try {
                            // The hotspot state is only reachable through a hidden method.
                            boolean enabled = (Boolean) wifiManager.getClass()
                                    .getMethod("isWifiApEnabled", (Class<?>[]) null).invoke(wifiManager, (Object[]) null);
                            // A signal goes out only when the state differs from the last one
                            // seen. Example: lastEnabled false and enabled true emits true and
                            // stores true; a later run that reads true again emits nothing.
                            if (enabled != receiver.lastEnabled) {
                                receiver.plugin.emitSignalToGodot(Utilities.hotspotConnectionStatus.getName(), enabled);
                                receiver.lastEnabled = enabled;
                            }
                        } catch (NoSuchMethodException | NullPointerException | SecurityException | IllegalArgumentException
                                | InvocationTargetException | IllegalAccessException | ExceptionInInitializerError e) {
                            // A reflection failure is logged and lastEnabled is left unchanged, so
                            // the next run compares against the older state.
                            Log.e("HotspotBroadCastReceiver", e.getLocalizedMessage(), e);
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                default: {
                    // Type 29 and every other unmatched value reach this branch, which swaps in a
                    // new list of address groups for the subchannel.
                    TransportSubchannel subchannel = (TransportSubchannel) this.target;
                    AddressCursor cursor = subchannel.addressCursor;
                    // The current address is captured before the groups are replaced, because
                    // reset moves the cursor; the cursor must point at a valid group and address
                    // here, or get throws.
                    SocketAddress previousAddress = (SocketAddress) ((p61) cursor.groups.get(cursor.groupIndex)).addresses
                            .get(cursor.addressIndex);
                    AddressCursor updatedCursor = subchannel.addressCursor;
                    updatedCursor.groups = (List) this.argument;
                    updatedCursor.reset();
                    // The cursor and the subchannel's own field both end up holding the new list.
                    subchannel.addressGroups = (List) this.argument;

                    ManagedTransport savedTransport = null;
                    // Only a ready or connecting subchannel needs more work; in any other state it
                    // simply keeps the new list.
                    if (subchannel.connectivity.state == ConnectionState.READY
                            || subchannel.connectivity.state == ConnectionState.CONNECTING) {
                        // Keeps the current connection if its address is still among the new groups.
                        boolean addressKept = false;
                        AddressCursor searchCursor = subchannel.addressCursor;
                        // Stops at the first group holding the old address. Example: new groups
                        // [[A],[B,C]] with previous address C sets groupIndex 1 and addressIndex
                        // 1.
                        for (int i = 0; i < searchCursor.groups.size(); i++) {
                            int indexOf = ((p61) searchCursor.groups.get(i)).addresses.indexOf(previousAddress);
                            if (indexOf != -1) {
                                searchCursor.groupIndex = i;
                                searchCursor.addressIndex = indexOf;
                                addressKept = true;
                                break;
                            }
                        }

                        if (!addressKept) {
                            // A ready transport is not closed at once: it is set aside for a
                            // delayed shutdown, and the subchannel drops to IDLE with a reset
                            // cursor.
                            if (subchannel.connectivity.state == ConnectionState.READY) {
                                savedTransport = subchannel.activeTransport;
                                subchannel.activeTransport = null;
                                subchannel.addressCursor.reset();
                                subchannel.setState(ConnectionState.IDLE);
                            } else {
                                // A connecting transport is shut down at once with UNAVAILABLE,
                                // and a new connection attempt begins from the start of the new
                                // list.
                                subchannel.pendingTransport.shutdown(CallStatus.UNAVAILABLE
                                        .withDescription("InternalSubchannel closed pending transport due to address change"));
                                subchannel.pendingTransport = null;
                                subchannel.addressCursor.reset();
                                subchannel.startNewTransport();
                            }
                        }
                    }

                    if (savedTransport != null) {
                        // Only one transport waits for shutdown at a time: an earlier one is shut
                        // down now and its task cancelled before the newly replaced one takes its
                        // place.
                        if (subchannel.shutdownTask != null) {
                            subchannel.transportToShutdown.shutdown(CallStatus.UNAVAILABLE
                                    .withDescription("InternalSubchannel closed transport early due to address change"));
                            subchannel.shutdownTask.cancel();
                            subchannel.shutdownTask = null;
                            subchannel.transportToShutdown = null;
                        }
                        subchannel.transportToShutdown = savedTransport;
                        // The replaced ready transport gets 5 seconds before a SubchannelTask,
                        // built from this runnable and 20, runs through the sync context on the
                        // scheduled executor; the handle is kept in shutdownTask so a later change
                        // can cancel it.
                        subchannel.shutdownTask = subchannel.syncContext.schedule(new SubchannelTask(this, 20), 5L,
                                TimeUnit.SECONDS, subchannel.scheduledExecutor);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String toString() {
        String text;
        // Types 0 and 25 add the target to a named-value helper built from the class's simple
        // name; every other type uses Object's default text.
        switch (this.type) {
            case 0: {
                zzbh helper = new zzbh(this.getClass().getSimpleName());
                BillingOverrideCheck check = (BillingOverrideCheck) this.target;
                ValueHolder entry = new ValueHolder(25, false);
                helper.c.next = entry;
                helper.c = entry;
                entry.value = check;
                text = helper.toString();
                break;
            }
            case 25: {
                ToStringBuilder builder = ObjectStrings.toStringHelper(this);
                ResultCallback callback = (ResultCallback) this.target;
                ToStringValue entry = new ToStringValue();
                ((ToStringValue) builder.tail).next = entry;
                // The new entry is linked after the builder's tail and becomes the new tail before
                // the callback is stored in it.
                builder.tail = entry;
                entry.content = callback;
                text = builder.toString();
                break;
            }
            default:
                text = super.toString();
        }

        return text;
    }
}
