package unnamed;

/**
 * Each step takes the caller's CoroutineFrame and returns its result as Object.
 */
public interface DataMigration {
  Object shouldMigrate(Object source, CoroutineFrame transactionWrapper);

  Object migrate(Object shouldMigrateContext, CoroutineFrame transactionWrapper);

  Object cleanUp(CoroutineFrame transactionWrapper);
}
