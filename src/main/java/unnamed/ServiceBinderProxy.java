/*
 * Adds the service interface to the base binder proxy and passes every constructor argument
 * through unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase implements ServiceBinderInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
