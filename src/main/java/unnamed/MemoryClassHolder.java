/*
 * Exposes the platform's internal libcore Memory class as a static constant.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryClassHolder {
    public static final Class<?> memoryClass = Memory.class;
}
