/*
 * Client for the app-set ID API. The static Api n pairs the AppSetIdClientBuilder with a client
 * key for GoogleApi. getAppSetIdInfo first asks m about availability. On a non-zero answer it
 * returns a task that has already failed. Otherwise it builds a TaskApiCall that runs zzm with a
 * feature list and hands it to b for execution.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.AppSetIdClientBuilder;

public final class zzp extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    public static final Api n = new Api(
        "AppSet.API",
        new AppSetIdClientBuilder(),
        new Api.ClientKey()
    );
    public final GoogleApiAvailabilityLight m;
    public final Context l;

    public zzp(Context context, GoogleApiAvailabilityLight googleApiAvailabilityLight) {
        super(context, null, n, Api.ApiOptions.Oo, GoogleApi.Settings.c);
        this.l = context;
        this.m = googleApiAvailabilityLight;
    }

    @Override
    public final Task getAppSetIdInfo() {
        // Any non-zero code counts as unavailable, and no remote call is made in that case.
        if (m.c(l, 212800000) != 0) {
            // The failure is an ApiException whose Status carries code 17, so callers see it
            // through the task and not as a thrown exception.
            return Tasks.forException(new ApiException(new Status(17, null, null, null)));
        }
        TaskApiCall.Builder builder = TaskApiCall.a();
        builder.c = new Feature[]{
            com.google.android.gms.appset.zze.zza};
        builder.a = new zzm();
        builder.b = false;
        builder.d = 27601;
        return b(0, builder.a());
    }
}
