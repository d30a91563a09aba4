/*
 * Lets a signed-in user change their password. The change button first checks the new password
 * against its confirmation with Utils.isCheckPassword, and only then does changePassword post the
 * old and new password with the session token to api/users/change-password. The ralneRex
 * WebResources helpers run the request and hand the reply back to getWebResponse, tagged
 * TYPE.ChangePassword. That method hides the loading dialog shown before the call and acts on the
 * server's messageCode. onCreate and onResume both register this activity with the application
 * class as the current one.
 */
package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;

import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

public class ChangePassword extends AppCompatActivity implements Result {

    private TextView change,back;

    private EditText old_password,new_password,confirm_new_password;

    private Session session;

    private RelativeLayout layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        SolbenexApplication.setActivity(this);

        // The session supplies the token sent with the request, and its logged-in flag is cleared
        // when the server answers 401.
        session = new Session(this);

        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        back = findViewById(com.RalneRex.R.id.back);
        confirm_new_password = findViewById(R.id.confirm_new_password);
        change = findViewById(R.id.change);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resolves the theme's selectableItemBackground attribute to a drawable resource id so the
        // change button gets the theme's standard pressed feedback.
        TypedValue outValue = new TypedValue();
        getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        change.setBackgroundResource(outValue.resourceId);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the two new-password fields disagree, no request is sent, and the error is
                // shown both as a toast and on the confirmation field.
                if(Utils.isCheckPassword(new_password.getText().toString(),confirm_new_password.getText().toString())) {
                    changePassword(old_password.getText().toString(), new_password.getText().toString());
                } else {
                    Utils.showToast(ChangePassword.this,"New passwords doesn't match.");
                    confirm_new_password.setError("New passwords doesn't match.");
                }
            }
        });
    }

    /**
     * Builds the body {"oldPassword": ..., "newPassword": ...} and sends it only when a connection
     * is reported; offline, only a toast appears. The loading dialog is shown before executing, so
     * getWebResponse must hide it.
     */
    private void changePassword(String old_password, String new_password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPassword", old_password);
            jsonObject.put("newPassword", new_password);

            if (NetworkUtils.getInstance(ChangePassword.this).isConnectedToInternet()) {
                POST_TOKEN mTask = new POST_TOKEN(this, URI.www + "api/users/change-password", jsonObject, ralneRex.WebResources.Utils.TYPE.ChangePassword, this, session.gettoken());
                Utils.showLoading(ChangePassword.this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(mTask);
            } else {
                Utils.showToast(ChangePassword.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            // Any exception while building or starting the request hides the dialog and shows the
            // generic error.
            Utils.hideLoading();
            Utils.showToast(ChangePassword.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case ChangePassword:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    // The codes are tested in order with contains, so any messageCode holding
                    // "301" is treated as a wrong old password. A code matching none of the three
                    // leaves the screen open with no message, although the dialog is already
                    // hidden.
                    if (jsonObject.getString("messageCode").contains("301")) {
                        Utils.showToast(ChangePassword.this,"Invalid Password.");
                    } else if (jsonObject.getString("messageCode").contains("200")) {
                        AnalyticsManager.logEvent("Change Password : Password Changed");
                        Utils.showToast(ChangePassword.this, "Password changed successfully.");
                        finish();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(ChangePassword.this, "Session Expired,Login again");
                        // Clears the logged-in flag before signing out, so the session no longer
                        // reports a login.
                        session.setIsLoggedIn(false);
                        Utils.signOut(ChangePassword.this);
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON or lacks messageCode is only printed; the
                    // loading dialog was already hidden at the top of the try.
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
