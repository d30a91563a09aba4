/*
 * Shows and edits the signed-in user's own profile, using Session as the local store that every
 * view is filled from. onCreate binds the views, fills them through setValues, and wires a display
 * mode and an edit mode. The edit, cancel and save controls switch between the two modes by
 * changing visibilities. Changes travel two ways: REST requests built with POST, POST_TOKEN,
 * GET_TOKEN or the upload helpers run through executeAPI and come back to getWebResponse keyed by
 * TYPE, while the shared socket carries update_user writes and delivers user_updated events and
 * get_user_resources acknowledgements. A successful reply writes the session first and then calls
 * setValues, so the screen is redrawn from Session rather than from the reply. Picking an image
 * runs as permission request, then crop, then an upload chosen by the loadUserRes flag.
 */
package com.selvevik.videocalling.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.RalneRex.R
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.privario.SolbenexApplication
import com.selvevik.videocalling.InstagramConnect.AuthenticationDialog
import com.selvevik.videocalling.InstagramConnect.AuthenticationListener
import com.selvevik.videocalling.WebResources.Utils
import com.selvevik.videocalling.WebResources.Utils.applyDim
import com.selvevik.videocalling.WebResources.Utils.clearDim
import com.selvevik.videocalling.WebResources.Utils.hideLoading
import com.selvevik.videocalling.WebResources.Utils.signOut
import com.selvevik.videocalling.adapter.InstagramAdapter
import com.selvevik.videocalling.model.InstagramModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import ralneRex.Session
import ralneRex.WebResources.GET
import ralneRex.WebResources.GET_TOKEN
import ralneRex.WebResources.NetworkUtils
import ralneRex.WebResources.POST
import ralneRex.WebResources.POST_TOKEN
import ralneRex.WebResources.POST_UPLOAD
import ralneRex.WebResources.POST_UPLOAD_RESOURCES
import ralneRex.WebResources.Result
import ralneRex.WebResources.URI
import ralneRex.WebResources.Utils.TYPE
import ralneRex.WebResources.Utils.executeAPI

/**
 * Implements Result so requests passed to executeAPI can deliver their replies to getWebResponse.
 * Implements AuthenticationListener for the dialog opened from the instagram card, and the
 * material date picker's OnDateSetListener so onDateSet can receive picks.
 */
