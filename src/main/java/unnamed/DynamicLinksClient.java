/*
 * Google API client whose static block builds one shared Api descriptor named "DynamicLinks.API"
 * from a fresh client key and a DynamicLinksApiImpl. The constructor forwards all its arguments
 * unchanged to GoogleApi.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksClient extends GoogleApi {

    public static final Api API;

    static {
        com.google.android.gms.common.api.Api.ClientKey client = new com.google.android.gms.common.api.Api.ClientKey();
        DynamicLinksApiImpl DynamicLinksApiClient = new DynamicLinksApiImpl();
        // API is built once per class load, so every use of it shares this one client key.
        API = new Api("DynamicLinks.API", DynamicLinksApiClient, client);
    }

    public DynamicLinksClient(
            @NonNull Context context,
            @NonNull HiddenActivity activity,
            @NonNull Api api,
            @NonNull
            Api.ApiOptions options,
            @NonNull GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }
}
