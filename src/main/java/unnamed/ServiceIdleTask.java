/*
 * Queued task whose action depends on kind. Kind 0 calls owner.m(), and when owner.E() is true it
 * logs an inactivity message and calls owner.v(). Any other kind only logs that tasks have been
 * queued for a long time.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznl;

public final class ServiceIdleTask extends ServiceTask {
    /**
     * 0 selects the inactivity check; every other value selects the queued-too-long warning.
     */
    public final int kind;
    public final zznl owner;

    public ServiceIdleTask(zznl service, TaskHost callback, int kind) {
        super(callback);
        this.kind = kind;
        this.owner = service;
    }

    @Override // unnamed.ServiceTask
    public final void run() {
        int kind = this.kind;
        zznl owner = this.owner;
        switch (kind) {
            case 0:
                owner.m();
                if (owner.E()) {
                    zzgu logger = ((zzic) owner.a).f;
                    zzic.l(logger);
                    logger.n.a("Inactivity, disconnecting from the service");
                    owner.v();
                    return;
                }
                return;
            default:
                zzgu logger2 = ((zzic) owner.a).f;
                zzic.l(logger2);
                logger2.i.a("Tasks have been queued for a long time");
                return;
        }
    }
}
