/*
 * Wraps a Vd target and an int mode so a Runnable can later call one of five static Vd methods on
 * that target, chosen by the mode.
 */
package unnamed;

import com.ironsource.Vd;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Vd target;

    public DispatchRunnable(Vd vd, int i) {
        this.mode = i;
        this.target = vd;
    }

    @Override
    public final void run() {
        int i = mode;
        Vd vd = this.target;
        switch (i) {
            case 0:
                Vd.h(vd);
                return;
            case 1:
                Vd.i(vd);
                return;
            case 2:
                Vd.j(vd);
                return;
            case 3:
                Vd.g(vd);
                return;
            // Any mode outside 0 to 3, negatives included, falls through to Vd.f.
            default:
                Vd.f(vd);
                return;
        }
    }
}
