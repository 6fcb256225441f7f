/*
 * One adapter whose behaviour depends on what its constructor stored in target and, in onComplete,
 * on kind. Depending on that object it releases a latch or completes a future when a task ends,
 * sends telemetry over a binder call, routes auth callback results into an AuthOperation, keeps a
 * stack of scope markers, chains message-info sources, writes messages to an output, picks a
 * crypto provider, or refreshes a list of detected items. Each method casts target to the type it
 * needs, so a caller must pair a constructor with the methods that fit what it stored; a mismatch
 * fails with ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zak;
import com.google.android.gms.common.internal.service.zau;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.consent_sdk.zzpa;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.firebase_auth_api.zzaaa;
import com.google.android.gms.internal.firebase_auth_api.zzaab;
import com.google.android.gms.internal.firebase_auth_api.zzaad;
import com.google.android.gms.internal.firebase_auth_api.zzadu;
import com.google.android.gms.internal.firebase_auth_api.zzael;
import com.google.android.gms.internal.firebase_auth_api.zzafd;
import com.google.android.gms.internal.firebase_auth_api.zzagw;
import com.google.android.gms.internal.firebase_auth_api.zzahd;
import com.google.android.gms.internal.firebase_auth_api.zzahe;
import com.google.android.gms.internal.firebase_auth_api.zzyv;
import com.google.android.gms.internal.firebase_auth_api.zzzb;
import com.google.android.gms.internal.measurement.zzqk;
import com.google.android.gms.internal.oss_licenses.zzj;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.zzc;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CallbackAdapter implements ResultListener, RemoteCall, LoaderFactory, zzafd, zzadu, MessageInfoSource, OnCompleteListener, EnginePolicy, zzqk, ItemsListener {

    /**
     * State shared by every method: set by a constructor and read through a cast in each method;
     * the int constructor leaves it null for any kind but 12.
     */
    public Object target;
    /**
     * Among the methods only onComplete reads this; apart from the two general constructors, each
     * constructor fixes it (3, 7, 15, 17 or 1).
     */
    public final int kind;
    
    @Override
    public void onComplete(Task task) {
        // Any kind other than 10 treats target as a CountDownLatch and releases one count whatever
        // the task's outcome.
        switch (kind) {
            default -> ((CountDownLatch) target).countDown();
            case 10 -> {
                TaskFuture future = (TaskFuture) target;
                // Cancellation is checked before success, so a cancelled task never completes the
                // future with a value.
                if (task.isCanceled()) {
                    future.cancel(false);
                    return;
                }
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    // A null result becomes the BaseFuture.nullResult marker, because null in the
                    // future's value slot is the pending state that the compare-and-set below
                    // expects.
                    Object result2 = result == null ? BaseFuture.nullResult : result;
                    // Only the first compare-and-set from null wins; if the future already holds a
                    // value, the result is dropped and zzj.h is not called.
                    if (BaseFuture.atomicHelper.casValue(future, null, result2)) {
                        zzj.h(future);
                        return;
                    }
                    return;
                }
                Exception exception = task.getException();
                // A failed task is expected to carry an exception; without one Checks.failMissing
                // is called and the future is left as it was.
                if (exception == null) {
                    Checks.failMissing();
                    return;
                }
                // Wrapping the exception lets the value slot tell a failure apart from a normal
                // result.
                FailureResult failure = new FailureResult(exception);
                if (BaseFuture.atomicHelper.casValue(future, null, failure)) {
                    zzj.h(future);
                }
            }
        }
    }

    /**
     * Treats target as TelemetryData, writes it into a parcel and calls transact with code 1, no
     * reply parcel and flag 1 (the one-way flag), then completes source with null without waiting
     * for a reply.
     */
    @Override
	public final void accept(Api.AnyClient client, TaskCompletionSource source) {
		try {
			zaa service = (zak) ((zau) client).getService();
			TelemetryData telemetry = (TelemetryData) target;
			Parcel parcel = service.U0();
			zac.b(parcel, telemetry);
			try {
				service.a.transact(1, parcel, null, 1);
			} finally {
				// Recycling in finally returns the parcel even when transact throws.
				parcel.recycle();
			}
			source.setResult(null);
		} catch(Throwable th) {
			// rethrow lets a checked exception leave this method unchanged, without wrapping or
			// declaring it.
			throw rethrow(th);
		}
	}

    /**
     * Turns known error substrings in the status message into numeric codes, notifies the listener
     * and fails the operation. Checks run in order and the first match wins; a message containing
     * UNVERIFIED_EMAIL becomes code 17086.
     */
    @Override
    public void a(Status status) {
        AuthOperation state = (AuthOperation) target;
        String message = status.g;
        if (message != null) {
            int i;
            if (message.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
                i = 17081;
            } else if (message.contains("MISSING_MFA_ENROLLMENT_ID")) {
                i = 17082;
            } else if (message.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
                i = 17083;
            } else if (message.contains("MFA_ENROLLMENT_NOT_FOUND")) {
                i = 17084;
            } else if (message.contains("ADMIN_ONLY_OPERATION")) {
                i = 17085;
            } else if (message.contains("UNVERIFIED_EMAIL")) {
                i = 17086;
            } else if (message.contains("SECOND_FACTOR_EXISTS")) {
                i = 17087;
            } else if (message.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
                i = 17088;
            } else if (message.contains("UNSUPPORTED_FIRST_FACTOR")) {
                i = 17089;
            } else if (message.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
                i = 17090;
            } else {
                i = 0;
            }
            // A match replaces the status with a new one that holds only the code, so the message
            // text is dropped; with no match i stays 0 and the original status is kept.
            if (i != 0) {
                status = new Status(i, null, null, null);
            }
        }
        if (state.responseType == 8) {
            state.resultSet = true;
        }
        // The listener sees the possibly rewritten status before setFailure runs.
        StatusListener listener = state.statusListener;
        if (listener != null) {
            listener.onStatus(status);
        }
        state.setFailure(status);
    }

    /**
     * An empty or null str passes the bundle on with "auto" and "_err"; any non-empty str goes to
     * Checks.fail.
     */
    @Override
    public void b(String str, String str2, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(str);
        zzlj measurement = (zzlj) target;
        if (isEmpty) {
            measurement.r("auto", "_err", bundle);
        } else {
            Checks.fail("Unexpected call on client side");
        }
    }

    /**
     * The response-type check passes only when responseType is 2; the phone credential is stored,
     * then the operation fails with status.
     */
    @Override
    public void c(Status status, PhoneAuthCredential credential) {
        AuthOperation operation = (AuthOperation) target;
        int i = operation.responseType;
        Preconditions.i("Unexpected response type " + i, i == 2);
        StatusListener listener = operation.statusListener;
        if (listener != null) {
            listener.onStatus(status);
        }
        operation.credential = credential;
        StatusListener listener2 = operation.statusListener;
        if (listener2 != null) {
            listener2.onStatus(status);
        }
        operation.setFailure(status);
    }

    @Override
    public void d() {
    }

    /**
     * Ignores obj and passes the activity's own f and g fields to setResult before finish, so
     * whoever started the activity receives them.
     */
    @Override
    public void onResult(Object obj) {
        SignInHubActivity signInHubActivity = (SignInHubActivity) target;
        signInHubActivity.setResult(signInHubActivity.f, signInHubActivity.g);
        signInHubActivity.finish();
    }

    /**
     * Keeps the credential from the response on the operation and fails the operation with the
     * response's status.
     */
    @Override
    public void f(zzaab response) {
        Status status = response.a;
        zzc credential = response.b;
        AuthOperation operation = (AuthOperation) target;
        StatusListener listener = operation.statusListener;
        if (listener != null) {
            listener.onStatus(status);
        }
        operation.credential = credential;
        StatusListener listener2 = operation.statusListener;
        if (listener2 != null) {
            listener2.onStatus(status);
        }
        operation.setFailure(status);
    }

    /**
     * Stores the session response and calls setSuccess; resultSet must be true afterwards for the
     * final check to pass.
     */
    @Override
    public void g(zzahe sessionResponse) {
        AuthOperation operation = (AuthOperation) target;
        operation.sessionResponse = sessionResponse;
        operation.setSuccess();
        Preconditions.i("no success or failure set on method implementation", operation.resultSet);
    }

    /**
     * A multi-factor response ends the operation as a failure: it is stored, then the status for
     * REQUIRES_SECOND_FACTOR_AUTH is set.
     */
    @Override
    public void h(zzaaa mfaResponse) {
        AuthOperation operation = (AuthOperation) target;
        operation.mfaResponse = mfaResponse;
        operation.setFailure(AuthStatuses.forMessage("REQUIRES_SECOND_FACTOR_AUTH"));
    }

    /**
     * Requires responseType 1, stores the token response and completes successfully; resultSet
     * must then be true.
     */
    @Override
    public void i(zzahd tokenResponse) {
        AuthOperation operation = (AuthOperation) target;
        int i2 = operation.responseType;
        Preconditions.i("Unexpected response type: " + i2, i2 == 1);
        operation.tokenResponse = tokenResponse;
        operation.setSuccess();
        Preconditions.i("no success or failure set on method implementation", operation.resultSet);
    }

    /**
     * Builds a zbc loader from the target activity and the Set held in GoogleApiClient.a, taking
     * that set's lock before construction.
     */
    @Override
    public AsyncLoader createLoader() {
        SignInHubActivity signInHubActivity = (SignInHubActivity) target;
        Set set = GoogleApiClient.a;
        synchronized (set) {
        }
        return new zbc(signInHubActivity, set);
    }

    /**
     * Requires responseType 2 and stores both the token and the user response before setSuccess.
     */
    @Override
    public void k(zzahd tokenResponse, zzagw userResponse) {
        AuthOperation operation = (AuthOperation) target;
        int i2 = operation.responseType;
        Preconditions.i("Unexpected response type: " + i2, i2 == 2);
        operation.tokenResponse = tokenResponse;
        operation.userResponse = userResponse;
        operation.setSuccess();
        Preconditions.i("no success or failure set on method implementation", operation.resultSet);
    }

    /**
     * Forwards to the wrapped callback, narrowing the response to zzahd; any other zzael subtype
     * fails with ClassCastException.
     */
    @Override
    public void v(zzael response) {
        zzafd callback = (zzafd) target;
        callback.v((zzahd) response);
    }

    @Override
    public void zza(String str) {
        ((zzafd) target).zza(str);
    }

    /**
     * Used with kind 12, whose constructor puts a scope stack in target. Returns the top scope
     * without removing it, or 0 when the stack is empty, so 0 also stands for no open scope.
     */
    public long peekScope() {
        ArrayDeque<Long> scopeStack = (ArrayDeque<Long>) target;
        if (scopeStack.isEmpty()) {
            return 0L;
        }
        return scopeStack.peek();
    }

    /**
     * Throws only when the top differs from j and is -1 or -2; any other mismatch returns
     * silently. Expecting 5 with -1 on top throws, and the message includes both 5 and -1.
     */
    public void expectScope(long j) throws IOException {
        long peekScope = peekScope();
        if (peekScope != j) {
            if (peekScope != -1) {
                if (peekScope != -2) {
                    return;
                }
                peekScope = -2;
            }
            StringBuilder builder = StringBuilders.of(j, "expected non-string scope or scope ", " but found ");
            builder.append(peekScope);
            throw new IOException(builder.toString());
        }
    }

    /**
     * Throws if any scope is still open, reporting the stack size and the top scope.
     */
    public void checkStackEmpty() throws IOException {
        ArrayDeque<Long> scopeStack = (ArrayDeque<Long>) target;
        if (scopeStack.isEmpty()) {
            return;
        }
        throw new IOException("data item not completed, stackSize: " + scopeStack.size() + " scope: " + peekScope());
    }

    /**
     * target is an array of sources: true as soon as one supports cls, false for an empty array.
     */
    @Override
    public boolean isSupported(Class<?> cls) {
        MessageInfoSource[] sources = (MessageInfoSource[]) target;
        for (MessageInfoSource source : sources) {
            if (source.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first supporting source in array order answers, so earlier sources take precedence for
     * the same class.
     */
    @Override
    public MessageLayout messageInfoFor(Class<?> cls) {
        MessageInfoSource[] sources = (MessageInfoSource[]) target;
        for (MessageInfoSource source : sources) {
            if (source.isSupported(cls)) {
                return source.messageInfoFor(cls);
            }
        }
        // With no supporting source Errors.fail is called; null is returned only if that call
        // returns.
        Errors.fail("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    /**
     * Order matters: output receives i with 2, then the value of message.b(schema), and only then
     * does schema write the message back through this adapter.
     */
    public void writeMessage(int i, Object obj, WriteSchema schema) throws IOException {
        zzpv output = (zzpv) target;
        zzpa message = (zzpa) obj;
        output.v(i, 2);
        output.x(message.b(schema));
        schema.writeTo(message, this);
    }

    /**
     * Tries GmsCore_OpenSSL, then AndroidOpenSSL, skipping any that is not installed, and returns
     * the first engine.a result that does not throw. If all attempts fail or neither is installed,
     * engine.a is called with a null provider; with only AndroidOpenSSL present, one attempt
     * precedes that fallback.
     */
    @Override
    public Object getInstance(final String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        final zzzb engine = (zzzb) target;
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"}; // providers to try, in order of preference
        zzyv instance = zzyv.b;
        final ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        int size = arrayList.size();
        int i2 = 0;
        while (true) {
            Exception exception = null;
            while (i2 < size) {
                Provider provider2 = (Provider) arrayList.get(i2);
                try {
                    return engine.a(str, provider2);
                } catch (Exception e) {
                    i2++;
                    if (exception == null) {
                        exception = e;
                    }
                }
            }
            // None of the listed providers worked, so fall back to the default provider.
            return engine.a(str, null);
        }
    }

    /**
     * Copies the SparseArray values in ascending key order into a list, then swaps the store's
     * item list contents for them.
     */
    @Override
    public void onItems(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        ArrayList arrayList = new ArrayList(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add((DetectedItem) sparseArray.valueAt(i));
        }
        ((CopyOnWriteArrayList)((ItemStore) ((ItemHolder) ((Detector) target).processor.delegate).store).items).clear();
        ((CopyOnWriteArrayList)((ItemStore) ((ItemHolder) ((Detector) target).processor.delegate).store).items).addAll(arrayList);
    }

    /**
     * General constructor: stores obj as target under the given kind.
     */
    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        target = obj;
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without being declared; the method
     * never returns, and its RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
    }

    /**
     * Only kind 12 creates state: an ArrayDeque scope stack with initial capacity 16, used by
     * peekScope, expectScope and checkStackEmpty.
     */
    public CallbackAdapter(int i) {
        kind = i;
        switch (i) {
            default -> {}
            case 12 -> target = new ArrayDeque(16);
        }
    }
    
    /**
     * Builds AES/CBC/PKCS5Padding ciphers from the raw key bytes with an IV taken from a string
     * literal; bArr must be 16, 24 or 32 bytes long or init throws.
     */
    public CallbackAdapter(byte[] bArr) {
        kind = 3;
        byte[] ad_info = "abcdefghijk1mnop".getBytes();
        try {
            SecretKeySpec ad_keySpec = new SecretKeySpec(bArr, "AES");
            Cipher ad_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // target is set before init, so if init throws, target still holds a cipher that was
            // never initialized; the exception is only logged.
            target = ad_cipher;
            // Mode 1 is Cipher.ENCRYPT_MODE, so target holds the encrypting cipher.
            ad_cipher.init(1, ad_keySpec, new IvParameterSpec(ad_info));
            SecretKeySpec ad_keySec = new SecretKeySpec(bArr, "AES");
            Cipher ad_dCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ad_dCipher.init(2, ad_keySec, new IvParameterSpec(ad_info));
        } catch (Exception e) {
            AppLog.instance.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Wires providers for kind 17, each wrapped by Providers.cached: two feed a combined factory,
     * whose result is wrapped again and kept as target.
     */
    public CallbackAdapter(AppGraph component) {
        this.kind = 17;
        IndexedProvider graph = new IndexedProvider(component, 17);
        CachedProvider first = Providers.cached(new Source(graph, 22));
        CachedProvider second = Providers.cached(new LinkedFactory(graph, false, first, 28));
        CachedProvider third = Providers.cached(new IndexedProvider(graph, 14));
        target = Providers.cached(new IndexedProvider(Providers.cached(new CombinedFactory(second, third, graph, false, 9)), 16));
    }

    /**
     * request is not stored; only callback is kept, and v and zza forward to it.
     */
    public CallbackAdapter(zzaad request, zzafd callback) {
        kind = 7;
        target = callback;
    }

    /**
     * Links both ways: target is the output, and output.a is set to this adapter.
     */
    public CallbackAdapter(zzpv output) {
        this.kind = 15;
        Charset charset = zzqs.a;
        target = output;
        output.a = this;
    }

    /**
     * Holds obj only through a WeakReference, so this adapter alone does not keep it reachable.
     */
    public CallbackAdapter(Object obj) {
        kind = 1;
        target = new WeakReference(obj);
    }
}
