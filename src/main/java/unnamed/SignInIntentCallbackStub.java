/*
 * Binder stub base set up with the sign-in intent callback interface descriptor, holding a
 * TaskCompletionSource in a public final field.
 */
package unnamed;

import com.google.android.gms.internal.auth_api.zbq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInIntentCallbackStub extends zbq {
    public final TaskCompletionSource callback;

    public SignInIntentCallbackStub(TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
        this.callback = taskCompletionSource;
    }
}
