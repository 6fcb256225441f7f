/*
 * Immutable ChaCha20-Poly1305 parameters whose identity is only the output prefix variant;
 * equality, hashing, text form and the id-requirement check all depend on that one field.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends ParametersBase {
    public final Marker variant;

    public ChaCha20Poly1305Parameters(Marker variant) {
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Only NO_PREFIX needs no key id; any other variant, including null, reports true.
        return variant != Marker.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ChaCha20Poly1305Parameters)) {
            return false;
        }
        // Variants are compared by identity, not with equals.
        return ((ChaCha20Poly1305Parameters) o).variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Including the class keeps the hash apart from other parameter types that hash the same
        // variant.
        return Objects.hash(new Object[]{ChaCha20Poly1305Parameters.class, this.variant});
    }

    @Override
    public final String toString() {
        return "ChaCha20Poly1305 Parameters (variant: " + this.variant + ")";
    }
}
