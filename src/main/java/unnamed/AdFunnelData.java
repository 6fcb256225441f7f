package unnamed;

/**
 * One step of an ad's show funnel: whether the show started successfully (with the failure code
 * when not) and whether the ad was shown to the end.
 */
public final class AdFunnelData {
    public boolean adShownSuccess;
    public String failureMessageCode;
    public boolean adShown;
}
