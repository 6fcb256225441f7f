/*
 * Pair value for hash-based collections. Both equals and hashCode ignore the held object's own
 * equals and hashCode.
 */
package unnamed;

// Key that compares its object by identity, together with an index.
public final class IdentityKey {
    public final Object instance;
    public final int index;

    public IdentityKey(Object obj, int i) {
        this.instance = obj;
        this.index = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.instance == identityKey.instance && this.index == identityKey.index;
    }

    public final int hashCode() {
        // This matches equals, because the same instance always has the same identity hash. For
        // example, an identity hash of 2 and an index of 3 give 131073. Overflow wraps silently.
        return (System.identityHashCode(this.instance) * 65535) + this.index;
    }
}
