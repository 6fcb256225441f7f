/*
 * Decodes the app-set service's reply for transaction code 1. It reads an optional Status and an
 * optional info record, each preceded by a presence flag, turns the record into an AppSetIdInfo
 * and passes both to the task source of the AppSetIdCallbackListener. Any other code returns false
 * and is left unhandled.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

import unnamed.AppSetIdCallbackListener;

public abstract class zze extends zzb implements zzf {

    @Override
    public final boolean U0(Parcel parcel, int i) {
        if (i != 1) {
            return false;
        } else {
            // Each value is preceded by a flag telling whether it is present
            Parcelable.Creator<Status> statusCreator = Status.CREATOR;
            Status status = parcel.readInt() == 0 ? null : statusCreator.createFromParcel(parcel);
            Parcelable.Creator<com.google.android.gms.appset.zzc> infoCreator = com.google.android.gms.appset.zzc.CREATOR;
            com.google.android.gms.appset.zzc appSetInfo = parcel.readInt() == 0 ? null : infoCreator.createFromParcel(parcel);
            // The cast throws ClassCastException unless the concrete object is an
            // AppSetIdCallbackListener, so subclasses are expected to be one.
            AppSetIdCallbackListener listener = (AppSetIdCallbackListener) this;
            // When the info record is absent, null is passed in place of an AppSetIdInfo together
            // with whatever Status was read.
            TaskUtil.a(status, appSetInfo != null ? new AppSetIdInfo(appSetInfo.zzb(), appSetInfo.zza()) : null, listener.taskCompletionSource);
            return true;
        }
    }
}
