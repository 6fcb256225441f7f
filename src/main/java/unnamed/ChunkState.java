/*
 * Mutable holder of public fields with no methods; indices starts null, offset and count start at
 * zero, and entries starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ChunkState {
    public ChunkEntry entry;
    public int start;
    public int end;
    public boolean done;
    public int mode;
    public int index;
    public int size;
    public int[] indices = null;
    public int offset = 0;
    public int count = 0;
    public final ArrayList entries = new ArrayList();
}
