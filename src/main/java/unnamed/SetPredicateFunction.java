/*
 * Pairs a set with a kind to make a function returning a boxed Boolean: kind 0 passes the set and
 * argument to Ml.a, any other kind to Zi.a.
 */
package unnamed;

import com.inmobi.media.Ml;
import com.inmobi.media.N4;
import com.inmobi.media.Zi;

import java.util.Set;

public final class SetPredicateFunction implements ObjectFunction {
    public final int kind;
    public final Set set;

    public SetPredicateFunction(int i, Set set) {
        this.kind = i;
        this.set = set;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Set set = this.set;
        switch (i) {
            case 0:
                return Boolean.valueOf(Ml.a(set, (com.inmobi.media.wl) obj));
            default:
                return Boolean.valueOf(Zi.a(set, (N4) obj));
        }
    }
}
