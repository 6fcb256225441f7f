/*
 * Runs one of three actions on a channel controller, chosen by action: 0 and 1 call updateState
 * with true or false, and any other value forces shutdown of the controller's channel.
 */
package unnamed;

public final class ChannelTaskRunnable implements Runnable {

    public final int action;

    public final ChannelController owner;

    public ChannelTaskRunnable(ChannelController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {

            case 0:
                owner.updateState(true);
                return;
            case 1:
                owner.updateState(false);
                return;
            default:
                Channels channels = (Channels) owner.channel;
                // The forced path expects the channel's isShutdown flag to be set already.
                Guard.check("Channel must have been shut down", channels.isShutdown.get());

                // The flag is set before resetState and checkTerminated, so both calls run with it
                // in place.
                channels.forcedShutdown = true;
                channels.resetState(false);
                channels.checkTerminated();

                return;
        }
    }
}
