/*
 * Closeable connector: connect takes an address, a session context and a listener, and returns a
 * future.
 */
package unnamed;

import java.io.Closeable;
import java.net.SocketAddress;

public interface SocketConnector extends Closeable {
	ConnectionFuture connect(SocketAddress remoteAddress, SessionContext sessionContext, ConnectionListener connectedListener);
}
