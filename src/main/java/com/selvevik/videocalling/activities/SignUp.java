/*
 * Registers or signs in a user by one of four routes: email and password, a phone number confirmed
 * by an SMS one-time code through Firebase phone auth, Google sign-in, or Facebook login. Every
 * route ends by posting a small JSON body through POST, whose reply returns to getWebResponse;
 * that method switches on the request TYPE, stores the token and user details in Session, starts
 * the socket and opens either profile setup or the main screen. The email field doubles as the
 * phone field: a text watcher and getCountryCode flip ismobile and hide the password fields when
 * the text looks like a phone number. Fields such as name, profile_url, mVerificationId and
 * mResendToken carry state between the asynchronous callbacks, so a code must have been sent by
 * phoneSignIn before verify can build a credential from it.
 */
package com.selvevik.videocalling.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.privario.SolbenexApplication;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Iso2Phone;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Passed as the Result listener to every POST it builds, so all three backend replies come back to
 * getWebResponse on this same instance.
 */
public class SignUp extends AppCompatActivity implements Result {

    private TextView signup, login, google, facebook, resend_code, close, terms_conditions, verify;
    private EditText email, password, conf_password, country_code;
    private Intent intent;

    /**
     * Request code for the Google sign-in intent; onActivityResult sends every other request code
     * to the Facebook callback manager instead.
     */
    private static final int RC_SIGN_IN = 100;
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * profile_url starts as a default avatar and is replaced only when a Google or Facebook
     * account supplies a photo; name stays empty unless a social account gives a display name.
     * user_id, useremail and token are filled from server replies in getWebResponse.
     */
    private String user_id = "", useremail = "", token = "", profile_url = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png", name = "", referralCode = "";
    private String TAG = "SignUp";
    /**
     * True while the email field holds something Patterns.PHONE accepts; the signup click uses it
     * to choose the OTP path over the email and password path.
     */
    private boolean ismobile = false;
    /**
     * mVerificationId comes from onCodeSent and is what verify combines with the typed code;
     * mPhoneNumber is the SIM line number read in getCountryCode, left empty when none is
     * available; locale holds the country used as a fallback.
     */
    private String mVerificationId = "", mPhoneNumber = "", locale = "";
    private PopupWindow popup_terms_conditions;
    /**
     * Null until onCodeSent supplies it, then handed to resendVerificationCode so Firebase sends a
     * fresh SMS for the same request.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private ViewGroup root;
    private RelativeLayout layout;
    /**
     * Dialing code shown as the "+" prefix; it stays at the int default of 0 until getCountryCode
     * assigns it, so phone mode entered before then shows "+0".
     */
    int countryCode;
    private int coins;
    /**
     * National part of the parsed SIM number; it is only set when parsing succeeds and stays 0
     * otherwise.
     */
    long nationalNumber;
    private Session session;

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the request made in
     * requestPermissions.
     */
    private static final int PERMISSION_REQ_CODE = 1010;
    /**
     * The order these three are put in the request array fixes grantResults indices: phone state
     * at 0, phone numbers at 1, SMS at 2.
     */
    private String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private String READ_PHONE_NUMBERS = Manifest.permission.READ_PHONE_NUMBERS;
    private String READ_SMS = Manifest.permission.READ_SMS;

