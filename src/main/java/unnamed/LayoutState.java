package unnamed;

import java.util.ArrayList;

/**
 * Mutable layout record. Only anchor, style and vertical are fixed at construction; slots start
 * null, flags start false, and indices start at 0.
 */
public final class LayoutState {
    public final LayoutWidget anchor;
    public LayoutWidget bottomSlot;
    public ArrayList childViews;
    public LayoutWidget endSlot;
    public int endIndex;
    public boolean hasLeft;
    public boolean hasRight;
    public boolean hasTop;
    public boolean hasBottom;
    public LayoutWidget leftSlot;
    public LayoutWidget rightSlot;
    public LayoutWidget topSlot;
    public int startIndex;
    public LayoutWidget startSlot;
    public float weight = 0.0F;
    public final int style;
    public final boolean vertical;

    public LayoutState(LayoutWidget anchor, int style, boolean vertical) {
        this.anchor = anchor;
        this.style = style;
        this.vertical = vertical;
    }
}
