/*
 * Holder implementation keeping a final reference to one Source delegate.
 */
package unnamed;

public final class HolderWrapper implements Holder {
    public final Source delegate;

    public HolderWrapper(Source source) {
        this.delegate = source;
    }
}
