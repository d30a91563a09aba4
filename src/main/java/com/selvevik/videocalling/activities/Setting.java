/*
 * Runs the settings screen. Each row in the layout logs an analytics event, then does one of three
 * things: opens another screen, hands off to an outside app (share, email, store, browser), or
 * shows a centred popup that dims the root view until it is dismissed. Logout, account deletion
 * and the terms list are network calls whose replies all come back through getWebResponse, which
 * switches on the request TYPE; the terms call uses Retrofit and passes its body into that same
 * method. The state shared across these paths is the session, tncModelList (which backs both list
 * adapters), and the popup and button fields that each popup builder reassigns.
 */
package com.selvevik.videocalling.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.facebook.CallbackManager;
import com.privario.SolbenexApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.TnCAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.FAQModel;
import com.selvevik.videocalling.retroapis.loginService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements Result so that the POST_TOKEN and GET requests built below can hand their reply back
 * through getWebResponse together with the TYPE they were created with.
 */
public class Setting extends AppCompatActivity implements Result {

    /**
     * Row views are looked up once in onCreate. close, yes and no are reassigned each time a popup
     * is built, so they always refer to the buttons of the most recently built popup.
     */
    private TextView terms_conditions, back,
            share, feedback, privacy_policy, contactus, rateus, change_password, delete, logout,
            profile, gems, gifts, faq, version, yes, no, inventory, close,blocklist,shareLog;
    private View view_change_password;
    private PopupWindow popup_terms_conditions, popup_logout, popup_privacy_policy, popup_delete;
    private Intent intent;
    private FirebaseAuth mAuth;
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private TnCAdapter tncAdapter;
    private TnCAdapter privacypolicyAdapter;
    /**
     * Name of the app-private file that create() overwrites. logout_user_session writes an empty
     * string to it before anything else.
     */
    String fileName = "data_cache.json";
    private Session session;
    /**
     * One list backs both tncAdapter and privacypolicyAdapter. Each config reply clears it before
     * refilling it, so whichever reply is handled last decides what both adapters would show.
     */
    private List<FAQModel> tncModelList = new ArrayList<>();
    private RecyclerView recycler_tnc;
    private RecyclerView recycler_privacy_policy;
    private ProgressBar progressBar;
    private ProgressBar progressBar1;
    /**
     * Read from URI.www once, when the field is initialised, and used only by getTnC to build
     * Retrofit. Logout, delete and the privacy request read URI.www at the moment they run
     * instead.
     */
    String BASE_URL = URI.www;
    private Retrofit mApiService;
    /**
     * Static, so a value typed into the URI field stays shared across instances of this activity.
     * It is written only in initSpinner, just before being stored in the session.
     */
    private static String www;
    String TAG="zogo";
    private RadioGroup rg_uri;
    private EditText etv_uri;
    private TextView btn_update;
    private RadioButton rbtn_remote,rbtn_dev;
    /**
     * The window's decor root, captured in onCreate. Utils.applyDim and Utils.clearDim act on it
     * to darken the screen behind a popup and restore it afterwards.
     */
    private ViewGroup root;
    /**
     * Static reference set to the most recently created instance. Being static, it keeps pointing
     * at that instance until another onCreate replaces it.
     */
    public static Activity settingsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // SolbenexApplication holds the current activity. onResume sets it again so it points back
        // here after a screen opened from this one closes.
        SolbenexApplication.setActivity(Setting.this);
        mAuth = FirebaseAuth.getInstance();
        mCallbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        settingsActivity=Setting.this;
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        profile = (TextView) findViewById(R.id.profile);
        view_change_password = (View) findViewById(R.id.view2);
        change_password = (TextView) findViewById(R.id.change_password);
        privacy_policy = (TextView) findViewById(R.id.privacy_policy);
        gems = (TextView) findViewById(R.id.gems);
        // The coins row title is built at runtime: the app_name string from the io.agora resources
        // is put in front of " Coins History".
        gems.setText(String.format("%s Coins History",getString(io.agora.rtc.R.string.app_name)));
        delete = (TextView) findViewById(R.id.delete);
        share = (TextView) findViewById(R.id.share);
        contactus = (TextView) findViewById(R.id.contact_us);
        rateus = (TextView) findViewById(R.id.rate_us);
        feedback = (TextView) findViewById(R.id.feedback);
        shareLog = (TextView) findViewById(R.id.share_logs);
        shareLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        version = (TextView) findViewById(R.id.version);
        inventory = (TextView) findViewById(R.id.inventory);
        back = (TextView) findViewById(com.RalneRex.R.id.back);
        faq = (TextView) findViewById(R.id.faq);
        terms_conditions = (TextView) findViewById(R.id.terms);
        gifts = (TextView) findViewById(R.id.gifts);
        blocklist = (TextView) findViewById(R.id.blocklist);
        logout = (TextView) findViewById(R.id.logout);
        session = new Session(Setting.this);
        // Looked up after setContentView so that the decor view already holds this layout; every
        // popup passes it to the dim helpers.
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        // The change-password row and its divider (view2) are hidden for social or mobile logins
        // and shown for any other login, so only the remaining account type can reach
        // ChangePassword.
        if (session.getisSocialLogin() || session.getisMobileLogin()) {
            view_change_password.setVisibility(View.GONE);
            change_password.setVisibility(View.GONE);
        } else
        {
            view_change_password.setVisibility(View.VISIBLE);
            change_password.setVisibility(View.VISIBLE);
        }
        // Puts whatever Utils.getAppVersion returns inside "Version (" and ")".
        version.setText("Version (" + Utils.getAppVersion(Setting.this) + ")");

