package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the anjlab in-app billing v3 library (1.x API). It answers unpaid: nothing is owned,
 * purchase() reports onBillingError(3, BILLING_UNAVAILABLE). Only a test's own call to
 * setTestPurchase makes the next purchase of that product succeed.
 */
public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Map<String, TransactionDetails> TEST_PURCHASES = new HashMap<>();

    private final IBillingHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> owned = new HashSet<>();

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Ignores the context and licence key and binds to no billing service, unlike the library's
     * constructor, which binds at once.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(context, licenseKey, handler);
    }

    /** Test hook: the next purchase of productId succeeds with these details. */
    public static void setTestPurchase(String productId, TransactionDetails details) {
        synchronized (TEST_PURCHASES) {
            TEST_PURCHASES.put(productId, details);
        }
    }

    public void initialize() {
        if (handler != null) main.post(handler::onBillingInitialized);
    }

    public boolean purchase(Activity activity, String productId) {
        final TransactionDetails details;
        synchronized (TEST_PURCHASES) {
            details = TEST_PURCHASES.remove(productId);
        }
        if (details == null) {
            if (handler != null) main.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
            return false;
        }
        owned.add(productId);
        if (handler != null) main.post(() -> handler.onProductPurchased(productId, details));
        return true;
    }

    public boolean consumePurchase(String productId) {
        return owned.remove(productId);
    }

    /**
     * Always returns false, unlike the library, which handles the result of its own purchase
     * request code and returns true for it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
