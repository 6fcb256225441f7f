/*
 * Interface pairing a value getter with a Reactive Streams Subscription getter.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface ValueSource {

    Object getValue() ;

    Subscription getSubscription();
}
