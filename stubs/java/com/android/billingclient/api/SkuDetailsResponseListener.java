package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing product details listener. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
