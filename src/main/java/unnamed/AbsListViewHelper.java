/*
 * Static helpers that forward to AbsListView's getter and setter for whether the selected child
 * view is enabled.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewHelper {
    public static boolean isSelectedChildViewEnabled(AbsListView absListView) {
        return absListView.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(AbsListView absListView, boolean selectedChildViewEnabled) {
        absListView.setSelectedChildViewEnabled(selectedChildViewEnabled);
    }
}
