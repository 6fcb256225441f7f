/*
 * Hex-encodes bytes with a 16-character alphabet. A 512-entry table is precomputed so each byte
 * becomes two characters by lookup, with no arithmetic per digit.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzbm;
import com.google.android.gms.internal.fido.zzgf;

import java.io.IOException;

public final class HexEncoder2 extends BaseEncoder {

    public final char[] hexDigits = new char[512];

    public HexEncoder2(EncodingAlphabet alphabet) {
        super(alphabet, null);
        char[] cArr = alphabet.chars;
        // Any alphabet length other than 16 is reported and never reaches the table.
        if (cArr.length != 16) {
            EncodingChecks.invalidLength();
            throw null;
        }
        // Upper half holds the high-nibble digit, lower half the low-nibble digit.
        for (int i = 0; i < 256; i++) {
            // Index i holds the high-nibble digit and i|256 the low-nibble digit. Byte 167 (0xA7)
            // stores cArr[10] at 167 and cArr[7] at 423.
            this.hexDigits[i] = cArr[i >>> 4];
            this.hexDigits[i | 256] = cArr[i & 15];
        }
    }

    /**
     * zzbm.b checks that 0..i lies within the array. Masking with 255 maps negative bytes to
     * 0..255, so -1 becomes 255 and appends cArr[15] twice.
     */
    public final void a(StringBuilder sb, byte[] bArr, int i) throws IOException {
        zzbm.b(0, i, bArr.length);
        for (int i2 = 0; i2 < i; i2++) {
            int i3 = bArr[i2] & 255;
            ((Appendable) sb).append(this.hexDigits[i3]);
            ((Appendable) sb).append(this.hexDigits[i3 | 256]);
        }
    }

    @Override
    public final zzgf withAlphabet(EncodingAlphabet alphabet, Character ch) {
        return new HexEncoder2(alphabet);
    }

}
