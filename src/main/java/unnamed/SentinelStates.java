/*
 * Holds two shared Symbol sentinels, named NULL and UNINITIALIZED, created once at class load.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class SentinelStates {

  public static final Symbol NULL_VALUE = new Symbol("NULL");

  public static final Symbol UNINITIALIZED_VALUE = new Symbol("UNINITIALIZED");
}
