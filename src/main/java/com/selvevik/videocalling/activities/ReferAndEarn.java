/*
 * Shows the signed-in user's referral code, gem total and earnings from Session, and offers three
 * ways to share an invite message. onCreate derives the referral code, saves it back to Session
 * and binds the click handlers, which all read the code from Session rather than from the view.
 * The three share paths are WhatsApp by package, the first installed Facebook send activity, and a
 * Firebase short link sent through the system chooser. The terms popup is built first and then
 * issues a GET request whose reply comes back through getWebResponse, which fills the shared list
 * behind the popup's adapter.
 */
package com.selvevik.videocalling.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.TnCAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.FAQModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

import retrofit2.Retrofit;

/**
 * Implementing Result lets the GET request built in getTnC call getWebResponse on this same
 * activity when the reply arrives.
 */
public class ReferAndEarn extends AppCompatActivity implements  Result {

    private TextView close,back,tnc,tv1,tv2,tv3,referral_code,coins_total,totalEarnings;
    private CardView facebook, whatsapp,extra;
    private Session session;
    HashMap<String, Object> referred = new HashMap<>();
    private RecyclerView recycler_tnc;
    private TnCAdapter tncAdapter;
    /**
     * Backs TnCAdapter directly; getWebResponse clears and refills this same list instance, so the
     * adapter sees new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<FAQModel> tncModelList = new ArrayList<>();

    private ViewGroup root;
    private PopupWindow popup_terms_conditions;

    String BASE_URL = URI.www;
    private Retrofit mApiService;
    private ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        AnalyticsManager.logEvent("Invite & Earn");
        session = new Session(this);
        setContentView(R.layout.activity_refer_and_earn);
        // The activity is registered with the application here and again on every resume.
        SolbenexApplication.setActivity(this);
        back=findViewById(com.RalneRex.R.id.back);
        whatsapp = findViewById(R.id.whatsapp);
        facebook = findViewById(com.RalneRex.R.id.facebook);
        tnc=findViewById(R.id.tnc);
        extra=findViewById(R.id.extra);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        referral_code=findViewById(R.id.tv4);
        coins_total=findViewById(R.id.coins_total);
        totalEarnings=findViewById(R.id.totalEarnings);

        session.getreferralcode();
        // Referral code: up to four characters of the username followed by the profile id part
        String username="";String userId="";
        // A username longer than four characters is cut to its first four, so "kestrelx" gives
        // "kest", while "abc" is kept whole.
        username=session.getusername().length()>4?session.getusername().substring(0,4):session.getusername();
        // The profile id is cut to four characters only when the username is longer than four;
        // with "kestrelx" and profile id "9f3a21" the code becomes "kest9f3a".
        userId=session.getusername().length()>4?session.getprofileId().substring(0,4):session.getprofileId();
        String refer_Code=username+userId;
        // Saved before any handler is bound, because every share path reads the code back through
        // session.getreferralcode().
        session.setreferralcode(refer_Code);
        referral_code.setText(refer_Code);
        coins_total.setText(String.valueOf(session.getgems()));
        totalEarnings.setText((session.gettotalEarnings()));


        // The decor root is kept so the terms popup can dim the whole window and clear the dim on
        // dismiss.
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        tv1.setText(session.get_InviteText1());
        tv2.setText(session.get_InviteText2());
        tv3.setText(session.get_InviteText3());
        back.setOnClickListener(view -> {

            finish();


        });
        tnc.setOnClickListener(view -> {

            AnalyticsManager.logEvent("T&C Viewed");

            terms_conditions_popup();
        });

        whatsapp.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("medium", "Whatsapp");
            AnalyticsManager.logEvent("Invite&Earn", bundle);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            Bundle bundle1 = new Bundle();

            bundle1.putString("share", "whatsapp");
            AnalyticsManager.logCleverTapEvent("invite_Earn",bundle1);

            // Targeting a package with setPackage makes startActivity throw
            // ActivityNotFoundException when that app is absent, so installation is checked first.
            if (Utils.isPackageInstalled("com.whatsapp", packageManager)) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The store link is built from this app's own package name, so it follows whatever
                // package the build uses.
                intent.putExtra(Intent.EXTRA_TEXT, "Download Solbenex: http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + ". " + "And use my referral code " + session.getreferralcode() + " to earn 50 gems.");
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                startActivity(intent);


            } else {
                Utils.showToast(ReferAndEarn.this, "Whatsapp not installed");
            }
        });

        facebook.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("medium", "Facebook");
            AnalyticsManager.logEvent("Invite&Earn", bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putString("share", "fb");
            AnalyticsManager.logCleverTapEvent("invite_Earn",bundle1);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Download Solbenex: http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + ". " + "And use my referral code " + session.getreferralcode() + " to earn 50 gems.");

            // Lists every activity that can take a plain-text send and starts the first one whose
            // class name contains "facebook"; if none matches, the click does nothing and shows no
            // message.
            List<ResolveInfo> resInfo = getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.name.contains("facebook")) {
                        ActivityInfo activityInfo = info.activityInfo;
                        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        share.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK with RESET_TASK_IF_NEEDED starts the chosen Facebook activity
                        // in its own task, and the explicit component skips the chooser.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        share.setComponent(name);
                        startActivity(share);
                        break;
                    }
                }
            }

        });

        extra.setOnClickListener(view -> {

            // Marks the generic share button as clicked before the asynchronous link request
            // starts.
            referred.put("Share","Clicked");

            generateContentLink();

        });

    }

    /**
     * Asks Firebase Dynamic Links for a short link that wraps a long link carrying the referral
     * code as the "refer" query parameter, under the fixed domain prefix. The request is
     * asynchronous: on success the short link is put in the invite text and shared; on failure
     * only a debug log line is written and the user sees nothing.
     */
    public void generateContentLink() {

        Uri baseUrl = Uri.parse("https://invite-link.example");
        String refer = "https://invite-link.example/?refer=" + session.getreferralcode();
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(refer))
                .setDomainUriPrefix(baseUrl.toString())
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(getPackageName())
                                .build())
                .buildShortDynamicLink()
                .addOnSuccessListener(shortDynamicLink -> {

                    Uri shortLink = shortDynamicLink.getShortLink();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Friends");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download Solbenex: " + shortLink + ". And use my referral code " + session.getreferralcode() + " to earn 50 gems.");
                    // A null title lets the system use its default chooser heading.
                    startActivity(Intent.createChooser(sharingIntent, null));
                    Bundle bundle = new Bundle();
                    bundle.putString("medium", "email");
                    // This path is logged with the medium "email", though the chooser may send the
                    // text to any app.
                    AnalyticsManager.logEvent("Invite&Earn", bundle);
                })
                .addOnFailureListener(e -> {

                    Log.d("kestrel", "onFailure: "+e.getLocalizedMessage());
                });
    }


    /**
     * Each call inflates a new popup and adapter and overwrites the fields, so getWebResponse
     * updates the most recently opened popup's progress bar and adapter.
     */
    public void terms_conditions_popup() {

        View view = getLayoutInflater().inflate(com.RalneRex.R.layout.popup_terms_conditions, null, false);

        popup_terms_conditions = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_terms_conditions.setTouchable(true);
        popup_terms_conditions.setFocusable(true);

        close=view.findViewById(com.RalneRex.R.id.close);
        recycler_tnc=view.findViewById(com.RalneRex.R.id.recycler_tnc);
        progressBar=view.findViewById(com.RalneRex.R.id.progress_bar);


        // The list may still hold rows from an earlier opening; they stay visible until a
        // successful reply clears and refills it.
        tncAdapter=new TnCAdapter(tncModelList,this);
        GridLayoutManager grid1 = new GridLayoutManager(this,1, LinearLayoutManager.VERTICAL, false);
        recycler_tnc.setItemAnimator(new DefaultItemAnimator());
        recycler_tnc.setLayoutManager(grid1);
        recycler_tnc.setAdapter(tncAdapter);

        // The request is sent only after progressBar and tncAdapter are assigned, because the
        // response handler uses both.
        getTnC();

        // The window is dimmed to 0.7 while the popup is open; the dismiss listener below removes
        // the dim whether the popup closes by the close button or by an outside touch.
        Utils.applyDim(root, 0.7f);
        popup_terms_conditions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_terms_conditions.dismiss();
            }
        });

        popup_terms_conditions.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * When offline, no request is sent and only a toast is shown; any exception while building or
     * sending the request is caught, reported with a generic toast and logged.
     */
    private void getTnC() {
        try {
            if (NetworkUtils.getInstance(ReferAndEarn.this).isConnectedToInternet()) {
                // The TYPE tag travels with the request and comes back as apiName, which is how
                // getWebResponse picks the TnC branch.
                ralneRex.WebResources.Utils.executeAPI(new GET(ReferAndEarn.this, URI.www + "api/config?type=Terms And Conditions", ralneRex.WebResources.Utils.TYPE.TnC, ReferAndEarn.this));
            } else {
                Utils.showToast(ReferAndEarn.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(ReferAndEarn.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Only the TnC type is handled; replies of any other type fall through the switch and are
     * ignored.
     */
    @Override
    public void getWebResponse(String resp, ralneRex.WebResources.Utils.TYPE apiName) {
        switch (apiName) {
            case TnC:
                try {
                    // The list is cleared and the progress bar hidden before parsing, so even a
                    // failed or rejected reply ends the loading state.
                    tncModelList.clear();
                    progressBar.setVisibility(View.GONE);
                    JSONObject Jobject = new JSONObject(resp);

                    // The check is a substring match on messageCode, so any code containing "200"
                    // counts as success; each "config" entry maps its question to the header and
                    // its answer to the content.
                    if (Jobject.getString("messageCode").contains("200")) {
                        JSONArray jsonArray = Jobject.getJSONArray("config");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FAQModel faqModel = new FAQModel();
                            JSONObject object = jsonArray.getJSONObject(i);
                            faqModel.setFaq_header(object.getString("question"));
                            faqModel.setFaq_content(object.getString("answer"));
                            tncModelList.add(faqModel);
                        }


                        tncAdapter.notifyDataSetChanged();
                    } else {

                        // A code containing "401" logs the user out; for other codes the list
                        // stays empty and the adapter is not notified.
                        if (Jobject.getString("messageCode").contains("401")) {
                            Utils.showToast(ReferAndEarn.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(ReferAndEarn.this);
                        }
                    }


                } catch (Exception e) {
                    // A malformed reply is only printed, leaving whatever rows were parsed before
                    // the error in the list without a notify.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume, not only in onCreate, makes the application hold this
        // activity again whenever it comes back to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
