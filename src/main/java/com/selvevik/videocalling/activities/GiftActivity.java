/*
 * Shows the user's super-love progress toward a gift box and lets them open one. A profile request
 * on create fills the session and drives the screen. With 25 or more super loves the open button
 * is enabled and the seek bar is full; with fewer, the screen shows the remaining count and
 * partial progress. Opening sends a redeem request, and a successful reply shows a popup with the
 * awarded coins. Dismissing the popup requests the profile again so the counts refresh. Both
 * requests return through getWebResponse, which switches on the request type.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.events.AnalyticsManager;

import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;

public class GiftActivity extends AppCompatActivity implements Result {
    private TextView back, tv_coins, infoTv, tv_superlove_count, superLoveTv, open;
    private PopupWindow popup_redeem;
    private TextView close;
    private Session session;
    /**
     * Window root view, used to dim the whole screen behind the redeem popup and to clear the dim
     * when it closes.
     */
    private ViewGroup root;
    private SeekBar seek_gift;
    private CardView card_love;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        SolbenexApplication.setActivity(this);
        AnalyticsManager.logEvent("Gifts");

        session = new Session(GiftActivity.this);

        back = findViewById(com.RalneRex.R.id.back);
        open = findViewById(R.id.open);
        tv_superlove_count = findViewById(R.id.tv_superlove_count);
        infoTv = findViewById(R.id.infoTv);
        superLoveTv = findViewById(R.id.superLoveTv);
        seek_gift = findViewById(R.id.seek_gift);
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        // Open stays disabled until a profile reply reports at least 25 super loves.
        open.setEnabled(false);
        // Progress runs on a 0 to 100 scale, onto which getWebResponse maps the super-love count.
        seek_gift.setMax(100);
        card_love = findViewById(R.id.card_love);

        update_profile(session.getid());

        // The seek bar only displays progress; user touches are consumed
        seek_gift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemGift();
            }
        });

        card_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftActivity.this, LoveActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Calls redeem-super-love with a GET that carries the session token. A loading dialog is shown
     * before the request and hidden when the RedeemGift reply arrives or an exception is thrown
     * here. When offline it only shows a toast.
     */
    private void redeemGift() {
        try {
            if (NetworkUtils.getInstance(GiftActivity.this).isConnectedToInternet()) {
                GET_TOKEN getToken = new GET_TOKEN(GiftActivity.this, URI.www + "api/users/redeem-super-love",
                        ralneRex.WebResources.Utils.TYPE.RedeemGift, GiftActivity.this, session.gettoken());
                com.selvevik.videocalling.WebResources.Utils.showLoading(GiftActivity.this,
                        getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(getToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this,
                        getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this,
                    getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Fetches the profile as GemsHistory does, but also shows a loading dialog, which
     * getWebResponse hides at the start of the UserProfile case.
     */
    private void update_profile(String user_id) {
        JSONObject obj = new JSONObject();
        try {
            if (NetworkUtils.getInstance(GiftActivity.this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(GiftActivity.this, URI.www + "api/users/get/" + user_id,
                        obj, ralneRex.WebResources.Utils.TYPE.UserProfile, GiftActivity.this, session.gettoken());
                com.selvevik.videocalling.WebResources.Utils.showLoading(GiftActivity.this,
                        getResources().getString(com.RalneRex.R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this,
                        getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this,
                    getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Builds a focusable popup that states the awarded coins and dims the screen behind it. On
     * dismissal it clears the dim and reloads the profile, so the super-love count and the gift
     * state reflect the redemption. value is placed in the text verbatim.
     */
    public void purchase_gems_popup(String value) {
        LayoutInflater inflater = getLayoutInflater();
        View view = getLayoutInflater().inflate(R.layout.popup_redeem, null, false);

        popup_redeem = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup_redeem.setTouchable(true);
        popup_redeem.setFocusable(true);
        // Touches outside the popup do not dismiss it; the close button calls dismiss, which runs
        // the dismiss listener.
        popup_redeem.setOutsideTouchable(false);

        close = view.findViewById(com.RalneRex.R.id.close);
        tv_coins = view.findViewById(R.id.tv_coins);
        tv_coins.setText("You have got " + value + " Solbenex Coins.");


        com.selvevik.videocalling.WebResources.Utils.applyDim(root, 0.7f);
        popup_redeem.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                com.selvevik.videocalling.WebResources.Utils.clearDim(root);
                update_profile(session.getid());

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_redeem.dismiss();
            }
        });

        // Centered in the window with no offset.
        popup_redeem.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void getWebResponse(String response, Utils.TYPE type) {
        switch (type) {

            case UserProfile:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(response);

                    // An exact match is needed here, whereas the RedeemGift case accepts any code
                    // that contains "200".
                    if (jsonObject.getString("messageCode").equals("200")) {

                        session.setid(jsonObject.getString("_id"));
                        session.setemail(jsonObject.getString("email"));
                        session.setusername(jsonObject.getString("userName"));
                        session.setdob(jsonObject.getString("dob"));
                        session.setgender(jsonObject.getString("gender"));
                        session.setname(jsonObject.getString("name"));
                        session.setcountry(jsonObject.getString("country"));
                        session.setLove(jsonObject.getString("love"));
                        session.settotalEarnings(jsonObject.getString("totalEarnings"));

                        // Each gift box costs 25 super loves. For example, 60 gives 60 / 25 = 2 by
                        // integer division and the plural message, while 25 to 49 give 1 and the
                        // singular message.
                        if (jsonObject.getInt("superLove") >= 25) {
                            tv_superlove_count.setText(String.valueOf(jsonObject.getInt("superLove")));
                            superLoveTv.setText(String.valueOf(jsonObject.getInt("superLove")));
                            seek_gift.setProgress(100);
                            open.setEnabled(true);
                            open.setBackgroundResource(com.RalneRex.R.drawable.border_button_fill);
                            int giftBox = jsonObject.getInt("superLove") / 25;

                            if (giftBox > 1) {
                                infoTv.setText("You have " + giftBox + " gift boxes to be opened");
                            } else {
                                infoTv.setText("You have a gift box to be opened");
                            }
                        } else {
                            superLoveTv.setText(String.valueOf(jsonObject.getInt("superLove")));
                            // For example, 10 super loves leave a diff of 15 and a progress of 40.
                            // With 24 the diff is 1, which selects the singular wording.
                            int diff = 25 - jsonObject.getInt("superLove");

                            if (diff > 1) {
                                infoTv.setText("You need " + diff + " more super loves to open a gift box");
                            } else {
                                infoTv.setText("You need " + diff + " more super love to open a gift box");
                            }

                            // Multiplying before dividing keeps integer precision: 7 gives 700 /
                            // 25 = 28, whereas 7 / 25 * 100 would give 0.
                            int progress = jsonObject.getInt("superLove") * 100 / 25;
                            seek_gift.setProgress(progress);
                            open.setEnabled(false);
                            open.setBackgroundResource(com.RalneRex.R.drawable.border_button_fill_grey);
                        }

                        seek_gift.setVisibility(View.VISIBLE);

                        // The profile image and preferences are parsed in their own try. A failure
                        // there is logged after the counts and progress above are already shown,
                        // so the screen is not affected.
                        try {
                            JSONObject obj_profile_image = new JSONObject(jsonObject.getString("profileImage"));
                            JSONObject preferences = new JSONObject(jsonObject.getString("preferences"));
                            session.setprofileimage(obj_profile_image.getString("url"));
                            session.setpref_gender(preferences.getString("gender"), getClass().getSimpleName());
                            session.setpref_country(preferences.getString("country"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(GiftActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RedeemGift:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("messageCode").contains("200")) {

                        // The awarded amount is read as a string and passed straight to the popup
                        // text.
                        purchase_gems_popup(jsonObject.getString("gems"));

                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(GiftActivity.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(GiftActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }
}
