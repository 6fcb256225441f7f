// Stand-in for the Singular SDK (com.singular.sdk, not served): one ad revenue record.
package com.singular.sdk;

public class SingularAdData {
    private final String adPlatform;
    private final String currency;
    private final double revenue;

    public SingularAdData(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return "{adPlatform=" + adPlatform + ", currency=" + currency + ", revenue=" + revenue + "}";
    }
}
