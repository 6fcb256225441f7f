/*
 * Supplies per-thread objects from one ThreadLocal subclass, where the variant passed to the
 * constructor chooses what initialValue builds. ThreadLocal calls initialValue once per thread on
 * the first get, so each thread receives its own Cipher, Random, SecureRandom or SimpleDateFormat.
 * Cipher variants come from two factories, CipherFactory.cipherFactory.engine and zzyv.b.a. On
 * GeneralSecurityException they report the error and yield null. Variants 7 and 17 also put their
 * new object into a static map keyed by the current thread, under that map's lock.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.internal.fido.zzfm;
import com.google.android.gms.internal.firebase_auth_api.zzanz;
import com.google.android.gms.internal.firebase_auth_api.zzhd;
import com.google.android.gms.internal.firebase_auth_api.zzng;
import com.google.android.gms.internal.firebase_auth_api.zzpz;
import com.google.android.gms.internal.firebase_auth_api.zzyv;
import com.google.android.gms.internal.measurement.zzabt;
import com.google.android.gms.internal.measurement.zzrn;
import com.google.android.gms.internal.measurement.zzvy;
import com.google.android.gms.internal.measurement.zzwq;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.WeakHashMap;

import javax.crypto.Cipher;

public final class ThreadLocalFactory extends ThreadLocal {
    /**
     * Fixed at construction; values 0 to 20 have their own cases, and any other value builds a
     * plain Random, like variant 4.
     */
    public final int variant;

    public ThreadLocalFactory(int i) {
        super();
        this.variant = i;
    }

    /**
     * A null returned here is stored as the thread's value, so a failed cipher lookup stays null
     * on later get calls in that thread until remove is called.
     */
    public final Object initialValue() {
        Object random;
        int i = this.variant;
        Object obj = null;
        switch (i) {
            case 0:
                try {
                    // Variants 0, 1, 2 and 5 ask the first factory for AES in CTR, GCM and ECB
                    // modes. Variants 13, 16, 18, 19 and 20 ask zzyv.b.a for the same kinds of
                    // transformation.
                    return (Cipher) CipherFactory.cipherFactory.engine.newCipher("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e10) {
                    CryptoErrors.report(e10);
                    return null;
                }
            case 1:
                try {
                    return (Cipher) CipherFactory.cipherFactory.engine.newCipher("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e11) {
                    CryptoErrors.report(e11);
                    return null;
                }
            case 2:
                try {
                    return (Cipher) CipherFactory.cipherFactory.engine.newCipher("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e12) {
                    CryptoErrors.report(e12);
                    return null;
                }
            case 3:
                try {
                    Object t = CipherFactory.cipherFactory.engine.newCipher("AES/GCM-SIV/NoPadding");
                    // A GCM-SIV cipher is kept only if CipherChecks.isUsable accepts it; otherwise
                    // the thread gets null and no error is reported.
                    return CipherChecks.isUsable((Cipher) t) ? t : null;
                } catch (GeneralSecurityException e13) {
                    CryptoErrors.report(e13);
                    return null;
                }
            case 4:
                return new Random();
            case 5:
                try {
                    return (Cipher) CipherFactory.cipherFactory.engine.newCipher("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e) {
                    CryptoErrors.report(e);
                    return null;
                }
            case 6:
                // Tries SHA1PRNG from the preferred provider, then from Conscrypt, else the default SecureRandom.
                random = Providers.getProvider();
                // A failed SHA1PRNG lookup sets random to null so the next fallback runs.
                if (random != null) {
                    try {
                        random = SecureRandom.getInstance("SHA1PRNG", (Provider) random);
                    } catch (GeneralSecurityException ignored) {
                        random = null;
                    }
                }
                if (random == null) {
                    try {
                        // Conscrypt is loaded through reflection, so a missing class or any other
                        // Throwable falls through to the next option instead of failing.
                        obj = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider", new Class[0]).invoke((Object) null, new Object[0]);
                        random = obj;
                    } catch (Throwable ignored) {
                        random = null;
                    }
                    if (random != null) {
                        try {
                            random = SecureRandom.getInstance("SHA1PRNG", (Provider) random);
                        } catch (GeneralSecurityException ignored) {
                            random = null;
                        }
                    }
                }
                // The platform default SecureRandom is the last resort, so this variant never
                // returns null. Whichever generator is chosen draws one long before it is
                // returned, so it seeds itself now rather than on the caller's first use.
                if (random == null) {
                    random = new SecureRandom();
                }
                ((Random) random).nextLong();
                return random;
            case 7: {
                WeakHashMap map = ads_mobile_sdk.hh3.a;
                // Stores the thread's CPU time from SystemClock.currentThreadTimeMillis, not
                // wall-clock time, in a new gh3.
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                ads_mobile_sdk.gh3 marker = new ads_mobile_sdk.gh3(threadTimeMillis);
                Thread currentThread = Thread.currentThread();
                WeakHashMap map2 = ads_mobile_sdk.hh3.a;
                // The marker goes into the shared WeakHashMap under its lock, keyed by this
                // thread, so the entry can disappear once the thread is collected.
                synchronized (map2) {
                    map2.put(currentThread, marker);
                    return marker;
                }
            }
            case 8:
                return Boolean.FALSE;
            case 9: {
                zzabt uniqueId = new zzabt();
                // The new zzabt starts with field a at 0; variant 12 does the same for zzfm.
                uniqueId.a = 0;
                return uniqueId;
            }
            case 10: {
                ThreadLocalFactory threadLocalFactory = zzanz.a;
                // Second-precision pattern with a literal T and no zone suffix. Locale.ENGLISH
                // keeps the digits ASCII whatever the device locale.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                // Moving the Gregorian changeover to the earliest possible Date makes the calendar
                // purely Gregorian, so very old dates are not computed with Julian rules.
                calendar.setGregorianChange(new Date(Long.MIN_VALUE));
                format.setCalendar(calendar);
                return format;
            }
            case 11:
                // Variant 11 starts each thread at 0L, and variant 8 at Boolean.FALSE.
                return 0L;
            case 12: {
                zzfm uniqueId = new zzfm();
                uniqueId.a = 0;
                return uniqueId;
            }
            case 13:
                try {
                    return (Cipher) zzyv.b.a.zza_4("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e2) {
                    CryptoErrors.report(e2);
                    return null;
                }
            case 14:
                try {
                    Cipher cipher = (Cipher) zzyv.b.a.zza_4("AES/GCM-SIV/NoPadding");
                    // As with variant 3, a GCM-SIV cipher that fails zzhd.c is replaced by null
                    // without a report.
                    return zzhd.c(cipher) ? cipher : null;
                } catch (GeneralSecurityException e3) {
                    CryptoErrors.report(e3);
                    return null;
                }
            case 15:
                ThreadLocalFactory threadLocalFactory2 = zzpz.a;
                // Same fallback chain as variant 6, except that the preferred provider comes from
                // zzng.a().
                random = zzng.a();
                if (random != null) {
                    try {
                        random = SecureRandom.getInstance("SHA1PRNG", (Provider) random);
                    } catch (GeneralSecurityException ignored) {
                        random = null;
                    }
                }
                if (random == null) {
                    try {
                        obj = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider", new Class[0]).invoke((Object) null, new Object[0]);
                        random = obj;
                    } catch (Throwable ignored) {
                        random = null;
                    }
                    if (random != null) {
                        try {
                            random = SecureRandom.getInstance("SHA1PRNG", (Provider) random);
                        } catch (GeneralSecurityException ignored) {
                            random = null;
                        }
                    }
                }
                if (random == null) {
                    random = new SecureRandom();
                }
                ((Random) random).nextLong();
                return random;
            case 16:
                try {
                    return (Cipher) zzyv.b.a.zza_4("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e4) {
                    CryptoErrors.report(e4);
                    return null;
                }
            case 17: {
                Thread currentThread2 = Thread.currentThread();
                // The main looper's thread is cached in zzrn.b the first time this case runs, and
                // reused after that.
                if (zzrn.b == null) {
                    zzrn.b = Looper.getMainLooper().getThread();
                }
                // Each thread gets a fresh zzwq with a set to false and b to null, registered in
                // zzvy.c under its lock and keyed by the thread.
                zzwq threadState = new zzwq();
                threadState.a = false;
                threadState.b = null;
                Thread currentThread4 = Thread.currentThread();
                synchronized (zzvy.c) {
                    zzvy.c.put(currentThread4, threadState);
                }
                return threadState;
            }
            case 18:
                try {
                    return (Cipher) zzyv.b.a.zza_4("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e5) {
                    CryptoErrors.report(e5);
                    return null;
                }
            case 19:
                try {
                    return (Cipher) zzyv.b.a.zza_4("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e6) {
                    CryptoErrors.report(e6);
                    return null;
                }
            case 20:
                try {
                    // Variant 20 requests the same transformation string as variant 18.
                    return (Cipher) zzyv.b.a.zza_4("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e7) {
                    CryptoErrors.report(e7);
                    return null;
                }
            default:
                return new Random();
        }
    }
}
