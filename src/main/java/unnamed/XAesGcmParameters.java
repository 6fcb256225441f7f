/*
 * Value type holding a variant and a salt size for X-AES-GCM. Its factory rejects sizes outside 8
 * to 12 bytes, and its equality, hash and text all use both fields.
 */
package unnamed;

import java.util.Objects;

public final class XAesGcmParameters extends c7 {
    public final n7 variant;
    public final int saltSizeBytes;

    /**
     * Does no range check; create is the checked path.
     */
    public XAesGcmParameters(n7 variant, int i) {
        this.variant = variant;
        this.saltSizeBytes = i;
    }

    public static XAesGcmParameters create(n7 variant, int i) {
        // The range is inclusive: 8 and 12 pass, while 7 or 13 reach pf5.e, and null is returned
        // if that call returns.
        if (i < 8 || i > 12) {
            pf5.e("Salt size must be between 8 and 12 bytes");
            return null;
        }
        return new XAesGcmParameters(variant, i);
    }

    @Override // unnamed.c7
    public final boolean a() {
        return this.variant != n7.r;
    }

    @Override // unnamed.c7
    public final boolean equals(Object obj) {
        if (obj instanceof XAesGcmParameters) {
            XAesGcmParameters xAesGcmParameters = (XAesGcmParameters) obj;
            if (xAesGcmParameters.variant == this.variant && xAesGcmParameters.saltSizeBytes == this.saltSizeBytes) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.c7
    public final int hashCode() {
        // Including the class matches equals, which accepts only this final class.
        return Objects.hash(XAesGcmParameters.class, this.variant, this.saltSizeBytes);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("X-AES-GCM Parameters (variant: ");
        sb.append(this.variant);
        sb.append("salt_size_bytes: ");
        // The salt size and ")" are handed to uc5.k together with the builder.
        return uc5.k(this.saltSizeBytes, ")", sb);
    }
}
