package unnamed;

import libcore.io.Memory;

/**
 * Initializing this class resolves libcore.io.Memory and fails with NoClassDefFoundError where it
 * is absent.
 */
public abstract class MemoryAccessors {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // References libcore.io.Memory; the value is not used.
        Class<Memory> memoryClass = Memory.class;
    }
}
