package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for a Play Billing purchase history entry, read from the store's JSON as the real class does. */
public class PurchaseHistoryRecord {
    private final JSONObject json;

    /**
     * The signature is dropped; Play Billing's class keeps it for getSignature().
     */
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public String getSku() {
        return json.optString("productId");
    }
}
