package unnamed;

/**
 * Switches Firebase Performance on or off as the remote config says (the application).
 */
public interface PerfListener {
    void onFirebasePerfEnabled(boolean enabled);
}
