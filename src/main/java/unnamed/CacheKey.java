/*
 * Value key pairing a Key with a boolean flag; two instances are equal only when both the Key and
 * the flag match, and hashCode mixes both, so equal keys hash alike.
 */
package unnamed;

import com.bumptech.glide.load.Key;

public final class CacheKey {
    public final boolean enabled;
    public final Key key;

    public CacheKey(Key key, boolean z) {
        this.key = key;
        this.enabled = z;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey) {
            CacheKey cacheKey = (CacheKey) obj;
            if (cacheKey.key.equals(this.key) && cacheKey.enabled == this.enabled) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.valueOf(this.enabled).hashCode() ^ ((this.key.hashCode() ^ 1000003) * 1000003);
    }
}
