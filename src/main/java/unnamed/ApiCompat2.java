/*
 * Static wrappers that each forward one call to an Android platform API (Topics requests,
 * accessibility nodes, velocity tracking, fling limits, text line height), so callers can reach
 * these calls through a single class.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class ApiCompat2 {
    /**
     * Copies only the record-observation flag from the androidx request onto a platform
     * GetTopicsRequest with a fixed ads SDK name.
     */
    public static GetTopicsRequest buildTopicsRequestWithObservation(androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest params) {
        return new GetTopicsRequest.Builder()
                .setAdsSdkName("com.google.android.libraries.ads.mobile.sdk")
                .setShouldRecordObservation(params.shouldRecordObservation()).build();
    }

    public static GetTopicsRequest buildTopicsRequest(androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest params) {
        // The argument is only null-checked: getClass throws NullPointerException on null, and
        // nothing else is read from it, so the observation flag stays at the builder's default.
        params.getClass();
        return new GetTopicsRequest.Builder()
                .setAdsSdkName("com.google.android.libraries.ads.mobile.sdk").build();
    }

    /**
     * 10 dp at density 2.0 gives 20 px.
     */
    public static float dpToPx(float dp, DisplayMetrics displayMetrics) {
        // For COMPLEX_UNIT_DIP, applyDimension scales dp by displayMetrics.density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        // Returns the velocity on the given motion axis from the tracker's last
        // computeCurrentVelocity call.
        return velocityTracker.getAxisVelocity(axis);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        // Passes the input device id, motion axis and input source through, so the limit can
        // differ per device and axis.
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static void setTextLineHeight(TextView textView, int unit, float size) {
        // unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, and size is measured in that
        // unit.
        textView.setLineHeight(unit, size);
    }
}
