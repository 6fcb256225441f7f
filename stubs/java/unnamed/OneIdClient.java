// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// client of its OneID service, which hands out the app id info. The service is part of the
// device's system image, which this app does not bind to: until a client is bound, a request
// fails with "OneID not init yet".
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

public final class OneIdClient {
    public static OneIdClient instance;

    public Handler handler;
    public final SparseArray<Object> pendingRequests = new SparseArray<>();

    public static void requestAppIdInfo(Context context) {
        OneIdClient client = instance;
        if (client == null) {
            throw new IllegalStateException("OneID not init yet");
        }
        // Request 4987 stays pending until the service answers, so later calls send nothing.
        if (client.handler != null && client.pendingRequests.get(4987) == null) {
            Object info = new Object();
            client.pendingRequests.put(4987, info);
            Message message = Message.obtain(client.handler, 303, 4987, 0, info);
            client.handler.sendMessage(message);
        }
    }
}
