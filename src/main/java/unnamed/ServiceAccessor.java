/*
 * Defers the lookup of one service from a ServicesRegistry, chosen by an index fixed at
 * construction. invoke maps the index to one of the static accessor methods on ServiceProvider and
 * hands it the registry. Indices 0 to 28 each select their own method, and any other value,
 * negative ones included, falls to the default. Each invoke call repeats the lookup, and nothing
 * is cached in this object.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceAccessor implements Invocable {
    /**
     * This is a positional key into the switch below, so the number a creator passes decides which
     * accessor runs.
     */
    public final int index;
    public final ServicesRegistry registry;

    public ServiceAccessor(ServicesRegistry servicesRegistry, int i) {
        this.index = i;
        this.registry = servicesRegistry;
    }

    /**
     * Returns exactly what the selected accessor returns, with the registry passed through
     * unchanged.
     */
    @Override
    public final Object invoke() {
        int i = this.index;
        ServicesRegistry servicesRegistry = this.registry;
        // Callers identify services only by number, so reordering or inserting cases silently
        // changes what every index returns.
        switch (i) {
            case 0 -> {
                return ServiceProvider.q(servicesRegistry);
            }
            case 1 -> {
                return ServiceProvider.f(servicesRegistry);
            }
            case 2 -> {
                return ServiceProvider.W(servicesRegistry);
            }
            case 3 -> {
                return ServiceProvider.d2(servicesRegistry);
            }
            case 4 -> {
                return ServiceProvider.s1(servicesRegistry);
            }
            case 5 -> {
                return ServiceProvider.y1(servicesRegistry);
            }
            case 6 -> {
                return ServiceProvider.u0(servicesRegistry);
            }
            case 7 -> {
                return ServiceProvider.g0(servicesRegistry);
            }
            case 8 -> {
                return ServiceProvider.N(servicesRegistry);
            }
            case 9 -> {
                return ServiceProvider.k3(servicesRegistry);
            }
            case 10 -> {
                return ServiceProvider.H(servicesRegistry);
            }
            case 11 -> {
                return ServiceProvider.s2(servicesRegistry);
            }
            case 12 -> {
                return ServiceProvider.x2(servicesRegistry);
            }
            case 13 -> {
                return ServiceProvider.W0(servicesRegistry);
            }
            case 14 -> {
                return ServiceProvider.M1(servicesRegistry);
            }
            case 15 -> {
                return ServiceProvider.r2(servicesRegistry);
            }
            case 16 -> {
                return ServiceProvider.D0(servicesRegistry);
            }
            case 17 -> {
                return ServiceProvider.t1(servicesRegistry);
            }
            case 18 -> {
                return ServiceProvider.N2(servicesRegistry);
            }
            case 19 -> {
                return ServiceProvider.U(servicesRegistry);
            }
            case 20 -> {
                return ServiceProvider.k1(servicesRegistry);
            }
            case 21 -> {
                return ServiceProvider.S0(servicesRegistry);
            }
            case 22 -> {
                return ServiceProvider.L(servicesRegistry);
            }
            case 23 -> {
                return ServiceProvider.L1(servicesRegistry);
            }
            case 24 -> {
                return ServiceProvider.w0(servicesRegistry);
            }
            case 25 -> {
                return ServiceProvider.b1(servicesRegistry);
            }
            case 26 -> {
                return ServiceProvider.M(servicesRegistry);
            }
            case 27 -> {
                return ServiceProvider.l1(servicesRegistry);
            }
            case 28 -> {
                return ServiceProvider.K2(servicesRegistry);
            }
            // This branch covers 29 and every value outside 0 to 28, so an unexpected index still
            // returns a service rather than throwing.
            default -> {
                return ServiceProvider.V(servicesRegistry);
            }
        }
    }
}
