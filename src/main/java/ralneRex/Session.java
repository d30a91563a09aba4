/*
 * Stores session, profile, server, call and coin settings as key-value pairs in the app's default
 * SharedPreferences, with most keys read by a getter and written by a setter that use the same
 * literal key. Every write goes through apply(), which updates the in-memory copy at once and
 * saves to disk in the background, so a getter called right after a setter sees the new value.
 * Each getter supplies a fixed default when its key is absent, so the first read after install or
 * after clearPref returns that default. A cleared flag records a wipe: clearPref sets it, and
 * setFilled or a login resets it.
 */
package ralneRex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Session {
    /**
     * Handle to the default preferences file; every Session in the same app reads and writes this
     * one file, so a value set through one instance is seen by the others.
     */
    private final SharedPreferences prefs;

    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    /**
     * Returns "v1" until setApiVersion stores another value, and again after clearPref wipes the
     * key.
     */
    public String getApiVersion(){
        return prefs.getString("apiVersion","v1");
    }

    public void setApiVersion(String version){
        prefs.edit().putString("apiVersion",version).apply();
    }

    /**
     * Returns 30 when the key has never been written or was cleared.
     */
    public int getCallEndTime(){
        return  prefs.getInt("CallEndTime",30);
    }

    public void  setCallEndTime(int callEndTime){
        prefs.edit().putInt("CallEndTime",callEndTime).apply();
    }

    /**
     * Wipes every key, then sets the cleared flag; the order matters because clear() would also
     * remove a flag written before it. Afterwards every getter returns its default except
     * getCleared, which returns true.
     */
    public void clearPref(){
        prefs.edit().clear().apply();
        setCleared();
    }

    /**
     * Defaults to false, so a fresh install reads as not cleared; it turns true only through
     * clearPref or setCleared.
     */
    public boolean getCleared(){
        return prefs.getBoolean("cleared",false);
    }

    public void setCleared(){
        prefs.edit().putBoolean("cleared",true).apply();
    }

    /**
     * Writes false to the same cleared key; setIsLoggedIn(true) calls it so a login marks the
     * store as in use again.
     */
    public void setFilled(){
        prefs.edit().putBoolean("cleared",false).apply();
    }

    /**
     * Stored under randomCallWaiting; getRandomCallWaitingTime reads it back with a default of 8.
     */
    public void setRandomCallWaitingTime(int callWT){
        prefs.edit().putInt("randomCallWaiting",callWT).apply();
    }

    /**
     * The value is stored as an int under dummy_call_time; getDummyCallTime returns 3000 when it
     * is absent.
     */
    public void setDummyCallTime(int date){
        prefs.edit().putInt("dummy_call_time",date).apply();
    }

    public int getDummyCallTime(){
        return prefs.getInt("dummy_call_time", 3000);
    }

    /**
     * Returns 0 until setNumFreeCalls has run, so a fresh or cleared store reports no free calls.
     */
    public int getNumFreeCalls(){
        return prefs.getInt("numFreeCalls",0);
    }

    /**
     * Returns 750 when unset; the setter below writes the same click_check_delay key.
     */
    public int getClickCheckDelay(){
        return prefs.getInt("click_check_delay",750);
    }

    public void setClickCheckDelay(int delayMS){
        prefs.edit().putInt("click_check_delay",delayMS).apply();
    }

    public int getPopupShownNum()
    {
       return prefs.getInt("popupShownNum",0);
    }

    /**
     * Reads the count, which is 0 when absent, and writes it plus one: a fresh store goes from 0
     * to 1 on the first call, and each later call adds one more.
     */
    public void updatePopupShownNum()
    {
        int numShown = getPopupShownNum();
        prefs.edit().putInt("popupShownNum",numShown + 1).apply();
    }

    public void setNumFreeCalls(int numFreeCall){

        prefs.edit().putInt("numFreeCalls",numFreeCall).apply();
    }

    /**
     * Returns null, not an empty string, when no config has been stored, so callers must check for
     * null before using it.
     */
    public String getFakeCallConfig(){
        return prefs.getString("fakeCallConfig",null);
    }

    public void setFakeCallConfig(String fakeCallConfig){

        prefs.edit().putString("fakeCallConfig",fakeCallConfig).apply();
    }

    public int getRandomCallWaitingTime(){
        return prefs.getInt("randomCallWaiting",8);
    }

    /**
     * Defaults to false, so a user counts as new only after setIsNewUser(true) is stored.
     */
    public boolean getIsNewUser(){
       return prefs.getBoolean("isNewUser",false);
    }
    public void setIsNewUser(boolean isNewUser){
         prefs.edit().putBoolean("isNewUser",isNewUser).apply();
    }

    public boolean getNotifCall() {
        return prefs.getBoolean("notifCall", false);
    }

    public void setNotifCall(boolean call) {
        prefs.edit().putBoolean("notifCall", call).apply();
    }


    /**
     * Returns an empty string when unset, as the region getter below does.
     */
    public String getNotifGender() {
        return prefs.getString("notifGender", "");
    }

    public void setNotifGender(String g) {
        prefs.edit().putString("notifGender", g).apply();
    }


    public String getNotifRegion() {
        return prefs.getString("notifRegion", "");
    }

    public void setNotifRegion(String region) {
        prefs.edit().putString("notifRegion", region).apply();
    }

    /**
     * getShowGiftInChat reads the value back and defaults to false.
     */
    public void setShowGiftInChat(boolean showGiftInChat) {
        prefs. edit().putBoolean("showGiftInChat", showGiftInChat).apply();
    }

    public boolean getShowGiftInChat(){
        return prefs.getBoolean("showGiftInChat",false);
    }

    /**
     * Backed by the findPalPopup key with an empty-string default; setShowPopup writes the same
     * key.
     */
    public String getShowPopup(){
        return prefs.getString("findPalPopup","");
    }

    public void setShowPopup(String popupText){
        prefs.edit().putString("findPalPopup",popupText).apply();
    }

    /**
     * Backed by the findPalStartVideo key, false when unset.
     */
    public boolean getStartVideo(){
        return  prefs.getBoolean("findPalStartVideo",false);
    }

    public void setStartVideo(boolean bool) {
        prefs.edit().putBoolean("findPalStartVideo",bool).apply();
    }

    /**
     * Written under the useDev key, which getUriPrefs reads back with a default of 0.
     */
    public void setUriPref(int uriPref) {
        prefs.edit().putInt("useDev",uriPref).apply();
    }

    /**
     * Returns an empty string until a token is stored with setRtmToken.
     */
    public String getRtmToken() {
        return prefs.getString("rtm_token","");
    }

    public void setRtmToken(String mRtmToken) {
        prefs.edit().putString("rtm_token",mRtmToken).apply();
    }

    public int getUriPrefs(){
        return prefs.getInt("useDev",0);
    }

    public boolean getIsApi() {
        return  prefs.getBoolean("isApi", false);
    }

    public void setIsApi(boolean isApi) {
        prefs.edit().putBoolean("isApi",isApi).apply();
    }

    /**
     * Falls back to a fixed backend address until setURI stores another; clearPref removes any
     * stored value, restoring the fallback.
     */
    public String getURI() {
        return prefs.getString("URI", "https://backend.example/");
    }

    public void setURI(String uri) {
        prefs.edit().putString("URI", uri).apply();
    }

    public String getGeoIpUrl() {
        // Geo-IP lookup of Splash; a run points it at another host through this key.
        return prefs.getString("geoIpUrl", "http://ip-api.com/json");
    }

    /**
     * Unlike the other flags here, defaults to true, so this reads as enabled until
     * setFutureUseApi(false) is stored.
     */
    public boolean getFutureUseApi(){
        return  prefs.getBoolean("isFutureApi",true);
    }

    public void setFutureUseApi(boolean futureUseApi){
        prefs.edit().putBoolean("isFutureApi",futureUseApi).apply();
    }

    /**
     * False when unset; setIsInCall writes the same inCall key.
     */
    public boolean getIsInCall(){
        return prefs.getBoolean("inCall",false);
    }

    public void setIsInCall(boolean isInCall){
        prefs.edit().putBoolean("inCall",isInCall).apply();
    }


    public boolean getIsOpen() {
        return prefs.getBoolean("isOpen",false);
    }

    public void setIsOpen(boolean isOpen){
        prefs.edit().putBoolean("isOpen",isOpen).apply();
    }

    /**
     * Returns 15000 when unset or after clearPref.
     */
    public int getWaitingTime(){
        return prefs.getInt("waitingTime",15000);
    }

    public void setWaitingTime(int time){
        prefs.edit().putInt("waitingTime",time).apply();
    }

    /**
     * Paired with getIsServiceRunning, which reads the same key and defaults to false.
     */
    public void setServiceRunning(boolean isServiceRunning){
        prefs.edit().putBoolean("isServiceRunning",isServiceRunning).apply();
    }

    public boolean getIsServiceRunning(){
        return prefs.getBoolean("isServiceRunning",false);
    }

    /**
     * Written under reactedToLastIncomingCall; getReactedLastIncomingCall reads the same key with
     * a default of false.
     */
    public void setReactedToLastIncomingCall(boolean reacted){
        prefs.edit().putBoolean("reactedToLastIncomingCall",reacted).apply();
    }


    /**
     * The argument is stored as the showAdsEntryExit flag, which get_showAdsEntryExit reads with a
     * default of true.
     */
    public void setShowAdsEntryExit(boolean isWinner) {
        prefs.edit().putBoolean("showAdsEntryExit",isWinner).apply();
    }

    public void setMobileLogin(boolean isMobLogin) {
        prefs.edit().putBoolean("isMobileLogin",isMobLogin).apply();
    }
    public void setSocialLogin(boolean isSocLogin) {
        prefs.edit().putBoolean("isSocialLogin",isSocLogin).apply();
    }

    public void setloginid(String loginid) {
        prefs.edit().putString("loginid",loginid).apply();
    }

    /**
     * The argument is ignored; the only effect is removing the password key.
     */
    public void setpassword(String password) {
        // The server's token keeps the user signed in, so the password is not stored on the
        // device; a copy kept by an earlier version is removed.
        prefs.edit().remove("password").apply();
    }

    public void settoken(String token) {
        prefs.edit().putString("token",token).apply();
    }

    public void setreferralcode(String referralcode) {
        prefs.edit().putString("referralcode",referralcode).apply();
    }

    public void setgems(int gems) {
        prefs.edit().putInt("gems",gems).apply();
    }

    /**
     * Ignores null, empty and all-whitespace input and keeps the earlier stored messages; for
     * example "  " is dropped, while " hi " is stored untrimmed.
     */
    public void setMessages(String messages){
        if(messages!=null && !messages.trim().equals(""))
            prefs.edit().putString("messages",messages).apply();

    }

    /**
     * Returns null when nothing was stored, since setMessages never writes blank text.
     */
    public String getMessages(){
        return prefs.getString("messages",null);
    }

    public void setrandomCount(int randomCount) {
        prefs.edit().putInt("randomCount",randomCount).apply();
    }

    public void setid(String id) {
        prefs.edit().putString("id",id).apply();
    }

    public void setemail(String email) {
        prefs.edit().putString("email",email).apply();
    }

    /**
     * Stored under the userid key, which getusername reads back.
     */
    public void setusername(String username) {
        prefs.edit().putString("userid",username).apply();
    }

    public String getBio() {
        return prefs.getString("bio","");
    }

    public void setprofileId(String profileId) {
        prefs.edit().putString("profileId",profileId).apply();
    }

    public void setcountry(String country) {
        prefs.edit().putString("country",country).apply();
    }

    public void setdob(String dob) {
        prefs.edit().putString("dob",dob).apply();
    }

    public void setgender(String gender) {
        prefs.edit().putString("gender",gender).apply();
    }

    public void setname(String name) {
        prefs.edit().putString("name",name).apply();
    }

    public void setprofileimage(String profileimage) {
        prefs.edit().putString("profileimage",profileimage).apply();
    }

    public void settotalEarnings(String totalEarnings) {
        prefs.edit().putString("totalEarnings",totalEarnings).apply();
    }

    /**
     * Only the first argument is stored; the second appears only in the debug log line.
     */
    public void setpref_gender(String pref_gender,String pref_gender2) {
        Log.d("SessionLog", "setpref_gender: "+pref_gender+" "+pref_gender2);
        prefs.edit().putString("pref_gender",pref_gender).apply();
    }


    public void setpref_country(String pref_country) {
        prefs.edit().putString("pref_country",pref_country).apply();
    }

    public void set_CoinsForSignup(String CoinsForSignup) {
        prefs.edit().putString("CoinsForSignup",CoinsForSignup).apply();
    }

    public void set_CoinsForRegionalFilter(String CoinsForRegionalFilter) {
        prefs.edit().putString("CoinsForRegionalFilter",CoinsForRegionalFilter).apply();
    }


    /**
     * Coin costs are kept as strings; the audio filter and audio call getters default to "10", the
     * other coin getters to an empty string.
     */
    public void set_CoinsForAudioRegionalFilter(String Coins) {
        prefs.edit().putString("CoinsForAudioRegionalFilter",Coins).apply();
    }

    public String get_CoinsForAudioRegionalFilter() {
       return prefs.getString("CoinsForAudioRegionalFilter","10");
    }


    public void set_CoinsForAudioGenderFilter(String Coins) {
        prefs.edit().putString("CoinsForAudioGenderFilter",Coins).apply();
    }

    public String get_CoinsForAudioGenderFilter() {
        return prefs.getString("CoinsForAudioGenderFilter","10");
    }




    public void set_CoinsForAudioCall(String CoinsForAudioCall) {
        prefs.edit().putString("CoinsForAudioCall",CoinsForAudioCall).apply();
    }

    public String get_CoinsForAudioCall() {
        return prefs.getString("CoinsForAudioCall","10");
    }

    public void set_CoinsForGenderFilter(String CoinsForGenderFilter) {
        prefs.edit().putString("CoinsForGenderFilter",CoinsForGenderFilter).apply();
    }

    public void set_CoinsForReferral(String CoinsForReferral) {
        prefs.edit().putString("CoinsForReferral",CoinsForReferral).apply();
    }

    public void set_CoinsForSendingMessageToUnknownUser(String CoinsForSendingMessageToUnknownUser) {
        prefs.edit().putString("CoinsForSendingMessageToUnknownUser",CoinsForSendingMessageToUnknownUser).apply();
    }

    public void set_referredCode(String referredCode) {
        prefs.edit().putString("referredCode",referredCode).apply();
    }


    public void set_isReferred(boolean isReferred) {
        prefs.edit().putBoolean("isReferred",isReferred).apply();
    }

    public void set_isFacebookEnable(boolean isFacebookEnable) {
        prefs.edit().putBoolean("isFacebookEnable",isFacebookEnable).apply();
    }

    public void set_lat(String lat) {
        prefs.edit().putString("lat",lat).apply();
    }

    public void set_lon(String lon) {
        prefs.edit().putString("lon",lon).apply();
    }

    /**
     * Returns an empty string when no friend list was stored.
     */
    public String get_friendlist() {
        return prefs.getString("friendlist","");
    }
    public void set_friendlist(String friendlist) {
        prefs.edit().putString("friendlist",friendlist).apply();
    }


    public String getCoinsForSignup() {
        return prefs.getString("CoinsForSignup","");
    }

    public String getlat() {
        return prefs.getString("lat","");
    }

    public String getlon() {
        return prefs.getString("lon","");
    }

    public String get_localCountry() {
        return prefs.getString("localCountry","");
    }

    public void set_localCountry(String localCountry) {
         prefs.edit().putString("localCountry",localCountry).apply();
    }

    public String get_localCity() {
        return prefs.getString("localCity","");
    }

    public void set_localCity(String localCity) {
         prefs.edit().putString("localCity",localCity).apply();
    }

    public String get_localCountryCode() {
        return prefs.getString("localCountryCode","");
    }

    public void set_localCountryCode(String localCountryCode) {
        prefs.edit().putString("localCountryCode",localCountryCode).apply();
    }

    public String get_InviteTextShare() {
        return prefs.getString("InviteTextShare","");
    }

    public void set_InviteTextShare(String InviteTextShare) {
        prefs.edit().putString("InviteTextShare",InviteTextShare).apply();
    }

    public String get_InviteText1() {
        return prefs.getString("InviteText1","");
    }

    public void set_InviteText1(String _InviteText1) {
        prefs.edit().putString("InviteText1",_InviteText1).apply();
    }

    public String get_InviteText2() {
        return prefs.getString("InviteText2","");
    }

    public void set_InviteText2(String _InviteText) {
        prefs.edit().putString("InviteText2",_InviteText).apply();
    }


    public String get_InviteText3() {
        return prefs.getString("InviteText3","");
    }

    public void set_InviteText3(String _InviteText) {
        prefs.edit().putString("InviteText3",_InviteText).apply();
    }

    /**
     * Defaults to true, so the flag reads as on until setShowAdsEntryExit(false) is stored.
     */
    public boolean get_showAdsEntryExit() {
        return prefs.getBoolean("showAdsEntryExit",true);

    }

    public String get_LoveSendAnimation() {
        return prefs.getString("LoveSendAnimation","");

    }

    public void set_LoveSendAnimation(String bool) {
        prefs.edit().putString("LoveSendAnimation",bool).apply();
    }

    public String get_LoveReceiveAnimation() {
        return prefs.getString("LoveReceiveAnimation","");

    }

    public void set_LoveReceiveAnimation(String bool) {
        prefs.edit().putString("LoveReceiveAnimation",bool).apply();
    }

    public String getCoinsForRegionalFilter() {
        return prefs.getString("CoinsForRegionalFilter","");
    }

    public String getCoinsForGenderFilter() {
        return prefs.getString("CoinsForGenderFilter","");
    }

    public String getCoinsForReferral() {
        return prefs.getString("CoinsForReferral","");
    }

    public String getCoinsForSendingMessageToUnknownUser() {
        return prefs.getString("CoinsForSendingMessageToUnknownUser","");
    }

    public String getreferredCode() {
        return prefs.getString("referredCode","");
    }

    /**
     * False until setIsLoggedIn(true) runs, and false again after clearPref.
     */
    public boolean getIsLoggedIn(){
        return prefs.getBoolean("isLogin",false);
    }

    /**
     * On login, marks the store as filled before saving the flag, so getCleared returns false from
     * then on; logging out leaves the cleared flag as it was.
     */
    public void setIsLoggedIn(boolean isLoggedIn){
        if(isLoggedIn)
            setFilled();
        prefs.edit().putBoolean("isLogin",isLoggedIn).apply();
    }

    public boolean getReactedLastIncomingCall() {
        return prefs.getBoolean("reactedToLastIncomingCall",false);
    }

    public boolean getisReferred() {
        return prefs.getBoolean("isReferred",false);
    }

    public boolean getisFacebookEnable() {
        return prefs.getBoolean("isFacebookEnable",false);
    }

    public boolean getisMobileLogin() {
        return prefs.getBoolean("isMobileLogin",false);
    }
    public boolean getisSocialLogin() {
        return prefs.getBoolean("isSocialLogin",false);
    }

    public boolean getIsInfluencer() {
        return prefs.getBoolean("IsInfluencer",false);
    }

    public void setIsInfluencer(boolean set) {
        prefs.edit().putBoolean("IsInfluencer",set).apply();
    }

    public boolean getIsCompleted() {
        return prefs.getBoolean("IsCompleted",false);
    }

    public void setIsCompleted(boolean set) {
        prefs.edit().putBoolean("IsCompleted",set).apply();
    }

    public String getloginid() {
        return prefs.getString("loginid","");
    }

    public String getCallingRate() {
        return prefs.getString("CallingRate","");
    }

    public void setCallingRate(String rate) {
        prefs.edit().putString("CallingRate",rate).apply();
    }

    public String getMobile() {
        return prefs.getString("mobile","");
    }

    public void setMobile(String set) {
        prefs.edit().putString("mobile",set).apply();
    }




    /**
     * Returns an empty string once setpassword or clearPref has run, as both remove this key.
     */
    public String getpassword() {
        return prefs.getString("password","");
    }

    public String gettoken() {
        return prefs.getString("token","");
    }

    public String getreferralcode() {
        return prefs.getString("referralcode","");
    }


    /**
     * Returns 0 when no gem count was stored.
     */
    public int getgems() {
        return prefs.getInt("gems",0);
    }

    /**
     * Skips null and blank input; for any other value it stamps lastSaved first, so getLastSaved
     * measures the age of this JSON.
     */
    public void setGemsJSON(String gems){
        if(gems!=null && !gems.trim().equals("")) {
            setLastSaved();
            prefs.edit().putString("GemsJSON", gems).apply();
        }
    }

    /**
     * Returns null when no non-blank value was ever stored.
     */
    public String getGemsJSON(){
        return prefs.getString("GemsJSON",null);
    }

    /**
     * Stores the current wall-clock time in milliseconds; setGemsJSON calls it on each accepted
     * write.
     */
    public void setLastSaved(){
        prefs.edit().putLong("lastSaved",System.currentTimeMillis()).apply();
    }

    /**
     * Returns whole minutes since setLastSaved, truncated: 150000 ms elapsed gives 150 s, then 2
     * minutes. With no stamp stored the default is the current time, so the result is 0.
     */
    public long getLastSaved(){
        long curr = System.currentTimeMillis();
        // The default is read after curr, so it can be a millisecond later; a difference of -1 ms
        // still truncates to 0 in integer division.
        long lastSaved = prefs.getLong("lastSaved",System.currentTimeMillis());
        return ((curr - lastSaved)/1000)/60;
    }


    /**
     * Returns 0 when setrandomCount has not run.
     */
    public int getrandomCount() {
        return prefs.getInt("randomCount",0);
    }


    public String getid() {
        return prefs.getString("id","");
    }

    public String getemail() {
        return prefs.getString("email","");
    }

    public String getusername() {
        return prefs.getString("userid","");
    }

    public void setBio(String bio){
        prefs.edit().putString("bio",bio).apply();
    }

    public String getprofileId() {
        return prefs.getString("profileId","");
    }

    public String getcountry() {
        return prefs.getString("country","");
    }

    public String getdob() {
        return prefs.getString("dob","");
    }

    public String getgender() {
        return prefs.getString("gender","");
    }

    public String getname() {
        return prefs.getString("name","");
    }

    public String getprofileimage() {
        return prefs.getString("profileimage","");
    }

    public String getLove() {
        return prefs.getString("love","");
    }

    public void setLove(String love) {
        prefs.edit().putString("love",love).apply();
    }

    public String gettotalEarnings() {
        return prefs.getString("totalEarnings","");
    }

    public String getpref_gender() {
        return prefs.getString("pref_gender","");
    }

    public String getpref_country() {
        return prefs.getString("pref_country","");
    }

    /**
     * Returns an empty string when no token was stored; set_insta_token writes the same
     * insta_token key.
     */
    public String get_insta_token() {
        return prefs.getString("insta_token","");
    }


    public void set_insta_token(String token) {
        prefs.edit().putString("insta_token",token).apply();
    }

    /**
     * Returns an empty string until set_firebase_token stores a token.
     */
    public String get_firebase_token() {
        return prefs.getString("firebase_token","");
    }

    public void set_firebase_token(String token) {
        prefs.edit().putString("firebase_token",token).apply();
    }

}
