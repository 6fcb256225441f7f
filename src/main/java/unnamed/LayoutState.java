/*
 * A mutable record for one layout pass. It keeps an anchor widget together with style and
 * orientation, all fixed at construction. The other fields are set later: slot widgets for each
 * side, left, right, top and bottom presence flags, a start and end index, and a weight.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class LayoutState {
    public final ConstraintWidget anchor;
    public ConstraintWidget bottomSlot;
    public ArrayList childViews;
    public ConstraintWidget endSlot;
    public int endIndex;
    public boolean hasLeft;
    public boolean hasRight;
    public boolean hasTop;
    public boolean hasBottom;
    public ConstraintWidget leftSlot;
    public ConstraintWidget rightSlot;
    public ConstraintWidget topSlot;
    public int startIndex;
    public ConstraintWidget startSlot;
    /**
     * The weight starts at zero and is only changed by outside code.
     */
    public float weight = 0.0F;
    public final int style;
    public final boolean vertical;

    public LayoutState(ConstraintWidget anchor, int style, boolean vertical) {
        this.anchor = anchor;
        this.style = style;
        this.vertical = vertical;
    }
}
