package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing purchase listener; the stand-in never reports a purchase. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
