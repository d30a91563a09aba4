/*
 * Typed getters and setters over one private SharedPreferences file named by PREF_NAME, each key
 * with its own default when unset. Every accessor reopens the file from the stored context, so an
 * instance caches no values and any number of instances see the same data. The earlier setters
 * write with commit, which is synchronous. The promotions, news, ads and GDPR groups, and the
 * flags after them, use apply, which writes asynchronously. The session counter also drives
 * isFirstRun.
 */
package com.selvevik.videocalling.RandomChat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

public class ApplicationPrefs {
    private static final String PREF_NAME = "messenger";

    /**
     * Lazily created by getInstance and kept per object, since the field is not static.
     */
    private ApplicationPrefs prefsT;
    protected Context context;

    public ApplicationPrefs(Context c) {
        context = c;
    }

    /**
     * The first call makes a new ApplicationPrefs on the same context and later calls return that
     * one; the check is not synchronized.
     */
    public ApplicationPrefs getInstance() {
        if (prefsT == null)
            prefsT = new ApplicationPrefs(context);
        return prefsT;
    }

    /**
     * Removes every key in the file, so all getters fall back to their defaults, e.g. the refresh
     * rate returns to 45000 and the native banner flag to true.
     */
    public void clearData() {
        Editor prefsEditor = getPrefsEditor();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private Editor getPrefsEditor() {
        return getPrefs().edit();
    }

    public String getPercentageOff() {
        // Stored as a string and read as "0" when never set.
        return getPrefs().getString("PercentageOff", "0");
    }

    public void setPercentageOff(String price) {
        Editor e = getPrefsEditor();
        e.putString("PercentageOff", price);
        e.commit();
    }

    public String getCurrentCountryCode() {
        // Returns null when no country has been stored.
        return getPrefs().getString("currentCountry", null);
    }

    public void setCurrentCountryCode(String input) {
        Editor e = getPrefsEditor();
        // The value is lowercased before storing, so reads return lowercase. A null input throws
        // NullPointerException here, before anything is written.
        e.putString("currentCountry", input.toLowerCase());
        e.commit();
    }

    public boolean getClDoradoStatus() {
        return getPrefs().getBoolean("ClDoradoStatus", false);
    }

    public void setClDoradoStatus(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("ClDoradoStatus", isLogin);
        e.commit();
    }

    public boolean getCubeIqStatus() {
        return getPrefs().getBoolean("CubeIqStatus", false);
    }

    public void setCubeIqStatus(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("CubeIqStatus", isLogin);
        e.commit();
    }

    public long getRefreshRate() {
        // Reads 45000 when never set.
        return getPrefs().getLong("refreshRate", 45000);
    }

    public void setRefreshRate(long refreshRate) {
        Editor e = getPrefsEditor();
        e.putLong("refreshRate", refreshRate);
        e.commit();
    }

    public boolean getCollectionAllowed() {
        return getPrefs().getBoolean("CollectionStatus", false);
    }

    public void setCollectionAllowed(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("CollectionStatus", isLogin);
        e.commit();
    }

    public boolean getCollectionPosted() {
        return getPrefs().getBoolean("CollectionPostedStatus", false);
    }

    public void setCollectionPosted(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("CollectionPostedStatus", isLogin);
        e.commit();
    }

    public boolean isFbSectionHidden() {
        // Defaults to true, so the section counts as hidden until false is stored.
        return getPrefs().getBoolean("hide_fb_section", true);
    }

    public void setFbSectionHidden(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("hide_fb_section", isLogin);
        e.commit();
    }

    public boolean isVideosTabHidden() {
        return getPrefs().getBoolean("hide_videos_tab", false);
    }

    public void setVideosTabHidden(boolean isLogin) {
        Editor e = getPrefsEditor();
        e.putBoolean("hide_videos_tab", isLogin);
        e.commit();
    }

    /**
     * The key is chosen by the caller and shares one namespace with the fixed keys. Reading back a
     * key stored with another type throws ClassCastException.
     */
    public void setTime(String tagName, int time) {
        Editor e = getPrefsEditor();
        e.putInt(tagName, time);
        e.commit();
    }

    public int getTime(String tagName) {
        return getPrefs().getInt(tagName, 0);
    }

    public int getDefaultSortOrder() {
        return getPrefs().getInt("sortOrder", 0);
    }

    public void setDefaultSortOrder(int sort) {
        Editor e = getPrefsEditor();
        e.putInt("sortOrder", sort);
        e.commit();
    }

    public int getSessionCount() {
        return getPrefs().getInt("mainAppSessionCount", 0);
    }

    /**
     * Reads the count (0 if unset) and stores count + 1, e.g. 3 becomes 4. The read and the write
     * are separate steps, so two concurrent calls can both read the same value.
     */
    public void incrementSessionCount() {
        Editor e = getPrefsEditor();
        e.putInt("mainAppSessionCount", getSessionCount() + 1);
        e.commit();
    }

    public int getSessionCountSplashOnly() {
        return getPrefs().getInt("mainAppSessionCountSplashOnly", 0);
    }

    /**
     * Same read-then-write pattern as incrementSessionCount, on a separate counter that isFirstRun
     * does not consult.
     */
    public void incrementSessionCountSplashOnly() {
        Editor e = getPrefsEditor();
        e.putInt("mainAppSessionCountSplashOnly", getSessionCountSplashOnly() + 1);
        e.commit();
    }

    /*
         - MISCELLANEOUS VALUES
     */

    public boolean isPromotionsPermissionGranted() {
        // Only grantPromotionsPermssion sets this, and only clearData resets it.
        return getPrefs().getBoolean("promotionsPermissionGranted", false);
    }

    public void grantPromotionsPermssion() {
        Editor e = getPrefsEditor();
        e.putBoolean("promotionsPermissionGranted", true);
        e.apply();
    }

    /**
     * Builds a new map on each call with exactly three entries. An unset key maps to null rather
     * than being absent, and this class has no setter for these keys.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> userDetails = new HashMap<>();
        userDetails.put("phoneNumber", getPrefs().getString("userPhoneNumber", null));
        userDetails.put("id", getPrefs().getString("userId", null));
        userDetails.put("androidToken", getPrefs().getString("userAndroidToken", null));
        return userDetails;
    }

    /*
        - NEWS
     */

    public boolean isUserLoggedIn() {
        // This class has no setter for userLoggedIn, so here it reads false unless the key is
        // already present in the file.
        return getPrefs().getBoolean("userLoggedIn", false);
    }

    public boolean newsSlideTutorialShown() {
        return getPrefs().getBoolean("newsTutorialShown", false);
    }

    public void setNewsSlideTutorialShown() {
        Editor e = getPrefsEditor();
        e.putBoolean("newsTutorialShown", true);
        e.apply();
    }

    /*
        - ADS
     */

    public boolean servePersonalizedAds() {
        // Reads false until enablePersonalizedAds runs, so ads are non-personalized by default.
        return getPrefs().getBoolean("preferenceBasedAds", false);
    }

    public void enablePersonalizedAds() {
        Editor e = getPrefsEditor();
        e.putBoolean("preferenceBasedAds", true);
        e.apply();
    }

    public void disablePersonalizedAds() {
        Editor e = getPrefsEditor();
        e.putBoolean("preferenceBasedAds", false);
        e.apply();
    }

    public boolean isFirstRun() {
        // True while the session counter is still 0, so it turns false after the first
        // incrementSessionCount.
        return getSessionCount() == 0;
    }

    /*
        - GDPR
     */

    public boolean consentedFabricCrashlytics() {
        // Each consent flag defaults to false, so a service counts as not consented until its give
        // method has run.
        return getPrefs().getBoolean("fabric", false);
    }

    public boolean consentedFirebaseAnalytics() {
        return getPrefs().getBoolean("firebaseAnalytics", false);
    }

    public boolean consentedFirebaseMessaging() {
        return getPrefs().getBoolean("firebaseMessaging", false);
    }

    public void giveFabricConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("fabric", true);
        e.apply();
    }

