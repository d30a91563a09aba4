/*
 * Collects a feedback rating from 1 to 5 plus optional text and posts it to the server. Five emoji
 * TextViews act as one exclusive choice: each click repaints all five, with green text and icon on
 * the chosen one and hint colour with grey icons on the rest, and stores its number in rating.
 * Submit refuses to send while rating is still 0. Otherwise feedback() posts the user id, text and
 * rating with the session token to api/feedback. The reply comes back through getWebResponse
 * tagged TYPE.Feedback, which hides the loading dialog and closes the screen on success.
 */
package com.selvevik.videocalling.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;

import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

public class Feedback extends AppCompatActivity implements Result {

    private TextView back,submit,sad,meh,nah,happy,yay;

    private EditText feedback_text;

    /**
     * Grey is the unselected look and green the selected look of each emoji. All ten are loaded
     * once in onCreate, so the click handlers only swap references.
     */
    Drawable drawable_sad_grey,drawable_meh_grey,drawable_nah_grey,drawable_happy_grey,drawable_yay_grey;
    Drawable drawable_sad_green,drawable_meh_green,drawable_nah_green,drawable_happy_green,drawable_yay_green;

    private Session session;

    /**
     * 0 means no emoji chosen yet; the handlers set sad 1, meh 2, nah 3, happy 4 and yay 5, and
     * this value is what submit sends.
     */
    private int rating = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SolbenexApplication.setActivity(this);

        // Each pair below loads the unselected and selected image of one emoji from the shared
        // resource package.
        drawable_sad_grey = getResources().getDrawable(com.RalneRex.R.drawable.ic_sad);
        drawable_sad_green = getResources().getDrawable(com.RalneRex.R.drawable.ic_sad_green);
        drawable_meh_grey = getResources().getDrawable(com.RalneRex.R.drawable.ic_meh);
        drawable_meh_green = getResources().getDrawable(com.RalneRex.R.drawable.ic_meh_green);
        drawable_nah_grey = getResources().getDrawable(com.RalneRex.R.drawable.ic_nah);
        drawable_nah_green = getResources().getDrawable(com.RalneRex.R.drawable.ic_nah_green);
        drawable_happy_grey = getResources().getDrawable(com.RalneRex.R.drawable.ic_happy);
        drawable_happy_green = getResources().getDrawable(com.RalneRex.R.drawable.ic_happy_green);
        drawable_yay_grey = getResources().getDrawable(com.RalneRex.R.drawable.ic_yay);
        drawable_yay_green = getResources().getDrawable(com.RalneRex.R.drawable.ic_yay_green);

        session = new Session(this);
        back = findViewById(com.RalneRex.R.id.back);
        feedback_text = findViewById(R.id.feedback_text);
        submit = findViewById(R.id.submit);

        sad = findViewById(R.id.sad);
        meh = findViewById(R.id.meh);
        nah = findViewById(R.id.nah);
        happy = findViewById(R.id.happy);
        yay = findViewById(R.id.yay);

