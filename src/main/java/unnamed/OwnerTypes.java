package unnamed;

public abstract class OwnerTypes {

    /**
     * One shared static marker labelled NO_OWNER.
     */
    public static final Marker noOwner = new Marker("NO_OWNER", 8);

}
