package unnamed;

import java.io.Serializable;

public final class LazyImpl implements LazyValue, Serializable {
  public Invocable initializer;
  public Object value = Markers.UNINITIALIZED;

  @Override
  public final Object getValue() {
    Object result = this.value;
    Object sentinel = Markers.UNINITIALIZED; // Use a unique object as the "uninitialized" marker
    // The value field holds the shared UNINITIALIZED marker until the first call. The initializer
    // then runs once and its result is cached, even when that result is null.
    if (result == sentinel) {
      Invocable initializerFn = this.initializer;
      result = initializerFn.invoke();
      this.value = result;
      this.initializer = null; // Allow the initializer to be GCed
    }
    return result;
  }

  @Override
  public final String toString() {
    Object result = value;
    // This branch is reached only after a value is cached, so toString never runs the initializer.
    if (result != Markers.UNINITIALIZED) {
      // Initializes the value if needed before stringifying it
      return String.valueOf(getValue());
    } else {
      return "Lazy value not initialized yet.";
    }
  }
}
