// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// handler of its worker thread.
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
