/*
 * Bridges token lookups to a Tasks TaskCompletionSource: an exception completes the task with that
 * error, and a token entry completes it only when its status is 4, the dispatcher does not judge
 * it expired, and the token is present.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenResultListener implements TokenListener {

    public final TokenExpiryChecker dispatcher;
    public final TaskCompletionSource taskSource;

    public TokenResultListener(TokenExpiryChecker dispatcher, TaskCompletionSource taskSource) {
        this.dispatcher = dispatcher;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean onException(Exception exception) {
        // trySetException returns false rather than throwing when the task is already complete;
        // this listener still reports true.
        taskSource.trySetException(exception);
        return true;
    }

    /**
     * Returns true only when a TokenResult was set; any status other than 4, or an expired entry,
     * returns false and leaves the task untouched.
     */
    @Override
    public final boolean onToken(TokenEntry result) {

        boolean handledError = false;

        if (result.status == 4 && !dispatcher.isExpired(result)) {
            final String token = result.token;

            if (token != null) {
                TokenResult tokenResult = new TokenResult(token, result.expiresIn, result.createdAt);
                // setResult throws IllegalStateException if the task was already completed.
                taskSource.setResult(tokenResult);
                handledError = true;
            } else {
                Failures.fail("Null token");
            }
        }

        return handledError;
    }
}
