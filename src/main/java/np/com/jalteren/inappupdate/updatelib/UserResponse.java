/*
 * The two answers that the update-availability dialog can report to IUserResponseListener.
 */
package np.com.jalteren.inappupdate.updatelib;

public enum UserResponse {
    ACCEPTED,
    DENIED
}
