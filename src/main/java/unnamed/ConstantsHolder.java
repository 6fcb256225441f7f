/*
 * Holds one shared ExecutorConfig, built with argument 23 when the class initializes.
 */
package unnamed;

public abstract class ConstantsHolder {
   public static final ExecutorConfig defaultExecutor;

   static {
      ExecutorConfig executor = new ExecutorConfig(23);
      defaultExecutor = executor;
      // The value is read into a local and then discarded.
      int initValue = ConstantsInit.value;
   }
}
