/*
 * Collects profile details after sign-up and saves them to the server: display name, a username
 * checked live for availability, gender, location text, an optional email and an optional cropped
 * photo. Intent extras and the stored session prefill the form in onCreate, and a text watcher
 * sends each well-formed username to the server. The update button validates fields in a fixed
 * order before calling updateProfile. Network calls run through the POST helpers and all come back
 * to getWebResponse, which uses the reply type to mark the username, store an uploaded photo, or
 * copy the saved profile into the session and close.
 */
package com.selvevik.videocalling.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
 * Acts as the callback target for every request it starts, and as the listener for both date
 * picker libraries, so each reply and picked date lands back on this instance.
 */
public class SignUpProfileNew extends Activity implements Result, DatePickerDialog.OnDateSetListener, com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {
    private EditText et_name, et_username, et_country, et_email;
    private TextView update, skip;
    /**
     * Static, so its value is shared by every instance and is reset by each onCreate. It decides
     * whether the update flow requires a typed email and which email updateProfile sends.
     */
    private static boolean isEmail = false;
    private Intent intent;
    private RadioButton male, female;
    private ImageView profile_image;
    private RelativeLayout layout, image_layout;
    private Session session;
    /**
     * Filled by getLocation from the first reverse-geocoded address; both stay empty until a
     * lookup succeeds.
     */
    String city_name = "", country_name = "";
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private ViewGroup root;

    /**
     * Written by either onDateSet callback and read only when updateProfile builds its Date; they
     * stay 0 if no date is picked.
     */
    private int dob_day, dob_month, dob_year;
    /**
     * Stay 0.0 until getLocation reads a last known GPS fix, so the update call then sends the
     * strings "0.0".
     */
    private double lat, lon;
    /**
     * imageUrl starts as the session photo or a default and is replaced by the upload reply;
     * imageId stays empty until an upload succeeds, and both go into the profileImage object of
     * the update request.
     */
    private String user_id = "", useremail = "", token = "", gender = null, imageUrl = "", imageId = "";
    private Calendar myCalendar = Calendar.getInstance();
    private String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private String ACCESS_CAMERA = Manifest.permission.CAMERA;
    /**
     * The three request codes let the permission and activity-result callbacks tell apart the flow
     * that started them.
     */
    private static final int PERMISSION_REQ_CODE = 1010;
    private static final int IMAGE_UPLOAD_REQ_CODE = 1011;
    private static final int CROP_IMAGE_REQ_CODE = 1012;
    private String destinationDirectoryPath;
    private float maxWidth = 612, maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;

    CardView cardView;
    View outSideView;
    LinearLayout parentLayout;

    /**
     * Read only by the request-code-0 permission branch, which restarts cropping on this image.
     */
    private Uri mCropImageUri;
    private static final String TAG = "SignUpProfileNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_profile_new);
        // Registers this screen with the application object; onResume does it again so the
        // reference points here after returning from the crop screen.
        SolbenexApplication.setActivity(this);
        // Only releases below API 26 are locked to portrait by this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Tapping the area outside the card closes the screen. The card and its parent get empty
        // listeners so they consume their own taps, and a tap inside the form does not fall
        // through to the closing view.
        outSideView = (View) findViewById(R.id.outSideView);
        parentLayout = findViewById(R.id.parentLayout);
        cardView = findViewById(R.id.cardView);
        cardView.setOnClickListener(v -> {
            // Intentionally left blank: no action on click.
        });
        parentLayout.setOnClickListener(v -> {
            // Intentionally left blank: no action on click.
        });
        outSideView.setOnClickListener(v -> finish());