class ProfileOwn : AppCompatActivity(), Result, AuthenticationListener,
    DatePickerDialog.OnDateSetListener {

    /**
     * Read only by the request-code-0 branch of onRequestPermissionsResult, which goes on to
     * cropping only when this is non-null.
     */
    private var mCropImageUri: Uri? = null
    private var auth_dialog: AuthenticationDialog? = null
    /**
     * Written by the UsernameCheck reply: false when the server reports the name as taken by
     * someone else, true on a 200 reply.
     */
    private var isUserNameAvilable = true
    /**
     * Passed to InstagramAdapter by reference, so the GetInstaImages branch refills this same list
     * in place and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private val instagramModelList: MutableList<InstagramModel> = ArrayList()
    var IMAGE_PICK_GALLERY = 1
    private lateinit var name_age: TextView
    private lateinit var username: TextView
    private lateinit var country: TextView
    private lateinit var love: TextView
    private lateinit var instagramAdapter: InstagramAdapter
    private lateinit var recycler_insta_images: RecyclerView
    private lateinit var imageView: ImageView
    private lateinit var close: TextView
    private lateinit var edit: TextView
    private lateinit var cancel: TextView
    private var instagram: CardView? = null
    private lateinit var male_select: TextView
    private lateinit var female_select: TextView
    private lateinit var male_tick: ImageView
    private lateinit var female_tick: ImageView
    private lateinit var male_ll: LinearLayout
    private lateinit var female_ll: LinearLayout
    private lateinit var profileimage: ImageView
    private lateinit var profile_edit: LinearLayout
    private lateinit var profile_show: RelativeLayout
    lateinit var profile_parent: ScrollView
    private lateinit var image_layout: RelativeLayout
    private lateinit var rl_progress: RelativeLayout
    private lateinit var progress_insta: ProgressBar
    private lateinit var image_edit: CardView
    private lateinit var popup_insta_image: PopupWindow
    private lateinit var rl_cta: RelativeLayout
    private lateinit var tv_profileId: TextView
    private var layout_insta_images: RelativeLayout? = null
    private var layout_connect_insta: RelativeLayout? = null
    private lateinit var et_name: EditText
    private lateinit var et_bio: EditText
    private lateinit var et_username: EditText
    private lateinit var et_dob: EditText
    private lateinit var et_location: EditText
    private lateinit var save: TextView
    private lateinit var settings: TextView
    private var layout: RelativeLayout? = null
    lateinit var back: TextView
    private lateinit var session: Session
    private var mSocket: Socket? = null
    private lateinit var myCalendar: Calendar
    /**
     * year, month and day are parsed by position from the stored dob string. They seed the
     * framework date picker opened from et_dob and feed Utils.getAge in setValues; all three stay
     * 0 when no dob is stored.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    /**
     * Routes the next successful crop: true sends it to uploadImageRes as an extra resource image,
     * false sends it to uploadImage as the profile picture. The addImg button sets it to true,
     * while the avatar tap and a denied permission request set it to false.
     */
    var loadUserRes = false
    /**
     * Recreated each time calling_rate_popup runs; the field keeps only the latest window so the
     * set button's handler can dismiss it.
     */
    private lateinit var popup_calling_rate: PopupWindow
    private lateinit var tv_calling_rate: TextView
    private lateinit var edit_calling_rate: TextView
    private lateinit var coins: TextView
    /**
     * The window's decor view root. applyDim acts on it while a popup is open, and each popup's
     * dismiss listener calls clearDim on it.
     */
    private lateinit var root: ViewGroup


    /**
     * Restyles both gender rows so that only the male row looks selected, and records the choice
     * in the session. The save button later submits session.getgender(), so the session, not the
     * views, holds the value that is sent.
     */
    private fun selectMale() {
        male_select.setTextColor(Color.WHITE)
        female_select.setTextColor(Color.parseColor("#9E9E9E"))
        setCDColor(male_select.compoundDrawables, Color.WHITE)
        setCDColor(female_select.compoundDrawables, Color.parseColor("#9E9E9E"))
        female_ll.background = ContextCompat.getDrawable(this, R.drawable.gender_unselected_background)
        male_ll.background = ContextCompat.getDrawable(this, R.drawable.gender_selected_background)
        male_tick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checked_gender_box))
        female_tick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unchecked_gender_box))
        session.setgender("Male")


    }

    /**
     * Mirror of selectMale. It is also what the end of onCreate applies for any stored gender
     * other than Male, including an empty one.
     */
    private fun selectFemale() {
        female_select.setTextColor(Color.WHITE)
        male_select.setTextColor(Color.parseColor("#9E9E9E"))
        // Logs the four compound drawables of the female label; entries for unset sides print as
        // null.
        Log.d("devtag", "selectFemale: " + female_select.compoundDrawables.contentToString())
        setCDColor(female_select.compoundDrawables, Color.WHITE)
        setCDColor(male_select.compoundDrawables, Color.parseColor("#9E9E9E"))
        female_ll.background = ContextCompat.getDrawable(this, R.drawable.gender_selected_background)
        male_ll.background = ContextCompat.getDrawable(this, R.drawable.gender_unselected_background)
        female_tick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checked_gender_box))
        male_tick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unchecked_gender_box))
        session.setgender("Female")

    }

    /**
     * A TextView's compoundDrawables array holds the left, top, right and bottom drawables, and
     * any of them may be null. Each present drawable is tinted, missing ones are skipped, and a
     * null array does nothing.
     */
    private fun setCDColor(compoundDrawables: Array<Drawable?>?, tint: Int) {
        if (compoundDrawables != null) {
            for (drawable in compoundDrawables) {
                drawable?.setTint(tint)
            }
        }
    }

    /**
     * Places o at the right end of et_username and clears the other three sides; passing null
     * removes the icon. setCompoundDrawables draws a drawable only within bounds already set on
     * it, so callers must call setBounds first, as the UsernameCheck branch does.
     */
    private fun setCD(o: Drawable?) {
        et_username.setCompoundDrawables(null, null, o, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_own)
        // Registered again in onResume so that SolbenexApplication holds this activity after it
        // returns to the foreground.
        SolbenexApplication.setActivity(this)
        edit = findViewById(R.id.edit)
        save = findViewById(R.id.save)
        back = findViewById(R.id.back)
        male_select = findViewById(R.id.male_tv_profile)
        female_select = findViewById(R.id.female_tv_profile)
        male_ll = findViewById(R.id.male_ll)
        female_ll = findViewById(R.id.female_ll)
        male_tick = findViewById(R.id.male_tick)
        female_tick = findViewById(R.id.female_tick)
        name_age = findViewById(R.id.name_age)
        country = findViewById(R.id.country)
        username = findViewById(R.id.username)
        love = findViewById(R.id.love)
        instagram = findViewById(R.id.instagram)
        cancel = findViewById(R.id.cancel)
        tv_profileId = findViewById(R.id.tv_profileId)
        settings = findViewById(R.id.settings)
        progress_insta = findViewById(R.id.progress_insta)
        coins = findViewById(R.id.coins)
        et_name = findViewById(R.id.et_name)
        et_bio = findViewById(R.id.et_bio)
        et_username = findViewById(R.id.et_username)
        et_dob = findViewById(R.id.et_dob)
        et_location = findViewById(R.id.et_location)
        // Location is display-only: setValues fills it from the session and updateProfile never
        // reads it.
        et_location.setEnabled(false)

        // Must be created before initSocket and update_profile, which read the token and user id
        // from it.
        session = Session(this)

        // Socket callbacks post their view work with runOnUiThread. onCreate itself runs on the UI
        // thread, so those posted blocks cannot run until onCreate returns, by which time the
        // fields bound below are set.
        initSocket()
        // Offline this shows the no-internet toast. Otherwise it emits update_user with an empty
        // body through updateP; any change to the profile is applied only when a user_updated
        // event arrives.
        update_profile(session.getid())

        rl_cta = findViewById(R.id.rl_cta)
        profileimage = findViewById(R.id.profileimage)
        profile_show = findViewById(R.id.profile_show)
        profile_edit = findViewById(R.id.profile_edit)
        profile_parent = findViewById(R.id.profile_parent)
        layout = findViewById(R.id.friend_row_layout)
        image_layout = findViewById(R.id.image_layout)
        layout_connect_insta = findViewById(R.id.layout_connect_insta)
        layout_insta_images = findViewById(R.id.layout_insta_images)
        recycler_insta_images = findViewById(R.id.recycler_insta_images)
        image_edit = findViewById(R.id.image_edit)
        rl_progress = findViewById(R.id.rl_progress)
        tv_calling_rate = findViewById(R.id.tv_calling_rate)
        edit_calling_rate = findViewById(R.id.edit_calling_rate)
        // Taken once here and shared by both popups for dimming.
        root = window.decorView.rootView as ViewGroup

        love.text = session.getLove()

        // The positional parse expects a four-digit year at 0..3, the month at 5..6 and the day at
        // 8..9, with single separators between them. For example, 1995-07-23 gives year 1995,
        // month 7 and day 23. A non-empty string shorter than ten characters throws here.
        if (session.getdob() != null) {
            if (session.getdob().length != 0) {
                year = session.getdob().substring(0, 4).toInt()
                month = session.getdob().substring(5, 7).toInt()
                day = session.getdob().substring(8, 10).toInt()
            }
        }

        // The avatar starts an upload only in edit mode. The edit button enables it, while cancel
        // and a successful UserProfilePicUpdate reply disable it again.
        image_layout.setEnabled(false)

        setValues()
        // The username is shown but not editable here; setText calls on it still fire the
        // TextWatcher below.
        et_username.setEnabled(false)

        // Only influencers see the calling rate, its edit control and the call-to-action row. The
        // cached rate from the session is shown at once; a GetCallingRate reply with messageCode
        // 200 later replaces both the label and the cached value.
        if (session.getIsInfluencer()) {

            get_calling_rate()

            tv_calling_rate.setText("Calling Rate: " + session.getCallingRate())
            tv_calling_rate.setVisibility(View.VISIBLE)
            rl_cta.visibility = View.VISIBLE
            edit_calling_rate.setVisibility(View.VISIBLE)
        } else {
            rl_cta.visibility = View.GONE
            tv_calling_rate.setVisibility(View.GONE)
            edit_calling_rate.setVisibility(View.GONE)
        }

        // Opens WebViewActivity on URI.cta_url with the profile id appended, passed in the url
        // extra.
        rl_cta.setOnClickListener {
            val s: String = URI.cta_url + session.getprofileId()
            Log.e("devtag", s)
            val intent1 = Intent(this@ProfileOwn, WebViewActivity::class.java)
            intent1.putExtra("url", s)
            startActivity(intent1)
        }

        // Enters edit mode through visibility changes only; the fields hold whatever setValues
        // last wrote. The resources row and the bio input appear only for influencers, and
        // settings and back are hidden until cancel or a successful update brings the display mode
        // back.
        edit.setOnClickListener(View.OnClickListener {

            Log.d("devtag", "onClick: edit")
            val res_ll = findViewById<View>(R.id.res_ll)
            val bio_layout = findViewById<View>(R.id.bio_input_layout)

            if (session.getIsInfluencer() == true) {
                res_ll.visibility = View.VISIBLE
                bio_layout.visibility = View.VISIBLE
            } else {
                res_ll.visibility = View.GONE
                bio_layout.visibility = View.GONE
            }
            profile_edit.visibility = View.VISIBLE
            profile_parent.visibility = View.VISIBLE
            image_edit.visibility = View.VISIBLE
            profile_show.visibility = View.GONE
            back.visibility = View.GONE
            settings.visibility = View.GONE
            edit.visibility = View.GONE
            cancel.visibility = View.VISIBLE
            image_layout.setEnabled(true)
        })

        // Leaves edit mode without reverting text typed into the fields; those edits stay in the
        // views until setValues runs again.
        cancel.setOnClickListener(View.OnClickListener {
            profile_edit.visibility = View.GONE
            profile_parent.visibility = View.GONE
            image_edit.visibility = View.GONE
            profile_show.visibility = View.VISIBLE
            back.visibility = View.VISIBLE
            edit.visibility = View.VISIBLE
            settings.visibility = View.VISIBLE
            cancel.visibility = View.GONE
            image_layout.setEnabled(false)
        })

        settings.setOnClickListener {
            val intent =
                Intent(this, Setting::class.java)
            startActivity(intent)
        }

        coins.setOnClickListener({
            val intent =
                Intent(this, Gems::class.java)
            startActivity(intent)
        })

        edit_calling_rate.setOnClickListener({

            // The popup validates the entry against a configured minimum before anything is sent.
            calling_rate_popup()
        })

        // intialize calendar
        myCalendar = Calendar.getInstance()

        // set dateselect listener
        val date = android.app.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            // Set selected date into calendar
            myCalendar[Calendar.YEAR] = year
            // Calendar months are zero-based, like monthOfYear from the dialog, so the value is
            // stored unchanged and updateLabel's MM pattern adds one when printing.
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel()
        }

        // Opens the framework date picker seeded with the year, month and day parsed from the
        // stored dob. The pick goes to the date listener above, which updates myCalendar and then
        // et_dob through updateLabel.
        et_dob.setOnClickListener({

            android.app.DatePickerDialog(
                this,
                date,
                year,
                month,
                day
            ).show()
        })

        // A tap on a grid item opens that item's image full size in insta_image_popup.
        instagramAdapter = InstagramAdapter(instagramModelList, this, InstagramAdapter.onItemClickListener {
            insta_image_popup(it.getImage())
        })

        // Three columns. Nested scrolling is turned off so the grid moves with the enclosing
        // scroll view instead of scrolling on its own.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        recycler_insta_images.setNestedScrollingEnabled(false)
        recycler_insta_images.setItemAnimator(DefaultItemAnimator())
        recycler_insta_images.setLayoutManager(layoutManager)
        recycler_insta_images.setAdapter(instagramAdapter)

        back.setOnClickListener { finish() }

        // Each tap creates a new AuthenticationDialog and replaces the previous reference;
        // cancelable so the back key closes it.
        instagram?.setOnClickListener { v: View? ->

            // create a dialog of AuthenticationDialog to make authentication
            auth_dialog = AuthenticationDialog(this@ProfileOwn, this@ProfileOwn)
            auth_dialog!!.setCancelable(true)
            auth_dialog!!.show()
        }

        // afterTextChanged also runs for setText calls, so setValues triggers it. A server check
        // runs only when the text has six or more characters and the edit panel is visible; in
        // every other case the field gets the Min 6 characters error. For example, abcde gets the
        // error and abcdef is checked. Both paths remove the old icon first so an earlier success
        // tick does not remain after a change.
        et_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 5 && profile_edit.visibility == View.VISIBLE) {
                    setCD(null)
                    checkusername(editable.toString())
                } else {
                    et_username.setError("Min 6 characters")
                    setCD(null)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Marks the crop that follows as a profile picture before asking for permissions.
        image_layout.setOnClickListener(View.OnClickListener {
            loadUserRes = false
            requestCameraStoragePermissions()
        })

        // The name needs at least two characters: A is rejected with Enter Name, while Al is sent.
        // Gender is taken from the session, where the gender rows store it on each tap, and the
        // bio is sent as typed.
        save.setOnClickListener(View.OnClickListener {
            if (et_name.getText().length > 1) {
                updateProfile(
                    et_name.getText().toString(),
                    session.getgender(),
                    et_bio.getText()
                )
            } else {
                et_name.setError("Enter Name")
            }
        })

        male_ll.setOnClickListener({ selectMale() })

        female_ll.setOnClickListener({ selectFemale() })


        // equals with ignoreCase set to true matches Male, male or MALE; every other value,
        // including an empty one, selects female.
        if (session.getgender().equals("Male", true)) {
            selectMale()
        } else {
            selectFemale()
        }
    }

    /**
     * Runs on the socket's thread, so all work is posted to the UI thread. The payload is args[0]
     * parsed as JSON with data.updatedUser inside; events whose _id differs from the session id
     * are ignored. With status 200 the session is overwritten from that user object and the screen
     * returns to display mode. Otherwise a messageCode containing 401 marks the session logged out
     * and signs out. A missing field throws and is only logged.
     */
    private val user_updated =
        Emitter.Listener { args ->
            this@ProfileOwn.runOnUiThread(Runnable {
                try {
                    // Closes any open loading dialog first, so it goes away even when the parsing
                    // below fails.
                    hideLoading()

                    // args[0] is converted with toString and parsed again, so it may arrive either
                    // as a JSON object or as JSON text.
                    var `object` = JSONObject(args[0].toString())

                    var data = JSONObject(`object`.get("data").toString())
                    var user = JSONObject(data.get("updatedUser").toString())
                    if (session.getid().equals(user.getString("_id"))) {
                        if (`object`.getString("status") == "200") {


                            session.setid(user.getString("_id"))
                            session.setgems(user.getInt("gems"))
                            session.setemail(user.getString("email"))
                            session.setusername(user.getString("userName"))
                            session.setcountry(user.getString("country"))
                            session.setname(user.getString("name"))
                            session.setdob(user.getString("dob"))
                            session.setgender(user.getString("gender"))
                            // profileImage is read as text and parsed again, which accepts both a
                            // nested object and a JSON string; only its url is kept.
                            val jsonObjectImage = JSONObject(user.getString("profileImage"))



                            session.setprofileimage(jsonObjectImage.getString("url"))
                            session.setprofileId(user.getString("profileId"))
                            setValues()
                            profile_edit.visibility = View.GONE
                            profile_parent.visibility = View.GONE
                            image_edit.setVisibility(View.GONE)
                            profile_show.visibility = View.VISIBLE
                            back.visibility = View.VISIBLE
                            edit.visibility = View.VISIBLE
                            cancel.visibility = View.GONE
                        } else {
                            // On this path messageCode is read from the user object, not from the
                            // top-level object that carries status.
                            val code = user.getString("messageCode")
                            if (code.contains("401")) {
                                Utils.showToast(this, "Session Expired,Login again")
                                session.setIsLoggedIn(false)
                                signOut(this)
                            }
                        }
                    }
                } catch (ex: java.lang.Exception) {

                    Log.d("devtag", ": " + ex.localizedMessage)
                    ex.printStackTrace()
                }
            })
        }

    /**
     * Detaches the user_updated handler so the shared socket stops calling into this activity;
     * onDestroy calls it only when mSocket is set.
     */
    private fun unregister_socket_event() {

        mSocket!!.off("user_updated", user_updated)
    }

    /**
     * Every socket write from this screen goes through here. When the socket is null or
     * disconnected nothing is sent and nothing is reported, so callers get no signal that the
     * update was dropped.
     */
    private fun updateP(body: JSONObject) {
        if (mSocket != null)
            if (mSocket!!.connected()) {
                try {


                    mSocket!!.emit("update_user", body)


                } catch (ex: java.lang.Exception) {
                    Log.d("devtag", "updateP: " + ex.localizedMessage)
                }
            }
    }

    /**
     * Runtime permission prompts exist only from API 23. Below that, the permissions are granted
     * at install and the picker opens directly. The result comes back to the
     * IMAGE_UPLOAD_REQ_CODE branch in onRequestPermissionsResult.
     */
    fun requestCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    READ_STORAGE, WRITE_STORAGE, ACCESS_CAMERA
                ), IMAGE_UPLOAD_REQ_CODE
            )
        } else {
            onSelectImageClick()
        }
    }

    /**
     * Plain permission names requested together by requestCameraStoragePermissions. As property
     * initializers they are set at construction, before any method that reads them can run.
     */
    private val READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
    private val WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
    private val ACCESS_CAMERA = "android.permission.CAMERA"

    /**
     * Requires mSocket to be set; initSocket calls this right after fetching or recreating the
     * shared socket. It ends with loadUserResources, so each run of initSocket also refreshes the
     * resource images.
     */
    private fun register_events_socket() {
        mSocket!!.on("user_updated", user_updated)


        // server_error events are only logged, with all their arguments.
        mSocket!!.on("server_error", { args -> Log.d("devtag", "call: c " + Arrays.toString(args)) })

        loadUserResources()
    }

    /**
     * The received token is only logged; it is not stored here.
     */
    override fun onCodeReceived(auth_token: String) {
        Log.e("Access Token", "Access token received")
    }


    /**
     * Builds a new focusable, wrap-content popup on every call and loads url into it with Glide.
     * The window behind is dimmed while the popup is open. The close button dismisses it, and
     * every dismissal passes through the dismiss listener that clears the dim.
     */
    fun insta_image_popup(url: String?) {
        val inflater = baseContext
            .getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = layoutInflater
            .inflate(R.layout.popup_insta_image, null, false)
        // imageView and close are fields overwritten on each call, so they refer to the most
        // recently opened popup.
        imageView = popupView.findViewById(R.id.imageView)
        close = popupView.findViewById(R.id.close)

        // The last argument makes the window focusable, so it takes key input such as the back key
        // while it is shown.
        popup_insta_image = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup_insta_image.setTouchable(true)
        popup_insta_image.setFocusable(true)
        try {
            Glide
                .with(this)
                .load(url)
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        applyDim(root, 1.0f)

        popup_insta_image.setOnDismissListener(PopupWindow.OnDismissListener {
            clearDim(root)
        })

        // Set a click listener for popup's button widget
        close.setOnClickListener(View.OnClickListener {
            // Dismiss the popup window
            popup_insta_image.dismiss()
        })

        // Centred with no offset over the window.
        popup_insta_image.showAtLocation(
            popupView, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )
    }

    /**
     * The guard is needed because unregister_socket_event dereferences mSocket with !!. The socket
     * itself belongs to SolbenexApplication and is left open.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mSocket != null)
            unregister_socket_event()

    }


    /**
     * Reuses the app-wide socket. A new one is created through SolbenexApplication only when none
     * exists or it is disconnected. Listeners are then registered and an update_user request is
     * emitted with the body {"body":{}}.
     */
    private fun initSocket() {
        mSocket = SolbenexApplication.getmSocket()

        if (mSocket == null || !mSocket!!.connected()) {

            SolbenexApplication.initSocket(session.gettoken(), javaClass.simpleName)
            mSocket = SolbenexApplication.getmSocket()
        }
        register_events_socket()
        try {
            var jsonObject = JSONObject("{}")
            var body: JSONObject = JSONObject()
            body.put("body", jsonObject)
            updateP(body)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Launches the cropper with a fixed 1:1 frame and asks for a 500 by 500 result. The outcome is
     * delivered to cropImage, whichever button started the flow.
     */
    fun onSelectImageClick() {
        cropImage.launch(
            options { setAspectRatio(1, 1).setRequestedSize(500, 500) }
        )
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. A successful crop is turned into a file path and
     * uploaded, and loadUserRes chooses which upload. Failed or cancelled crops are only logged.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // The true argument asks for a unique file name. The path is passed on as text; a null
            // value would become the text null.
            val uriFilePath = result.getUriFilePath(applicationContext, true)
            Log.d("devtag", ": " + result.getUriContent())
            Log.d("devtag", ": " + uriFilePath)
            if (loadUserRes) uploadImageRes(uriFilePath.toString())
            else uploadImage(uriFilePath.toString())
        } else {
            val exception = result.error
            Log.d("devtag", ": " + exception?.localizedMessage)
        }
    }


    /**
     * Handles both permission flows: request code 0, and the upload code used by
     * requestCameraStoragePermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 ->                 // Check if the only required permission has been granted
                if (mCropImageUri != null && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Now we have permission so continue
                    startCropImageActivity(mCropImageUri)
                } else {
                    Utils.showToast(this, "Cancelling, required permissions are not granted")
                }
            // Results are read by index in the order the permissions were requested: read storage,
            // write storage, camera. The size check covers an interrupted request, which returns
            // an empty array. From API 33 the storage permissions are not granted to apps, so only
            // the camera is required there. If a required one is denied, the user is told.
            IMAGE_UPLOAD_REQ_CODE ->
                if (grantResults.size > 0) {
                    val readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    val cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED
                    val storageGranted = (readExternalFile && writeExternalFile) || Build.VERSION.SDK_INT >= 33

                    // Check if all required permissions have been granted
                    if (storageGranted && cameraPermission) {
                        Log.e(
                            TAG,
                            "Permissions Granted"
                        )
                        // All required permissions are granted, so the cropper opens. loadUserRes
                        // keeps the value set by the button that started the flow.
                        onSelectImageClick()
                    } else {
                        // Reset so that a later crop does not go to the resource upload after a
                        // denied resource request.
                        loadUserRes = false
                        Utils.showToast(this, "Cancelling, required permissions are not granted")
                    }
                }
        }
    }

    companion object {
        /**
         * Kept apart from request code 0 so the two flows in onRequestPermissionsResult can be
         * told apart.
         */
        private const val IMAGE_UPLOAD_REQ_CODE = 1011
        private const val TAG = "ProfileOwn"
    }

    /**
     * Start crop image activity.
     */
    private fun startCropImageActivity(imageUri: Uri?) {
        // Uses the same cropImage launcher, so its result is routed by loadUserRes like any other
        // crop. Guidelines are shown and the aspect ratio is locked.
        this.cropImage.launch(
            options {
                setGuidelines(CropImageView.Guidelines.ON)
                setFixAspectRatio(true)
            }
        )
    }

    /**
     * Formats myCalendar as year/month/day with zero padding. MM is one-based, so a stored
     * zero-based month of 2 with day 9 in 2001 prints as 2001/03/09.
     */
    private fun updateLabel() {
        val myFormat = "yyyy/MM/dd" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        et_dob!!.setText(sdf.format(myCalendar.time))
    }


    /**
     * Asks for a new calling rate in a centred, focusable popup over a dimmed window. Input is
     * checked against a configured minimum before set_calling_rate sends it. The popup is rebuilt
     * on each call, so nothing typed before carries over.
     */
    fun calling_rate_popup() {

        val inflater = baseContext
            .getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = layoutInflater
            .inflate(R.layout.popup_calling_rate, null, false)

        popup_calling_rate = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val et_calling_rate = popupView.findViewById<EditText>(R.id.calling_rate)
        val tv_set = popupView.findViewById<TextView>(R.id.set)

        popup_calling_rate.setTouchable(true)
        popup_calling_rate.setFocusable(true)

        applyDim(root, 0.7f)

        popup_calling_rate.setOnDismissListener(PopupWindow.OnDismissListener {
            clearDim(root)
        })

        // Set a click listener for popup's button widget
        tv_set.setOnClickListener(View.OnClickListener {

            // The minimum comes from the coins_config preferences, key min_coins, and falls back
            // to 50 when it has never been stored.
            val min_coins = getSharedPreferences("coins_config", MODE_PRIVATE)
                .getInt("min_coins", 50)

            val s: String = et_calling_rate.getText().toString()

            // The trim drops every character up to and including the space, so input made only of
            // spaces or control characters counts as empty.
            if (s.trim { it <= ' ' } != "") {

                try {

                    // toInt throws for text such as 12a or for values outside the Int range such
                    // as 99999999999; both end in the Please Enter a Number toast.
                    val i: Int = s.toInt()

                    // The minimum itself is accepted. With the default of 50, an entry of 40 shows
                    // the toast, while 50 or 75 is sent.
                    if (i >= min_coins) {

                        // Dismiss the popup window
                        popup_calling_rate.dismiss()
                        // The popup is dismissed first, so its dismiss listener clears the dim
                        // before the loading dialog appears.
                        set_calling_rate(i)
                    } else {
                        Toast.makeText(
                            this,
                            "Coins must be greater than $min_coins",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    Utils.showToast(
                        applicationContext,
                        "Please Enter a Number"
                    )
                }

            } else {
                Utils.showToast(
                    applicationContext,
                    "Please Enter a Number"
                )
            }
        })

        popup_calling_rate.showAtLocation(
            popupView, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )
    }

    /**
     * Sends userId and rate, authorised with the session token. The loading dialog opened here is
     * closed by the SetCallingRate reply, which on success fetches the rate again so that the
     * label and the session pick up the server's value.
     */
    private fun set_calling_rate(rate: Int) {
        val jsonObjectEmail = JSONObject()

        try {
            jsonObjectEmail.put("userId", session.getid())
            jsonObjectEmail.put("rate", rate)

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    POST_TOKEN(
                        this, URI.www + "api/users/set-friendcall-rate", jsonObjectEmail,
                        TYPE.SetCallingRate, this@ProfileOwn as Result, session.gettoken()
                    )

                Utils.showLoading(this, resources.getString(R.string.please_wait),false)
                executeAPI(s)

            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Shows no loading dialog itself, but its reply handler calls hideLoading, so it also closes a
     * dialog left open by set_calling_rate.
     */
    private fun get_calling_rate() {

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    GET_TOKEN(
                        this, URI.www + "api/users/get-friendcall-rate",
                        TYPE.GetCallingRate, this@ProfileOwn as Result, session.gettoken()
                    )
                executeAPI(s)

            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }

    }


    /**
     * Offline this shows the no-internet toast. Online it emits update_user with an empty body
     * through updateP.
     */
    private fun update_profile(user_id: String) {
        val jsonObjectEmail = JSONObject()

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                try {
                    var jsonObject = JSONObject()
                    var body: JSONObject = JSONObject()
                    body.put("body", jsonObject)
                    updateP(body)

                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }

            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Uri.encode escapes the name for use as a path segment; for example, a space becomes %20 and
     * a slash becomes %2F, so the name cannot add path levels. The request carries no token, and
     * the reply arrives as TYPE.UsernameCheck.
     */
    private fun checkusername(username: String) {
        val jsonObjectEmail = JSONObject()

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    POST(
                        this,
                        URI.www + "api/users/check/user-name-exists/" + Uri.encode(username),
                        jsonObjectEmail,
                        TYPE.UsernameCheck,
                        this as Result
                    )
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Copies session values into both the display views and the edit fields; called from onCreate
     * and after each successful profile reply. The age, the formatted date and the profile id are
     * handled only when dob is non-empty; otherwise the display shows the bare name and the date
     * field keeps its earlier text.
     */
    private fun setValues() {

        if (session.getdob() != null) {
            if (session.getdob().length != 0) {
                year = session.getdob().substring(0, 4).toInt()
                month = session.getdob().substring(5, 7).toInt()
                day = session.getdob().substring(8, 10).toInt()
                // For example, name Ana with dob 1995-07-23 shows as Ana followed by the age
                // Utils.getAge returns for 1995, 7 and 23, in brackets.
                name_age!!.setText(
                    String.format(
                        "%s (%s)",
                        session.getname(),
                        Utils.getAge(year, month, day)
                    )
                )
                // 1995-07-23 shows as 1995/07/23, the same shape that updateLabel and onDateSet
                // produce.
                et_dob!!.setText(
                    String.format(
                        "%s/%s/%s",
                        session.getdob().substring(0, 4),
                        session.getdob().substring(5, 7),
                        session.getdob().substring(8, 10)
                    )
                )

                if (session.getprofileId() != null)
                    tv_profileId.text = String.format("Profile Id: %s", session.getprofileId())
                else tv_profileId.visibility = View.INVISIBLE
            } else {
                name_age.text = session.getname()
            }
        } else {
            name_age!!.text = session.getname()
        }
        et_name.setText(session.getname())
        country.text = session.getcountry()

        val country = session.getcountry()

        var `val` = country.substring(
            country.indexOf(",") + 1,
            session.getcountry().length
        )

        `val` = `val`.replace(Regex(" "), "")

        et_location!!.setText(session.getcountry())
        username.text = session.getusername()
        et_username.setText(session.getusername())
        et_bio.setText(session.getBio())
        // Concatenated onto an empty string so the number becomes text; passing an Int to setText
        // would be read as a resource id.
        coins.text = "" + session.getgems()

        try {
            // Glide loads the stored url into the avatar; with no stored image the view keeps its
            // current content.
            if (session.getprofileimage() != null) Glide.with(this)
                .load(session.getprofileimage())
                .into(profileimage)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the new image url over the socket as {"body":{"profileImage":{"url":...}}}; the
     * server's changes come back through user_updated. Offline, the no-internet toast is shown and
     * nothing is sent.
     */
    private fun updateProfilePicture(id: String, imageUrl: String) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.d("devtag", "updateProfilePicture: " + "d")
                try {
                    var jsonObject = JSONObject()
                    var jsonObject1 = JSONObject()
                    var jsonObject2 = JSONObject()

                    jsonObject2.put("url", imageUrl)
                    jsonObject1.put("profileImage", jsonObject2)
                    jsonObject.put("body", jsonObject1)

                    Glide.with(this)
                        .load(jsonObject2)
                        .into(profileimage)
                    updateP(jsonObject)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Offline this shows the no-internet toast; online it emits update_user with an empty body
     * through updateP.
     */
    private fun updateInstagramId(instagramId: String) {
        val jsonObjectEmail = JSONObject()

        try {
            jsonObjectEmail.put("instagramId", instagramId)
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.d("devtag", "updateInstagramId: e")
                try {
                    var jsonObject = JSONObject()
                    var body: JSONObject = JSONObject()
                    body.put("body", jsonObject)
                    updateP(body)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Sends name, gender and bio with the session token to the update endpoint for the current
     * user id; the reply is handled as TYPE.UserProfileUpdate, which closes the loading dialog
     * opened here.
     */
    private fun updateProfile(name: String, gender: String, bio: Editable) {
        val jsonObjectEmail = JSONObject()

        try {
            jsonObjectEmail.put("name", name)
            // Lowercased for the request, so Male is sent as male.
            jsonObjectEmail.put("gender", gender.lowercase())
            jsonObjectEmail.put("bio", bio.toString())
            // The session takes the new name and bio before the connectivity check, so they are
            // stored locally whether or not the request is made.
            session.setname(name)
            session.setBio(bio.toString())

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    POST_TOKEN(
                        this, URI.www + "api/users/update/" + session.getid(), jsonObjectEmail,
                        TYPE.UserProfileUpdate, this as Result, session.gettoken()
                    )
                Utils.showLoading(this, resources.getString(R.string.please_wait),false)
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Asks the server over the socket for this user's resource images and shows up to three of
     * them in img1 to img3 when the acknowledgement arrives. The acknowledgement runs off the UI
     * thread, so view work is posted. The reply must carry userResource.resources as an array, and
     * any parse error hides all three slots. The addImg handler is set only after a reply parses
     * this far.
     */
    private fun loadUserResources() {
        mSocket!!.emit(
            "get_user_resources",
            JSONObject(),
            Ack { args ->
                runOnUiThread(Runnable {
                    try {
                        var `object` = JSONObject(args[0].toString())
                        var resOBJ = JSONObject(`object`.get("userResource").toString())
                        var res_array = JSONArray(resOBJ.get("resources").toString())

                        findViewById<View>(R.id.addImg).setOnClickListener { v: View? ->
                            loadUserRes = true
                            requestCameraStoragePermissions()
                        }


                        if (res_array.length() > 0) {
                            // res_ll is shown as soon as one resource exists, even outside edit
                            // mode.
                            findViewById<View>(R.id.res_ll).visibility = View.VISIBLE

                            // Slots fill from the end of the array: img1 takes the last element,
                            // img2 the second last and img3 the third last. With 4 items
                            // [a,b,c,d] img1=d, img2=c, img3=b and a is not shown. With fewer
                            // than three items, the slots without an element are hidden.
                            if (res_array.length() - 1 >= 0) {
                                if (res_array.get(res_array.length() - 1) != null) {
                                    findViewById<View>(R.id.img1).visibility = View.VISIBLE
                                    Glide.with(applicationContext)
                                        .load(Uri.parse(res_array.get(res_array.length() - 1).toString()))
                                        .into(findViewById<ImageView>(R.id.img1))
                                } else findViewById<View>(R.id.img1).visibility = View.GONE

                            } else findViewById<View>(R.id.img1).visibility = View.GONE

                            if (res_array.length() - 2 >= 0) {
                                if (res_array.get(res_array.length() - 2) != null) {
                                    findViewById<View>(R.id.img2).visibility = View.VISIBLE
                                    Glide.with(applicationContext)
                                        .load(Uri.parse(res_array.get(res_array.length() - 2).toString()))
                                        .into(findViewById<ImageView>(R.id.img2))
                                } else findViewById<View>(R.id.img2).visibility = View.GONE

                            } else findViewById<View>(R.id.img2).visibility = View.GONE

                            if (res_array.length() - 3 >= 0) {
                                if (res_array.get(res_array.length() - 3) != null) {
                                    findViewById<View>(R.id.img3).visibility = View.VISIBLE
                                    Glide.with(applicationContext)
                                        .load(Uri.parse(res_array.get(res_array.length() - 3).toString()))
                                        .into(findViewById<ImageView>(R.id.img3))
                                } else findViewById<View>(R.id.img3).visibility = View.GONE

                            } else findViewById<View>(R.id.img3).visibility = View.GONE

                        } else {
                            // An empty array hides all three slots but leaves res_ll as it was.
                            findViewById<View>(R.id.img1).visibility = View.GONE
                            findViewById<View>(R.id.img2).visibility = View.GONE
                            findViewById<View>(R.id.img3).visibility = View.GONE
                        }
                    } catch (ex: java.lang.Exception) {
                        findViewById<View>(R.id.img1).visibility = View.GONE
                        findViewById<View>(R.id.img2).visibility = View.GONE
                        findViewById<View>(R.id.img3).visibility = View.GONE
                        Log.d("devtag", "loadUserResources: " + ex.localizedMessage)
                    }
                })
            })
    }

    /**
     * Uploads the cropped file as the profile picture, tagged user with the session id. Both the
     * inline progress and the loading dialog are shown, and the UploadImageProfile reply hides
     * both.
     */
    private fun uploadImage(path: String) {
        Log.d("devtag", "uploadImage: $path")
        Log.d("devtag", "uploadImage: " + File(path).name)


        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                rl_progress.visibility = View.VISIBLE

                val s =
                    POST_UPLOAD(
                        this,
                        URI.www + "api/file-upload",
                        TYPE.UploadImageProfile,
                        this as Result,
                        session.gettoken(), path, "user", session.getid()
                    )
                Utils.showLoading(this, resources.getString(R.string.uploading),false)
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Uploads the cropped file as an extra resource and passes its file name, for example 1234.jpg
     * for a path ending in /1234.jpg. The UploadImage reply closes the loading dialog and
     * refreshes the resource slots.
     */
    private fun uploadImageRes(path: String) {
        val name = File(path).name


        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                rl_progress.visibility = View.VISIBLE

                val s =
                    POST_UPLOAD_RESOURCES(
                        this,
                        URI.www + "api/resource/upload",
                        TYPE.UploadImage,
                        this as Result,
                        session.gettoken(), path, "user", session.getid(),
                        name
                    )
                Utils.showLoading(this, resources.getString(R.string.uploading),false)
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * The access token goes in the query string; the reply is handled as TYPE.GetInstaUserId.
     */
    private fun getInstaUserId(insta_token: String) {

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    GET(
                        this,
                        "https://api.instagram.com/v1/users/self/?access_token=$insta_token",
                        TYPE.GetInstaUserId,
                        this as Result
                    )
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Reads the token from the session rather than taking it as a parameter; the reply is handled
     * as TYPE.GetInstaImages.
     */
    private fun getInstaImages(userid: String) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                val s =
                    GET(
                        this,
                        "https://api.instagram.com/v1/users/" + userid + "/media/recent/?access_token=" + session.get_insta_token(),
                        TYPE.GetInstaImages,
                        this
                    )
                executeAPI(s)
            } else Utils.showToast(this, resources.getString(R.string.no_internet))
        } catch (e: java.lang.Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Re-registers this activity with SolbenexApplication and reconnects the socket if it dropped
     * while the activity was in the background.
     */
    protected override fun onResume() {
        super.onResume()
        SolbenexApplication.setActivity(this)
        initSocket()
        try {
            var jsonObject = JSONObject()
            var body: JSONObject = JSONObject()
            body.put("body", jsonObject)
            updateP(body)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The single callback for every executeAPI request started here, with type choosing the
     * branch. Branches compare messageCode as a string, with 200 meaning success, and any code
     * containing 401 marks the session logged out and signs out. A type not listed falls through
     * to the empty else.
     */
    override fun getWebResponse(result: String, type: TYPE) {
        when (type) {
            TYPE.UserProfile -> try {
                val response = JSONObject(result)

                // getString also returns numbers as text, so a numeric 200 matches as well.
                if (response.getString("messageCode") == "200") {

                    session.setid(response.getString("_id"))
                    session.setemail(response.getString("email"))
                    session.setusername(response.getString("userName"))
                    session.setBio(response.getString("bio"))
                    session.setdob(response.getString("dob"))
                    session.setgender(response.getString("gender"))
                    session.setname(response.getString("name"))
                    session.setcountry(response.getString("country"))
                    // Nested try, so a missing or malformed profileImage still lets the other
                    // fields reach setValues.
                    try {
                        val jsonObjectImage = JSONObject(response.getString("profileImage"))
                        session.setprofileimage(jsonObjectImage.getString("url"))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    setValues()
                } else {
                    val code = response.getString("messageCode")
                    if (code.contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session.setIsLoggedIn(false)
                        signOut(this)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            TYPE.UsernameCheck -> try {
                val response = JSONObject(result)
                // 301 means taken, but the error is set only when the typed name differs from the
                // stored one, so checking one's own username is not flagged. For example, stored
                // sam1234 and typed sam1234 gives no error.
                if (response.getString("messageCode").contains("301")) {
                    if (session.getusername() != et_username.getText().toString()) {
                        et_username.setError("Already taken")
                        isUserNameAvilable = false
                    }
                } else if (response.getString("messageCode").contains("200")) {
                    // Bounds are set to the drawable's own size because setCompoundDrawables, used
                    // by setCD, does not size the drawable itself.
                    val myIcon =
                        resources.getDrawable(R.drawable.ic_success)
                    myIcon.setBounds(
                        0,
                        0,
                        myIcon.intrinsicWidth,
                        myIcon.intrinsicHeight
                    )
                    setCD(myIcon)
                    isUserNameAvilable = true
                } else {
                    val code = response.getString("messageCode")
                    if (code.contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session.setIsLoggedIn(false)
                        signOut(this)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            TYPE.UserProfileUpdate -> try {
                // Closes the loading dialog opened by updateProfile before parsing, so it goes
                // away on any reply.
                hideLoading()
                val response = JSONObject(result)
                if (response.getString("messageCode") == "200") {


                    session.setid(response.getString("_id"))
                    session.setgems(response.getInt("gems"))
                    session.setemail(response.getString("email"))
                    session.setusername(response.getString("userName"))
                    session.setcountry(response.getString("country"))
                    session.setname(response.getString("name"))
                    session.setdob(response.getString("dob"))
                    session.setgender(response.getString("gender"))
                    val jsonObjectImage = JSONObject(response.getString("profileImage"))


                    session.setprofileimage(jsonObjectImage.getString("url"))
                    setValues()
                    profile_edit.visibility = View.GONE
                    profile_parent.visibility = View.GONE
                    image_edit.visibility = View.GONE
                    profile_show.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE
                    edit.visibility = View.VISIBLE
                    cancel.visibility = View.GONE
                } else {
                    val code = response.getString("messageCode")
                    if (code.contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session.setIsLoggedIn(false)
                        signOut(this)
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.d("devtag", "getWebResponse: " + e.localizedMessage)
                e.printStackTrace()
            }
            // Same handling as UserProfileUpdate, and it also disables the avatar tap because the
            // screen leaves edit mode.
            TYPE.UserProfilePicUpdate -> try {
                hideLoading()
                val response = JSONObject(result)
                if (response.getString("messageCode") == "200") {


                    session.setid(response.getString("_id"))
                    session.setgems(response.getInt("gems"))
                    session.setemail(response.getString("email"))
                    session.setusername(response.getString("userName"))
                    session.setcountry(response.getString("country"))
                    session.setname(response.getString("name"))
                    session.setdob(response.getString("dob"))
                    session.setgender(response.getString("gender"))
                    val jsonObjectImage = JSONObject(response.getString("profileImage"))


                    session.setprofileimage(jsonObjectImage.getString("url"))
                    setValues()
                    profile_edit.visibility = View.GONE
                    profile_parent.visibility = View.GONE
                    image_edit.visibility = View.GONE
                    profile_show.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE
                    edit.visibility = View.VISIBLE
                    cancel.visibility = View.GONE
                    image_layout.setEnabled(false)
                } else {
                    val code = response.getString("messageCode")
                    if (code.contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session.setIsLoggedIn(false)
                        signOut(this)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // A resource upload reply closes the loading dialog and reloads the resource slots
            // over the socket.
            TYPE.UploadImage -> {
                try {
                    hideLoading()
                    loadUserResources()
                } catch (e: java.lang.Exception) {
                    Log.d("devtag", "getWebResponse: " + e.localizedMessage)
                    e.printStackTrace()
                    Log.d("devtag", "getWebResponse: aa " + e.localizedMessage)
                    Utils.showToast(this, resources.getString(R.string.upload_failed))
                }


                rl_progress.visibility = View.GONE
                try {
                    hideLoading()
                    val response = JSONObject(result)

                    if (response.has("messageCode")) {
                        if (response.getString("messageCode") == "200") {
                            val jsonObjectImage = JSONObject(response.getString("profileImage"))
                            val profielId = jsonObjectImage.getString("id")
                            val resUrl = jsonObjectImage.getString("url")
                            updateProfilePicture(profielId, resUrl)
                            try {
                                Glide.with(this)
                                    .load(jsonObjectImage.getString("url"))
                                    .into(profileimage)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val code = response.getString("messageCode")
                            if (code.contains("401")) {
                                Utils.showToast(this, "Session Expired,Login again")
                                session.setIsLoggedIn(false)
                                signOut(this)
                            } else {
                                Utils.showToast(this, resources.getString(R.string.upload_failed))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.d("devtag", "getWebResponse: ccc " + e.localizedMessage)
                    Utils.showToast(this, resources.getString(R.string.upload_failed))
                }
            }
            // Hides the inline progress before parsing, so it disappears on any reply. On 200 the
            // returned url is sent over the socket through updateProfilePicture and loaded
            // straight into the avatar. A reply without messageCode changes nothing else, while
            // other codes either sign out on 401 or show the upload-failed toast.
            TYPE.UploadImageProfile -> {
                rl_progress.visibility = View.GONE
                try {
                    hideLoading()
                    val response = JSONObject(result)

                    if (response.has("messageCode")) {
                        if (response.getString("messageCode") == "200") {
                            val jsonObjectImage = JSONObject(response.getString("profileImage"))
                            val profielId = jsonObjectImage.getString("id")
                            val resUrl = jsonObjectImage.getString("url")
                            updateProfilePicture(profielId, resUrl)
                            try {
                                Glide.with(this)
                                    .load(jsonObjectImage.getString("url"))
                                    .into(profileimage)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val code = response.getString("messageCode")
                            if (code.contains("401")) {
                                Utils.showToast(this, "Session Expired,Login again")
                                session.setIsLoggedIn(false)
                                signOut(this)
                            } else {
                                Utils.showToast(this, resources.getString(R.string.upload_failed))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.d("devtag", "getWebResponse: ccc " + e.localizedMessage)
                    Utils.showToast(this, resources.getString(R.string.upload_failed))
                }
            }
            // Reads data.id from the reply, then both stores it through updateInstagramId and
            // requests that user's recent media with it.
            TYPE.GetInstaUserId -> try {
                progress_insta.visibility = View.GONE
                val response = JSONObject(result)
                val jsonObjectMain = JSONObject(response.getString("data"))
                val user_id = jsonObjectMain.getString("id")
                updateInstagramId(user_id)
                getInstaImages(jsonObjectMain.getString("id"))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Rebuilds the grid from data[].images.standard_resolution.url, one InstagramModel for
            // each entry, and makes the grid visible. The progress bar is hidden only after every
            // entry has parsed.
            TYPE.GetInstaImages -> try {
                instagramModelList.clear()
                recycler_insta_images.setVisibility(View.VISIBLE)
                val response = JSONObject(result)
                val jsonArrayInstaImages = response.getJSONArray("data")
                for (i in 0 until jsonArrayInstaImages.length()) {
                    val instagramModel = InstagramModel()
                    val jsonObjectMain = jsonArrayInstaImages.getJSONObject(i)
                    val jsonObjectImage = JSONObject(jsonObjectMain.getString("images"))
                    val jsonObjectStandardRes =
                        JSONObject(jsonObjectImage.getString("standard_resolution"))
                    instagramModel.setImage(jsonObjectStandardRes.getString("url"))
                    instagramModelList.add(instagramModel)
                }
                instagramAdapter.notifyDataSetChanged()
                progress_insta.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // On 200 a success toast is shown and the rate is fetched again. Other codes close the
            // loading dialog without a message.
            TYPE.SetCallingRate -> try {
                hideLoading()

                val response = JSONObject(result)

                if (response.getString("messageCode") == "200") {
                    Utils.showToast(this, "Updated successfully.")

                    get_calling_rate()
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // The rate is read with getString, so a numeric 75 shows as Calling Rate: 75 and is
            // cached as text.
            TYPE.GetCallingRate -> try {

                hideLoading()
                val response = JSONObject(result)

                if (response.getString("messageCode") == "200") {

                    tv_calling_rate.setText("Calling Rate: " + response.getString("rate"))
                    session.setCallingRate(response.getString("rate"))

                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            else -> {}
        }
    }

    /**
     * Zero-pads the month and day by hand. monthOfYear is zero-based, so year 2001, monthOfYear 2
     * and day 9 give 2001/03/09, while monthOfYear 11 and day 25 give 2001/12/25.
     */
    override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val monthNumber = monthOfYear + 1
        if (monthNumber < 10) {
            if (dayOfMonth < 10) {
                et_dob!!.setText("$year/0$monthNumber/0$dayOfMonth")
            } else {
                et_dob!!.setText("$year/0$monthNumber/$dayOfMonth")
            }
        } else {
            if (dayOfMonth < 10) {
                et_dob!!.setText("$year/$monthNumber/0$dayOfMonth")
            } else {
                et_dob!!.setText("$year/$monthNumber/$dayOfMonth")
            }
        }
    }
}
