/*
 * Wraps a byte array as a zzef byte string. It provides length via d, indexed reads via b and c, a
 * rolling hash via e, content equality, a sub-string via f, charset decoding via i and a UTF-8
 * check via k. Field a acts as a cached hash that equals uses only when non-zero on both sides.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzef;
import com.google.android.gms.internal.auth.zzfa;

import java.nio.charset.Charset;

public class ArrayByteString extends zzef {
    public final byte[] bytes;

    /**
     * a starts at 0. bArr.getClass() throws NullPointerException for a null array. The caller's
     * array is kept as is, so later writes to it show through.
     */
    public ArrayByteString(byte[] bArr) {
        this.a = 0;
        bArr.getClass();
        this.bytes = bArr;
    }

    public byte b(int i) {
        return this.bytes[i];
    }

    public byte c(int i) {
        return this.bytes[i];
    }

    public int d() {
        return this.bytes.length;
    }

    /**
     * Folds the first i2 bytes into the seed i as h*31 + byte, with bytes sign-extended. For
     * example, seed 1 with bytes {2, 3} gives 1*31+2 = 33, then 33*31+3 = 1026.
     */
    public final int e(int i, int i2) {
        byte[] bArr = this.bytes;
        Charset charset = zzfa.a;
        for (int i3 = 0; i3 < i2; i3++) {
            i = (i * 31) + bArr[i3];
        }
        return i;
    }

    /**
     * Checks run from cheapest to costliest: identity, then type and length, then empty. Other
     * zzef kinds are delegated to their own equals. A mismatch of two non-zero cached hashes
     * decides early, and only after that are bytes compared.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzef) || d() != ((zzef) obj).d()) {
            return false;
        }
        if (d() == 0) {
            return true;
        }
        if (!(obj instanceof ArrayByteString)) {
            return obj.equals(this);
        }
        ArrayByteString arrayByteString = (ArrayByteString) obj;
        int i = this.a;
        int i2 = arrayByteString.a;
        if (i != 0 && i2 != 0 && i != i2) {
            return false;
        }
        int d = d();
        if (d > arrayByteString.d()) {
            ByteStringErrors.lengthTooLarge(d, d());
            return false;
        } else if (d <= arrayByteString.d()) {
            // Walks both arrays from index 0 and stops at the first differing byte.
            byte[] bArr = this.bytes;
            byte[] bArr2 = arrayByteString.bytes;
            int i3 = 0;
            int i4 = 0;
            while (true) {
                if (i3 >= d) {
                    return true;
                }
                if (bArr[i3] != bArr2[i4]) {
                    return false;
                }
                i3++;
                i4++;
            }
        } else {
            Preconditions2.reportOutOfRange(StringFormat.concat(d, arrayByteString.d(), "Ran off end of other: 0, ", ", "));
            return false;
        }
    }

    /**
     * When zzef.l(0, 47, d()) gives 0 the shared zzef.b is returned. Otherwise a SubByteString of
     * that length shares this array.
     */
    public final ArrayByteString f() {
        int l = zzef.l(0, 47, d());
        if (l == 0) {
            return zzef.b;
        }
        return new SubByteString(l, this.bytes);
    }

    /**
     * Decodes every byte with the given charset.
     */
    public final String i(Charset charset) {
        int d = d();
        byte[] bArr = this.bytes;
        return new String(bArr, 0, d, charset);
    }

    /**
     * Checks the whole array as UTF-8 through Utf8Validation.
     */
    public final boolean k() {
        int d = d();
        Utf8.PROCESSOR.getClass();
        return Utf8Validation.isValid(this.bytes, 0, d);
    }
}
