/*
 * Deferred call to Oa.a on the logger. Type 0 passes the label "IncompleteLogFinalizer", and any
 * other type uses the one-argument form.
 */
package unnamed;

import com.inmobi.media.Oa;

public final class LogFinalizerTask implements NullaryFunction {
    
    public final int type;
    public final Oa logger;
    
    public LogFinalizerTask(Oa logger, int type) {
        this.type = type;
        this.logger = logger;
    }
    
    public final Object invoke() {
        switch(this.type) {
            case 0: {
                return Oa.a(this.logger, "IncompleteLogFinalizer");
            }
            default: {
                return Oa.a(this.logger);
            }
        }
    }
}
