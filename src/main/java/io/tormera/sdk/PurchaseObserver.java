package io.tormera.sdk;

import java.util.List;

public interface PurchaseObserver {
    /**
     * Receives the purchased products as a list of TormeraPurchasedProduct.
     */
    public void onUserPurchasedProducts(List<TormeraPurchasedProduct> list);
}
