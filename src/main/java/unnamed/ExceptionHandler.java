/*
 * Context element that is handed an exception with the execution context it arose in. Handlers may
 * throw reflective access errors.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends ContextElement {
   void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
