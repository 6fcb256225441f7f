/*
 * Insets implementation whose CONSUMED_INSETS wraps the platform's consumed insets without a
 * parent; getInsets maps a type mask to platform types.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ConsumedWindowInsetsImpl extends WindowInsetsImplBase {
    public static final x05 CONSUMED_INSETS = x05.c(null, WindowInsets.CONSUMED);

    public ConsumedWindowInsetsImpl(x05 parent, WindowInsets platformInsets) {
        super(parent, platformInsets);
    }

    @Override
    public final void applyWindowView(View view) {
    }

    @Override
    public r32 getInsets(int typeMask) {
        return r32.b(platformInsets.getInsets(InsetsTypeMapper.toPlatformType(typeMask)));
    }
}
