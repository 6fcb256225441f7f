/*
 * Holds the WorkerFactory log tag, built once with the WorkManager prefix.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkerFactoryTags {
  public static final String TAG = Logger.tagWithPrefix("WorkerFactory");
}
