/*
 * Collects a user profile and sends it to the server: name, username, email (only when the session
 * has none), gender, city and country, and a profile picture. onCreate prefills the form from
 * Session and wires the listeners. Username edits go to checkusername; its reply either marks the
 * name free or appends a digit and checks again. A tap on the picture asks for permissions, opens
 * the cropper, and uploadImage sends the cropped file; the reply fills imageUrl and imageId, which
 * updateProfile later sends. Both buttons call updateProfile, whose reply is written into Session
 * before MainActivity opens. Every server reply comes back through getWebResponse, which branches
 * on TYPE.
 */
package com.selvevik.videocalling.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.privario.SolbenexApplication
import com.selvevik.videocalling.WebResources.Utils
import com.selvevik.videocalling.events.AnalyticsManager
import com.tsongkha.spinnerdatepicker.DatePicker
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONObject

import ralneRex.Session
import ralneRex.WebResources.NetworkUtils
import ralneRex.WebResources.POST
import ralneRex.WebResources.POST_TOKEN
import ralneRex.WebResources.POST_UPLOAD
import ralneRex.WebResources.Result
import ralneRex.WebResources.URI
import ralneRex.WebResources.Utils.TYPE

/**
 * Implements Result so the POST helpers, given this activity as their listener, call
 * getWebResponse. Both date-set listeners only store the picked day, month and year.
 */
