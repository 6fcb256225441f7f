/*
 * Holds a lookup table for switch statements over zzxl, sized to the number of zzxl constants. The
 * static block stores case labels 1 to 4 at indices 1, 4, 2 and 3; every other entry stays 0. Each
 * store is guarded separately against NoSuchFieldError.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzxl;

/**
 * Maps zzxl ordinals to the case labels of switches over zzxl.
 */
public abstract class AuthErrorCodeSwitchMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_auth_api$zzxl = new int[zzxl.values().length];

    static {
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_auth_api$zzxl[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_auth_api$zzxl[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_auth_api$zzxl[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_auth_api$zzxl[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