    public void revokeFabricConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("fabric", false);
        e.apply();
    }

    public void giveFirebaseAnalyticsConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("firebaseAnalytics", true);
        e.apply();
    }

    public void revokeFirebaseAnalyticsConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("firebaseAnalytics", false);
        e.apply();
    }

    public void giveFirebaseMessagingConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("firebaseMessaging", true);
        e.apply();
    }

    public void revokeFirebaseMessagingConsent() {
        Editor e = getPrefsEditor();
        e.putBoolean("firebaseMessaging", false);
        e.apply();
    }

    /**
     * Only markGdprDialogSaved sets this, and nothing here clears it except clearData.
     */
    public boolean gdprCheckDialogSaved() {
        return getPrefs().getBoolean("gdprDialogChecked", false);
    }

    public void markGdprDialogSaved() {
        Editor e = getPrefsEditor();
        e.putBoolean("gdprDialogChecked", true);
        e.apply();
    }

    public boolean areAdsRemoved() {
        return getPrefs().getBoolean("adsRemoved", false);
    }

    public void setAdsRemoved() {
        // A one-way flag: it is set to true with apply, and only clearData removes it.
        getPrefsEditor().putBoolean("adsRemoved", true).apply();
    }

    public boolean backgroundLocationEnabled() {
        return getPrefs().getBoolean("backgroundLocationEnabled", false);
    }

    public void setbackgroundLocationEnabled(boolean value) {
        getPrefsEditor().putBoolean("backgroundLocationEnabled", value).apply();
    }

    public void showNativeBanner(boolean value) {
        getPrefsEditor().putBoolean("showNativeBanner", value).apply();
    }
    public boolean shouldShowNativeBanner() {
        // Defaults to true, unlike most flags here, so the banner shows until
        // showNativeBanner(false) is stored.
        return getPrefs().getBoolean("showNativeBanner", true);
    }
}
