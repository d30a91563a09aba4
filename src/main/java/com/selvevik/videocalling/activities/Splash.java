/*
 * Runs the launch screen: it requests server app settings, reads Firebase Remote Config, looks up
 * the device's location and then sends the user to MainActivity or Login. Control moves through a
 * chain of callbacks: onCreate calls initRemoteCFG, whose fetchAndActivate completion calls
 * continueSplash, which starts the geo request in getLocation. Every outcome of that request calls
 * nextStep, which waits SPLASH_TIME_OUT milliseconds and then calls checkLogin. checkLogin either
 * picks the destination itself or calls login_mobile, whose reply comes back through
 * getWebResponse and ends in checkSession. Settings, referral data from onStart and login results
 * are written to the shared Session, while ad and remote values go into static fields of
 * SolbenexApplication.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.privario.SolbenexApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.AdConfig;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Implements Result so the GET and POST helpers can hand their replies to getWebResponse, told
 * apart by the request TYPE.
 */
public class Splash extends AppCompatActivity implements Result

{
    /**
     * Delay in milliseconds between the end of the location lookup and the login check in
     * nextStep.
     */
    private static int SPLASH_TIME_OUT = 1200;

    /**
     * Screen id taken from the launching intent's screen extra; it stays "0" when there is no such
     * extra, and it is forwarded to MainActivity.
     */
    String screen_value="0";

    /**
     * Read from the intent only when screen is "0"; forwarded to MainActivity together with
     * screen_value.
     */
    String popup="";

    String fromUser="";

    /**
     * Firebase Authentication
     */
    private FirebaseAuth mAuth;
    /**
     * Static with a default of true; the fetch completion callback in initRemoteCFG overwrites it
     * with the show_fake_dp Remote Config value.
     */
    public static boolean show_fake_dp  = true;
    FirebaseRemoteConfig remoteConfig;
    private ProgressBar progress;

    /**
     * Google Signin
     */
    private GoogleSignInAccount account;
    /**
     * Firebase Authentications
     */
    private FirebaseUser currentUser;
    /**
     * Created in onCreate after the getdefaultsettings request has been issued; every later step
     * reads and writes user state through it.
     */
    private Session session;
    /**
     * Intents
     */
    private Intent intent;
    private int coins;

    private String TAG = "Splash.java ";


    private String user_id = "", useremail = "", token = "", referralCode = "", userName = "", country = "", dob = "", gender = "", name = "";
    private String profile_url = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";

