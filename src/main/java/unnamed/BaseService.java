/*
 * Abstract Android Service base that declares only a NO_FLAGS constant of zero.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
   public static final int NO_FLAGS;

   static {
      NO_FLAGS = 0;
   }
}
