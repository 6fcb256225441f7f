package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Each step takes the caller's Continuation and returns its result as Object.
 */
public interface DataMigration {
  Object shouldMigrate(Object source, Continuation transactionWrapper);

  Object migrate(Object shouldMigrateContext, Continuation transactionWrapper);

  Object cleanUp(Continuation transactionWrapper);
}
