package unnamed;

/**
 * The store dialog's link back to the PlaySuper plugin that opened it.
 */
public final class PlayerHolder {
    public final Object owner;

    public PlayerHolder(Object owner) {
        this.owner = owner;
    }
}
