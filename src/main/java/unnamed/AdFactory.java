/*
 * Declares a contract whose methods each return an AdFuture, built with or without a context,
 * alongside a reported ad type and a hook that receives input events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdFactory {

    String getAdType();

    AdFuture createAd();

    AdFuture createAdWithContext(Context context);

    AdFuture createAdView(Context context, String str, View view, Activity activity);

    void handleInputEvent(InputEvent inputEvent);

    AdFuture loadAdView(Context context, String str, View view, Activity activity);
}
