/*
 * Creates a java.util.logging Logger lazily on the first getLogger call and caches it. The
 * class-based constructor uses a zzbr lock and that class's name, and the no-argument one uses a
 * zzi lock and zzj's name. The kind field records which constructor ran, so getLogger knows which
 * type to cast the lock to before synchronizing on it.
 */
package unnamed;

import com.google.android.gms.internal.oss_licenses.zzi;
import com.google.android.gms.internal.oss_licenses.zzj;
import com.google.android.gms.internal.play_billing.zzbr;

import java.io.Serializable;
import java.util.logging.Logger;

public final class LazyLogger {
  // 0 when the lock is a zzbr, 1 when it is a zzi
  public final int kind;
  public final Serializable lock;
  /**
   * Volatile, so a logger stored inside the lock is visible to readers on the lock-free fast path.
   */
  public volatile Logger logger;
  public final String loggerName;

  public LazyLogger(Class<?> forClass) {
    this.kind = 0;
    this.lock = new zzbr();
    this.loggerName = forClass.getName();
  }

  public final Logger getLogger() {
    switch (kind) {
      case 0: {
        Logger logger = this.logger;
        if (logger == null) {
          synchronized (((zzbr) this.lock)) {
            logger = this.logger;
            // The second check inside the lock keeps threads that both saw null from storing the
            // logger twice; the first thread to get the lock stores it.
            if (logger == null) {
              this.logger = logger = Logger.getLogger(this.loggerName);
            }
          }
        }
        return logger;
      }
      default: {
        Logger logger = this.logger;
        if (logger == null) {
          synchronized (((zzi) this.lock)) {
            logger = this.logger;
            if (logger == null) {
              this.logger = logger = Logger.getLogger(this.loggerName);
            }
          }
        }
        return logger;
      }
    }
  }

    public LazyLogger() {
        this.kind = 1;
        this.lock = new zzi();
        this.loggerName = zzj.class.getName();
    }
}
