/*
 * Handles a connection outcome for a GMS client. A nonzero errorCode, or a zero code when
 * isAvailable returns false, resets the client with f(1, null) and hands a ConnectionResult to the
 * subclass. Subclasses supply deliverResult and isAvailable; a zero code with isAvailable true
 * does nothing here.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class GmsConnectionCallback extends zzc {
    public final int errorCode;
    public final Bundle extras;
    public final BaseGmsClient client;

    public GmsConnectionCallback(BaseGmsClient client, int code, Bundle data) {
        super(client);
        this.client = client;
        this.errorCode = code;
        this.extras = data;
    }

    @Override
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        BaseGmsClient client = this.client;

        if (errorCode != 0) {
            client.f(1, null);
            Bundle extras = this.extras;
            PendingIntent pendingIntent = null;

            if (extras != null) {
                // The optional pendingIntent extra travels into the result; missing extras leave
                // it null.
                pendingIntent = (PendingIntent) extras.getParcelable("pendingIntent");
            }

            deliverResult(new ConnectionResult(errorCode, pendingIntent, null));
        } else if (!isAvailable()) {
            client.f(1, null);
            // Code 8 is reported when isAvailable returns false.
            deliverResult(new ConnectionResult(8, null, null));
        }
    }

    public abstract void deliverResult(ConnectionResult result);

    public abstract boolean isAvailable();
}