class SignUpProfileStartup : AppCompatActivity(), Result,
    DatePickerDialog.OnDateSetListener,
    com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {
    /**
     * The order of these three in the request array fixes the result indexes read in
     * onRequestPermissionsResult: 0 is read, 1 is write, 2 is camera.
     */
    private val READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    private val WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val ACCESS_CAMERA = Manifest.permission.CAMERA
    /**
     * Set in onCreate to an "images" folder under the app cache directory.
     */
    private var destinationDirectoryPath: String? = null
    private val maxWidth = 612.0f
    private val maxHeight = 816.0f
    private val compressFormat = Bitmap.CompressFormat.JPEG
    private val quality = 80
    private var intent1: Intent? = null
    private var mCropImageUri: Uri? = null
    /**
     * A tap on outSideView finishes the activity. parentLayout consumes taps so that taps on the
     * form do not reach the view behind it.
     */
    var parentLayout: LinearLayout? = null
    var outSideView: View? = null
    private lateinit var session: Session
    private lateinit var male: RadioButton
    private lateinit var female: RadioButton
    private lateinit var image_layout: RelativeLayout
    private lateinit var profile_image: ImageView
    private lateinit var skip: TextView
    private lateinit var update: TextView
    private lateinit var radioGroup: RadioGroup
    private lateinit var radioButton: RadioButton
    private var gender: String? = null
    private lateinit var et_country: EditText
    private lateinit var et_email: EditText
    private lateinit var et_username: EditText
    private lateinit var et_name: EditText

    /**
     * Written only by the two onDateSet overloads. The month is stored exactly as the picker
     * passes it.
     */
    private var dob_day = 0
    private var dob_month = 0
    private var dob_year = 0
    /**
     * Set to false when the server answers 301 and to true for any other answer code.
     */
    private var isUserNameAvilable = false
    /**
     * True only while the 301 handler calls setText. The TextWatcher reads it to skip its own
     * request for that change.
     */
    private var isSettingSuggestedName = false

    /**
     * Filled from the first geocoder address that the location getter finds.
     */
    var city_name = ""
    var country_name = ""

    /**
     * Set from the last known GPS fix. If the location getter never runs or fails, they stay at
     * 0.0 and reach updateProfile as the string "0.0".
     */
    private var lat = 0.0
    private var lon = 0.0

    /**
     * This is loaded from the session in onCreate and prefills et_username, whose text is what
     * updateProfile sends as "userName".
     */
    private var username = ""
    private var useremail= ""
    private var token = ""

    /**
     * Starts as the session image or a fixed placeholder image. A successful upload replaces it,
     * and updateProfile sends it as profileImage.url.
     */
    private var imageUrl =""
    /**
     * Stays empty until an upload reply supplies the server's id for the image.
     */
    private var imageId = ""

    /**
     * Binds the views, prefills them from Session, and attaches the listeners that drive
     * validation, the username check, the picture upload and the profile update.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_profile_startup)
        // Registers this activity with the application object. onResume does this again each time
        // the activity returns to the foreground.
        SolbenexApplication.setActivity(this);

        // Portrait is forced only below API 26. On newer versions the orientation comes from
        // elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        outSideView = findViewById(R.id.outSideView)
        parentLayout = findViewById(R.id.parentLayout)
        // The empty handler consumes the click, so a tap inside the form does not count as a tap
        // outside it.
        parentLayout!!.setOnClickListener { 
            // Swallow taps inside the form
        }

        // A tap on the area around the form closes the screen. onBackPressed sends Back through
        // this same listener.
        outSideView!!.setOnClickListener {
            finish()
        }

        et_name = findViewById(R.id.name)
        et_username = findViewById(R.id.username)
        et_country = findViewById(R.id.country)
        et_email = findViewById(com.RalneRex.R.id.email)
        profile_image = findViewById(com.solbenex.audioCallModule.R.id.imageView)
        update = findViewById(R.id.update)
        skip = findViewById(R.id.skip)
        image_layout = findViewById(R.id.image_layout)
        radioGroup = findViewById(R.id.gender)
        male = findViewById(R.id.male)
        female = findViewById(R.id.female)
        session = Session(this)

        // An empty session image, compared ignoring case, falls back to a fixed placeholder URL
        // for the preview and for the update body.
        imageUrl = if (session.getprofileimage().equals("", ignoreCase = true))
            "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png" else session.getprofileimage()

        destinationDirectoryPath = cacheDir.path + File.separator + "images"

        // isEmail lives in the companion object, so all instances share it. Each onCreate resets
        // it from the current session, and it decides whether the email field is shown and
        // checked.
        if (session.getemail().isEmpty()) {
            isEmail = true
            et_email.visibility = View.VISIBLE
        } else {
            isEmail = false
            et_email.visibility = View.GONE
        }

        if(session != null){
            useremail = session.getemail()
            username = session.getusername()
            token = session.gettoken()
            gender = session.getgender()


            try {

                // The match ignores case, so "male" and "MALE" both check the Male button. Any
                // other value, including null, leaves both buttons unchecked.
                if(gender.equals("Male", ignoreCase = true)){
                    radioGroup.check(R.id.male)
                } else if(gender.equals("Female", ignoreCase = true)){
                    radioGroup.check(R.id.female)
                }

                et_username.setText(username)
                // The field is enabled in both branches. Only a blank stored username triggers a
                // random suggestion.
                if(!username.trim { it <= ' ' }.equals("", ignoreCase = true)){
                    et_username.isEnabled = true
                } else {
                    et_username.isEnabled = true
                    // Math.random() is in [0, 1), so the truncated product is an index from 0 to
                    // size - 1. For example, 0.999 with 200 entries gives 199. If anything throws,
                    // the first entry is used.
                    val usname = try {
                        nameList[(Math.random() * nameList.size).toInt()]
                    } catch (e: Exception) {
                        nameList[0]
                    }
                    et_username.setText(usname)
                    // Asks the server whether the suggested name is free. The reply is handled in
                    // the UsernameCheck branch of getWebResponse.
                    checkusername(usname)
                }

            } catch (e: Exception){
                Log.d("jordan", "onCreate: " + e.localizedMessage)
                e.printStackTrace()
            }
        }





        // Prefills the name only when the stored name is not blank after trimming.
        if(session != null && session.getname() != null &&  session.getname().trim { it <= ' ' } != ""){
            et_name.setText(session.getname())
        }

        et_name.isEnabled = true

        // Shows the stored city and country, so city "A" and country "B" appear as "A ,B". The
        // field is disabled, so only the location getter can change it afterwards.
        et_country.setText(java.lang.String.format("%s ,%s", session.get_localCity(), session.get_localCountry()))
        et_country.isEnabled = false
        // Glide loads the image asynchronously into the preview. Any exception while setting up
        // the request is only printed.
        try {
            val builder =
                Glide.with(this).load(imageUrl)
            builder.into(profile_image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        et_username.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This runs on every edit, including setText from the "already taken" handler. Each
            // valid change of 6 or more characters sends a fresh availability request, except
            // the handler's own setText, which sends its request itself.
            override fun afterTextChanged(s: Editable?) {
                // The checks run in this order: length of 6 or more, then the USER_NAME pattern.
                // An empty field clears the error, and 1 to 5 characters shows the length message.
                if (s!!.length >= 6) {
                    if (isValidUsername(s.toString())) {
                        setCDrawable(null)
                        if (!isSettingSuggestedName) checkusername(s.toString())
                    } else {
                        setCDrawable(null)
                        et_username.error =
                            "Username should only contain alphabets and digits. and no spaces"
                    }
                } else if (s.isEmpty()) {
                    et_username.error = null
                } else {
                    setCDrawable(null)
                    et_username.error =
                        "Username should be between 6-50 characters in length."
                }
            }

        })

        // Asks for the storage and camera permissions first. The image picker opens from
        // onRequestPermissionsResult, or at once below API 23.
        image_layout.setOnClickListener {
            requestCameraStoragePermissions()
        }

        // The checks run in order: a name longer than one character, a valid username, an email if
        // required, a country longer than one character, then a gender. The first failure shows
        // its error and stops, so no request is sent.
        update.setOnClickListener{
            if (et_name.text.length > 1) {
                if (isValidUsername(et_username.text.toString().trim { it <= ' ' })) {
                    if (isEmail) {
                        if (et_email.text.toString().length > 1) {
                            // An email that contains "facebook.com" is treated as missing and must
                            // be replaced.
                            if (et_email.text.toString().contains("facebook.com")) {
                                et_email.error = "Enter Email Id"
                                return@setOnClickListener
                            }
                        } else {
                            et_email.error = "Enter Email Id"
                            return@setOnClickListener
                        }
                    }
                    if (et_country.text.length > 1) {

                        if(male.isChecked || female.isChecked){

                            // Gender comes from the checked button's label, lowercased. The call
                            // goes ahead only when that label reads "male" or "female".
                            radioButton = findViewById(radioGroup.checkedRadioButtonId)

                            gender = radioButton.text.toString().lowercase(Locale.getDefault())

                            if(gender == "male" || gender == "female"){
                                // The date of birth sent is the fixed string "01/01/1995", not the
                                // picked date. The picture argument is empty, so the onboarding
                                // event records "Profile Image" as FALSE.
                                updateProfile( et_name.text.toString(), gender!!,
                                    "01/01/1995",
                                    et_country.text.toString(),
                                    "", lat.toString(), lon.toString()
                                )
                            } else {
                                Utils.showToast(this, "Please select gender")
                            }

                        } else{
                            Utils.showToast(this, "Please select gender")
                        }

                    } else {
                        et_country.error = "Enter Country name"
                    }
                } else {
                    et_username.error =
                        "Username should be between 6-20 characters in length. Only alphabets and digits are allowed"
                }
            } else {
                et_name.error = "Enter Name"
            }
        }

        // Skip checks only the country and gender, then sends the same update as Update. Name,
        // username and email are sent without being checked.
        skip.setOnClickListener{
            if (et_country.text.length > 1) {

                if(male.isChecked || female.isChecked){

                    radioButton = findViewById(radioGroup.checkedRadioButtonId)

                    gender = radioButton.text.toString().lowercase(Locale.getDefault())

                    if(gender == "male" || gender == "female"){
                        updateProfile(et_name.text.toString(), gender!!,
                            "01/01/1995",
                            et_country.text.toString(),
                            "", lat.toString(), lon.toString()
                        )
                    } else {
                        Utils.showToast(this, "Please select gender")
                    }

                } else{
                    Utils.showToast(this, "Please select gender")
                }

            } else {
                et_country.error = "Enter Country name"
                return@setOnClickListener
            }
        }

        // Sets the name field from the session again, whether or not the stored name is blank.
        et_name.setText(session.getname())

    }


    /**
     * Puts the drawable at the end of the username field. Null removes the success tick after an
     * edit, and an exception is only logged.
     */
    private fun setCDrawable(drawable: Drawable?) {
        try {
            et_username.setCompoundDrawables(null, null, drawable, null)
        } catch (e: Exception) {
            Log.d(TAG, "setCDrawable: " + e.localizedMessage)
        }
    }

    /**
     * Trims the text, then matches it against USER_NAME. For example, "abc-12" passes, while "ab"
     * and "abc def" fail.
     */
    private fun isValidUsername(username: String): Boolean {
        val matcher = USER_NAME.matcher(username.trim { it <= ' ' })
        Log.d("jordan", "isValidUsername: " + matcher.matches())
        return matcher.matches()
    }

    companion object {
        /**
         * Shared by every instance through the companion object. onCreate sets it, and the update
         * button and updateProfile read it.
         */
        private var isEmail = false;

        private const val IMAGE_UPLOAD_REQ_CODE = 1011
        private const val TAG = "SignUpProfileNew"
        private const val PERMISSION_REQ_CODE = 1010
        /**
         * Allows ASCII letters, digits and hyphens, 6 to 50 characters long, with the anchors
         * requiring the whole string to match.
         */
        private val USER_NAME: Pattern =
            Pattern.compile("^[a-zA-Z0-9-]{6,50}$")
    }

    /**
     * From API 23 this asks for fine and coarse location, and the PERMISSION_REQ_CODE branch reads
     * the location once both are granted. Below that it reads the location directly.
     */
    fun requestLocationPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    MainActivity.FINE_LOCATION,
                    MainActivity.COARSE_LOCATION
                ), PERMISSION_REQ_CODE
            )
        } else {
            location
        }
    }

    /**
     * The pool for a random username when the session has none. The entries are plain lowercase
     * words of 6 to 50 letters, so they pass USER_NAME.
     */
    private val nameList = arrayOf(
        "mightyconcrete",
        "loyalpath",
        "paellabetter",
        "boastflat",
        "skypick",
        "indignantwhipstaff",
        "versedcatch",
        "illiterateyikes",
        "untiewool",
        "shallaustrian",
        "gurgledifficult",
        "snarlingsensual",
        "drownedfinger",
        "lemurreview",
        "mewspattern",
        "sevenfind",
        "boardthey",
        "realtorerect",
        "dunbirdfloor",
        "flycampus",
        "minceimaginary",
        "spawnerleopard",
        "birdscared",
        "machosoupy",
        "allegetruculent",
        "harrowchow",
        "talusbreezy",
        "puddlingmyth",
        "ledsubaltern",
        "deliciouspanty",
        "southernsubject",
        "lionpark",
        "muddledshabby",
        "incentivepry",
        "smartintolerant",
        "archertempting",
        "meekcoherent",
        "caughtdie",
        "tangerinescute",
        "bunchyoung",
        "hardballburden",
        "sobashoddy",
        "sablepartly",
        "screechlocal",
        "julycommitment",
        "lemonstipulate",
        "minstrelstress",
        "analystaccess",
        "prizeenemy",
        "taiwanesequadriceps",
        "rainhawsehole",
        "northsternway",
        "scholarbacteria",
        "tancreeper",
        "speedsuey",
        "sprucelongterm",
        "superbcanadian",
        "remudarolls",
        "overshirtdad",
        "quirkymailbox",
        "barberrysardonic",
        "expansionexaltation",
        "chefpray",
        "phonydevastated",
        "resonantdifferent",
        "citrusyfabricator",
        "pantheoncolt",
        "imaginarypalpita",
        "bruiselithuanian",
        "marketmolt",
        "jokervanishing",
        "frameworkmembership",
        "capableskunk",
        "velcroefficient",
        "mendparking",
        "principlejapanese",
        "yeomanskeleton",
        "oppositepunch",
        "bedclotheslaborer",
        "gateautormented",
        "partiallutestring",
        "sunglassesloutish",
        "mangoescauldron",
        "omeletteencourage",
        "rhumbasex",
        "readyrelax",
        "crabrigid",
        "umpiremuffler",
        "goldfinchpacked",
        "newlyepee",
        "leukocytetwin",
        "brawnygothic",
        "impactcaviar",
        "playerpester",
        "psychologyclancy",
        "gravydarkness",
        "scopeenraged",
        "outriggerchestnut",
        "austrianportrait",
        "ponieextension",
        "universaldidactic",
        "diversityslovakian",
        "haplessmessage",
        "peachheadsail",
        "croakmaterial",
        "possessdisaster",
        "workshopsailing",
        "billowyfelt",
        "strippedsledder",
        "vouchprompt",
        "disturbedsilver",
        "softwareboyfriend",
        "draftypartial",
        "remainingdingo",
        "poisedcocket",
        "aggressivecummerbund",
        "itchybobstay",
        "sleddingunamused",
        "hatpanties",
        "clamourtax",
        "hoarsekennel",
        "shamenocturnal",
        "erraticequatorial",
        "admirablemischief",
        "dapperirritated",
        "testifyguineafowl",
        "trustygland",
        "signalesteemed",
        "turnweapon",
        "sphericalcheap",
        "samphireburp",
        "flyingfishslurp",
        "testyadmirable",
        "lawsuitbefriend",
        "connectoakum",
        "rescueorchestra",
        "currentlysiemens",
        "bannercranium",
        "inflationgiggle",
        "quiveradult",
        "happenpigstep",
        "cheepnappy",
        "assertdextrous",
        "infinityunite",
        "howturkish",
        "forthmallard",
        "abusiveknown",
        "grindlectern",
        "assetignoramus",
        "dulltriangle",
        "partlyscallops",
        "snobwill",
        "harshhorrified",
        "assignmentstood",
        "cashierbower",
        "paintdrop",
        "rootmonthly",
        "perceivebatting",
        "tallsymbols",
        "notpushy",
        "collegecanape",
        "urethrashoulder",
        "derangedcurvy",
        "partysteer",
        "dueoption",
        "hawserimpulsive",
        "infatuatedarticle",
        "eyeglassesbewildered",
        "exalteddeserve",
        "dronemultiple",
        "smugremnant",
        "raggedberserk",
        "attendteal",
        "indolentdraw",
        "senateraw",
        "divingcrown",
        "bittsfrighten",
        "waterskiregulate",
        "gorgeousunder",
        "movementmemory",
        "stanedpup",
        "losertremendous",
        "gustyaddress",
        "towardscore",
        "llamacounty",
        "guestobnoxious",
        "wavesonresearcher",
        "sectorbricklayer",
        "oilycoriander",
        "elfinissue",
        "leanfortune",
        "roastdeceit",
        "whirrshe",
        "eggyconnect",
        "whipstafftrustee",
        "emailcockroach",
        "shiftframe",
        "linedcomparator",
        "chiefcare",
        "butcheralong"
    )

    /**
     * From API 23 this prompts for permissions and continues in onRequestPermissionsResult. Older
     * versions grant them at install, so the picker opens directly.
     */
    fun requestCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this, arrayOf(READ_STORAGE, WRITE_STORAGE, ACCESS_CAMERA), IMAGE_UPLOAD_REQ_CODE
            )
        } else {
            onSelectImageClick()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults, as when the prompt is dismissed, does nothing. The camera and,
            // below API 33, both storage permissions must be granted before the picker opens; from
            // API 33 the storage permissions are not granted to apps.
            IMAGE_UPLOAD_REQ_CODE -> if (grantResults.isNotEmpty()) {
                // The indexes follow the order of the request array: read, write, camera.
                val READ_STORAGE_GRANTED = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val WRITE_STORAGE_GRANTED = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val ACCESS_CAMERA_GRANTED = grantResults[2] == PackageManager.PERMISSION_GRANTED
                if (((READ_STORAGE_GRANTED && WRITE_STORAGE_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && ACCESS_CAMERA_GRANTED) {
                    Log.e(TAG, "Permissions Granted")
                    onSelectImageClick()
                } else {
                    Utils.showToast(this, "Cancelling, required permissions are not granted")
                }
            }
            // Request code 0 resumes with mCropImageUri, and only when that URI is set and the
            // first permission was granted.
            0 -> if (mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri!!)
            } else {
                Utils.showToast(this, "Cancelling, required permissions are not granted")
            }
            // Location is read only when both fine and coarse location are granted. Any denial
            // shows the cancel toast.
            PERMISSION_REQ_CODE -> if (grantResults.isNotEmpty()) {
                val FINE_LOCATION_GRANTED = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val COARSE_LOCATION_GRANTED = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (FINE_LOCATION_GRANTED && COARSE_LOCATION_GRANTED) {
                    Log.e(TAG, "Permissions Granted")
                    location
                } else {
                    Utils.showToast(this, "Cancelling, required permissions are not granted")
                }
            }
        }
    }

    /**
     * The launcher is registered as a field initializer, during construction and before the
     * activity starts, which registerForActivityResult requires. On success, the cropped image's
     * file path goes to uploadImage. On failure or cancel, the error is only logged.
     */
    private val cropImage = registerForActivityResult(
        CropImageContract()
    ) { result ->
        Log.d("jordan", "HHHH: ")
        if (result.isSuccessful) {
            val filePath = result.getUriFilePath(applicationContext, true).toString()
            Log.d("jordan", ": " + result.uriContent);
            Log.d("jordan", ": " + filePath);
            uploadImage(filePath)
        } else {
            val exception = result.error
            Log.d("jordan", ": " + exception?.localizedMessage);
        }
    }

    /**
     * A property whose getter has side effects and returns Unit. Reading it fills lat, lon, the
     * city and country fields and the form. The !! makes a missing GPS fix throw, and the outer
     * catch then leaves every field unchanged.
     */
    val location: Unit
        get() {
            val locationManager =
                applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager
            try {
                val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
                lon = location.longitude
                lat = location.latitude
                val geocoder = Geocoder(applicationContext)
                // Tries each provider's last location in turn. The first one whose geocoding
                // returns at least one address wins, and the break ends the loop.
                val providers = locationManager.allProviders
                for (provider in providers) {
                    // A provider with no last known location is skipped.
                    val imLocation = locationManager.getLastKnownLocation(provider) ?: continue
                    try {
                        // Asks for at most one address. An IOException from the geocoder skips to
                        // the next provider.
                        val addresses =
                            geocoder.getFromLocation(imLocation.latitude, imLocation.longitude, 1)
                        if (addresses != null && addresses.size > 0) {
                            country_name = addresses[0].countryName
                            city_name = addresses[0].locality
                            Log.e("City ", city_name)
                            // Writes "city, country" into the country field and reapplies the
                            // session's name and gender to the form.
                            if (city_name != "" || country_name != "") {
                                et_country.setText(city_name + ", " + country_name)
                                et_name!!.setText(session!!.getname())
                                if (session!!.getgender().equals("Male", ignoreCase = true)) {
                                    radioGroup.check(R.id.male)
                                } else if (session!!.getgender()
                                        .equals("Female", ignoreCase = true)
                                ) {
                                    radioGroup.check(R.id.female)
                                }
                            }
                            break
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private fun startCropImageActivity(imageUri: Uri) {
    }

    /**
     * Stores the date from the material date picker. This is one of the two dialog callbacks the
     * class implements.
     */
    override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        dob_day=dayOfMonth
        dob_month=monthOfYear
        dob_year=year
    }

    /**
     * Stores the date from the spinner date picker into the same fields as the other overload.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        dob_day=dayOfMonth
        dob_month=monthOfYear
        dob_year=year
    }

    private fun updateLabel() {
        val myFormat = "yyyy/MM/dd"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
    }

    /**
     * Opens the cropper with guidelines shown. The result arrives in the cropImage callback.
     */
    fun onSelectImageClick(){
        cropImage.launch(
            options {
                setGuidelines(CropImageView.Guidelines.ON)
            }
        )
    }

    /**
     * Sends the trimmed name as part of the URL path with an empty JSON body. The reply reaches
     * getWebResponse as TYPE.UsernameCheck. When offline, only a toast appears and the name stays
     * unchecked.
     */
    private fun checkusername(username: String) {

        val body = JSONObject()

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    POST(
                        this,
                        URI.www + "api/users/check/user-name-exists/" +  username.trim { it <= ' ' },
                        body,
                        TYPE.UsernameCheck,
                        this
                    )
                )
            } else {
                Utils.showToast(
                    this,
                    resources.getString(com.RalneRex.R.string.no_internet)
                )
            }
        } catch (e: Exception) {
            Log.d("jordan", "checkusername: " + e.localizedMessage)
            Utils.showToast(
                this, resources.getString(com.RalneRex.R.string.something_wrong)
            )
            e.printStackTrace()
        }
    }

    /**
     * Records the profile in the analytics calls, then posts the JSON body with the session token.
     * The UserProfile branch of getWebResponse handles the reply. The "profileCreated" event is
     * logged on every path; its status is false when offline or when an exception is thrown, and
     * true once the request is handed off.
     */
    private fun updateProfile( name: String, gender: String,
                               dob: String, city: String, profilePic: String, lat: String, lon: String) {

        val body = JSONObject()
        val preferences = JSONObject()
        val profileImage = JSONObject()

        Date(dob_year - 1900, dob_month, dob_day)

        val temp = HashMap<String, Any>()
        temp["pallyid"] = session!!.getid()
        temp["name"] = name
        temp["totalCoins"] = session.getgems()
        temp["totalFriends"] = "0"
        temp["friendReqPending"] = "0"
        temp["friendReqSent"] = "0"
        temp["Email"] = session.getemail()
        // dpSet depends on the image stored in the session, not on an upload made on this screen.
        if (session.getprofileimage().length > 0) {
            temp["dpSet"] = "true"
        } else {
            temp["dpSet"] = "false"
        }

        // Any value other than "male" (ignoring case) is recorded as "Female".
        temp["gender"] = if (gender.equals("Male", ignoreCase = true)) {
            "Male"
        } else {
            "Female"
        }
        temp["location"] = city
        temp["totalLoveCount"] = session.love
        AnalyticsManager.pushCTProfile(temp)
        val ctEvent1 = Bundle()
        ctEvent1.putString("Username", username)
        ctEvent1.putString("Gender", gender)
        ctEvent1.putString("Location", city)

        if (profilePic.length > 0) {
            ctEvent1.putString("Profile Image", "TRUE")
        } else {
            ctEvent1.putString("Profile Image", "FALSE")
        }
        AnalyticsManager.logCleverTapEvent("Onboarding", ctEvent1)
        val signup_CT = Bundle()
        signup_CT.putBoolean("status", true)
        signup_CT.putString("name", gender)
        signup_CT.putString("Gender", gender)
        signup_CT.putString("id", city)
        try {
            // The preferences sent are always these three fixed values.
            preferences.put("gender", "Female")
            preferences.put("country", "Regional")
            preferences.put("language", "English")
            // The later put with the same key replaces this string with the object holding imageId
            // and imageUrl.
            body.put("profileImage", session.getprofileimage())
            body.put("name", name)
            // The typed email is sent only when the session had none. Otherwise the stored email
            // is sent.
            body.put("email", if (isEmail) et_email.text.toString().trim { it <= ' ' } else session.getemail())
            // The username comes from the field as typed, trimmed, not from the username loaded
            // from the session.
            body.put("userName", et_username.text.toString().trim { it <= ' ' })
            body.put("gender", gender)
            body.put("country", city)
            body.put("dob", dob)
            profileImage.put("id", imageId)
            profileImage.put("url", imageUrl)
            body.put("profileImage", profileImage)
            body.put("preferences", preferences)

            Log.e("Object", body.toString())

            if (NetworkUtils.getInstance(this).isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    POST_TOKEN(
                        this,
                        URI.www + "api/users/update/" + session.getid(),
                        body,
                        TYPE.UserProfile, this,
                        session.gettoken()
                    ).also {
                        // The loading dialog appears as soon as the request is built.
                        // getWebResponse, or the catch below, hides it.
                        Utils.showLoading(
                            this,
                            resources.getString(com.RalneRex.R.string.please_wait), false
                        )
                    }
                )
            } else {
                signup_CT.putBoolean("status", false)
                Utils.showToast(
                    this,
                    resources.getString(com.RalneRex.R.string.no_internet)
                )
            }
        } catch (e: Exception) {
            // A failure while building or sending hides the dialog that may already be showing.
            signup_CT.putBoolean("status", false)
            Utils.hideLoading()
            Utils.showToast(
                this, resources.getString(com.RalneRex.R.string.something_wrong)
            )
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
        AnalyticsManager.logCleverTapEvent("profileCreated", signup_CT)
    }

    /**
     * Uploads the cropped file at the given path with the session token, the "user" category and
     * the user id. The reply arrives as TYPE.UploadImageProfile.
     */
    private fun uploadImage( profilePic: String) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    POST_UPLOAD(
                        this,
                        URI.www + "api/file-upload",
                        TYPE.UploadImageProfile,
                        this,
                        session!!.gettoken(), profilePic, "user", session!!.getid()
                    ).also {
                        // The uploading dialog stays up until the UploadImageProfile branch hides
                        // it.
                        Utils.showLoading(
                            this,
                            resources.getString(com.RalneRex.R.string.uploading), false
                        )
                    }
                )
            } else {
                Utils.showToast(
                    this,
                    resources.getString(com.RalneRex.R.string.no_internet)
                )
            }
        } catch (e: Exception) {
            Utils.hideLoading()
            Utils.showToast(
                this, resources.getString(com.RalneRex.R.string.something_wrong)
            )
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Receives every reply for this activity and branches on the request type. Types that are not
     * listed are ignored.
     */
    override fun getWebResponse(result: String, type: TYPE) {

        when (type) {

            TYPE.UserProfile -> {
                try {
                    // The dialog is hidden before parsing, so it closes even when the reply cannot
                    // be parsed.
                    Utils.hideLoading()
                    val jsonObject = JSONObject(result)
                    Log.d("jordan", "getWebResponse: $jsonObject")
                    Log.d("jordan", "getWebResponse: " + jsonObject.getInt("messageCode"))
                    // Only a messageCode of 200 continues. Any other code shows a toast and the
                    // user stays on the form.
                    if (jsonObject.getInt("messageCode") == 200) {
                        session!!.setIsCompleted(true)
                        session!!.setgems(jsonObject.getInt("gems"))
                        session!!.setid(jsonObject.getString("_id"))
                        session!!.setemail(jsonObject.getString("email"))
                        session!!.setusername(jsonObject.getString("userName"))
                        session!!.setBio(jsonObject.getString("bio"))
                        // org.json's getString returns a nested object as its JSON text, so
                        // re-parsing works whether the field holds an object or a JSON string.
                        val profImage = JSONObject(jsonObject.getString("profileImage"))
                        val preferences = JSONObject(jsonObject.getString("preferences"))
                        session!!.setprofileimage(profImage.getString("url"))
                        session!!.setcountry(jsonObject.getString("country"))
                        session!!.setdob(jsonObject.getString("dob"))
                        session!!.setgender(jsonObject.getString("gender"))
                        session!!.setname(jsonObject.getString("name"))
                        session!!.setLove(jsonObject.getString("love"))
                        session!!.setpref_country(preferences.getString("country"))
                        session!!.setpref_gender(
                            preferences.getString("gender"),
                            this.javaClass.simpleName
                        )

                        // finish() runs before MainActivity starts, so Back from MainActivity does
                        // not return to this form.
                        finish()
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                    } else {
                        Utils.showToast(
                            this,
                            "Something went wrong"
                        )
                    }
                } catch (e: Exception) {
                    Log.d("jordan", "getWebResponse: " + e.localizedMessage)
                    e.printStackTrace()
                }
            }


            TYPE.UploadImageProfile -> {
                try {
                    Utils.hideLoading()
                    val jsonObject = JSONObject(result)
                    // The code is compared as a string. org.json turns a numeric 200 into "200",
                    // so both forms match.
                    if (jsonObject.getString("messageCode") == "200") {
                        val profImage = JSONObject(jsonObject.getString("profileImage"))
                        // Kept for the next updateProfile call. The session's own image is not
                        // changed here.
                        imageUrl = profImage.getString("url")
                        imageId = profImage.getString("id")

                        AnalyticsManager.logEvent("SignUp Profile : Profile Pic Uploaded")
                        Utils.showToast(
                            this,
                            resources.getString(com.RalneRex.R.string.upload_success)
                        )
                        try {
                            val builder = Glide.with(this).load(imageUrl)
                            builder.into(profile_image)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Utils.showToast(
                            this,
                            resources.getString(com.RalneRex.R.string.upload_failed)
                        )
                    }
                } catch (jsonException: Exception) {
                    jsonException.printStackTrace()
                    Utils.showToast(
                        this,
                        resources.getString(com.RalneRex.R.string.upload_failed)
                    )
                }
            }
            // The reply for the username check. No loading dialog was shown for this request.
            TYPE.UsernameCheck -> {
                try {
                    val jsonObject = JSONObject(result)

                    val strMessage = jsonObject.getString("messageCode")
                    // On 301, a random whole number in [0, 8) is appended and the check runs again.
                    // This repeats until another code comes back. For example, "loyalpath" with 2
                    // becomes "loyalpath2".
                    if (strMessage.contains("301")) {
                        // Name taken: append a random suffix and check again
                        et_username.error = "Already taken"
                        isUserNameAvilable = false
                        isSettingSuggestedName = true
                        et_username.setText(
                            java.lang.String.format(
                                "%s%s",
                                et_username.text.toString().trim { it <= ' ' },
                                (Math.random() * 8).toInt()
                            )
                        )
                        isSettingSuggestedName = false
                        // The TextWatcher skips its request for the setText above, so this is the
                        // only request for the new name.
                        checkusername(et_username.text.toString().trim { it <= ' ' })
                    } else {
                        // Any code that does not contain "301" shows the tick and marks the name
                        // available.
                        val successImg = resources.getDrawable(com.RalneRex.R.drawable.ic_success)
                        // setCompoundDrawables uses the drawable's own bounds. Without these
                        // bounds, the icon would have no size and would not show.
                        successImg.setBounds(0, 0, successImg.intrinsicWidth, successImg.intrinsicHeight)
                        setCDrawable(successImg)
                        isUserNameAvilable = true
                    }
                } catch (e: Exception) {
                    Log.d("jordan", "getWebResponse: " + e.localizedMessage)
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Back acts like a tap outside the form, which finishes the activity.
     */
    override fun onBackPressed() {
        outSideView!!.performClick()
    }

    /**
     * Registers this activity with the application object again each time it comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        SolbenexApplication.setActivity(this)
    }
}
