/*
 * Collects the rest of a new user's profile: name, username, email, date of birth, location,
 * gender, photo and an optional referral code. The profile is then sent to the server. Fields are
 * prefilled from the launching intent's extras and from Session, and the country field is filled
 * from the last known location once location permission is granted. Usernames and referral codes
 * are checked against the server as they are typed or verified. Every request answers
 * asynchronously through getWebResponse, which branches on the request TYPE and sets the flags
 * that gate the signup button and shape the update body. A cropped photo is uploaded at once and
 * its returned id and url go into the profile update; a successful update copies the server's
 * record into Session and opens MainActivity.
 */
package com.selvevik.videocalling.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageView;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.POST_UPLOAD;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Both date-set listener interfaces are implemented so that either picker can report back. Both
 * callbacks write the same yyyy/MM/dd text, and only the spinner picker is opened in the code
 * here.
 */
public class SignUpProfile extends Activity implements Result, DatePickerDialog.OnDateSetListener , com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {
    /**
     * Must match the whole string: 6 to 20 ASCII letters or digits. For example "john_doe1" fails
     * because of the underscore, "abc12" fails on length, and "abc123" passes.
     */
    private static final Pattern USER_NAME = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
    /**
     * Request codes tell the callbacks apart: 1010 for location permissions, 1011 for camera and
     * storage permissions, and 1012 for the crop screen's result in onActivityResult.
     */
    private static final int IMAGE_UPLOAD_REQ_CODE = 1011;
    private static final int PERMISSION_REQ_CODE = 1010;
    private static final int CROP_IMAGE_REQ_CODE = 1012;
    private static final String TAG = SignUpProfile.class.getSimpleName();
    /**
     * Filled by getLocation from the first geocoded address and shown together as "city, country"
     * in the country field.
     */
    String city_name = "";
    String country_name = "";
    private ViewGroup root;
    private ImageView profile_image;
    private String destinationDirectoryPath;
    private RelativeLayout layout;
    private RadioGroup radioGroup;
    private RadioButton male;
    private RadioButton female;
    private EditText et_name;
    private EditText et_username;
    private EditText et_email;
    private EditText et_dob;
    private EditText et_country;
    private TextView verify;
    private TextView signup;
    private TextView terms_conditions;
    private TextView referral;
    private TextView close;
    private EditText et_referral_code;
    private RelativeLayout image_layout;
    private RadioButton radioButton;
    private PopupWindow pw;
    private PopupWindow popup_terms_conditions;
    private double lat;
    private double lon;
    private Intent intent;
    private Uri mCropImageUri;
    /**
     * user_id from the extras is used as the prefilled username; token is read from the extras,
     * while requests here use session.gettoken().
     */
    private String user_id = "", useremail = "", token = "";
    /**
     * imageUrl and imageId go into the profileImage object of the update body. imageUrl starts as
     * the Session image or a default avatar, and both are replaced when an upload succeeds.
     */
    private String gender = null, imageUrl = "", imageId = "";
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Set only by the UsernameCheck reply. The signup button refuses to proceed while it is false.
     */
    private boolean isUserNameAvilable;
    /**
     * Becomes true only after a referral reply containing "200"; only then does updateProfile send
     * referralCodeUsed.
     */
    private boolean isReferralCode = false;
    private boolean isSocial = false, isPhone = false;
    /**
     * Set by both onDateSet callbacks from the picker's values, with a zero-based month, and read
     * in updateProfile.
     */
    private int dob_day, dob_month, dob_year;
    private Session session;
    private float maxWidth = 612, maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_profile);
        // Registers this activity with the application at creation; onResume repeats the call.
        SolbenexApplication.setActivity(this);
        AnalyticsManager.logEvent("SignUp Profile Opened");
        et_name = findViewById(R.id.name);
        et_username = findViewById(R.id.username);
        et_email = findViewById(com.RalneRex.R.id.email);
        et_dob = findViewById(R.id.dob);
        et_country = findViewById(R.id.country);
        profile_image = findViewById(com.solbenex.audioCallModule.R.id.imageView);
        signup = findViewById(com.RalneRex.R.id.signup);
        referral = findViewById(R.id.referral);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        image_layout = findViewById(R.id.image_layout);
        radioGroup = findViewById(R.id.gender);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        terms_conditions = findViewById(com.RalneRex.R.id.terms_conditions);
        session = new Session(this);
        // An empty Session image falls back to a fixed remote avatar, so Glide always has a url to
        // load and the update always sends one.
        if (session.getprofileimage().equalsIgnoreCase("")) {
            imageUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
        } else {
            imageUrl = session.getprofileimage();
        }
        destinationDirectoryPath = getCacheDir().getPath() + File.separator + "images";
        // The window's root view, which the popups dim with Utils.applyDim and restore with
        // Utils.clearDim on dismiss.
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        Bundle bundle = getIntent().getExtras();
        // Extras, when present, carry the account data from the previous step and decide whether
        // the email field is locked, through isPhone.
        if (bundle != null) {
            useremail = bundle.getString("email");
            user_id = bundle.getString("user_id");
            token = bundle.getString("token");
            isSocial = bundle.getBoolean("isSocial");
            isPhone = bundle.getBoolean("isPhone");
            gender = bundle.getString("gender");
            // A missing "dob" or "gender" extra makes getString return null, and the following
            // equalsIgnoreCase call throws. The catch then skips the rest of this prefill block,
            // including the username prefill.
            try {
                if (!bundle.getString("dob").equalsIgnoreCase("")) {
                    et_dob.setText(bundle.getString("dob"));
                }
                if (gender.equalsIgnoreCase("Male")) {
                    radioGroup.check(R.id.male);
                } else if (gender.equalsIgnoreCase("Female")) {
                    radioGroup.check(R.id.female);
                }
                // The username watcher is attached later, so a prefilled id of valid form is
                // checked against the server here.
                et_username.setText(user_id);
                if (isValidUsername(et_username.getText().toString())) {
                    checkusername(et_username.getText().toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Name always comes from Session, whether or not extras were present.
        et_name.setText(session.getname());
        try {
            Glide.with(this).load(imageUrl).into(profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A referral code already stored in Session is validated again on open. This shows the
        // loading dialog and, on success, updates the referral label without any popup.
        if (session.getisReferred()) {
            checkReferral(session.getreferredCode());
        }
        // Attached after the prefill, so the setText(user_id) above does not trigger this watcher.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Length is tested before characters so each failure gets its own message. "abc"
                // gives the length error, "abc_def" gives the character error, and "abcdef"
                // queries the server. An empty field just clears the error.
                if (editable.length() >= 6 && editable.length() <= 20) {
                    if (isValidUsername(editable.toString())) {
                        // Removes the success tick until the server answers for the new text.
                        // isUserNameAvilable keeps its previous value until that reply arrives.
                        setCD(null);
                        checkusername(editable.toString());
                    } else {
                        setCD(null);
                        et_username.setError("Username should only contain alphabets and digits.");
                    }
                } else if (editable.length() == 0) {
                    et_username.setError(null);
                } else {
                    setCD(null);
                    et_username.setError("Username should be between 6-20 characters in length.");
                }
            }
        });

        referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referral_popup();
            }
        });

        // Location is requested on every open. The answer arrives in onRequestPermissionsResult,
        // which calls getLocation when both permissions are granted.
        requestLocationPermissions();
        terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terms_conditions_popup();
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at 1 January 2000, since its month argument is zero-based, the
                // same convention onDateSet undoes with +1. Its choice comes back through the
                // DatePicker overload of onDateSet.
                SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                        .context(SignUpProfile.this)
                        .callback(SignUpProfile.this)
                        .showTitle(true)
                        .showDaySpinner(true)
                        .defaultDate(2000, 0, 1);

                builder.build().show();


            }
        });

        image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo area first asks for camera and storage, and image selection
                // starts only from the permission result.
                requestCameraStoragePermissions();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure, marking only that field: name
                // longer than one character, username pattern, server availability, email format,
                // dob, country, then gender.
                if (et_name.getText().length() > 1) {
                    if (isValidUsername(et_username.getText().toString())) {
                        if (isUserNameAvilable) {
                            if (Utils.isValidEmail(et_email.getText().toString())) {
                                if (et_dob.getText().length() > 1) {
                                    if (et_country.getText().length() > 1) {

                                        // The checked button's own label, lowercased, becomes the
                                        // gender sent, so only labels reading "male" or "female"
                                        // get through.
                                        int selectedId = radioGroup.getCheckedRadioButtonId();
                                        radioButton = findViewById(selectedId);
                                        if (male.isChecked() || female.isChecked()) {

                                            gender = radioButton.getText().toString().toLowerCase();

                                            if (gender.equals("male") || gender.equals("female")) {
                                                // lat and lon are sent as text; they stay 0.0 when
                                                // getLocation never got a GPS fix, giving "0.0".
                                                updateProfile(et_name.getText().toString(), et_username.getText().toString().trim(), gender, et_dob.getText().toString(), et_country.getText().toString(), "", String.valueOf(lat), String.valueOf(lon), et_email.getText().toString());
                                            } else {
                                                Utils.showToast(SignUpProfile.this, "Please select gender");
                                            }
                                        } else {
                                            Utils.showToast(SignUpProfile.this, "Please select gender");
                                        }
                                    } else {
                                        et_country.setError("Enter Country name");
                                    }
                                } else {
                                    et_dob.setError("Select dob");
                                }
                            } else {
                                et_email.setError("Enter Valid Email");
                            }
                        } else {
                            et_username.setError("Username not available");
                        }
                    } else {
                        et_username.setError("Username should be between 6-20 characters in length. Only alphabets and digits are allowed");

                    }
                } else {
                    et_name.setError("Enter Name");
                }
            }
        });
        // For sign-ups not marked isPhone, the email comes from Session and the field is disabled.
        // Phone sign-ups type their own email, which the signup check validates.
        if (!isPhone) {
            et_email.setText(session.getemail());
            et_name.setText(session.getname());
            et_email.setEnabled(false);
        }
    }

    /**
     * Passing null removes the right-end drawable. A drawable given here must already have bounds
     * set, since setCompoundDrawables does not size it.
     */
    private void setCD(Drawable drawable) {
        // Shows the drawable at the right end of the username field
        et_username.setCompoundDrawables(null, null, drawable, null);
    }
    private boolean isValidUsername(String username) {
        return USER_NAME.matcher(username).matches();
    }
    /**
     * From API 23 permissions are asked at runtime and the flow continues in
     * onRequestPermissionsResult. Below that they were granted at install, so the location is read
     * at once.
     */
    public void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{MainActivity.FINE_LOCATION,
                    MainActivity.COARSE_LOCATION}, PERMISSION_REQ_CODE);
        } else {
            getLocation();
        }
    }
    /**
     * Same split as for location: on API 23 and up, cropping starts from the permission result;
     * below, it starts directly.
     */
    public void requestCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{
                    MainActivity.READ_STORAGE, MainActivity.WRITE_STORAGE, MainActivity.ACCESS_CAMERA}, IMAGE_UPLOAD_REQ_CODE);
        } else {
            onSelectImageClick();
        }
    }

    /**
     * Passing null lets the crop screen ask the user to choose an image itself.
     */
    public void onSelectImageClick() {
        startCropImageActivity(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the permissions array given in the matching request
        // call.
        boolean readStorage, writeStorage, accessCamera;
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                if (grantResults.length > 0) {
                    // Index 0 is fine location and index 1 is coarse, matching the request order.
                    // Both must be granted.
                    boolean fineLocation = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocation = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (fineLocation && coarseLocation) {
                        Log.e(TAG, "Permissions Granted");
                        getLocation();
                    } else {
                        Utils.showToast(this, "Cancelling, required permissions are not grantedr");
                    }
                }
                break;
            case IMAGE_UPLOAD_REQ_CODE:
                if (grantResults.length > 0) {
                    // Indexes follow the request order: read storage, write storage, then camera.
                    readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    accessCamera = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    // From API 33 the storage permissions are not granted to apps, so only the
                    // camera is required there.
                    if (((readStorage && writeStorage) || Build.VERSION.SDK_INT >= 33) && accessCamera) {
                        Log.e(TAG, "Permissions Granted");
                        onSelectImageClick();
                    } else {
                        Utils.showToast(this, "Cancelling, required permissions are not grantedr");
                    }
                }
                break;
            // A request made with code 0 retries cropping the image held in mCropImageUri once its
            // first permission is granted; otherwise a toast is shown.
            case 0:
                if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCropImageActivity(mCropImageUri);
                } else {
                    Utils.showToast(this, "Cancelling, required permissions are not grantedr");
                }

        }
    }

    /**
     * Reads coordinates from the GPS provider's last known fix. If there is none, the outer catch
     * ends the method with lat and lon unchanged. It then reverse-geocodes each provider's last
     * fix in turn until one yields an address; that address fills the country field and ends the
     * loop.
     */
    public void getLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext()
                .getSystemService(LOCATION_SERVICE);

        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            lon = location.getLongitude();
            lat = location.getLatitude();
            Geocoder geocoder = new Geocoder(getApplicationContext());
            List<String> providers = locationManager.getAllProviders();
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                try {
                    // Asks for at most one address, the first match for the fix.
                    List<Address> addresses = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        country_name = addresses.get(0).getCountryName();
                        city_name = addresses.get(0).getLocality();
                        Log.e("City ", city_name);

                        // When both names are empty, the method returns and leaves the form
                        // untouched.
                        if (city_name.equals("") && country_name.equals("")) {
                            return;
                        }
                        et_country.setText(city_name + ", " + country_name);
                        // Also reapplies name, dob and gender from Session, overwriting any dob or
                        // gender set earlier from the intent extras.
                        et_name.setText(session.getname());
                        et_dob.setText(session.getdob());
                        if (session.getgender().equalsIgnoreCase("Male")) {
                            radioGroup.check(R.id.male);
                        } else if (session.getgender().equalsIgnoreCase("Female")) {
                            radioGroup.check(R.id.female);
                        }
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Crops the given image (none: the user picks one); the result comes back in onActivityResult. */
    private void startCropImageActivity(Uri imageUri) {
        // Guidelines are drawn over the crop area, and the result comes back under
        // CROP_IMAGE_REQ_CODE.
        startActivityForResult(new CropImageContract().createIntent(this,
                new CropImageContractOptions(imageUri).setGuidelines(CropImageView.Guidelines.ON)), CROP_IMAGE_REQ_CODE);
    }

    /** A successful crop is uploaded at once; the reply sets the photo that updateProfile sends. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP_IMAGE_REQ_CODE) {
            CropImageView.CropResult result = new CropImageContract().parseResult(resultCode, data);
            if (result.isSuccessful()) {
                // Only a successful crop is uploaded; a cancelled or failed crop does nothing.
                uploadImage(result.getUriFilePath(getApplicationContext(), true));
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dob_day = dayOfMonth;
        dob_month = monthOfYear;
        dob_year = year;


        // Builds yyyy/MM/dd by hand with zero padding. monthOfYear is zero-based, so year 1999,
        // monthOfYear 2 and day 7 give "1999/03/07", while monthOfYear 10 and day 25 give
        // "1999/11/25".
        if ((monthOfYear + 1) < 10) {

            if (dayOfMonth < 10) {
                et_dob.setText(String.valueOf(year) + "/0" + String.valueOf(monthOfYear + 1) + "/0" + String.valueOf(dayOfMonth));
            } else {
                et_dob.setText(String.valueOf(year) + "/0" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth));
            }
        } else {
            if (dayOfMonth < 10) {
                et_dob.setText(String.valueOf(year) + "/" + String.valueOf(monthOfYear + 1) + "/0" + String.valueOf(dayOfMonth));
            } else {
                et_dob.setText(String.valueOf(year) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth));
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        dob_day = dayOfMonth;
        dob_month = monthOfYear;
        dob_year = year;
        // Same padding rules as the other callback. For example, year 2001, monthOfYear 0 and day
        // 9 give "2001/01/09".
        if ((monthOfYear + 1) < 10) {

            if (dayOfMonth < 10) {
                et_dob.setText(String.valueOf(year) + "/0" + String.valueOf(monthOfYear + 1) + "/0" + String.valueOf(dayOfMonth));
            } else {
                et_dob.setText(String.valueOf(year) + "/0" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth));
            }
        } else {
            if (dayOfMonth < 10) {
                et_dob.setText(String.valueOf(year) + "/" + String.valueOf(monthOfYear + 1) + "/0" + String.valueOf(dayOfMonth));
            } else {
                et_dob.setText(String.valueOf(year) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth));
            }
        }

    }


    /**
     * Produces the same yyyy/MM/dd text as onDateSet, but from myCalendar and with default-locale
     * formatting.
     */
    private void updateLabel() {
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

        et_dob.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * pw and et_referral_code are kept as fields because the Referral reply in getWebResponse
     * dismisses the popup and marks the code field.
     */
    public void referral_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_referral, null, false);
        pw = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        et_referral_code = popupView.findViewById(R.id.referral_code);
        verify = popupView.findViewById(com.RalneRex.R.id.verify);
        pw.setTouchable(true);
        // Focusable so the code field inside the popup can take keyboard input.
        pw.setFocusable(true);
        // Dims the screen behind the popup to 0.7. The dismiss listener clears it, whether the
        // popup closes by an outside touch or by a successful verification.
        Utils.applyDim(root, 0.7f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code goes to checkReferral, which also stores it in Session before
                // asking the server.
                checkReferral(et_referral_code.getText().toString());
            }
        });
    }

    /**
     * The terms popup uses the same dim and clear handling as the referral popup. Its close button
     * calls dismiss, which also fires the clear-dim listener.
     */
    public void terms_conditions_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.RalneRex.R.layout.popup_terms_conditions, null, false);
        popup_terms_conditions = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        popup_terms_conditions.setTouchable(true);
        popup_terms_conditions.setFocusable(true);
        close = popupView.findViewById(com.RalneRex.R.id.close);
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
        popup_terms_conditions.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends an empty JSON body with the username in the URL path. Unlike the other requests, it
     * shows no loading dialog. The answer arrives in getWebResponse as UsernameCheck.
     */
    private void checkusername(String username) {
        JSONObject dataObj = new JSONObject();

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST obj = new POST(this, URI.www + "api/users/check/user-name-exists/" + username, dataObj,
                        ralneRex.WebResources.Utils.TYPE.UsernameCheck, this);
                ralneRex.WebResources.Utils.executeAPI(obj);
            } else {
                // When offline, only a toast is shown and isUserNameAvilable keeps its previous
                // value.
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The code is stored in Session before the request. updateProfile sends that stored value once
     * isReferralCode is true, and onCreate validates it again on a later open.
     */
    private void checkReferral(String code) {
        JSONObject dataObj = new JSONObject();
        session.set_referredCode(code);
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST obj = new POST(this, URI.www + "api/users/validate/referral-code/" + code, dataObj,
                        ralneRex.WebResources.Utils.TYPE.Referral, this);
                // The loading dialog stays up until the Referral branch of getWebResponse, or the
                // catch below, hides it.
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(obj);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * First pushes a profile map to AnalyticsManager, then builds the update body. The body holds
     * name, email, userName, gender, country, dob, a profileImage object, fixed preferences, and
     * the referral code when one was verified.
     */
    private void updateProfile(String name, String username, String gender, String dob, String country, String
            img, String lat, String lon, String email) {
        JSONObject dataObj = new JSONObject();
        JSONObject prefObj = new JSONObject();
        JSONObject profiObj = new JSONObject();
        Date date = new Date(dob_year - 1900, dob_month, dob_day);
        HashMap<String, Object> cleverTapPf = new HashMap<>();
        cleverTapPf.put("pallyid", session.getid());
        cleverTapPf.put("name", name);
        cleverTapPf.put("userName", username);
        cleverTapPf.put("totalCoins",session.getgems());
        cleverTapPf.put("totalFriends","0");
        cleverTapPf.put("friendReqPending","0");
        cleverTapPf.put("friendReqSent","0");
        cleverTapPf.put("Email", session.getemail());

        // dpSet is "true" whenever Session holds any image url, uploaded or not.
        if (session.getprofileimage().length()>0)
        {
            cleverTapPf.put("dpSet","true");
        }
        else
        {
            cleverTapPf.put("dpSet","false");
        }


        // Any gender other than male, ignoring case, is reported as Female. The signup check lets
        // only "male" or "female" reach this point.
        if (gender.equalsIgnoreCase("Male"))
        {
            cleverTapPf.put("gender", "Male");
        }
        else
        {
            cleverTapPf.put("gender", "Female");
        }
        cleverTapPf.put("location", country);

        cleverTapPf.put("totalLoveCount", session.getLove());
        AnalyticsManager.pushCTProfile(cleverTapPf);

        try {
            // New accounts start with fixed match preferences: both genders, regional, English.
            prefObj.put("gender", "Both");
            prefObj.put("country", "Regional");
            prefObj.put("language", "English");
            if (isReferralCode) {
                dataObj.put("referralCodeUsed", session.getreferredCode());
            }
            dataObj.put("profileImage", session.getprofileimage());
            dataObj.put("name", name);
            dataObj.put("email", email);
            dataObj.put("userName", username);
            dataObj.put("gender", gender);
            dataObj.put("country", country);
            dataObj.put("dob", dob);
            profiObj.put("id", imageId);
            profiObj.put("url", imageUrl);
            // This put replaces the Session string stored under profileImage above. The server
            // receives the id and url from the last successful upload; without an upload, it gets
            // the starting url and an empty id.
            dataObj.put("profileImage", profiObj);
            dataObj.put("preferences", prefObj);
            Log.e("Object", String.valueOf(dataObj));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Authenticated with the Session token and addressed by the Session user id. The
                // reply comes back as UserProfile.
                POST_TOKEN obj = new POST_TOKEN(this, URI.www + "api/users/update/" + session.getid(), dataObj,
                        ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(obj);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private void uploadImage(String file) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Uploads the cropped file's path with the Session token, the "user" argument and
                // the Session id. The reply arrives as UploadImageProfile.
                POST_UPLOAD obj = new POST_UPLOAD(this, URI.www + "api/file-upload", ralneRex.WebResources.Utils.TYPE.UploadImageProfile,
                        this, session.gettoken(), file, "user", session.getid());
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.uploading), false);
                ralneRex.WebResources.Utils.executeAPI(obj);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Single callback for every request started here, dispatched on the TYPE given at
     * construction. JSON errors in each branch are caught and logged, and only the upload branch
     * also tells the user.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {
            case UsernameCheck:

                try {
                    JSONObject object = new JSONObject(result);
                    // A messageCode containing "301" means the name is taken. Any other code marks
                    // it available and shows the success tick.
                    if (object.getString("messageCode").contains("301")) {
                        Log.e("Username", "Already taken");

                        et_username.setError("Already taken");
                        isUserNameAvilable = false;

                    } else {

                        {
                            Drawable drawable = getResources().getDrawable(com.RalneRex.R.drawable.ic_success);
                            // Bounds are set to the intrinsic size because setCompoundDrawables
                            // draws nothing for a drawable with empty bounds.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            setCD(drawable);

                            isUserNameAvilable = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Referral:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(result);
                    // "301" marks the code invalid and "200" accepts it. Other codes leave
                    // isReferralCode and the label as they were.
                    if (object.getString("messageCode").contains("301")) {
                        Utils.showToast(this, "Invalid Referral Code");
                        et_referral_code.setError("Invalid Referral Code");
                        isReferralCode = false;
                    }
                    if (object.getString("messageCode").contains("200")) {
                        // pw is null when validation came from the stored code checked in onCreate
                        // rather than from the popup, so there is nothing to dismiss.
                        if(pw!=null) {
                            pw.dismiss();
                        Utils.clearDim(root);
                        }

                        // The label names the referrer from the reply and the coin amount from
                        // Session.
                        referral.setText("Referred by " + object.getString("userName") + " ,You will earn "+session.getCoinsForReferral()+" Solbenex coins.");
                        isReferralCode = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(result);
                    // messageCode is read as an int here, while the other branches compare its
                    // text.
                    if (object.getInt("messageCode") == 200) {
                        session.setIsCompleted(true);
                        intent = new Intent(SignUpProfile.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // Server values are copied into Session one by one. A missing required key
                        // throws before startActivity, so the user stays on this screen; only
                        // referralCode may be absent, since optString is used for it.
                        session.setgems(object.getInt("gems"));
                        session.setid(object.getString("_id"));
                        session.setemail(object.getString("email"));
                        session.setusername(object.getString("userName"));
                        session.setreferralcode(object.optString("referralCode"));
                        // profileImage and preferences are read as strings and parsed again into
                        // objects for their inner fields.
                        JSONObject profObj = new JSONObject(object.getString("profileImage"));
                        JSONObject prefObj = new JSONObject(object.getString("preferences"));
                        session.setprofileimage(profObj.getString("url"));
                        session.setcountry(object.getString("country"));
                        session.setdob(object.getString("dob"));
                        session.setgender(object.getString("gender"));
                        session.setname(object.getString("name"));
                        session.setLove(object.getString("love"));
                        session.setpref_country(prefObj.getString("country"));
                        session.setpref_gender(prefObj.getString("gender"), this.getClass().getSimpleName());

                        startActivity(intent);

                        // Finishing removes this screen so Back from MainActivity does not return
                        // to the form.
                        finish();
                    } else {
                        Utils.showToast(this, "Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case UploadImageProfile:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(result);
                    // The code must equal "200" exactly here. The returned url and id are kept for
                    // the next updateProfile and shown in the photo view.
                    if (object.getString("messageCode").equals("200")) {
                        JSONObject profObj = new JSONObject(object.getString("profileImage"));
                        imageUrl = profObj.getString("url");
                        imageId = profObj.getString("id");
                        AnalyticsManager.logEvent("SignUp Profile : Profile Pic Uploaded");
                        Utils.showToast(this, getResources().getString(com.RalneRex.R.string.upload_success));
                        try {
                            Glide.with(this).load(imageUrl).into(profile_image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.showToast(this, getResources().getString(com.RalneRex.R.string.upload_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(this, getResources().getString(com.RalneRex.R.string.upload_failed));
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers with the application on every resume, so the registration points back here
        // after another screen, such as the crop screen, has been in front.
        SolbenexApplication.setActivity(this);
    }
}
