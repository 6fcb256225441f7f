/*
 * Runnable that, when run, hands its stored target and map to one of two static methods on B: mode
 * 0 calls B.d, and every other mode calls B.c.
 */
package unnamed;

import com.ironsource.B;

import java.util.Map;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final B target;
    public final Map data;

    public DispatchTask(B b, Map map, int i) {
        this.mode = i;
        this.target = b;
        this.data = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Map map = this.data;
        B b = this.target;
        switch (i) {
            case 0:
                B.d(b, map);
                return;
            default:
                B.c(b, map);
                return;
        }
    }
}
