package unnamed;

public abstract class SentinelStates {

  public static final SentinelState NULL_VALUE = new SentinelState("NULL", 8);

  public static final SentinelState UNINITIALIZED_VALUE = new SentinelState("UNINITIALIZED", 8);
}
