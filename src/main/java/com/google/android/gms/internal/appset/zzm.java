/*
 * Sends the app-set ID request to the remote service. It writes the interface token, a flagged
 * request object and a callback binder into a parcel, then sends transaction 1 through service.a.
 * The result arrives later through the callback, which holds the given task source.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.AppSetIdCallbackListener;

public final class zzm implements RemoteCall {

    @Override
    public final void l(Api.AnyClient client, TaskCompletionSource taskCompletionSource) {
        try {
            zzg service = (zzg) ((zzd) client).getService();
            com.google.android.gms.appset.zza request = new com.google.android.gms.appset.zza(null, null);
            // The listener owns the task source, so completion happens when the service calls
            // back, not when this method returns.
            AppSetIdCallbackListener callback = new AppSetIdCallbackListener(taskCompletionSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            // Presence flag followed by the request itself
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                service.a.transact(1, data, reply, 0);
                // Rethrows any exception that the service wrote into the reply parcel.
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the overridden method does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
