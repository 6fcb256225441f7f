/*
 * Groups socket addresses with their attributes into a value with list-based equality. The shown
 * constructor always builds a one-address group with the default rk.b attributes. equals compares
 * addresses in order, then attributes; hashCode uses only the address list, which is consistent
 * because equal groups have equal lists.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable, non-empty list of socket addresses together with their attributes.
 */
public final class EquivalentAddressGroup {

    /**
     * Attribute key whose text names an authority override for the group.
     */
    public static final qk AUTHORITY_OVERRIDE_KEY = new qk("io.grpc.EquivalentAddressGroup.ATTR_AUTHORITY_OVERRIDE");

    public final List addresses;

    public final rk attributes;

    /**
     * Computed once in the constructor; this stays valid because the address list is an
     * unmodifiable copy.
     */
    public final int cachedHash;

    /**
     * Creates a group holding a single address and the default attributes.
     *
     * @param address the address
     */
    public EquivalentAddressGroup(SocketAddress address) {
        rk attrs = rk.b;
        List list = Collections.singletonList(address);
        // A singleton list is never empty, so this check always passes here.
        jj0.j("addrs is empty", !list.isEmpty());
        this.addresses = Collections.unmodifiableList(new ArrayList<>(list));
        jj0.m(attrs, "attrs");
        this.attributes = attrs;
        this.cachedHash = this.addresses.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EquivalentAddressGroup)) {
            return false;
        }
        EquivalentAddressGroup that = (EquivalentAddressGroup) o;
        List thatAddrs = that.addresses;
        List thisAddrs = this.addresses;
        if (thisAddrs.size() != thatAddrs.size()) {
            return false;
        }
        for (int i = 0; i < thisAddrs.size(); i++) {
            // Order matters: a group of [a, b] is not equal to one of [b, a].
            if (!((SocketAddress) thisAddrs.get(i)).equals(thatAddrs.get(i))) {
                return false;
            }
        }
        return attributes.equals(that.attributes);
    }

    @Override
    public int hashCode() {
        return this.cachedHash;
    }

    @Override
    public String toString() {
        return "[" + addresses + "/" + attributes + "]";
    }
}
