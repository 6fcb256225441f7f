// Host side: stands in for the outside address that the Utilities plugin's connectivity check
// (check_network_connectivity) connects to, a DNS server's TCP port. It accepts connections on a
// loopback port and closes them; the system properties utilities.probe.host/port point the check
// at it, so no run or test reaches outside this machine.
package engine;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ProbeServer {
    private static ServerSocket server;

    private ProbeServer() {}

    /** Starts the listener once and points the check at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        // the check only connects
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "probe-server");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("utilities.probe.host", server.getInetAddress().getHostAddress());
        System.setProperty("utilities.probe.port", String.valueOf(server.getLocalPort()));
        return server.getLocalPort();
    }
}
