/*
 * Produces a value on each get call, chosen by kind. Kinds 0, 1 and 2 treat target as a Class and
 * build it with ComponentFactory.create against container. Any other kind wraps a Holder's value
 * in a new BoundComponent.
 */
package unnamed;

public final class ProviderFactory implements ValueProvider {
    public final int kind;
    public final Object target;
    public final ComponentLookup container;

    public ProviderFactory(Object target, ComponentLookup container, int kind) {
        this.kind = kind;
        this.target = target;
        this.container = container;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        ComponentLookup container = this.container;
        switch (this.kind) {
            case 0:
                return ComponentFactory.create((Class) this.target, container);
            case 1:
                return ComponentFactory.create((Class) this.target, container);
            case 2:
                return ComponentFactory.create((Class) this.target, container);
            default:
                // target must be a Holder whose value is a SharedComponent here, or the casts
                // throw.
                Holder holder = (Holder) this.target;
                return new BoundComponent(container, (SharedComponent) holder.value);
        }
    }
}
