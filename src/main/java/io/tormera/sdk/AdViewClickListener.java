/*
 * Callback for clicks on an ad view, with activity and click details.
 */
package io.tormera.sdk;

import android.app.Activity;

public interface AdViewClickListener {

    void onAdViewClicked(Activity activity, AdViewInfo adViewInfo, AdViewClickEvent clickEvent);
}
