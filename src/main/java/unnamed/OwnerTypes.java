/*
 * Holds one shared coroutine Symbol named NO_OWNER for use as a sentinel.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class OwnerTypes {

    public static final Symbol noOwner = new Symbol("NO_OWNER");

}
