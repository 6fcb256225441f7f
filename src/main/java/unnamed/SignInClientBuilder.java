/*
 * Extends Api.AbstractClientBuilder for the sign-in API; buildClient takes the standard context,
 * looper, settings and connection callbacks and handles only the options argument, by casting it
 * to zac.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.zac;

public final class SignInClientBuilder
    extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object options,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // Options of any other type throw ClassCastException here, before the throw below is reached.
    zac clientOptions = (zac) options;
    // Always fails with a NullPointerException.
    throw null;
  }
}
