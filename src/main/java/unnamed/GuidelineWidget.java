/*
 * A zero-thickness layout helper that places one line inside its parent: horizontal for
 * orientation 0, vertical for orientation 1. addToSolver fixes its position from a value set
 * through setAnchorValue, else an offset from the parent's start (begin), else from its end (end),
 * else a percent weighting of the end, in that order. After solving, updateFromSolver reads the
 * anchor's value back and stretches the widget across the parent. The single active anchor is the
 * only entry in anchors and fills every slot of listAnchors; setOrientation swaps it.
 */
package unnamed;

public final class GuidelineWidget extends LayoutWidget {
    /**
     * -1 means unset; percent is only used when begin and end are both -1.
     */
    public float percent;
    public int orientation;
    public boolean needsUpdate;
    /**
     * Pixel offsets from the parent's start (begin) and end (end); -1 disables each, and begin
     * wins when both are set.
     */
    public int begin;
    public LayoutAnchor anchor;
    public int end;

    /**
     * Starts horizontal on the top anchor and fills every listAnchors slot with it, so a lookup by
     * any slot finds the same anchor.
     */
    public GuidelineWidget() {
        this.percent = -1.0f;
        this.orientation = 0;
        this.needsUpdate = false;
        this.begin = -1;
        this.end = -1;
        this.anchor = this.topAnchor;
        this.orientation = 0;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        LayoutAnchor[] anchorArray = this.listAnchors;
        int i = 0;
        int n = anchorArray.length;
        while (i < n) {
            LayoutAnchor current = this.anchor;
            anchorArray[i] = current;
            ++i;
        }
    }

    @Override
    public final void updateFromSolver(LayoutSolver solver, boolean isMiddle) {
        // Without a parent there is nothing to span, so position and size stay as they were.
        if (this.parent == null) {
            return;
        }
        int align = LayoutSolver.getValue(this.anchor);
        // Orientation 1 is a vertical line: X takes the solved value and the height matches the
        // parent. Otherwise Y takes it and the width matches.
        if (this.orientation == 1) {
            this.X = align;
            this.Y = 0;
            this.setHeight(this.parent.getHeight());
            this.setWidth(0);
        } else {
            this.X = 0;
            this.Y = align;
            this.setWidth(this.parent.getWidth());
            this.setHeight(0);
        }
    }

    /**
     * The flag makes the next addToSolver pin this value instead of using begin, end or percent.
     */
    public final void setAnchorValue(int x) {
        this.anchor.setFinalValue(x);
        this.needsUpdate = true;
    }

    /**
     * Setting the current value again is a no-op; otherwise the anchor becomes leftAnchor for 1
     * and topAnchor for any other value.
     */
    public final void setOrientation(int m) {
        if (this.orientation == m) {
            return;
        }
        this.orientation = m;
        this.anchors.clear();
        this.anchor = this.orientation == 1 ? this.leftAnchor : this.topAnchor;
        this.anchors.add(this.anchor);
        LayoutAnchor[] anchorArray = this.listAnchors;
        int i = 0;
        int n = anchorArray.length;
        while (i < n) {
            LayoutAnchor current = this.anchor;
            anchorArray[i] = current;
            ++i;
        }
    }

    @Override
    public final void addToSolver(LayoutSolver solver, boolean isMiddle) {
        boolean bounded;
        if (this.parent == null) {
            return;
        }
        // Anchors 2 and 4 serve orientation 1; orientation 0 replaces them with 3 and 5 below.
        LayoutAnchor startAnchor = this.parent.getAnchor(2);
        LayoutAnchor endAnchor = this.parent.getAnchor(4);
        // bounded is true when the parent's dimension behaviour along the guideline's axis equals
        // 2; only then are the keep-inside constraints added.
        boolean horizontalBounded = this.parent != null && this.parent.dimensionBehaviors[0] == 2;
        if (this.orientation == 0) {
            startAnchor = this.parent.getAnchor(3);
            endAnchor = this.parent.getAnchor(5);
            boolean verticalBounded = this.parent != null && this.parent.dimensionBehaviors[1] == 2;
            bounded = verticalBounded;
        } else {
            bounded = horizontalBounded;
        }
        // A fixed value takes priority, and the flag is cleared after use, so the next pass falls
        // back to begin, end or percent.
        if (this.needsUpdate && this.anchor.hasFinalValue) {
            SolverVariable guideVariable = solver.variableFor(this.anchor);
            int c = this.anchor.getFinalValue();
            solver.setValue(guideVariable, c);
            // With begin set, only end >= guide is added; with end set, both start <= guide and
            // guide <= end are added.
            if (this.begin != -1) {
                if (bounded) {
                    solver.addGreaterThan(solver.variableFor(endAnchor), guideVariable, 0, 5);
                }
            } else if (this.end != -1 && bounded) {
                SolverVariable endVariable = solver.variableFor(endAnchor);
                solver.addGreaterThan(guideVariable, solver.variableFor(startAnchor), 0, 5);
                solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
            this.needsUpdate = false;
            return;
        }
        if (this.begin != -1) {
            SolverVariable guideVariable = solver.variableFor(this.anchor);
            SolverVariable startVariable = solver.variableFor(startAnchor);
            int n = this.begin;
            // For example, begin 16 ties the guide to start + 16.
            solver.addEquality(guideVariable, startVariable, n, 8);
            if (bounded) {
                SolverVariable endVariable = solver.variableFor(endAnchor);
                solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
        } else if (this.end != -1) {
            SolverVariable guideVariable = solver.variableFor(this.anchor);
            SolverVariable endVariable = solver.variableFor(endAnchor);
            int n = this.end;
            // The offset is negated, so end 16 ties the guide to the parent's end - 16.
            solver.addEquality(guideVariable, endVariable, -n, 8);
            if (bounded) {
                SolverVariable startVariable = solver.variableFor(startAnchor);
                solver.addGreaterThan(guideVariable, startVariable, 0, 5);
                solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
        } else if (this.percent != -1.0f) {
            SolverVariable guideVariable = solver.variableFor(this.anchor);
            SolverVariable endVariable = solver.variableFor(endAnchor);
            float percent = this.percent;
            SolverRow row = solver.createRow();
            SolverRow solverRow = row;
            // The row weights the guide by -1 and the end by percent; with percent 0.25 and end at
            // 400 the two terms cancel at a guide of 100.
            solverRow.variables.put(guideVariable, -1.0f);
            solverRow.variables.put(endVariable, percent);
            solver.addRow(row);
        }
    }

    @Override
    public final boolean isHelperWidget() {
        return true;
    }

    @Override
    public final LayoutAnchor getAnchor(int type) {
        switch (AnchorType.indexOf(type)) {
            case 1:
            case 3:
                return this.orientation == 1 ? this.anchor : null;
            case 2:
            case 4:
                return this.orientation == 0 ? this.anchor : null;
        }
        return null;
    }

    @Override
    public final boolean isHorizontallyFixed() {
        return this.needsUpdate;
    }

    @Override
    public final boolean isVerticallyFixed() {
        return this.needsUpdate;
    }
}
