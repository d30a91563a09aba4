package com.android.billingclient.api;

import java.util.List;

/** Stand-in for a Play Billing purchase; the stand-in never has one. */
public class Purchase {

    /**
     * Holds no response code or BillingResult, unlike Play Billing's PurchasesResult, which has
     * both.
     */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
