package com.anjlab.android.iab.v3;

/** Stand-in for the anjlab purchase details; only a test's own setTestPurchase supplies one. */
public class TransactionDetails {
    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
