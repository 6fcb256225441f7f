/*
 * Reactive Streams Publisher under this package's own interface, adding no methods.
 */
package unnamed;

import org.reactivestreams.Publisher;

public interface ReactivePublisher extends Publisher {}
