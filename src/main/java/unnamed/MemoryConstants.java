package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {

  public static final int DEFAULT_VALUE;

  static {
    // Resolving the class makes initialization fail where libcore's Memory is unavailable
    Class<Memory> memoryClass = Memory.class;

    DEFAULT_VALUE = 0;
  }
}
