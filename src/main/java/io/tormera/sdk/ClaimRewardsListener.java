/*
 * Callbacks for a reward screen: when it shows, fails or closes, and when rewards are claimed or
 * products are bought.
 */
package io.tormera.sdk;

import java.util.List;

public interface ClaimRewardsListener {

    void onUserClaimedRewards(List<TormeraReward> rewards);

    void onUserPurchasedProducts(List<String> productsIds);

    void onRewardScreenShown();

    void onRewardScreenFailed(ClaimRewardError reason);

    void onRewardScreenClosed();

}