        // Puts a 30 pixel gap between each emoji icon and its label; the value is in pixels, so
        // the gap does not scale with screen density.
        sad.setCompoundDrawablePadding(30);
        meh.setCompoundDrawablePadding(30);
        nah.setCompoundDrawablePadding(30);
        happy.setCompoundDrawablePadding(30);
        yay.setCompoundDrawablePadding(30);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every emoji handler resets all five labels and icons, not just the chosen one, which is
        // how the previous selection is cleared without tracking it.
        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sad.setTextColor(getResources().getColor(com.RalneRex.R.color.green_dark));
                meh.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                nah.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                happy.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                yay.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));

                // The second argument is the top slot, so the icon sits above the label; intrinsic
                // bounds size it from the drawable itself.
                sad.setCompoundDrawablesWithIntrinsicBounds(null,drawable_sad_green,null,null);
                meh.setCompoundDrawablesWithIntrinsicBounds(null,drawable_meh_grey,null,null);
                nah.setCompoundDrawablesWithIntrinsicBounds(null,drawable_nah_grey,null,null);
                happy.setCompoundDrawablesWithIntrinsicBounds(null,drawable_happy_grey,null,null);
                yay.setCompoundDrawablesWithIntrinsicBounds(null,drawable_yay_grey,null,null);

                // Sad is the lowest rating.
                rating = 1;
            }
        });

        // Same repaint as sad, with meh highlighted and rating 2.
        meh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sad.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                meh.setTextColor(getResources().getColor(com.RalneRex.R.color.green_dark));
                nah.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                happy.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                yay.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));

                sad.setCompoundDrawablesWithIntrinsicBounds(null,drawable_sad_grey,null,null);
                meh.setCompoundDrawablesWithIntrinsicBounds(null,drawable_meh_green,null,null);
                nah.setCompoundDrawablesWithIntrinsicBounds(null,drawable_nah_grey,null,null);
                happy.setCompoundDrawablesWithIntrinsicBounds(null,drawable_happy_grey,null,null);
                yay.setCompoundDrawablesWithIntrinsicBounds(null,drawable_yay_grey,null,null);

                rating =2;
            }
        });

        // Same repaint, with nah highlighted and rating 3.
        nah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sad.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                meh.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                nah.setTextColor(getResources().getColor(com.RalneRex.R.color.green_dark));
                happy.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                yay.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));

                sad.setCompoundDrawablesWithIntrinsicBounds(null,drawable_sad_grey,null,null);
                meh.setCompoundDrawablesWithIntrinsicBounds(null,drawable_meh_grey,null,null);
                nah.setCompoundDrawablesWithIntrinsicBounds(null,drawable_nah_green,null,null);
                happy.setCompoundDrawablesWithIntrinsicBounds(null,drawable_happy_grey,null,null);
                yay.setCompoundDrawablesWithIntrinsicBounds(null,drawable_yay_grey,null,null);

                rating =3;
            }
        });

        // Same repaint, with happy highlighted and rating 4.
        happy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sad.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                meh.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                nah.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                happy.setTextColor(getResources().getColor(com.RalneRex.R.color.green_dark));
                yay.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));

                sad.setCompoundDrawablesWithIntrinsicBounds(null,drawable_sad_grey,null,null);
                meh.setCompoundDrawablesWithIntrinsicBounds(null,drawable_meh_grey,null,null);
                nah.setCompoundDrawablesWithIntrinsicBounds(null,drawable_nah_grey,null,null);
                happy.setCompoundDrawablesWithIntrinsicBounds(null,drawable_happy_green,null,null);
                yay.setCompoundDrawablesWithIntrinsicBounds(null,drawable_yay_grey,null,null);

                rating =4;
            }
        });

        // Same repaint, with yay highlighted and rating 5, the highest value.
        yay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sad.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                meh.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                nah.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                happy.setTextColor(getResources().getColor(com.RalneRex.R.color.text_hint));
                yay.setTextColor(getResources().getColor(com.RalneRex.R.color.green_dark));

                sad.setCompoundDrawablesWithIntrinsicBounds(null,drawable_sad_grey,null,null);
                meh.setCompoundDrawablesWithIntrinsicBounds(null,drawable_meh_grey,null,null);
                nah.setCompoundDrawablesWithIntrinsicBounds(null,drawable_nah_grey,null,null);
                happy.setCompoundDrawablesWithIntrinsicBounds(null,drawable_happy_grey,null,null);
                yay.setCompoundDrawablesWithIntrinsicBounds(null,drawable_yay_green,null,null);

                rating =5;
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and may be empty; only a chosen emoji is required before
                // sending.
                String text = feedback_text.getText().toString().trim();
                // rating stays 0 until an emoji is tapped, so this check blocks a submit with no
                // selection.
                if(rating > 0) {
                    feedback(text,rating);
                } else {
                    Utils.showToast(Feedback.this,"Select feedback emoji.");
                }
            }
        });

    }

    /**
     * Builds the request body. For example, choosing happy and typing " ok " sends {"user":
     * session id, "feedback": "ok", "rating": 4}.
     */
    private void feedback(String text, int rating) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", session.getid());
            jsonObject.put("feedback", text);
            jsonObject.put("rating", rating);

            // The request is sent only when a connection is reported. The loading dialog is shown
            // just before executing and is hidden in getWebResponse or in the catch below.
            if (NetworkUtils.getInstance(Feedback.this).isConnectedToInternet()) {
                POST_TOKEN mTask = new POST_TOKEN(this, URI.www + "api/feedback", jsonObject, ralneRex.WebResources.Utils.TYPE.Feedback, this, session.gettoken());
                Utils.showLoading(Feedback.this, getResources().getString(com.RalneRex.R.string.please_wait),false);
                ralneRex.WebResources.Utils.executeAPI(mTask);
            } else {
                Utils.showToast(Feedback.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            // Any exception while building or starting the request hides the dialog and shows the
            // generic error toast.
            Utils.hideLoading();
            Utils.showToast(Feedback.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case Feedback:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    // Success requires messageCode to equal "200" exactly, while 401 is matched
                    // with contains. Any other code shows the generic error and keeps the screen
                    // open, so the user can retry.
                    if (jsonObject.getString("messageCode").equals("200")) {
                        Utils.showToast(Feedback.this,"Feedback Submitted.");
                        finish();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(Feedback.this, "Session Expired,Login again");
                        // Clears the logged-in flag before signing out, the same handling as on
                        // the other screens.
                        session.setIsLoggedIn(false);
                        Utils.signOut(Feedback.this);
                    } else {
                        Utils.showToast(this,getResources().getString(com.RalneRex.R.string.something_wrong));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed also shows the generic error instead of
                    // failing silently.
                    Utils.showToast(this,getResources().getString(com.RalneRex.R.string.something_wrong));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again as the current one whenever it returns to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
