/*
 * Smooth scroller that never moves toward its target: both visibility deltas are zero and no
 * scroll vector is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ZeroOffsetSmoothScroller extends LinearSmoothScroller {

    public ZeroOffsetSmoothScroller(Context context) {
        super(context);
    }


    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // Zero in both axes means a visible target is left where it is.
        return 0;
    }


    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // A null vector gives the scroller no direction toward a target that is not laid out.
        return null;
    }
}
