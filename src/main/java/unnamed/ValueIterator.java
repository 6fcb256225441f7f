/*
 * Forward-only iterator over a zzfp that reads elements by index through b.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfk;
import com.google.android.gms.internal.play_billing.zzfp;

public final class ValueIterator implements zzfk {

    public final zzfp source;
    public int index;
    public final int size;

    public ValueIterator(zzfp source) {
        this.source = source;
        this.index = 0;
        // The size is fixed at construction, so elements added to the source later are not
        // visited.
        this.size = source.d();
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final Object next() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.source.b(i);
        }
        // Past the end, the failure is reported and null is returned if reporting does not throw.
        Preconditions2.reportNoSuchElement();
        return null;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
