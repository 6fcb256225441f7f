/*
 * Reads theme values from a Context once, at construction: a boolean attribute that defaults to
 * false, three attribute values resolved through SessionFlags, and the display density. They are
 * stored in final fields.
 */
package unnamed;

import android.content.Context;

public final class ThemeAttributes {
    public final boolean enabled;
    public final int firstSize;
    public final int secondSize;
    public final int thirdSize;
    public final float density;
    /**
     * Math.round of 5.1000000000000005 gives 5, and the cast to int keeps it at 5.
     */
    public static final int RADIUS = (int) Math.round(5.1000000000000005);

    public ThemeAttributes(Context context) {
        this.enabled = QueueSynchronizerBase.resolveBoolean(context.getTheme(), 2130969039, false);
        this.firstSize = SessionFlags.resolveAttribute(context, 2130969038);
        this.secondSize = SessionFlags.resolveAttribute(context, 2130969037);
        this.thirdSize = SessionFlags.resolveAttribute(context, 2130968888);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
