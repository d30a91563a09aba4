/*
 * Signs a user in with email and password. The login button checks the fields locally, loginEmail
 * posts the credentials with the device token, and the reply arrives later in getWebResponse
 * because this activity is passed to the POST as its Result callback, with type LoginEmail marking
 * the request. A successful reply fills the Session, starts the socket and replaces this screen; a
 * refused one keeps the user here with the server's message. The activity registers itself with
 * the application on create and again on every resume.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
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
 * Email and password login. The reply is stored in the Session as SignUp does, then MainActivity
 * opens (SignUpProfileStartup first for an account without a username); a refused login shows the
 * server's message.
 */
public class Login extends AppCompatActivity implements Result {

    private TextView login, signup, forgot_password;
    private EditText email, password;
    private Session session;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SolbenexApplication.setActivity(this);
        session = new Session(this);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        signup = findViewById(R.id.signup);
        forgot_password = findViewById(R.id.forgot_password);

        // Prefills the login id stored on the last successful login, so a returning user only has
        // to type the password.
        email.setText(session.getloginid());

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so an invalid email shows
                // its error even when the password is also empty; a request goes out only when
                // both pass.
                if (!Utils.isValidEmail(email.getText().toString())) {
                    email.setError(getResources().getString(R.string.invalid_email));
                } else if (password.getText().toString().isEmpty()) {
                    password.setError(getResources().getString(R.string.invalid_password));
                } else {
                    loginEmail(email.getText().toString(), password.getText().toString());
                }
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, SignUp.class));
            }
        });

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgetPassword.class));
            }
        });
    }

    /**
     * The puts sit inside the try because JSONObject.put declares JSONException. Connectivity is
     * checked before the loading dialog appears, so with no network only a toast shows and no
     * dialog is left open; if anything throws, the catch hides any dialog already shown and
     * reports a generic error.
     */
    private void loginEmail(String emailId, String pass) {
        JSONObject cred = new JSONObject();
        try {
            cred.put("email", emailId);
            cred.put("password", pass);
            cred.put("deviceToken", session.get_firebase_token());

            if (NetworkUtils.getInstance(Login.this).isConnectedToInternet()) {
                POST post_login = new POST(this, URI.www + "api/auth/login", cred, ralneRex.WebResources.Utils.TYPE.LoginEmail, Login.this);
                // The dialog stays up until the reply reaches getWebResponse, which hides it
                // before parsing anything.
                Utils.showLoading(Login.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_login);
            } else {
                Utils.showToast(Login.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(Login.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        // Only LoginEmail replies are handled; any other type matches no case and is ignored.
        switch (type) {
            case LoginEmail:
                try {
                    // Hidden before parsing, so the dialog also closes when the reply is malformed
                    // and the catch below runs.
                    Utils.hideLoading();
                    JSONObject jobj = new JSONObject(result);
                    // messageCode is compared as text, so only a reply carrying "200" succeeds; a
                    // missing messageCode throws into the catch and shows the generic toast.
                    if (jobj.getString("messageCode").equals("200")) {
                        // user is read with getString and parsed again, which accepts either a
                        // nested object or a JSON string from the server.
                        JSONObject user = new JSONObject(jobj.getString("user"));

                        // A blocked account opens its own screen; break leaves the switch before
                        // anything is written to the Session, and this login screen is not
                        // finished.
                        if (user.optBoolean("blockedByAdmin")) {
                            startActivity(new Intent(Login.this, UserBlockedActivity.class));
                            break;
                        }

                        // The required token and _id are read before any Session write, so a reply
                        // missing either leaves the Session untouched and ends in the generic
                        // toast.
                        String token = jobj.getString("token");
                        String user_id = user.getString("_id");
                        String userName = user.optString("userName");

                        // Marks this as an email login and clears the mobile and social login
                        // flags left from any earlier sign-in.
                        session.setIsLoggedIn(true);
                        session.setMobileLogin(false);
                        session.setSocialLogin(false);
                        session.settoken(token);
                        SolbenexApplication.initSocket(token, getClass().getSimpleName());

                        session.setid(user_id);
                        session.setemail(user.optString("email"));
                        // Login id and password are taken from the fields when the reply arrives,
                        // not from the values sent, and are what the next start prefills.
                        session.setloginid(email.getText().toString());
                        session.setpassword(password.getText().toString());
                        session.setgems(user.optInt("gems"));
                        session.setLove(user.optString("love"));
                        session.setname(user.optString("name"));
                        session.setusername(userName);
                        session.setprofileId(user.optString("profileId"));
                        session.setreferralcode(user.optString("referralCode"));
                        session.setcountry(user.optString("country"));
                        session.setdob(user.optString("dob"));
                        session.setgender(user.optString("gender"));
                        session.setIsInfluencer(user.optBoolean("influencer"));
                        // An account with no username counts as incomplete; the same empty test
                        // below chooses SignUpProfileStartup over MainActivity.
                        session.setIsCompleted(!userName.isEmpty());
                        // profileImage and preferences are optional and are parsed the same way as
                        // user; when either is absent, the Session keeps its earlier values for
                        // those entries.
                        if (user.has("profileImage")) {
                            session.setprofileimage(new JSONObject(user.getString("profileImage")).optString("url"));
                        }
                        if (user.has("preferences")) {
                            JSONObject prefObj = new JSONObject(user.getString("preferences"));
                            session.setpref_country(prefObj.optString("country"));
                            session.setpref_gender(prefObj.optString("gender"), getClass().getSimpleName());
                        }

                        intent = new Intent(Login.this, userName.isEmpty() ? SignUpProfileStartup.class : MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("email", user.optString("email"));
                        intent.putExtra("token", token);
                        startActivity(intent);
                        // finish() removes this screen, so Back from the next screen does not
                        // return to the login form.
                        finish();
                    } else {
                        // Uses the server's message when there is one, otherwise the generic text,
                        // and shows it both on the password field and as a toast.
                        String message = jobj.optString("message", getResources().getString(R.string.something_wrong));
                        password.setError(message);
                        Utils.showToast(Login.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(Login.this, getResources().getString(R.string.something_wrong));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate registration each time the screen comes back to the front.
        SolbenexApplication.setActivity(this);
    }
}
