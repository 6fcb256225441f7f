// Host side: starts the small local replacements (stubs/host) of the servers that the program
// talks to and that can't be had here. The start runs them on this machine before it launches the
// app; each listens on a loopback port that the calls file's settings name.
package engine;

public final class Servers {
    private Servers() {}

    private static boolean started;

    /** Starts each replacement server once; a second call does nothing. */
    public static synchronized void startAll() {
        // The Remote Config template that the plugin's fetch reads (LocalConfigBackend's setting).
        if (System.getProperty("firebase.remoteconfig.source") == null) {
            System.setProperty("firebase.remoteconfig.source", java.nio.file.Path.of("examples/remoteconfig.json").toAbsolutePath().toString());
        }
        PlayStore.install();
        if (started) return;
        started = true;
        lorletro.DecisionServer.startOnce();
        try {
            playsuper.WalletServer.start(playsuper.WalletServer.PORT);
        } catch (java.io.IOException e) {
            System.out.println("? the PlaySuper wallet server can't listen on " + playsuper.WalletServer.PORT + ": " + e);
        }
        try {
            ProbeServer.start();
            io.tormera.sdk.TormeraAds.Companion.getSettings().setApiUrl(TormeraAdServer.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
