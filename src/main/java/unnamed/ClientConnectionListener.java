/*
 * Bridges connection callbacks to the zaar client. A successful connect hands a SignInCallbacks
 * bound to the same client to the client's sign-in object. A failure is handled while holding the
 * client's lock b.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.signin.zae;

import java.util.concurrent.locks.Lock;

public final class ClientConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final zaar client;

    public ClientConnectionListener(zaar client) {
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        zaar client = this.client;
        Preconditions.g(client.r);
        zae signInClient = client.k;
        Preconditions.g(signInClient);
        signInClient.d(new SignInCallbacks(client));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        zaar client = this.client;
        Lock lock = client.b;
        lock.lock();
        try {
            // Only when client.l is set and result.F() is false are k and then h called. Every
            // other combination goes to l with the result.
            if (client.l && !result.F()) {
                client.k();
                client.h();
            } else {
                client.l(result);
            }
        } finally {
            // Released in finally so a throw from any of these calls cannot leave the lock held.
            lock.unlock();
        }
    }

    /**
     * Suspension has no effect on the client.
     */
    @Override
    public final void onConnectionSuspended(int cause) {

    }
}
