package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the anjlab purchase record: the store's JSON answer, its signature and the parsed data. */
public class PurchaseInfo {
    public final String responseData;
    public final String signature;
    public final JSONObject purchaseData;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
        JSONObject data;
        try {
            data = new JSONObject(responseData);
        } catch (JSONException e) {
            data = null;
        }
        this.purchaseData = data;
    }
}