    /**
     * Replaced by a new queue each time getLocation runs.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Issued before setContentView and before session is created; the reply is handled in
        // getWebResponse under DefaultSettings.
        getdefaultsettings();
        setContentView(R.layout.activity_splash);
        SolbenexApplication.setActivity(this);
        AnalyticsManager.logEvent("Splash_view");
        AnalyticsManager.logCleverTapEvent("Splash_view");

        // Until a fetch has been activated, Remote Config reads return the defaults from the
        // remote_config XML set here.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        session = new Session(this);

        FirebaseMessaging.getInstance().subscribeToTopic("AllUsers");
        FirebaseMessaging.getInstance().subscribeToTopic("Solbenex");


        // The screen value is sent to analytics whatever it is, but the popup and video-start
        // extras are read only for screen "0".
        if(getIntent() != null && getIntent().hasExtra("screen"))

        {
            screen_value = getIntent().getStringExtra("screen");

            Bundle params = new Bundle();
            params.putString("type", screen_value);

            AnalyticsManager.pushCTNotification(params);

            if(screen_value.equals("0")) {
                popup = getIntent().getStringExtra("popup");
                // startVideo defaults to false when absent. True stores the gender and region
                // extras along with the flag, and false clears the flag in session.
                boolean startVideo = getIntent().getBooleanExtra("startVideo", false);

                if (startVideo) {
                    session.setStartVideo(true);
                    session.setNotifGender(getIntent().getStringExtra("gender"));
                    session.setNotifRegion(getIntent().getStringExtra("region"));

                } else {
                    Log.e("payload", "startVideofalse");
                    session.setStartVideo(false);
                }

                // The popup is kept in session as well as being passed in the MainActivity intent.
                session.setShowPopup(popup);

                Log.e("payload", popup + " popup");
            }

            Log.e("****screen_new****", screen_value) ;
            Log.e("****screen_new****", popup + " popup") ;
        }

        progress = findViewById(R.id.progress);

        mAuth = FirebaseAuth.getInstance();

        // Both sign-in states are captured once here and read later by checkLogin, after the
        // delay.
        account = GoogleSignIn.getLastSignedInAccount(this);
        currentUser = mAuth.getCurrentUser();

        Log.d("aishik", "onCreate: SPLASH");

        try {
            // Takes a SHA-1 digest of each signing certificate and logs it Base64-encoded; any
            // failure is only logged and the launch continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("abcdefgh", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
                }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        // Starts the callback chain that ends in navigation; no other step in onCreate moves the
        // user on.
        initRemoteCFG();
    }

    /**
     * Makes sure the shared Remote Config instance exists, then fetches and activates values and
     * copies them into the application's static ad and display settings before calling
     * continueSplash.
     */
    private void initRemoteCFG() {
        try {

            if(SolbenexApplication.firebaseRemoteConfig == null) {
                SolbenexApplication.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // A minimum fetch interval of 0 lets every fetch reach the server instead of
                // returning the values cached within the throttle window.
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build();
                SolbenexApplication.firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                SolbenexApplication.firebaseRemoteConfig.fetch();
            }

            if(SolbenexApplication.firebaseRemoteConfig != null) {
                    // addOnCompleteListener fires on failure as well as success, so continueSplash
                    // is reached either way; after a failed fetch the reads below return the last
                    // activated values or the XML defaults.
                    SolbenexApplication.firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                        try {
                                // ad_config holds a JSON string. Parsing it as a JSONObject first
                                // makes a malformed value throw here, which leaves currentAdConfig
                                // unchanged.
                                String jsonString = SolbenexApplication.firebaseRemoteConfig.getValue("ad_config").asString();
                                JSONObject jsonObject = new JSONObject(jsonString);
                                Gson gson = new Gson();
                                AdConfig adConfig = gson.fromJson(jsonObject.toString(), AdConfig.class);
                                // The version map is keyed by this app's package name.
                                Integer requiredVersion = (Integer) adConfig.getVersion().get(getPackageName());
                                Log.d("aishik", "initRemoteCFG: " + requiredVersion + " " + 500115);
                                // A missing entry selects the below config. Otherwise the entry is
                                // compared with 500115: 500100 selects aboveOrEqual and 500200
                                // selects below.
                                if (requiredVersion != null && 500115 >= requiredVersion) {
                                    SolbenexApplication.currentAdConfig = adConfig.getAboveOREqual();
                                } else {
                                    SolbenexApplication.currentAdConfig = adConfig.getBelow();
                                }
                            } catch (Exception e) {
                                Log.d("aishik", "onCreate: " + e.getLocalizedMessage());
                            }

                            // Each remote value is read in its own try, so one bad key neither
                            // stops the others nor blocks the call to continueSplash.
                            try {
                                show_fake_dp = SolbenexApplication.firebaseRemoteConfig.getBoolean("show_fake_dp");
                                Log.d("aishik", "initRemoteCFG: " + show_fake_dp);
                            } catch (Exception e) {
                                Log.d("aishik", "initRemoteCFG: " + e.getLocalizedMessage());
                            }

                        Log.d("aishik", "onCreate: " + SolbenexApplication.currentAdConfig);
                        try {
                            long openAd = SolbenexApplication.firebaseRemoteConfig.getLong("app_open_ad_time");
                            // A value of 0 keeps the appOpenAdTime already in place.
                            if (openAd != 0)
                                SolbenexApplication.appOpenAdTime = openAd;
                        } catch (Exception e) {
                            Log.d("aishik", "onResume: " + e.getLocalizedMessage());
                        }
                        try {
                            SolbenexApplication.showNativeAd = SolbenexApplication.firebaseRemoteConfig.getBoolean("showNativeAd");
                        } catch (Exception e) {
                            Log.d("aishik", "onResume: " + e.getLocalizedMessage());
                        }
                        Log.d("aishik", "onCreate: INITREMOTE CONF DONE");
                        continueSplash();
                    });
                // Runs at once, before the fetch completes, so appOpenAdTime takes the currently
                // active or default value; the completion callback reads it again after
                // activation.
                try {
                    long openAd = SolbenexApplication.firebaseRemoteConfig.getLong("app_open_ad_time");
                    if (openAd != 0)
                        SolbenexApplication.appOpenAdTime = openAd;
                } catch (Exception e) {
                    Log.d("aishik", "onResume: " + e.getLocalizedMessage());
                }
                }
        } catch (Exception e) {
            Log.d("aishik", "onResume: " + e.getLocalizedMessage());
        }
    }

    int openCount = 1;
    final boolean[] stop = {false};
    /**
     * Counts launches in the app_options preferences and starts the location lookup. openCount
     * defaults to 1, so the first launch reads 1 and stores 2, and the next reads 2 and stores 3.
     */
    private void continueSplash() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_options", MODE_PRIVATE);
        openCount = sharedPreferences.getInt("openCount", 1);
        getResources().getString(com.RalneRex.R.string.inters_splash_ad_id);


            Log.d("aishik", "continueSplash: SPLASH");

            stop[0] = true;

            getLocation();

        sharedPreferences.edit().putInt("openCount", openCount + 1).apply();
    }

    private void listAdIDS() {
        Field[] declaredFields = R.string.class.getFields();
        for (int i = 0; i < declaredFields.length; i++) {
            String name = declaredFields[i].getName();
            try {
                String stringResourceByName = this.getStringResourceByName(name);
                if(stringResourceByName.startsWith("ca-app")) {
                    Log.d("aishik", "listAdIDS: " + name + " " + stringResourceByName);
                }
            } catch (Exception e) {
                Log.d("aishik", "listAdIDS: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Resolves the name as a string resource in this app's package. getIdentifier returns 0 for an
     * unknown name, and getString(0) then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String name) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        return getString(resId);
    }

    /**
     * Volley delivers replies on the main thread, so this Handler posts to the main looper. After
     * 1200 ms it shows the progress bar and runs checkLogin; a failure to show the bar is ignored
     * so the login check still runs.
     */
    private void nextStep(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progress.setVisibility(View.VISIBLE);
                } catch (Exception e) { }
                // Checking for User Login Or Not

                checkLogin();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Requests geo-IP data from the URL held in session. It always continues to nextStep, whether
     * the lookup succeeds, reports another status, throws while parsing or fails on the network.
     */
    public void getLocation() {
        // Instantiate the cache
        Cache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap

        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network.
        requestQueue = new RequestQueue(cache, network);

        // With a null body this is a plain GET, and the reply must be a JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, session.getGeoIpUrl(), null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e(TAG,"formUserDetails: "+response);

                        try{

                            // Location fields are stored only when status equals success in any
                            // letter case. A missing field throws and falls to the catch, which
                            // still proceeds.
                            if(response.getString("status").equalsIgnoreCase("success")) {

                                session.set_localCity(response.getString("city"));
                                session.set_localCountry(response.getString("country"));
                                session.set_localCountryCode(response.getString("countryCode"));
                                session.set_lat(response.getString("lat"));
                                session.set_lon(response.getString("lon"));

                                nextStep();

                            } else {

                                nextStep();

                            }

                        }catch(Exception e){

                            nextStep();

                        }


                    }
                }, new Response.ErrorListener() {

                    @Override

                    public void onErrorResponse(VolleyError error) {
                        nextStep();

                    }

                });

        // Add the request to the RequestQueue.
        requestQueue.add(jsonObjectRequest);
        // A queue built directly from a cache and a network runs no requests until start() is
        // called.
        requestQueue.start();

    }

    /**
     * Reads a Firebase Dynamic Link from the launching intent and, if one is present, stores its
     * refer query parameter as the referral code and marks the user as referred.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The listeners are registered with this activity, so they are removed when it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            try{
                                // With no refer parameter, getQueryParameter returns null and null
                                // is stored, while the referred flag is still set to true.
                                String code = deepLink.getQueryParameter("refer");
                                session.set_referredCode(code);
                                session.set_isReferred(true);
                            }catch(Exception e){
                            }
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("aishik", "onStart: " + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Routes by the session's logged-in flag alone. Logged-in users go to MainActivity with screen
     * and popup and get a welcome toast; everyone else goes to Login. In both cases finish()
     * removes Splash.
     */
    private void checkSession(){

        if(session.getIsLoggedIn()){


            intent = new Intent(Splash.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("screen",screen_value);
            intent.putExtra("popup",popup);

            startActivity(intent);
            finish();
            Log.d("aishik", "checkSession: AA");

            Utils.showToast(Splash.this, "Welcome back "+session.getname());
        } else {

            Intent intent = new Intent(Splash.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Picks the route from the Firebase user and Google account captured in onCreate, plus session
     * flags. With neither present it calls checkSession. If either is present and the mobile-login
     * flag is set, it calls login_mobile, whose reply leads to checkSession. A Google account
     * without mobile login goes to MainActivity or Login by the logged-in flag. A Firebase user
     * without mobile login goes straight to MainActivity without checking that flag.
     */
    private void checkLogin(){

        if (currentUser == null){
            Log.e(TAG,"Fb User Logged Out ");

            if (account == null){
                Log.e(TAG,"Google user Logged out");

                checkSession();

            } else {

                Log.e(TAG,"Google Login or Mobile login");

                if(session.getisMobileLogin()){

                    //MOBILE LOGIN

                    String mobileNo = session.getMobile();

                    login_mobile(mobileNo);

                } else {

                    if (session.getIsLoggedIn()){

                        intent = new Intent(Splash.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("screen",screen_value);
                        intent.putExtra("popup",popup);
                        startActivity(intent);
                        finish();
                        Utils.showToast(Splash.this, "Welcome back "+session.getname());
                    } else {
                        Intent intent = new Intent(Splash.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                }


            }
        } else {

            Log.e(TAG,"Facebook Login or Mobile login");

            if(session.getisMobileLogin()){

                //MOBILE LOGIN

                String mobileNo = session.getMobile();

                login_mobile(mobileNo);

            } else {

                intent = new Intent(Splash.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("screen",screen_value);
                intent.putExtra("popup",popup);
                startActivity(intent);
                finish();
                Utils.showToast(Splash.this, "Welcome back "+session.getname());
            }


        }




    }

    /**
     * Posts the stored mobile number and Firebase device token to the mobile login endpoint; the
     * reply arrives in getWebResponse as LoginPhone. When offline it shows a toast and finishes
     * Splash without opening another screen. If building or sending throws, it shows an error
     * toast and stays on Splash.
     */
    private void login_mobile(String mobileNo){
        JSONObject request = new JSONObject();

        try {

            request.put("mobile",mobileNo);
            request.put("deviceToken",session.get_firebase_token());
            request.put("isMobileLogin",true);

            if(NetworkUtils.getInstance(Splash.this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST(Splash.this, URI.www+"api/auth/login/mobile", request, ralneRex.WebResources.Utils.TYPE.LoginPhone, Splash.this));

            } else {

                Utils.showToast(Splash.this,getResources().getString(com.RalneRex.R.string.no_internet));

                finish();

            }
        } catch (Exception e) {
            Utils.showToast(Splash.this,getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }
    }

    /**
     * Requests the App Settings configuration, whose reply is handled under DefaultSettings in
     * getWebResponse. When offline only a toast is shown, and the launch continues without these
     * settings.
     */
    private void getdefaultsettings(){

        try {

            if(NetworkUtils.getInstance(Splash.this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new GET(Splash.this, URI.www+"api/config?type=App Settings", ralneRex.WebResources.Utils.TYPE.DefaultSettings, Splash.this));

            } else {

                Utils.showToast(Splash.this,getResources().getString(com.RalneRex.R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(Splash.this,getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }
    }




    /**
     * DefaultSettings: the response's messageCode must contain "200". Keys are matched
     * case-insensitively and unknown keys are ignored. LoginPhone: the reply to login_mobile.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {
            case DefaultSettings:

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if(jsonObject.getString("messageCode").contains("200")) {

                        // Each config item needs both key and value fields. A missing field
                        // throws, and the outer catch then skips every remaining item.
                        JSONArray jsonArray = jsonObject.getJSONArray("config");
                        Log.e("KEYS",jsonArray.length() + "dsd");

                            for(int i = 0; i < jsonArray.length();i++){

                                JSONObject jsonObject1= jsonArray.getJSONObject(i);
                                Log.e("SPLASH", "key: "+jsonObject1.getString("key") + " "+"value: "+jsonObject1.getString("value"));
                                // Every entry goes to MainActivity.storeSetting first; the three
                                // keys below are also applied here directly.
                                MainActivity.storeSetting(session, jsonObject1.getString("key"), jsonObject1.getString("value"));

                                if(jsonObject1.getString("key").equalsIgnoreCase("isFacebookEnable")){

                                    // getBoolean accepts a JSON boolean or the strings true or
                                    // false in any letter case; any other value throws.
                                    session.set_isFacebookEnable(jsonObject1.getBoolean("value"));

                                } else  if(jsonObject1.getString("key").equalsIgnoreCase("RandomCallWaitingTime")){

                                    Log.e("waiting",jsonObject1.getString("value")+" sec");

                                    // The value must parse as an integer. For example, "15" stores
                                    // 15, while "15s" throws NumberFormatException and ends the
                                    // loop for all later entries.
                                    int time = Integer.parseInt(jsonObject1.getString("value"));
                                    session.setRandomCallWaitingTime( time);

                                    Log.e("waiting",time+" sec");
                                    Log.e("waiting",session.getRandomCallWaitingTime()+" sec");


                                } else  if(jsonObject1.getString("key").equalsIgnoreCase("FriendsCallFlowVersion")){

                                    Log.e("API_VERSION",jsonObject1.getString("value"));

                                    session.setApiVersion(jsonObject1.getString("value"));

                                }

                        }

                    }

                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case LoginPhone:
                // A returning phone user: the new token replaces the stored one, then the session decides.
                try {
                    JSONObject reply = new JSONObject(result);
                    // Unlike DefaultSettings, messageCode must equal "200" exactly here.
                    if (reply.getString("messageCode").equals("200")) {
                        session.settoken(reply.getString("token"));
                        // user arrives as a JSON string nested inside the reply, so it is parsed
                        // again to read gems.
                        session.setgems(new JSONObject(reply.getString("user")).getInt("gems"));
                        // The socket is opened with the token just stored.
                        SolbenexApplication.initSocket(session.gettoken(), "Splash");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when messageCode is not "200" or parsing fails; in that case the
                // token and gems keep their old values.
                checkSession();
                break;
        }

    }
}