        et_name = (EditText) findViewById(R.id.name);
        et_username = (EditText) findViewById(R.id.username);
        et_country = (EditText) findViewById(R.id.country);
        et_email = (EditText) findViewById(com.RalneRex.R.id.email);
        profile_image = (ImageView) findViewById(com.solbenex.audioCallModule.R.id.imageView);
        update = (TextView) findViewById(R.id.update);
        skip = (TextView) findViewById(R.id.skip);
        layout = (RelativeLayout) findViewById(com.RalneRex.R.id.friend_row_layout);
        image_layout = (RelativeLayout) findViewById(R.id.image_layout);
        radioGroup = (RadioGroup) findViewById(R.id.gender);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);

        session = new Session(this);

        // An empty stored image falls back to a default picture, so imageUrl is never empty when
        // Glide loads it or when it is sent.
        if (!session.getprofileimage().equalsIgnoreCase("")) {
            imageUrl = session.getprofileimage();
        } else {
            imageUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
        }


        // Becomes the app cache path plus "/images".
        destinationDirectoryPath = getCacheDir().getPath() + File.separator + "images";

        root = (ViewGroup) getWindow().getDecorView().getRootView();

        Bundle bundle = getIntent().getExtras();

        // The email field is shown only when the stored email is empty or contains the checked
        // domain. Setting isEmail here makes the update button require a real email in that case.
        if (session.getemail().length() == 0 || session.getemail().contains("@facebook.com")) {
            isEmail = true;
            et_email.setVisibility(View.VISIBLE);
        } else {
            isEmail = false;
            et_email.setVisibility(View.GONE);
        }

        // Prefills gender and username from the extras. A missing gender extra makes
        // equalsIgnoreCase throw, and the catch then skips the username prefill as well.
        if (bundle != null) {
            useremail = bundle.getString("email");
            user_id = bundle.getString("user_id");
            token = bundle.getString("token");
            gender = bundle.getString("gender");
            try {
                if (gender.equalsIgnoreCase("Male")) {
                    radioGroup.check(R.id.male);
                } else if (gender.equalsIgnoreCase("Female")) {
                    radioGroup.check(R.id.female);
                }
                et_username.setText(user_id);
                // The username watcher is attached later, so a prefilled name of valid form is
                // checked against the server here.
                if (isValidUsername(et_username.getText().toString())) {
                    checkusername(et_username.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        et_name.setText(session.getname());
        // Shows the stored city and country as, for example, "Oslo ,Norway". The field is disabled
        // so it can only change through getLocation.
        et_country.setText(session.get_localCity() + " ," + session.get_localCountry());
        et_country.setEnabled(false);
        try {
            Glide.with(SignUpProfileNew.this).load(imageUrl).into(profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Intentionally left blank
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Intentionally left blank
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths 6 to 20 go on to the pattern check and then the server check. An empty
                // field clears the error, and any other length shows the length message. For
                // example, "abc12" (5 characters) gets the length error and "abc_123" fails the
                // pattern.
                if (editable.length() >= 6 && editable.length() <= 20) {
                    if (isValidUsername(editable.toString())) {
                        // Clears a tick left from an earlier check so a stale success mark is not
                        // shown while the new name is checked; the UsernameCheck reply adds it
                        // back only if the name is free.
                        et_username.setCompoundDrawables(null, null, null, null);
                        checkusername(editable.toString());
                    } else {
                        et_username.setCompoundDrawables(null, null, null, null);
                        et_username.setError("Username should only contain alphabets and digits.");
                    }
                } else if (editable.length() == 0) {
                    et_username.setError(null);
                } else {
                    et_username.setCompoundDrawables(null, null, null, null);
                    et_username.setError("Username should be between 6-20 characters in length.");
                }
            }
        });
        image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraStoragePermissions();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: name longer than one
                // character, username pattern, availability from the last server reply, email when
                // required, location text, then gender. Each failure flags its own field or shows
                // a toast.
                if (et_name.getText().length() > 1) {
                    if (isValidUsername(et_username.getText().toString())) {
                        if (isUserNameAvilable) {
                            if (isEmail) {
                                // The typed email must be longer than one character and must not
                                // contain the checked domain, so retyping the same kind of address
                                // is rejected.
                                if (et_email.getText().toString().length() > 1 && !et_email.getText().toString().contains("facebook.com")) {
                                    if (et_country.getText().length() > 1) {
                                        int selectedId = radioGroup.getCheckedRadioButtonId();
                                        radioButton = (RadioButton) findViewById(selectedId);
                                        if (male.isChecked() || female.isChecked()) {
                                            // Gender comes from the checked button's label,
                                            // lower-cased, so the call proceeds only if the labels
                                            // read "male" or "female".
                                            gender = radioButton.getText().toString().toLowerCase();
                                            if (gender.equals("male") || gender.equals("female")) {
                                                // Birth date is fixed at "01/01/1995" and the image
                                                // argument is empty; the photo actually sent comes
                                                // from the imageUrl field.
                                                updateProfile(et_name.getText().toString(), et_username.getText().toString().trim(), gender, "01/01/1995", et_country.getText().toString(), "", String.valueOf(lat), String.valueOf(lon));
                                            } else {
                                                Utils.showToast(SignUpProfileNew.this, "Please select gender");
                                            }
                                        } else {
                                            Utils.showToast(SignUpProfileNew.this, "Please select gender");
                                        }
                                    } else {
                                        et_country.setError("Enter Country name");
                                    }
                                } else {
                                    et_email.setError("Enter Email Id");
                                }
                            } else {
                                // Same as the email branch above but without the email check, for
                                // accounts whose stored email is already usable.
                                if (et_country.getText().length() > 1) {
                                    int selectedId = radioGroup.getCheckedRadioButtonId();
                                    radioButton = (RadioButton) findViewById(selectedId);
                                    if (male.isChecked() || female.isChecked()) {
                                        gender = radioButton.getText().toString().toLowerCase();
                                        if (gender.equals("male") || gender.equals("female")) {
                                            updateProfile(et_name.getText().toString(), et_username.getText().toString().trim(), gender, "01/01/1995", et_country.getText().toString(), "", String.valueOf(lat), String.valueOf(lon));
                                        } else {
                                            Utils.showToast(SignUpProfileNew.this, "Please select gender");
                                        }
                                    } else {
                                        Utils.showToast(SignUpProfileNew.this, "Please select gender");
                                    }
                                } else {
                                    et_country.setError("Enter Country name");
                                }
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
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the name field from the session again after all listeners are attached.
        et_name.setText(session.getname());
    }


    /**
     * Matches the whole string, so length and characters are checked together: "Alice2024" passes,
     * while "al ice12" and "abc" fail.
     */
    private boolean isValidUsername(String username) {
        return USER_NAME.matcher(username).matches();
    }

    /**
     * Only ASCII letters and digits, 6 to 20 characters, anchored at both ends.
     */
    private static final Pattern USER_NAME =
            Pattern.compile("^[a-zA-Z0-9]{6,20}$");

    /**
     * From API 23 location is asked at runtime and onRequestPermissionsResult continues the flow;
     * older releases grant at install, so it reads the location directly.
     */
    public void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArray = new String[]{MainActivity.FINE_LOCATION, MainActivity.COARSE_LOCATION};
            ActivityCompat.requestPermissions(SignUpProfileNew.this, permissionArray, PERMISSION_REQ_CODE);
        } else {
            getLocation();
        }
    }

    /**
     * Same pattern as the location request: from API 23 the result callback opens the cropper, and
     * below that it opens at once.
     */
    public void requestCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArray = new String[]{READ_STORAGE, WRITE_STORAGE, ACCESS_CAMERA};
            ActivityCompat.requestPermissions(SignUpProfileNew.this, permissionArray, IMAGE_UPLOAD_REQ_CODE);
        } else {
            onSelectImageClick();
        }
    }

    /**
     * Passing null lets the crop library ask the user to choose an image first.
     */
    public void onSelectImageClick() {
        startCropImageActivity(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes each result by the code used in the matching request; an empty grantResults
        // array, such as from an interrupted request, leaves every case doing nothing.
        switch (requestCode) {
            case 0:
                // Request code 0 restarts cropping on mCropImageUri only if that URI is set and
                // the first permission was granted.
                if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCropImageActivity(mCropImageUri);
                } else {
                    Utils.showToast(SignUpProfileNew.this, "Cancelling, required permissions are not granted");
                }
                break;
            case PERMISSION_REQ_CODE:
                if (grantResults.length > 0) {
                    // Indexes follow the order of the request array: fine location first, coarse
                    // second. Both must be granted.
                    boolean isFineLocationGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean isCoarseLocationGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (isFineLocationGranted && isCoarseLocationGranted) {
                        Log.e(TAG, "Permissions Granted");
                        getLocation();
                    } else {
                        Utils.showToast(SignUpProfileNew.this, "Cancelling, required permissions are not granted");
                    }
                }
                break;
            case IMAGE_UPLOAD_REQ_CODE:
                if (grantResults.length > 0) {
                    // Indexes follow the request array: read storage, write storage, then camera.
                    boolean isReadStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean isWriteStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean isCamera = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    // From API 33 the storage permissions are not granted to apps, so only the
                    // camera is required there.
                    if (((isReadStorage && isWriteStorage) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && isCamera) {
                        Log.e(TAG, "Permissions Granted");
                        onSelectImageClick();
                    } else {
                        Utils.showToast(SignUpProfileNew.this, "Cancelling, required permissions are not granted");
                    }
                }
                break;
        }
    }

    /**
     * Takes lat and lon from the last known GPS fix, then walks every provider and
     * reverse-geocodes the first last-known fix that yields an address into the location field.
     * With no GPS fix, getLongitude throws and the outer catch ends the method before any
     * geocoding. A missing permission also lands in that catch.
     */
    public void getLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            lon = myLocation.getLongitude();
            lat = myLocation.getLatitude();
            Geocoder geocoder = new Geocoder(getApplicationContext());
            List<String> providerList = locationManager.getAllProviders();
            Location locationGPS = null;
            for (String name : providerList) {
                locationGPS = locationManager.getLastKnownLocation(name);
                if (locationGPS != null) {
                    try {
                        List<Address> listAddresses = geocoder.getFromLocation(locationGPS.getLatitude(), locationGPS.getLongitude(), 1);
                        if (listAddresses != null && listAddresses.size() > 0) {
                            country_name = listAddresses.get(0).getCountryName();
                            city_name = listAddresses.get(0).getLocality();
                            Log.e("City ", city_name);
                            // When both city and country are empty strings, the method returns and
                            // leaves the field unchanged.
                            if (city_name.equals("") && country_name.equals("")) {
                                return;
                            } else {
                                et_country.setText(city_name + ", " + country_name);
                                et_name.setText(session.getname());
                                // A successful lookup also refreshes the name and the gender
                                // choice from the session.
                                if (session.getgender().equalsIgnoreCase("Male")) {
                                    radioGroup.check(R.id.male);
                                } else if (session.getgender().equalsIgnoreCase("Female")) {
                                    radioGroup.check(R.id.female);
                                }
                            }
                            // Stops at the first provider whose fix produced an address.
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both picker libraries write the same three fields, so whichever dialog was used last sets
     * the stored date.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dob_day = dayOfMonth;
        dob_month = monthOfYear;
        dob_year = year;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dob_day = dayOfMonth;
        dob_month = monthOfYear;
        dob_year = year;
    }

    private void updateLabel() {
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
    }

    /**
     * False until a UsernameCheck reply marks the name free. It keeps the result of the last
     * reply, which the update button reads without checking again.
     */
    private boolean isUserNameAvilable;

    /**
     * Sends an empty JSON body to the username-check path with the name appended. The answer
     * arrives asynchronously in the UsernameCheck case of getWebResponse.
     */
    private void checkusername(String user_name) {
        JSONObject object = new JSONObject();

        try {
            if (NetworkUtils.getInstance(SignUpProfileNew.this).isConnectedToInternet()) {

                POST post_method;
                post_method = new POST(SignUpProfileNew.this, URI.www + "api/users/check/user-name-exists/" + user_name, object,
                        ralneRex.WebResources.Utils.TYPE.UsernameCheck, this);

                ralneRex.WebResources.Utils.executeAPI(post_method);
            } else {
                Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Here username is the display name and userName is the account handle. It sends profile
     * analytics and an onboarding event, builds the update body, and posts it with the session
     * token to the update path for the session id. The reply is handled in the UserProfile case of
     * getWebResponse.
     */
    private void updateProfile(String username, String userName, String gender, String date, String country, String imageUrl, String lat, String lon) {
        JSONObject email_object = new JSONObject();
        JSONObject preferences = new JSONObject();
        JSONObject profileImage = new JSONObject();

        // The Date constructor counts years from 1900, so dob_year 1995 becomes 95 here; with no
        // picked date all three fields are 0.
        Date myDate = new Date(dob_year - 1900, dob_month, dob_day);
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("pallyid", session.getid());
        eventMap.put("name", username);
        eventMap.put("userName", userName);
        eventMap.put("totalCoins", session.getgems());
        eventMap.put("totalFriends", "0");
        eventMap.put("friendReqPending", "0");
        eventMap.put("friendReqSent", "0");
        eventMap.put("Email", session.getemail());
        if (session.getprofileimage().length() > 0) {
            eventMap.put("dpSet", "true");
        } else {
            eventMap.put("dpSet", "false");
        }
        // Any gender other than "male", in any case, is recorded as "Female" in the analytics map.
        if (gender.equalsIgnoreCase("Male")) {
            eventMap.put("gender", "Male");
        } else {
            eventMap.put("gender", "Female");
        }
        eventMap.put("location", country);
        eventMap.put("totalLoveCount", session.getLove());
        AnalyticsManager.pushCTProfile(eventMap);

        Bundle events = new Bundle();
        events.putString("Username", userName);
        events.putString("Gender", gender);

        events.putString("Location", country);

        // This flag is read from the imageUrl parameter, not from the uploaded-image field.
        if (imageUrl.length() > 0) {
            events.putString("Profile Image", "TRUE");
        } else {
            events.putString("Profile Image", "FALSE");
        }
        AnalyticsManager.logCleverTapEvent("Onboarding", events);

        try {
            // Preferences are sent with fixed values rather than values from the form.
            preferences.put("gender", "Female");
            preferences.put("country", "Regional");
            preferences.put("language", "English");

            // The profileImage key first holds the stored URL string and is then replaced by the
            // id/url object added below, since JSONObject.put overwrites an existing key.
            email_object.put("profileImage", session.getprofileimage());
            email_object.put("name", username);
            // Uses the typed email only when the field was shown; otherwise it resends the stored
            // email.
            email_object.put("email", isEmail ? et_email.getText().toString().trim() : session.getemail());
            email_object.put("userName", userName);
            email_object.put("gender", gender);
            email_object.put("country", country);
            email_object.put("dob", date);
            profileImage.put("id", imageId);
            // this.imageUrl is the field, meaning the uploaded, stored or default photo, not the
            // empty parameter of the same name.
            profileImage.put("url", this.imageUrl);
            email_object.put("profileImage", profileImage);
            email_object.put("preferences", preferences);

            POST_TOKEN post_method;
            Log.e("Object", String.valueOf(email_object));
            if (NetworkUtils.getInstance(SignUpProfileNew.this).isConnectedToInternet()) {

                post_method = new POST_TOKEN(SignUpProfileNew.this, URI.www + "api/users/update/" + session.getid(), email_object,
                        ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                // The loading dialog is shown before the request runs and is hidden by the
                // UserProfile reply or by the catch below.
                Utils.showLoading(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.please_wait), false);

                ralneRex.WebResources.Utils.executeAPI(post_method);
            } else {
                Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Posts the cropped file path with the session token, the "user" label and the session id to
     * the file-upload path. The reply is handled in the UploadImageProfile case.
     */
    private void uploadImage(String file_name) {
        try {
            if (NetworkUtils.getInstance(SignUpProfileNew.this).isConnectedToInternet()) {
                POST_UPLOAD post_method;
                post_method = new POST_UPLOAD(SignUpProfileNew.this, URI.www + "api/file-upload",
                        ralneRex.WebResources.Utils.TYPE.UploadImageProfile, this, session.gettoken(), file_name, "user", session.getid());
                Utils.showLoading(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.uploading), false);
                ralneRex.WebResources.Utils.executeAPI(post_method);
            } else {
                Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(SignUpProfileNew.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void getWebResponse(String response, ralneRex.WebResources.Utils.TYPE type) {
        // A single callback serves all three requests; type says which one this reply answers.
        switch (type) {
            case UsernameCheck:
                try {
                    JSONObject object = new JSONObject(response);
                    String messageCode = object.getString("messageCode");
                    // Any messageCode containing "301" means taken. Every other code, including
                    // errors, shows the tick and marks the name free: "301" gives "Already taken",
                    // "200" gives the tick.
                    if (messageCode.contains("301")) {
                        Log.e("Username", "Already taken");
                        et_username.setError("Already taken");
                        isUserNameAvilable = false;
                    } else {
                        Drawable img = getResources().getDrawable(com.RalneRex.R.drawable.ic_success);
                        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                        et_username.setCompoundDrawables(null, null, img, null);
                        isUserNameAvilable = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(response);
                    int messageCode = object.getInt("messageCode");
                    // On 200 the saved profile is copied into the session and the screen closes.
                    // The profileImage and preferences fields are re-parsed from their string
                    // form. Any missing key throws, is caught, and leaves the screen open.
                    if (messageCode == 200) {
                        session.setIsCompleted(true);
                        session.setgems(object.getInt("gems"));
                        session.setid(object.getString("_id"));
                        session.setemail(object.getString("email"));
                        session.setusername(object.getString("userName"));
                        session.setBio(object.getString("bio"));
                        JSONObject profileImage = new JSONObject(object.getString("profileImage"));
                        JSONObject preferences = new JSONObject(object.getString("preferences"));
                        session.setprofileimage(profileImage.getString("url"));
                        session.setcountry(object.getString("country"));
                        session.setdob(object.getString("dob"));
                        session.setgender(object.getString("gender"));
                        session.setname(object.getString("name"));
                        session.setLove(object.getString("love"));
                        session.setpref_country(preferences.getString("country"));
                        // The caller's class name is passed along with the preferred gender.
                        session.setpref_gender(preferences.getString("gender"), getClass().getSimpleName());

                        SignUpProfileNew.this.finish();
                    } else {
                        Utils.showToast(SignUpProfileNew.this, "Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UploadImageProfile:
                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(response);
                    String messageCode = object.getString("messageCode");
                    // Here messageCode is compared as a string, so only an exact "200" counts as
                    // success. The returned URL and id then replace the fields that updateProfile
                    // sends.
                    if (messageCode.equals("200")) {
                        JSONObject profileImage = new JSONObject(object.getString("profileImage"));
                        imageUrl = profileImage.getString("url");
                        imageId = profileImage.getString("id");
                        AnalyticsManager.logEvent("SignUp Profile : Profile Pic Uploaded");
                        Utils.showToast(this, getResources().getString(com.RalneRex.R.string.upload_success));
                        try {
                            Glide.with(SignUpProfileNew.this).load(imageUrl).into(profile_image);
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

    /** Crops the given image (none: the user picks one); the result comes back in onActivityResult. */
    private void startCropImageActivity(Uri imageUri) {
        startActivityForResult(new CropImageContract().createIntent(this,
                new CropImageContractOptions(imageUri).setGuidelines(CropImageView.Guidelines.ON)), CROP_IMAGE_REQ_CODE);
    }

    /** A successful crop is uploaded at once; the reply sets the photo that updateProfile sends. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP_IMAGE_REQ_CODE) {
            // The result is parsed only for this screen's crop request code. A failed or cancelled
            // crop uploads nothing.
            CropImageView.CropResult result = new CropImageContract().parseResult(resultCode, data);
            if (result.isSuccessful()) {
                uploadImage(result.getUriFilePath(getApplicationContext(), true));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same outside-tap handler, so it simply finishes the screen.
        outSideView.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }
}
