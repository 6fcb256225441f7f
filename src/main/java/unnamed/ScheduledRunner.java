/*
 * Contract to schedule work for an f0 caller, at a time or after a delay, both in milliseconds.
 */
package unnamed;

public interface ScheduledRunner {

    Object scheduleAfter(long timeMillis, ads_mobile_sdk.f0 caller);

    Object scheduleAfterDelay(long delayMillis, ads_mobile_sdk.f0 caller);
}
