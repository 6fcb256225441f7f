/*
 * Base for context elements that each carry one fixed Key; fold, get, minusKey and plus all
 * delegate to ContextElements helpers with this element passed in.
 */
package unnamed;

/** Abstract base class for {@link ContextElement} implementations. */
public abstract class AbstractContextElement implements ContextElement {
  @Override
  public <R> R fold(R initial, SuspendInvoke operation) {
    return (R) ContextElements.fold(this, initial, operation);
  }

  @Override
  public <E extends ContextElement> E get(Key key) {
    return (E) ContextElements.get(this, key);
  }

  @Override
  public ContextSet minusKey(Key key) {
    return ContextElements.minusKey(this, key);
  }

  @Override
  public ContextSet plus(ContextSet context) {
    return ContextElements.plus(this, context);
  }

  private final Key key;

  public AbstractContextElement(Key key) {
    // key.getClass() throws NullPointerException for a null key, so getKey never returns null.
    key.getClass();
    this.key = key;
  }

  @Override
  public Key getKey() {
    return key;
  }
}
