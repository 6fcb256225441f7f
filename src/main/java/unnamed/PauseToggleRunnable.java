/*
 * Runnable that, when run, sends one fixed command to the held PlayerHolder's controller, chosen
 * by the int given at construction.
 */
package unnamed;

public final class PauseToggleRunnable implements Runnable {
    public final int action;
    public final PlayerHolder player;

    public PauseToggleRunnable(PlayerHolder holder, int i) {
        this.action = i;
        this.player = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        PlayerHolder holder = this.player;
        // Action 0 unpauses; any other value, not only 1, pauses.
        switch (i) {
            case 0:
                holder.controller.unpauseAction();
                return;
            default:
                holder.controller.pauseAction();
                return;
        }
    }
}
