/*
 * Defers a bid-token result to an AppLovin listener: it captures the listener, a string and a
 * mode, and when run hands the listener and string to one of two static x2 routines.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenCallbackRunnable implements Runnable
{
    public final int mode;
    public final AppLovinBidTokenCollectionListener callback;
    public final String input;

    public BidTokenCallbackRunnable(AppLovinBidTokenCollectionListener callback, String input, int mode)
    {
        this.mode = mode;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        String input = this.input;
        AppLovinBidTokenCollectionListener callback = this.callback;
        // Mode 0 selects i; every other value, negatives included, falls through to x.
        switch (mode)
        {
            case 0:
                com.applovin.impl.x2.i(callback, input);
                return;
            default:
                com.applovin.impl.x2.x(callback, input);
        }
    }
}