        // A completed profile opens the user's own profile screen. Otherwise the user goes to the
        // sign-up profile screen, with the session's username and gender passed as extras.
        profile.setOnClickListener(v ->
        {
            Bundle bundle = new Bundle();
            bundle.putString("Settings_Click", "Profile");
            AnalyticsManager.logEvent("Profile_Click_Settings", bundle);
            if (session.getIsCompleted()) {
                startActivity(new Intent(Setting.this, ProfileOwn.class));
            } else {
                // SolbenexApplication.getActivity() is this activity here, because onCreate and
                // onResume set it.
                Intent i = new Intent(SolbenexApplication.getActivity(), SignUpProfileNew.class);
                i.putExtra("user_id",session.getusername());
                i.putExtra("gender",session.getgender());
                startActivity(i);
            }

        });

        // Tracked rows all log the same event name, "Profile_Click_Settings"; the "Settings_Click"
        // value in the bundle names the row, which is how analytics tells rows apart.
        change_password.setOnClickListener(view -> {

            Bundle bundle = new Bundle();
            bundle.putString("Settings_Click", "Change Password");
            AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

            intent = new Intent(Setting.this, ChangePassword.class);
            startActivity(intent);
        });

        gems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Solbenex Coin History");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                intent = new Intent(Setting.this, GemsHistory.class);
                startActivity(intent);
            }
        });

        inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Purchase Inventory");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                intent = new Intent(Setting.this, PurchaseHistory.class);
                startActivity(intent);
            }
        });

        gifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click","Gifts");
                AnalyticsManager.logEvent("Profile_Click_Settings",bundle);

                 intent = new Intent(Setting.this, GiftActivity.class);
                startActivity(intent);

            }
        });

        // Sends plain text through ACTION_SEND containing the store link for this package and the
        // session's referral code. createChooser is given a null title, so the system supplies its
        // own. This row logs no analytics event.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Invite Friends");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download Solbenex: http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " . And use my referral code " + session.getreferralcode() + " to earn 50 gems.");
                startActivity(Intent.createChooser(intent, null));
            }
        });

        // ACTION_SENDTO with a bare "mailto:" URI limits the matches to email apps. The body
        // leaves blank lines for the user's query, followed by diagnostic lines: package name, the
        // version strings written here, device maker and model, display language, the getTotalRAM
        // result, and the profile id.
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent _Intent = new Intent(android.content.Intent.ACTION_SENDTO);
                    _Intent.setData(Uri.parse("mailto:"));
                    _Intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{"support@messenger.example"});
                    _Intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Customer Service Gems Help");
                    String pName =Setting.this.getPackageName();
                    String devicemake = Build.MANUFACTURER + " " + Build.MODEL;
                    _Intent.putExtra(android.content.Intent.EXTRA_TEXT, "Write your Query Below\n\n\n\n\n" +
                            "Package Name:" +  pName + " \n"+
                            "VersionName:5.1.15" + " \n"+
                            "VersionCode:500115" + " \n"+
                            "Device make :" + devicemake + " \n"+
                            "Language: " + Locale.getDefault().getDisplayLanguage() + " \n"+
                            "Ram : " + getTotalRAM() + " \n"+
                            "profileid:" + session.getprofileId() + " \n");
                    startActivity(Intent.createChooser(_Intent, "Choose an Email client :"));

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Setting.this, "Email Apps Not Found",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Tries the market: scheme first. The flags open the store as a separate document and task
        // and keep it off this task's history.
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Rate us");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Feedback");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                intent = new Intent(Setting.this, Feedback.class);
                startActivity(intent);
            }
        });

        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "FAQs");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                intent = new Intent(Setting.this, FAQ.class);
                startActivity(intent);
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Privacy Policy");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                // privacy_policy_popup opens a browser page (see that method) rather than building
                // a popup.
                privacy_policy_popup();
            }
        });

        // Unlike privacy policy, terms are shown inside the app in a popup filled from a server
        // request.
        terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "T&C");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                terms_conditions_popup();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        blocklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Blocklist");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                intent = new Intent(Setting.this, BlockedUsers.class);
                startActivity(intent);
            }
        });

        // Logout and delete each show a confirmation popup; no request is sent until the user taps
        // yes there.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Logout");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);

                logout_popup();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Settings_Click", "Delete Account");
                AnalyticsManager.logEvent("Profile_Click_Settings", bundle);
                delete_popup();
            }
        });

        // The card_uri view is hidden every time the screen is created.
        findViewById(R.id.card_uri).setVisibility(View.GONE);

    }


    /**
     * Prefills the URI field with the value stored in the session. On update, the typed text is
     * saved as the session URI and then the same logout flow as the logout popup runs.
     */
    private void initSpinner() {
        etv_uri = findViewById(R.id.etv_uri);
        btn_update = findViewById(R.id.update_uri);
        etv_uri.setText(session.getURI());

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                www = etv_uri.getText().toString();
                // Empty input falls back to the stored URI, so setURI writes back the current
                // value. For example, clearing the field and tapping update keeps the old URI but
                // still logs out.
                if(www.equals("")) {
                    www = session.getURI();
                }
                session.setURI(www);
                Log.e("URI",session.getURI());
                logout_user_session();
            }
        });

    }

    /**
     * Reads the first line of /proc/meminfo, keeps its last run of digits as a kB count, and
     * scales it by steps of 1024. For example, "MemTotal: 3887912 kB" gives 3887912 / 1048576 ≈
     * 3.708, formatted with "#.##" as "3.71 GB". If anything throws, tRam stays empty and "" is
     * returned.
     */
    public String getTotalRAM() {

        DecimalFormat df = new DecimalFormat("#.##");
        String tRam = "";
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // The loop keeps overwriting value, so the last number on the line wins; a MemTotal
            // line holds only one number.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            // No digits leaves value as "", and parseDouble then throws NumberFormatException. A
            // null line makes matcher throw first. Both are caught below, and both yield "".
            double totRam = Double.parseDouble(value);
            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            // Each comparison is strictly greater than 1. Exactly 1048576 kB gives gb = 1.0, so it
            // falls through to the MB branch and prints "1024 MB".
            if (tb > 1) {
                tRam = df.format(tb) + " TB";
            } else if (gb > 1) {
                tRam = df.format(gb) + " GB";
            } else if (mb > 1) {
                tRam = df.format(mb) + " MB";
            } else {
                tRam = df.format(totRam) + " KB";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return tRam;
    }

    /**
     * Chooses one of two policy pages by comparing two string literals after lowercasing, then
     * opens the chosen page with ACTION_VIEW. No popup is created and no dim is applied.
     */
    public void privacy_policy_popup() {

        if ("solbenex".toLowerCase(Locale.ROOT).equals("zogo")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-one.example/privacy-policy/"));
            startActivity(intent);
        }  else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-two.example/?p=10"));
            startActivity(intent);
        }

    }
    /**
     * Reverses applyDim on root. Every popup's dismiss listener calls this, so any way of closing
     * a popup (its buttons, the back key) brightens the screen again.
     */
    private void clearRootDim() {
        Utils.clearDim(root);
    }
    private void dismissPrivacyPolicyPopup(View v) {
        popup_privacy_policy.dismiss();
    }

    /**
     * Builds a new focusable popup on every call. Its RecyclerView gets a fresh tncAdapter over
     * the shared tncModelList, and getTnC starts loading the items. The list fills in later, when
     * getWebResponse handles TYPE.TnC: it hides this popup's progress bar and notifies tncAdapter.
     */
    public void terms_conditions_popup() {

        /*Layout Inflater*/
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.RalneRex.R.layout.popup_terms_conditions, null, false);
        popup_terms_conditions = new PopupWindow(
                popupView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                true);
        popup_terms_conditions.setTouchable(true);
        popup_terms_conditions.setFocusable(true);

        close = (TextView) popupView.findViewById(com.RalneRex.R.id.close);

        tncAdapter = new TnCAdapter(tncModelList, Setting.this);
        // A GridLayoutManager with one span in the vertical direction lays the items out as a
        // plain vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Setting.this, 1, GridLayoutManager.VERTICAL, false);
        // recycler_tnc and progressBar are assigned from this popup's view, so the TnC response
        // case updates the popup opened most recently.
        recycler_tnc = (RecyclerView) popupView.findViewById(com.RalneRex.R.id.recycler_tnc);
        progressBar = (ProgressBar) popupView.findViewById(com.RalneRex.R.id.progress_bar);
        recycler_tnc.setItemAnimator(new DefaultItemAnimator());
        recycler_tnc.setLayoutManager(mLayoutManager);
        recycler_tnc.setAdapter(tncAdapter);
        // enqueue returns at once and Retrofit delivers the callback on the main thread later, so
        // the popup is already showing before any items arrive.
        getTnC();

        //darking background
        Utils.applyDim(root,0.7f);
        // Clearing the dim here rather than in the close handler also covers dismissals that
        // bypass the close button.
        popup_terms_conditions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearRootDim();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_terms_conditions.dismiss();
            }
        });

        popup_terms_conditions.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Confirmation popup for logging out. setOutsideTouchable(false) stops taps outside the popup
     * from counting as a dismiss. Yes starts logout_user_session and then dismisses; no only
     * dismisses. Either way, the dismiss listener clears the dim.
     */
    public void logout_popup() {

        /*Layout Inflater*/
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_logout, null, false);
        popup_logout = new PopupWindow(
                popupView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                true);
        popup_logout.setTouchable(true);
        popup_logout.setFocusable(true);
        popup_logout.setOutsideTouchable(false);

        // yes comes from this app's R, while no comes from the audioCallModule resource package;
        // both IDs must exist in popup_logout, or findViewById returns null and setOnClickListener
        // throws.
        yes = (TextView) popupView.findViewById(R.id.yes);
        no = (TextView) popupView.findViewById(com.solbenex.audioCallModule.R.id.no);

        //darking background
        Utils.applyDim(root,0.7f);
        popup_logout.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearRootDim();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the popup closes. Its result is handled later, in
                // the Logout case of getWebResponse.
                logout_user_session();
                popup_logout.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_logout.dismiss();
            }
        });

        popup_logout.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Same shape as logout_popup, but tapping yes calls delete_user. The popup is dismissed
     * straight after the request is queued, and the outcome arrives through the DeleteUser case.
     */
    public void delete_popup() {

        /*Layout Inflater*/
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_delete, null, false);
        popup_delete = new PopupWindow(
                popupView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                true);
        popup_delete.setTouchable(true);
        popup_delete.setFocusable(true);
        popup_delete.setOutsideTouchable(false);

        // These calls overwrite the yes/no fields the logout popup set; the listeners below attach
        // to this popup's views only.
        yes = (TextView) popupView.findViewById(R.id.yes);
        no = (TextView) popupView.findViewById(com.solbenex.audioCallModule.R.id.no);


        //darking background
        Utils.applyDim(root,0.7f);
        popup_delete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearRootDim();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_user();
                popup_delete.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_delete.dismiss();
            }
        });

        popup_delete.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Empties the cache file first. Then, if the device is online, it POSTs an empty JSON body
     * with the session token to api/auth/logout, tagged TYPE.Logout so the reply reaches that
     * case. The loading dialog shown here is hidden when the reply is handled. When offline, only
     * a toast appears: login state is untouched, but the cache file has already been emptied.
     */
    private void logout_user_session() {
        final JSONObject requestObject = new JSONObject();
        // Writing "" through create truncates data_cache.json to zero bytes, because
        // openFileOutput in MODE_PRIVATE replaces the existing contents.
        create(Setting.this, "");
        try {
            if (NetworkUtils.getInstance(Setting.this).isConnectedToInternet()) {

                POST_TOKEN post_token = new POST_TOKEN(Setting.this, URI.www + "api/auth/logout", requestObject,
                        ralneRex.WebResources.Utils.TYPE.Logout, Setting.this, session.gettoken());
                Utils.showLoading(Setting.this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else {
                Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }

        } catch (Exception e) {
            // hideLoading runs here because the failure may have come after showLoading, which
            // would otherwise leave the dialog on screen.
            Utils.hideLoading();
            Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Opens fileName in the app's private storage, which truncates it, and writes the UTF-8 bytes
     * of json when it is not null; a null json leaves an empty file. Returns false only if
     * opening, writing or closing throws IOException.
     */
    private boolean create(Context context, String json) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (json != null) {
                fos.write(json.getBytes());
            }
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Builds a Retrofit client on BASE_URL each time it runs, requests the "Terms And Conditions"
     * config, and passes the body text to getWebResponse as TYPE.TnC. Retrofit requires the base
     * URL to end in "/"; otherwise build() throws IllegalArgumentException, and the catch below
     * reports it with the something_wrong toast.
     */
    private void getTnC() {
        try {
            if (NetworkUtils.getInstance(Setting.this).isConnectedToInternet()) {
                mApiService = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                loginService mAPIService = mApiService.create(loginService.class);
                mAPIService.getTnC("Terms And Conditions").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Retrofit gives a null body for non-2xx replies. In that case only the
                        // HTTP code is logged, and the popup's progress bar stays visible.
                        if (response.body() == null) {
                            Log.d(TAG, "onResponse: " + response.code());
                            return;
                        }
                        try {
                            // string() reads the body stream fully and can be called once; the
                            // result is kept in response_str for both the log and the parser.
                            String response_str = response.body().string();
                                    Log.d(TAG, "onResponse: "+response_str);
                            getWebResponse(response_str,ralneRex.WebResources.Utils.TYPE.TnC);
                        } catch (IOException e) {
                            Log.d(TAG, "onResponse: "+e.getLocalizedMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d(TAG, "onFailure: "+t.getLocalizedMessage());
                    }
                });
            } else {
                Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Builds a GET request to api/config, passing "Privacy Policy" as the type and the
     * short_app_name string as appName. The reply goes to getWebResponse as TYPE.PrivacyPolicy and
     * fills privacypolicyAdapter from the shared list.
     */
    private void getPrivacyPolicy() {
        try {
            if (NetworkUtils.getInstance(Setting.this).isConnectedToInternet()) {
                String URL= URI.www+"api/config?type=Privacy Policy&appName="+ getString(com.RalneRex.R.string.short_app_name);
                Log.d("devtag", "getPrivacyPolicy: "+URL);
                GET get= new GET(this,URL, ralneRex.WebResources.Utils.TYPE.PrivacyPolicy,this);
                ralneRex.WebResources.Utils.executeAPI(get);
            } else {
                Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * POSTs an empty JSON body with the session token to api/users/delete/ followed by the session
     * id, tagged TYPE.DeleteUser. Unlike logout, it leaves the cache file alone. The loading and
     * offline handling match logout_user_session.
     */
    private void delete_user() {
        final JSONObject requestObject = new JSONObject();
        try {
            if (NetworkUtils.getInstance(Setting.this).isConnectedToInternet()) {

                POST_TOKEN post_token = new POST_TOKEN(Setting.this, URI.www + "api/users/delete/" + session.getid(), requestObject,
                        ralneRex.WebResources.Utils.TYPE.DeleteUser, Setting.this, session.gettoken());
                Utils.showLoading(Setting.this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else {
                Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Every request this screen sends lands here, routed by the TYPE it was created with. The two
     * config cases accept any messageCode containing "200", so "2001" would also match, while
     * Logout and DeleteUser require exactly "200". In each case, exceptions from parsing or from
     * null views are printed and swallowed.
     */
    @Override

    public void getWebResponse(String webResponse, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case PrivacyPolicy:
                try{
                    // The list is cleared before parsing, so a reply that fails to parse leaves
                    // the list empty.
                    tncModelList.clear();
                    progressBar1.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(webResponse);
                    if (object.getString("messageCode").contains("200")) {


                        // Each config entry's "question" and "answer" become the header and
                        // content of one FAQModel. A missing key throws JSONException after the
                        // earlier entries were already added, and the adapter is then not
                        // notified.
                        JSONArray data = object.getJSONArray("config");
                        for (int i = 0; i < data.length(); i++) {
                            FAQModel c = new FAQModel();
                            JSONObject item = data.getJSONObject(i);
                            c.setFaq_header(item.getString("question"));
                            c.setFaq_content(item.getString("answer"));
                            tncModelList.add(c);
                        }
                        privacypolicyAdapter.notifyDataSetChanged();

                    } else if (object.getString("messageCode").contains("401")) {
                        Utils.showToast(Setting.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(Setting.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                 break;
            case TnC:
                try{
                    tncModelList.clear();
                    // progressBar belongs to the terms popup built most recently; the response
                    // hides it before parsing, so it disappears even when the reply is not a
                    // success.
                    progressBar.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(webResponse);
                    if (object.getString("messageCode").contains("200")) {


                        JSONArray data = object.getJSONArray("config");
                        for (int i = 0; i < data.length(); i++) {
                            FAQModel c = new FAQModel();
                            JSONObject item = data.getJSONObject(i);
                            c.setFaq_header(item.getString("question"));
                            c.setFaq_content(item.getString("answer"));
                            tncModelList.add(c);
                        }
                        tncAdapter.notifyDataSetChanged();

                    } else if (object.getString("messageCode").contains("401")) {
                        Utils.showToast(Setting.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(Setting.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // The loading dialog is hidden first, before any check, so it closes whatever the
            // reply says. Only an exact "200" clears the login flag and signs out; any other code
            // shows something_wrong and keeps the session.
            case Logout:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(webResponse);

                    if (object.getString("messageCode").equals("200")) {
                        Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.logged_out));
                        session.setIsLoggedIn(false);
                        Utils.signOut(Setting.this);
                    } else
                        Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Mirrors Logout, except that success shows a fixed "Account deleted successfully."
            // message before clearing the login flag and signing out.
            case DeleteUser:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(webResponse);

                    if (object.getString("messageCode").equals("200")) {
                        Utils.showToast(Setting.this, "Account deleted successfully.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(Setting.this);
                    } else
                        Utils.showToast(Setting.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Also runs right after onCreate on first launch, so the application's activity reference is
     * set twice then, both times to this instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(Setting.this);
    }
}
