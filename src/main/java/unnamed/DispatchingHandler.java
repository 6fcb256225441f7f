/*
 * Bundles many small callbacks into one class whose behaviour is picked by the int mode fixed at
 * construction. One instance can act as a database query, a field reader, a parser, a transport
 * factory, an RSA primitive builder or a task continuation, depending on which interface method
 * the caller invokes and which mode it holds. Each method reads mode on its own, and accept,
 * onError, createProviders and the Task-taking then ignore it entirely. The static throw helpers
 * build messages by plain concatenation and never return normally.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.UrlQuerySanitizer;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastEvent;

import java.io.File;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

public final class DispatchingHandler implements ReportSink, ValueFunction, ValueSupplier, Continuation, Function, CheckedFunction, ValueHolder, CancelableTask, ResultProcessor, ObjectTransformer {

    /**
     * Preset instances whose modes match no case in apply, create or createPrimitive, so on those
     * methods they always take the default branch.
     */
    public static final DispatchingHandler MODE_17 = new DispatchingHandler(17);
    public static final DispatchingHandler MODE_18 = new DispatchingHandler(18);
    public static final DispatchingHandler MODE_19 = new DispatchingHandler(19);
    public static final DispatchingHandler MODE_20 = new DispatchingHandler(20);
    public static final DispatchingHandler MODE_21 = new DispatchingHandler(21);
    /**
     * Selects the branch in apply, create and createPrimitive; being final, one instance keeps one
     * behaviour for its whole life.
     */
    public final int mode;

    public DispatchingHandler(int mode) {
        this.mode = mode;
    }

    /**
     * The argument is never read; this constructor only fixes mode to 6, which takes the default
     * branch of apply, create and createPrimitive.
     */
    public DispatchingHandler(PrecomputedParams precomputedParams) {
        this.mode = 6;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Appends base2Char then val into a builder whose length argument is only an initial capacity,
     * not a limit, then throws.
     */
    public static void throwFormattedIllegalState(int length, int val, Object base2Char) {
        String msg = new StringBuilder(length).append(base2Char).append(val).toString();
        throw new IllegalStateException(msg);
    }

    /**
     * Lets a checked GeneralSecurityException escape without a throws clause by passing it through
     * sneakyThrow; the message is prefix followed by base2Char.
     */
    public static void throwGeneralSecurity(Object base2Char, String prefix) {
        throw sneakyThrow(new GeneralSecurityException(new StringBuilder(prefix).append(base2Char).toString()));
    }

    public static void throwIllegalStateWithArgs(String prefix, Object base2Char, Object afterZero) {
        throw new IllegalStateException(new StringBuilder(prefix).append(base2Char).append(afterZero).toString());
    }

    /**
     * Parts are appended in argument order with no separators, so a null part shows up as the text
     * null.
     */
    public static void throwIllegalStateWithMessage(String prefix, Object base2Char, Object afterMetaZero, Object afterZero) {
        String msg = new StringBuilder(prefix).append(base2Char).append(afterMetaZero).append(afterZero).toString();
        throw new IllegalStateException(msg);
    }

    /**
     * Errors are dropped here; nothing is logged or rethrown.
     */
    @Override
    public final void onError(Exception exception) {
    }

    /**
     * Only dereferences report, so a null holder or a null report field throws
     * NullPointerException; otherwise nothing happens.
     */
    @Override
    public final void accept(Object base2Char) {
        ((ReportHolder) base2Char).report.getClass();
    }

    /**
     * Each case casts base2Char to a different type, so passing an argument that doesn't fit the
     * mode throws ClassCastException.
     */
    @Override
    public final Object apply(Object base2Char) {
        switch (mode) {
            case 2: {
                // Lists each transport context that has at least one event; distinct drops repeats
                // when a context has several events, and the empty args array matches a query with
                // no placeholders.
                Cursor cursor = ((SQLiteDatabase) base2Char).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    // Columns are read by index 1 to 3, so the column order in the SELECT must
                    // stay as written.
                    while (cursor.moveToNext()) {
                        TransportContextBuilder builder = TransportContexts.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = Priorities.fromValue(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // A null extras column stays null; otherwise it is Base64-decoded with
                        // flags 0.
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.build());
                    }
                } finally {
                    // Closing in finally releases the cursor even when a row fails; a query with
                    // no rows returns an empty list.
                    cursor.close();
                }
                return list;
            }
            case 8:
                return ((ConfigHolder) base2Char).value;
            case 9:
                return (StaticResource.CreativeType) Objects.requireNonNull(StaticResource.CreativeType.parse((String) base2Char));
            case 12:
                return ((GoogleAdvertisingClientInfo) base2Char).getAdvertisingId();
            case 13:
                return ((GoogleAdvertisingClientInfo) base2Char).isLimitAdTrackingEnabled();
            case 14:
                return TextUtils.a((UrlQuerySanitizer.ParameterValuePair) base2Char);
            case 15:
                return TextUtils.b((UrlQuerySanitizer.ParameterValuePair) base2Char);
            case 16:
                return (VastEvent) Objects.requireNonNull(VastEvent.parse((String) base2Char));
            case 22:
                // Identity case: returns the input unchanged after checking that it is a byte
                // array.
                return (byte[]) base2Char;
            case 28:
                return UIUtils.a((DisplayMetrics) base2Char);
            // Every mode without a case, including the presets 17 to 21 and mode 6, lands here and
            // needs a DisplayMetrics argument.
            default:
                return UIUtils.b((DisplayMetrics) base2Char);
        }
    }

    @Override
    public final Object create(TransportEvent transportEvent) {
        switch (mode) {
            case 24:
                return TransportRegistrar.c(transportEvent);
            case 25:
                return TransportRegistrar.b(transportEvent);
            // Modes other than 24 and 25 use TransportRegistrar.a.
            default:
                return TransportRegistrar.a(transportEvent);
        }
    }

    /**
     * Ignores mode and returns a fresh one-element array on each call, pairing the shared
     * scheduler with a zero timestamp and a new ValueFactory over the default value descriptors.
     */
    @Override
    public final Provider[] createProviders() {
        Timestamp timeZero = new Timestamp(0L);
        Object instance = ValueFactory.DEFAULT;
        Descriptor defaultDescriptor = Descriptors.DEFAULT;
        ValueDescriptors defaultValueDescriptors = ValueDescriptors.DEFAULT;
        ValueFactory concurrentValueFactory = new ValueFactory(defaultValueDescriptors, 22);
        KeyCollector newThreadExecutor = Platform.SCHEDULER;
        return new Provider[]{new ProviderEntry(1, newThreadExecutor, timeZero, concurrentValueFactory)};
    }

    /**
     * Mode 0 treats keyRequest as RSA private-key parameters and builds an RsaSigner; any other
     * mode treats it as public-key parameters. Both first try the library factory and build the
     * JCA keys from the raw parameter values only when that factory throws
     * NoSuchProviderException.
     */
    @Override
    public final Object createPrimitive(KeyRequest keyRequest) {
        try {
            KeyVariant alternateVariant = KeyVariant.ALTERNATE;
            switch (mode) {
                case 0: {
                    RsaPrivateKeyParams rsaPrivateKeyParams = (RsaPrivateKeyParams) keyRequest;
                    RsaSigner rsaKeyHelper;
                    try {
                        // Keeps the checked catch clause valid whatever create() declares.
                        if (false) {
                            throw (NoSuchProviderException) null;
                        }
                        rsaKeyHelper = RsaSigner.create(rsaPrivateKeyParams);
                    } catch (NoSuchProviderException e) {
                        // Fallback path: rebuilds the JCA private key, taking the modulus and
                        // public exponent from the public-key parameters and the remaining CRT
                        // values from the private-key fields.
                        KeyFactory keyFactory = (KeyFactory) CryptoProviderHolder.KEY_FACTORY.engine.getInstance("RSA");
                        RsaPublicKeyParams rsaPublicKeyParams = rsaPrivateKeyParams.publicKey;
                        BigInteger bigInteger = rsaPublicKeyParams.modulus;
                        RsaKeyParams rsaKeyParams = rsaPublicKeyParams.params;
                        BigInteger bigInteger2 = rsaKeyParams.publicExponent;
                        BigInteger bigInteger3 = (BigInteger) rsaPrivateKeyParams.privateExponent.value;
                        BigInteger bigInteger4 = (BigInteger) rsaPrivateKeyParams.primeP.value;
                        BigInteger bigInteger5 = (BigInteger) rsaPrivateKeyParams.primeQ.value;
                        BigInteger bigInteger6 = (BigInteger) rsaPrivateKeyParams.primeExponentP.value;
                        BigInteger bigInteger7 = (BigInteger) rsaPrivateKeyParams.primeExponentQ.value;
                        BigInteger bigInteger8 = (BigInteger) rsaPrivateKeyParams.crtCoefficient.value;
                        // RSAPrivateCrtKeySpec takes modulus, public exponent, private exponent,
                        // p, q, d mod (p-1), d mod (q-1) and the CRT coefficient in that order, so
                        // the arguments must stay in this sequence.
                        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) keyFactory.generatePrivate(new RSAPrivateCrtKeySpec(bigInteger, bigInteger2, bigInteger3, bigInteger4, bigInteger5, bigInteger6, bigInteger7, bigInteger8));
                        HashAlgorithm hashAlgorithm = (HashAlgorithm) KeyBoundaries.DEFAULT.lookup(rsaKeyParams.sigHashType);
                        HashAlgorithm hashAlgorithm2 = (HashAlgorithm) KeyBoundaries.DEFAULT.lookup(rsaKeyParams.mgf1HashType);
                        int val = rsaKeyParams.saltLength;
                        // The parameter check runs before any key checks; whatever it throws
                        // leaves the method through the outer catch.
                        rsaPrivateKeyParams.parameters().check();
                        // ALT_BYTES is used only for the ALTERNATE variant; every other variant
                        // gets DEFAULT_BYTES.
                        byte[] suffix = rsaKeyParams.variant.equals(alternateVariant) ? KeyBoundaries.ALT_BYTES : KeyBoundaries.DEFAULT_BYTES;
                        // In FIPS mode this path stops here; if Errors.raise returns, throw null
                        // still ends it with a NullPointerException.
                        if (FipsMode.isEnabled()) {
                            Errors.raise("Can not use RSA PSS in FIPS-mode, as BoringCrypto module is not available.");
                            throw null;
                        }
                        RsaValidation.checkHash(hashAlgorithm);
                        // The signature hash and the MGF1 hash must be the same algorithm, or the
                        // key is rejected.
                        if (!hashAlgorithm.equals(hashAlgorithm2)) {
                            Errors.raise("sigHash and mgf1Hash must be the same");
                            throw null;
                        }
                        // Modulus size and public exponent are checked on the rebuilt key, after
                        // the hash checks have passed.
                        RsaValidation.checkModulusSize(privateKey.getModulus().bitLength());
                        RsaValidation.checkPublicExponent(privateKey.getPublicExponent());
                        // The public key is derived from the private key's own modulus and
                        // exponent, so the signer holds a matching pair.
                        KeyFactory publicKeyFactory = (KeyFactory) CryptoProviderHolder.KEY_FACTORY.engine.getInstance("RSA");
                        BigInteger modulus = privateKey.getModulus();
                        BigInteger publicExponent = privateKey.getPublicExponent();
                        RSAPublicKey publicKey = (RSAPublicKey) publicKeyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
                        rsaKeyHelper = new RsaSigner(privateKey, publicKey, hashAlgorithm, hashAlgorithm2, val, rsaPublicKeyParams.prefix.toByteArray(), suffix);
                    }
                    return rsaKeyHelper;
                }
                default: {
                    // Public-key branch, taken for every mode except 0.
                    RsaPublicKeyParams rsaPublicKeyParams = (RsaPublicKeyParams) keyRequest;
                    PrimitiveHolder defaultPrimitive = KeyBoundaries.DEFAULT;
                    try {
                        return RsaKeyHelper.create(rsaPublicKeyParams);
                    } catch (NoSuchProviderException e) {
                        // Fallback when the factory throws NoSuchProviderException: builds the
                        // public key from the modulus and public exponent, then pairs it with the
                        // looked-up hashes, salt length, prefix and variant suffix.
                        KeyFactory keyFactory = (KeyFactory) CryptoProviderHolder.KEY_FACTORY.engine.getInstance("RSA");
                        BigInteger bigInteger = rsaPublicKeyParams.modulus;
                        RsaKeyParams rsaKeyParams = rsaPublicKeyParams.params;
                        BigInteger bigInteger2 = rsaKeyParams.publicExponent;
                        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(bigInteger, bigInteger2));
                        HashAlgorithm hashAlgorithm = (HashAlgorithm) defaultPrimitive.lookup(rsaKeyParams.sigHashType);
                        HashAlgorithm hashAlgorithm2 = (HashAlgorithm) defaultPrimitive.lookup(rsaKeyParams.mgf1HashType);
                        int val = rsaKeyParams.saltLength;
                        byte[] bArr = rsaPublicKeyParams.prefix.toByteArray();
                        byte[] suffix = rsaKeyParams.variant.equals(alternateVariant) ? KeyBoundaries.ALT_BYTES : KeyBoundaries.DEFAULT_BYTES;
                        return new RsaKeyHolder(publicKey, hashAlgorithm, hashAlgorithm2, val, bArr, suffix);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged, so the method needs
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On success, logs the report id, deletes the local report file and returns TRUE; on failure,
     * logs a warning with the task's exception and returns FALSE.
     */
    @Override
    public final Object then(Task base2Char) {
        if (base2Char.isSuccessful()) {
            CrashReportResult crashReportResult = (CrashReportResult) base2Char.getResult();
            ReportLogger instance = ReportLogger.INSTANCE;
            instance.debug("Crashlytics report successfully enqueued to DataTransport: " + crashReportResult.reportId);
            File file = crashReportResult.reportFile;
            // A failed delete only logs a warning; the result stays TRUE because the report was
            // already enqueued.
            if (file.delete()) {
                instance.debug("Deleted report file: " + file.getPath());
            } else {
                instance.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            return Boolean.TRUE;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", base2Char.getException());
        return Boolean.FALSE;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets call sites write throw sneakyThrow(...) to end a
        // branch; no value is ever returned.
        throw (T) thrown;
    }
}
