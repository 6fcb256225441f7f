package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ChannelResult;

public final class ValueHolder {
    /**
     * ABSENT is a ChannelResult.Failed, not a ValueHolder, so it never equals any holder.
     */
    public static final ChannelResult.Failed ABSENT = new ChannelResult.Failed();
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ValueHolder) && Intrinsics.areEqual(this.value, ((ValueHolder) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // ChannelResult.Closed values print as themselves, without the "Value(...)" wrapper.
        if (obj instanceof ChannelResult.Closed) {
            return ((ChannelResult.Closed) obj).toString();
        }
        return "Value(" + obj + ")";
    }
}