    /**
     * Binds views and creates the Session, FirebaseAuth, Facebook callback manager and Google
     * client before any listener can fire, then asks for permissions, which in turn leads to
     * getCountryCode pre-filling the field.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Registers this activity with the application object; onResume repeats it so the
        // reference is current again after returning from another screen.
        SolbenexApplication.setActivity(this);

        AnalyticsManager.logEvent("Signup Opened");

        login = findViewById(R.id.login);
        signup = findViewById(R.id.signup);
        resend_code = findViewById(R.id.resend_code);
        email = findViewById(R.id.email);
        country_code = findViewById(R.id.country_code);
        password = findViewById(R.id.password);
        conf_password = findViewById(R.id.conf_password);
        google = findViewById(R.id.google);
        facebook = findViewById(R.id.facebook);
        terms_conditions = findViewById(R.id.terms_conditions);
        layout = findViewById(R.id.friend_row_layout);
        verify = findViewById(R.id.verify);

        session = new Session(this);
        // mAuth is declared further down but assigned here; the phone, Facebook and sign-in flows
        // all rely on it being set before any button is pressed.
        mAuth = FirebaseAuth.getInstance();
        // Decor root kept for the terms popup, which dims it while open and clears the dim on
        // dismiss.
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        // Must exist before faceBookLogin registers its callback and before onActivityResult
        // forwards Facebook results into it.
        mCallbackManager = CallbackManager.Factory.create();
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The client asks only for email on top of the default profile; handleSignInResult then
        // reads email, display name and photo from the account.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // On Android M and later this only asks; getCountryCode runs later from
        // onRequestPermissionsResult. On older versions it runs at once.
        requestPermissions();

        GoogleSignIn.getLastSignedInAccount(this);

        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent = new Intent(SignUp.this, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Phone path joins prefix and field text, e.g. "+91" and "9876543210" become
                // "+919876543210" for Firebase; the loading dialog shown here is hidden in
                // onVerificationFailed or onCodeSent.
                if (ismobile) {
                    AnalyticsManager.logEvent("Signup Using Mobile");
                    Utils.showLoading(SignUp.this, "Getting OTP", false);
                    phoneSignIn(country_code.getText().toString() + email.getText().toString());
                } else {
                    // The mismatch check only runs once the password itself is valid, so an
                    // invalid password always reports the password error first; only a valid,
                    // matching pair reaches signUpEmail.
                    if (Utils.isValidEmail(email.getText().toString())) {
                        if (Utils.isValidPassword(password.getText().toString())
                                && !Utils.isCheckPassword(password.getText().toString(), conf_password.getText().toString())) {
                            conf_password.setError("Passwords do not match");
                        } else if (Utils.isValidPassword(password.getText().toString())) {

                            AnalyticsManager.logEvent("Signup Using Email");

                            signUpEmail(email.getText().toString(), password.getText().toString());

                        } else {
                            password.setError(getResources().getString(R.string.invalid_password));
                        }
                    } else {
                        email.setError(getResources().getString(R.string.invalid_email));
                    }
                }
            }
        });

        terms_conditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                terms_conditions_popup();
            }
        });

        google.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Connectivity is checked before launching the Google flow; offline shows a
                // snackbar anchored on layout and nothing else happens.
                if (NetworkUtils.getInstance(SignUp.this).isConnectedToInternet()) {

                    AnalyticsManager.logEvent("Signup Using Google");

                    signIn();
                } else {
                    Snackbar.make(layout, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                }

            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same connectivity gate as Google before starting the Facebook login.
                if (NetworkUtils.getInstance(SignUp.this).isConnectedToInternet()) {

                    AnalyticsManager.logEvent("Signup Using Facebook");

                    faceBookLogin();
                } else {
                    Snackbar.make(layout, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                }

            }
        });

        // Re-decides phone versus email mode after every edit, including the setText calls made by
        // getCountryCode.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneNumber.length() > 4) {
                    if (isValidMobile(String.valueOf(s))) {
                        if (isValidMobile(String.valueOf(mPhoneNumber))) {
                            // The prefix is rebuilt from countryCode each time phone mode is
                            // entered, so a prefix the user edited is overwritten on the next
                            // keystroke.
                            country_code.setText("+" + String.valueOf(countryCode));
                            country_code.setVisibility(View.VISIBLE);
                            ismobile = true;
                            // Both password fields are hidden because the OTP path needs no
                            // password; onCodeSent later reuses the password field to take the
                            // code.
                            password.setVisibility(View.GONE);
                            conf_password.setVisibility(View.GONE);
                        } else {
                            country_code.setVisibility(View.GONE);
                            password.setVisibility(View.VISIBLE);
                            conf_password.setVisibility(View.VISIBLE);
                            ismobile = false;
                        }
                    } else {
                        country_code.setVisibility(View.GONE);
                        password.setVisibility(View.VISIBLE);
                        conf_password.setVisibility(View.VISIBLE);
                        ismobile = false;
                    }
                } else {
                    if (isValidMobile(String.valueOf(s))) {
                        country_code.setText("+" + String.valueOf(countryCode));
                        country_code.setVisibility(View.VISIBLE);
                        ismobile = true;
                        password.setVisibility(View.GONE);
                        conf_password.setVisibility(View.GONE);
                    } else {
                        country_code.setVisibility(View.GONE);
                        password.setVisibility(View.VISIBLE);
                        conf_password.setVisibility(View.VISIBLE);
                        ismobile = false;
                    }
                }

            }
        });

        // Shared by phoneSignIn and resendVerificationCode, so outcomes of both the first and any
        // resent code arrive here.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Log.d(TAG, "onVerificationCompleted:" + credential);

                // Instant or auto-retrieved verification skips the verify button and goes straight
                // to Firebase sign-in and then signUp_mobile.
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the phone number format is not valid.
                Log.w(TAG, "onVerificationFailed", e);
                Utils.hideLoading();

                // Only these two failure types reach the user; any other FirebaseException is
                // logged after the dialog has already been hidden.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    email.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d(TAG, "onCodeSent:" + verificationId);
                Utils.hideLoading();

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                // The password field is repurposed as the OTP box with a phone keypad, and signup
                // is swapped for verify plus resend, so the same screen now runs the second step.
                password.setHint("Enter OTP");
                password.setInputType(InputType.TYPE_CLASS_PHONE);
                signup.setVisibility(View.GONE);
                verify.setVisibility(View.VISIBLE);
                password.setVisibility(View.VISIBLE);
                resend_code.setVisibility(View.VISIBLE);
                // Each later onCodeSent from a resend overwrites both the verification ID and this
                // token, so verify always uses the latest code request.
                mResendToken = token;
            }
        };

        resend_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.showLoading(SignUp.this, "Resending OTP", false);
                // Rebuilds the number from the current prefix and field text exactly as the signup
                // click does, and passes the stored token to force a new SMS.
                resendVerificationCode(country_code.getText().toString() + email.getText().toString(), mResendToken);
            }
        });

        verify.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty code is rejected locally; otherwise the credential is built from the
                // stored verification ID and the typed code.
                if (!password.getText().toString().isEmpty()) {
                    Utils.showLoading(SignUp.this, getResources().getString(R.string.verifying), false);
                    verifyPhoneNumberWithCode(mVerificationId, password.getText().toString());
                } else {
                    password.setError("Enter OTP");
                    Utils.showToast(SignUp.this, "Enter OTP");
                }
            }
        });

    }

    public void requestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE, READ_PHONE_NUMBERS, READ_SMS}, PERMISSION_REQ_CODE);
        } else {
            getCountryCode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both branches below call getCountryCode, so a denial only adds a toast; reading the line
        // number without permission throws a SecurityException, which getCountryCode catches.
        if (requestCode == PERMISSION_REQ_CODE) {

            Log.e("Permission Length", String.valueOf(grantResults.length));

            if (grantResults.length > 0) {

                // Only index 0 (phone state) and index 2 (SMS) decide the branch; index 1 (phone
                // numbers) is just logged.
                boolean readPhoneState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readSMS = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                Log.e("grantResults 1", String.valueOf(grantResults[0]));
                Log.e("grantResults 2", String.valueOf(grantResults[1]));
                Log.e("grantResults 3", String.valueOf(grantResults[2]));

                if (readPhoneState && readSMS) {
                    Log.e(TAG, "Permissions Granted");
                    getCountryCode();
                } else {
                    Log.e(TAG, "Permissions Not Granted");
                    Utils.showToast(this, "Cancelling, required permissions are not granted");
                    getCountryCode();
                }
            }
        }
    }

    /**
     * Pre-fills the form from the SIM: the line number is parsed with no default region, which
     * succeeds only for numbers in "+" international form. For "+919876543210" countryCode becomes
     * 91, nationalNumber 9876543210 and the field shows "9876543210" with prefix "+91".
     */
    public void getCountryCode() {
        TelephonyManager tMgr = (TelephonyManager) this.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // A null or unreadable number leaves mPhoneNumber as it was, empty by default, and the
            // parse below then throws and takes the locale fallback.
            if (!tMgr.getLine1Number().equals(null)) {
                mPhoneNumber = tMgr.getLine1Number();
            } else {
                mPhoneNumber = "";
            }

        } catch (Exception e) {
            System.err.println("Exception" + e.toString());
        }

        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber swissNumberProto = phoneUtil.parse(mPhoneNumber, "");
            countryCode = swissNumberProto.getCountryCode();
            nationalNumber = swissNumberProto.getNationalNumber();
            email.setText(String.valueOf(nationalNumber));
            country_code.setText("+" + String.valueOf(countryCode));
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            // Fallback: the device locale's country is mapped through Iso2Phone to a dialing code
            // for the prefix; the field text and nationalNumber are left unchanged.
            locale = getResources().getConfiguration().locale.getCountry();
            Log.e(TAG, locale);
            countryCode = Integer.parseInt(Iso2Phone.getPhone(locale));
            country_code.setText("+" + String.valueOf(countryCode));
        }

        // Final mode decision on the field text: after a successful parse it holds digits and
        // phone mode is chosen; after the fallback it is usually empty, which Patterns.PHONE never
        // matches, so email mode is chosen.
        if (isValidMobile(String.valueOf(email.getText().toString()))) {
            email.setText(String.valueOf(nationalNumber));
            country_code.setVisibility(View.VISIBLE);
            ismobile = true;
            password.setVisibility(View.GONE);
        } else {
            country_code.setVisibility(View.GONE);
            ismobile = false;
            password.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by both instant verification and the verify button. On success it posts the field text,
     * which is the national number without the prefix, to the backend through signUp_mobile.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Utils.hideLoading();
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            signUp_mobile(email.getText().toString());
                            Utils.showToast(SignUp.this, "Verification Completed");
                        } else {
                            // Sign in failed, display a message and update the UI
                            Utils.hideLoading();
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // Only an invalid-credential failure is shown, on the OTP field; other
                            // failures are only logged once the dialog is hidden.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                password.setError("Invalid code.");
                            }
                        }
                    }
                });
    }

    /**
     * Android's loose phone pattern: optional "+" and bracketed groups, then digits with spaces,
     * dashes or dots, at least three characters long, so short or empty text is never treated as a
     * phone.
     */
    private boolean isValidMobile(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The chosen account comes back through onActivityResult with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void phoneSignIn(String phoneNumber) {
        // Waits up to 60 seconds for auto-retrieval; binding to this activity ties the callbacks
        // to its lifecycle, and every outcome lands in mCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }

    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        // Same request as phoneSignIn plus the token from onCodeSent, which makes Firebase send a
        // new SMS instead of reusing the pending one.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        // Combines the ID saved in onCodeSent with the code the user typed; the result goes
        // through the same sign-in as auto-verification.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Starts the Facebook login, then registers the callback on the shared callback manager; the
     * result only arrives later through onActivityResult forwarding, by which point the callback
     * is registered. Each click registers it again on the same manager.
     */
    private void faceBookLogin() {

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "facebook:onError", error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // This result is used only to log the status code; the Task built below is what
            // handleSignInResult actually processes.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.e("Status Code", String.valueOf(result.getStatus().getStatusCode()));
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            // Pass the activity result to the Facebook SDK.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exchanges the Facebook token for a Firebase credential and, on success, signs up with the
     * Firebase user's email.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            try {
                                // The request starts before name and profile_url are assigned; if
                                // getPhotoUrl returns null the catch skips only profile_url, which
                                // keeps its default while name is already set.
                                signUp_social(user.getEmail());
                                name = user.getDisplayName();
                                profile_url = user.getPhotoUrl().toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // If sign in fails, display a message to the user.
                            Utils.showToast(SignUp.this, "Authentication failed.");
                        }
                    }
                });
    }

    /**
     * Assigned in onCreate; every credential sign-in in this class goes through this instance.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }

    /**
     * Shows the terms layout in a focusable popup centred on screen. The root is dimmed to 0.7 and
     * the dismiss listener clears it, so closing through the close button always removes the dim.
     */
    public void terms_conditions_popup() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = getLayoutInflater().inflate(R.layout.popup_terms_conditions,
                null, false);
        popup_terms_conditions = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup_terms_conditions.setTouchable(true);
        popup_terms_conditions.setFocusable(true);

        close = layout.findViewById(R.id.close);

        Utils.applyDim(root, (float) 0.7);
        popup_terms_conditions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup_terms_conditions.dismiss();
            }
        });

        popup_terms_conditions.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * getResult throws ApiException when the Google sign-in did not succeed, and only the status
     * code is logged.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            try {
                // The photo is read before the name, so a null photo URL throws before the name is
                // taken and name keeps its previous value; the signup still proceeds with the
                // account email.
                profile_url = account.getPhotoUrl().toString();
                name = account.getDisplayName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            signUp_social(account.getEmail());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.e("Error", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Sends email, password, the isMobileSignup flag set to false, and the device token stored in
     * Session; the reply is handled by the SignUpEmail case. Offline, only a toast is shown and no
     * dialog is opened.
     */
    private void signUpEmail(String emailId, String password) {


        JSONObject cred = new JSONObject();
        try {

            cred.put("email", emailId);
            cred.put("isMobileSignup", false);
            cred.put("password", password);
            cred.put("deviceToken", session.get_firebase_token());

            if (NetworkUtils.getInstance(SignUp.this).isConnectedToInternet()) {
                POST post_signup_email = new POST(this, URI.www + "api/users/signup", cred, ralneRex.WebResources.Utils.TYPE.SignUpEmail, SignUp.this);
                Utils.showLoading(SignUp.this, getResources().getString(R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post_signup_email);
            } else {
                Utils.showToast(SignUp.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(SignUp.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Sends only the email and device token; the server's isNewUser flag in the reply decides
     * between profile setup and the main screen.
     */
    private void signUp_social(String email) {

        JSONObject cred = new JSONObject();
        try {
            cred.put("email", email);

            cred.put("deviceToken", session.get_firebase_token());

            if (NetworkUtils.getInstance(SignUp.this).isConnectedToInternet()) {
                POST post_login = new POST(this, URI.www + "api/auth/social-login", cred, ralneRex.WebResources.Utils.TYPE.SignUpSocial, SignUp.this);
                Utils.showLoading(SignUp.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_login);
            } else {
                Utils.showToast(SignUp.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(SignUp.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The mobile value is the raw field text without the dialing prefix, and the reply is handled
     * by the SignUpPhone case.
     */
    private void signUp_mobile(String mobile) {

        JSONObject cred = new JSONObject();
        try {
            cred.put("mobile", mobile);
            cred.put("deviceToken", session.get_firebase_token());

            if (NetworkUtils.getInstance(SignUp.this).isConnectedToInternet()) {
                POST post_signup_mobile = new POST(this, URI.www + "api/auth/login/mobile", cred, ralneRex.WebResources.Utils.TYPE.SignUpPhone, SignUp.this);
                Utils.showLoading(SignUp.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_signup_mobile);
            } else {
                Utils.showToast(SignUp.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(SignUp.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Dispatches on the TYPE given when each POST was built; every case hides the loading dialog
     * first, so a parse failure leaves the user on this screen with the error only printed.
     */
    @Override
    public void getWebResponse(String string_response, ralneRex.WebResources.Utils.TYPE t) {
        switch (t) {
            case SignUpEmail:
                try {
                    Utils.hideLoading();
                    JSONObject jobj = new JSONObject(string_response);
                    // Android's JSONObject.getString turns a numeric code into text, so a reply of
                    // 200 or "200" both match; "301" means the email is taken, and anything else
                    // gets the generic message.
                    if (jobj.getString("messageCode").equals("200")) {
                        session.setIsLoggedIn(true);
                        session.setMobileLogin(false);
                        token = jobj.getString("token");
                        session.settoken(token);

                        SolbenexApplication.initSocket(token, getClass().getSimpleName());

                        JSONObject json_success = jobj.getJSONObject("user");
                        user_id = json_success.getString("_id");
                        useremail = json_success.getString("email");

                        session.setid(user_id);
                        session.setemail(useremail);
                        session.setprofileimage(profile_url);
                        // Login id and password are copied from whatever the fields hold when the
                        // reply arrives.
                        session.setloginid(email.getText().toString());
                        session.setpassword(password.getText().toString());

                        // A fresh email account always goes to profile setup, with isSocial false
                        // so the next screen knows no social data exists.
                        intent = new Intent(SignUp.this, SignUpProfile.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("email", useremail);
                        intent.putExtra("isSocial", false);
                        startActivity(intent);
                        finish();

                    } else if (jobj.getString("messageCode").equals("301"))
                    {
                        email.setError("Email id already exist");
                        Utils.showToast(SignUp.this, "Email id already exist");
                    } else {
                        Utils.showToast(SignUp.this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SignUpSocial:
                try {
                    Utils.hideLoading();
                    JSONObject jobj = new JSONObject(string_response);
                    // "user" is read as a string and parsed again, which works whether the server
                    // sends a nested object or a JSON-encoded string. No messageCode is checked
                    // here, so a missing key throws into the catch instead.
                    JSONObject json_success = new JSONObject(jobj.getString("user"));
                    user_id = json_success.getString("_id");
                    useremail = json_success.getString("email");
                    token = jobj.getString("token");
                    coins = json_success.getInt("gems");

                    session.setIsLoggedIn(true);
                    session.setSocialLogin(true);
                    session.setMobileLogin(false);
                    session.setname(name);
                    session.settoken(token);
                    SolbenexApplication.initSocket(token, getClass().getSimpleName());
                    session.setemail(useremail);
                    session.setgems(coins);
                    session.setid(user_id);
                    session.setLove(json_success.getString("love"));

                    // Here isNewUser is required, and a missing flag aborts through the catch,
                    // unlike the phone case below.
                    if (jobj.getBoolean("isNewUser")) {
                        intent = new Intent(SignUp.this, SignUpProfile.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("email", useremail);
                        intent.putExtra("token", token);
                        intent.putExtra("isSocial", true);
                        // Only new social users get the Google or Facebook photo saved; returning
                        // users keep whatever Session already held.
                        session.setprofileimage(profile_url);
                        startActivity(intent);
                        finish();
                    } else {
                        intent = new Intent(SignUp.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("email", useremail);
                        intent.putExtra("token", token);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SignUpPhone:
                try {
                    Utils.hideLoading();
                    JSONObject jobj = new JSONObject(string_response);
                    // Same messageCode scheme as email: "200" signs in, "301" means the number is
                    // already registered.
                    if (jobj.getString("messageCode").equals("200")) {
                        JSONObject json_success = new JSONObject(jobj.getString("user"));
                        user_id = String.valueOf(json_success.getString("_id"));
                        coins = json_success.getInt("gems");
                        token = jobj.getString("token");

                        session.setIsLoggedIn(true);
                        session.setMobileLogin(true);
                        session.setMobile(email.getText().toString());
                        session.settoken(token);
                        SolbenexApplication.initSocket(token, getClass().getSimpleName());
                        session.setgems(coins);
                        session.setid(user_id);

                        // A reply without isNewUser is treated like a returning user, so the
                        // profile fields below must then be present.
                        if (jobj.has("isNewUser")) {
                            if (jobj.getBoolean("isNewUser")) {
                                intent = new Intent(SignUp.this, SignUpProfile.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("token", token);
                                intent.putExtra("isPhone", true);
                                session.setprofileimage(profile_url);
                                startActivity(intent);
                                finish();
                            } else {

                                // profileImage is itself parsed as JSON to reach its url; any
                                // missing profile key throws before navigation, leaving the
                                // session marked logged in while the screen stays open.
                                JSONObject jsProfile = new JSONObject(json_success.getString("profileImage"));

                                session.setprofileimage(jsProfile.getString("url"));
                                session.setLove(json_success.getString("love"));
                                session.setemail(json_success.getString("email"));
                                session.setcountry(json_success.getString("country"));
                                session.setdob(json_success.getString("dob"));
                                session.setgender(json_success.getString("gender"));
                                session.setname(json_success.getString("name"));

                                intent = new Intent(SignUp.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("token", token);
                                startActivity(intent);
                                finish();
                            }
                        } else {

                            JSONObject jsProfile = new JSONObject(json_success.getString("profileImage"));

                            session.setprofileimage(jsProfile.getString("url"));
                            session.setLove(json_success.getString("love"));
                            session.setemail(json_success.getString("email"));
                            session.setcountry(json_success.getString("country"));
                            session.setdob(json_success.getString("dob"));
                            session.setgender(json_success.getString("gender"));
                            session.setname(json_success.getString("name"));

                            intent = new Intent(SignUp.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("token", token);
                            startActivity(intent);
                            finish();
                        }
                    } else if (jobj.getString("messageCode").equals("301")) {
                        email.setError("Mobile already registered. Please Login");
                        Utils.showToast(SignUp.this, "Mobile already registered. Please Login");
                    } else {
                        Utils.showToast(SignUp.this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

}
