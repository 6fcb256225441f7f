/*
 * Checks Totp.generate against known time-based codes for a SHA-1 and a SHA-256 secret, with 8 and
 * 6 digits and a 30-second step. It also checks that a malformed secret throws and that NativeLib
 * reports itself unloaded under Robolectric.
 */
package co.ab180.core.event.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotpTest {
    // RFC 6238 appendix B: the ASCII secrets "1234567890" x2 (SHA-1) and x3 + "12" (SHA-256), in Base32.
    private static final String SHA1_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private static final String SHA256_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA====";

    @Test
    public void generatesTheTimeBasedCodes() {
        assertEquals("94287082", Totp.generate(SHA1_SECRET, 59_000L, 8, 30, "HmacSHA1"));
        assertEquals("07081804", Totp.generate(SHA1_SECRET, 1_111_111_109_000L, 8, 30, "HmacSHA1"));
        assertEquals("46119246", Totp.generate(SHA256_SECRET, 59_000L, 8, 30, "HmacSHA256"));
        // A lower-case secret gives the same code, and six digits are the last six of the
        // eight-digit value at the same time.
        assertEquals("081804", Totp.generate(SHA1_SECRET.toLowerCase(), 1_111_111_109_000L, 6, 30, "HmacSHA1"));
    }

    @Test
    public void badSecretsAndTheMissingNativeLibraryAreReported() {
        assertThrows(IllegalArgumentException.class, () -> Totp.generate("GEZ1", 59_000L, 6, 30, "HmacSHA1"));
        assertFalse(new NativeLib().isLoaded());
    }
}
