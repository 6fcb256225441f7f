/*
 * Emits updateInstalled on the InAppUpdate reached through its InAppUpdateCallback once
 * completeUpdate succeeds.
 */
package np.com.jalteren.inappupdate;

public final class InstallCallback {

    public final InAppUpdateCallback listener;
    public InstallCallback(InAppUpdateCallback listener){
        this.listener = listener;
    }

    public final void onInstalled(){
        listener.owner.emitSignal(InAppUpdate.updateInstalled.getName());
    }

}
