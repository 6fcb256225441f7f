/*
 * Callback that receives the user's answer from the update-availability dialog.
 */
package np.com.jalteren.inappupdate.updatelib;

public interface IUserResponseListener {
    void onUserResponseNoted(UserResponse userResponse);
}
