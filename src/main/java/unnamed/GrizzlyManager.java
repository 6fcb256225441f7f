package unnamed;

/**
 * The one shared holder of the freeze-detector settings listener. GodotApp sets itself as the
 * listener; the Utilities plugin hands the remote-config values to it.
 */
public final class GrizzlyManager {
    public static GrizzlyManager instance;
    public GrizzlyDataListener grizzlyDataListener;
}
