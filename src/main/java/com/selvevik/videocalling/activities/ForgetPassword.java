/*
 * Asks the server to email a password-reset link for an address typed on this screen. Tapping send
 * checks the address, then forgetPassword posts it as JSON while a loading dialog is shown. The
 * reply comes back through getWebResponse, which hides the dialog and turns the server's
 * messageCode into a toast, a field error, or a sign-out.
 */
package com.selvevik.videocalling.activities;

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
import ralneRex.WebResources.POST;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Implementing Result lets the POST helper hand the reply body and its request TYPE back to
 * getWebResponse.
 */
public class ForgetPassword extends AppCompatActivity implements Result {
    private TextView back, send;
    private EditText email;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        SolbenexApplication.setActivity(ForgetPassword.this);
        session = new Session(ForgetPassword.this);
        back = findViewById(com.RalneRex.R.id.back);
        send = findViewById(R.id.send);
        email = findViewById(com.RalneRex.R.id.email);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addresses that fail the check never reach forgetPassword, so no request is sent
                // for them.
                if (Utils.isValidEmail(email.getText().toString())) {
                    forgetPassword(email.getText().toString());
                } else {
                    Utils.showToast(ForgetPassword.this, "Invalid email.");
                }
            }
        });


    }


    private void forgetPassword(String email) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            // When offline, only a toast is shown and the loading dialog is never opened.
            if (NetworkUtils.getInstance(ForgetPassword.this).isConnectedToInternet()) {
                POST post = new POST(ForgetPassword.this, URI.www + "api/auth/forgot-password", object,
                        ralneRex.WebResources.Utils.TYPE.ForgetPassword, this);
                // The dialog opened here is closed only in getWebResponse or in the catch below.
                Utils.showLoading(ForgetPassword.this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post);

            } else
                Utils.showToast(ForgetPassword.this, getResources().getString(com.RalneRex.R.string.no_internet));

        } catch (Exception ex) {
            // Hiding here covers a failure that happens after the dialog was shown, such as one
            // thrown by executeAPI.
            Utils.hideLoading();
            Utils.showToast(ForgetPassword.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }
    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {

            case ForgetPassword:
                try {
                    Utils.hideLoading();

                    JSONObject jsonObject = new JSONObject(result);
                    // Only "200" must match exactly, while 301 and 401 are tested with contains,
                    // so a code like "4010" also takes the 401 branch.
                    if (jsonObject.getString("messageCode").equals("200")) {
                        Utils.showToast(ForgetPassword.this, "Link for reset the password mailed successfully.");

                    } else if (jsonObject.getString("messageCode").contains("301")) {
                        Utils.showToast(ForgetPassword.this, "Invalid email address.");
                        email.setError("Invalid email address.");

                    } else if (jsonObject.getString("messageCode").contains("401")) {

                        Utils.showToast(ForgetPassword.this, "Session Expired,Login again");
                        // The login flag is cleared before signOut runs.
                        session.setIsLoggedIn(false);
                        Utils.signOut(ForgetPassword.this);

                    } else {
                        Utils.showToast(ForgetPassword.this, getResources().getString(com.RalneRex.R.string.something_wrong));

                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks messageCode lands here; the dialog was
                    // already hidden at the top of the case.
                    e.printStackTrace();
                    Utils.showToast(ForgetPassword.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on every resume, not only in onCreate, keeps the registration on this
        // screen after it returns to the foreground.
        SolbenexApplication.setActivity(ForgetPassword.this);
    }
}
