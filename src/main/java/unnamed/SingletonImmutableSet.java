/*
 * Immutable set of exactly one element built on zzcf. Membership, size, hash and string form come
 * straight from that element, and the array, iterator and list forms wrap it.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzcf;
import com.google.android.gms.internal.play_billing.zzcs;

public final class SingletonImmutableSet extends zzcf {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        // Relies on element.equals, so contains(null) is false for a non-null element, and a null
        // element throws here.
        return this.element.equals(obj);
    }

    @Override
    public final String toString() {
        return RangeMessages.concat("[", this.element.toString(), "]");
    }

    @Override
    public final zzcs iterator() {
        return new SingletonIterator(this.element);
    }

    /**
     * Writes the element at index 0 and returns 1; the array needs at least one slot.
     */
    @Override
    public final int a(Object[] array) {
        array[0] = this.element;
        return 1;
    }

    @Override
    public final zzca d() {
        // Wraps the element in a one-slot array, checks it for null, then passes the array with
        // length 1 to zzca.l; a null element is reported with its index and null is returned.
        Object[] objArr = {this.element};
        for (int i = 0; i < 1; i++) {
            ListIteratorBase emptyIterator = zzca.b;
            if (objArr[i] == null) {
                NullChecks.reportNull(IndexMessages.withIndex(i, "at index "));
                return null;
            }
        }
        return zzca.l(1, objArr);
    }

    @Override
    public final int hashCode() {
        // Equals the element's hash, which matches the usual set rule that a set's hash is the sum
        // of its elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }
}
