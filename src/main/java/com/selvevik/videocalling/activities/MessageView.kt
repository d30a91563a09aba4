/*
 * Runs a one-to-one chat screen with another user. It loads the conversation from a REST endpoint,
 * sends and receives text, image and gift messages over a Socket.IO connection, and joins an Agora
 * RTM channel whose member count marks whether the partner is present. Every REST request goes
 * through executeAPI with a TYPE tag and this activity as its Result callback, so getWebResponse
 * is the one place where replies are parsed and the UI is updated. Two lists hold shared state:
 * messagesModelList feeds the visible history adapter, and messagesModelList1 backs a second
 * adapter that setChatHistoryAdapter later swaps out on the same RecyclerView. onCreate must run
 * first: it registers the socket listeners, reads the partner id from the intent, and requests the
 * history and the RTM token; the RTM login then leads into RTMInit, and each history reply creates
 * and joins the channel.
 */
package com.selvevik.videocalling.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.privario.BaseActivity
import com.privario.SolbenexApplication
import com.google.android.material.snackbar.Snackbar
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager
import com.selvevik.videocalling.WebResources.Utils
import com.selvevik.videocalling.adapter.ChatHistoryAdapter
import com.selvevik.videocalling.adapter.GiftsAdapter
import com.selvevik.videocalling.adapter.HistoryAdapterDiscover
import com.selvevik.videocalling.adapter.MessagesAdapter
import com.selvevik.videocalling.database.AppDatabase
import com.selvevik.videocalling.database.AppExecutors
import com.selvevik.videocalling.events.AnalyticsManager
import com.selvevik.videocalling.model.ChatHistoryModel
import com.selvevik.videocalling.model.GiftModel
import com.selvevik.videocalling.model.MessagesModel

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import ralneRex.Session
import ralneRex.WebResources.GET_TOKEN
import ralneRex.WebResources.NetworkUtils
import ralneRex.WebResources.POST_TOKEN
import ralneRex.WebResources.POST_UPLOAD
import ralneRex.WebResources.Result
import ralneRex.WebResources.URI
import ralneRex.utils.DatabaseHelper
import ralneRex.utils.Utility

/**
 * Implements Result, so getWebResponse receives the reply to every request started here. Each
 * request passes this activity as the callback together with a TYPE value, and that value picks
 * the branch in getWebResponse that handles the reply.
 */
class MessageView : BaseActivity(), Result {
    private var layout: ConstraintLayout? = null
    private lateinit var back: TextView
    private var name: TextView? = null
    private lateinit var add: TextView
    /**
     * Adapter over messagesModelList1, attached in onCreate to a reversed layout. It stays on
     * recycler_messages only until setChatHistoryAdapter first builds a ChatHistoryAdapter and
     * installs that adapter in its place.
     */
    private var messagesAdapter1: MessagesAdapter? = null
    lateinit var message: EditText
    private lateinit var video_call: RelativeLayout
    lateinit var profile_image: ImageView

    private lateinit var send_message: RelativeLayout
    private lateinit var settings: TextView
    private var lastseen: TextView? = null
    private lateinit var layoutGifts: RelativeLayout
    private lateinit var footer: RelativeLayout
    private lateinit var giftIconIv: TextView
    private lateinit var recycler_messages: RecyclerView
    /**
     * The chat partner's id, taken from the "id" extra. It is the receiver in every send, the
     * filter in addMessageToList and the target of blocking. It stays an empty string when the
     * intent has no extras, and it becomes null when the extras lack "id".
     */
    private var userId: String? = ""
    private lateinit var close: TextView
    lateinit var progresss: ProgressBar
    var progress_bar: ProgressBar? = null
    var progess_gift: ProgressBar? = null
    var recycler_gifts: RecyclerView? = null
    /**
     * Set to the current time in onCreate. The today_* strings below are cut from that moment and
     * compared as text with the partner's last-seen parts.
     */
    private val cal = Calendar.getInstance()
    private var date: Date? = null
    /**
     * Two-digit hour and minute, four-digit year, two-digit month and day, all taken by fixed
     * substrings of a "yyyy-MM-dd HH:mm:ss" string in onCreate.
     */
    var today_hour: String? = null
    var today_minutes: String? = null
    var today_year: String? = null
    var today_month: String? = null
    var today_day: String? = null
    /**
     * Date parts of the partner's last-seen time, converted to the user's time zone. They are
     * written both by the history reply and by each live message, and they use the same widths as
     * the today_* fields so that string equality works.
     */
    private var year: String? = null
    private var month: String? = null
    private var day: String? = null
    /**
     * Stays null until setChatHistoryAdapter first runs. That null check is what decides between
     * building the adapter and only notifying it.
     */
    private var messagesAdapter: ChatHistoryAdapter? = null
    /**
     * Rows of the visible history. A history load rebuilds the list and reverses it once. Sent,
     * uploaded and received messages are then appended at the end, and the view scrolls to the
     * last index, so the end of the list is where new entries show.
     */
    private val messagesModelList: MutableList<ChatHistoryModel> = java.util.ArrayList()
    /**
     * Filled in server order by the history reply and appended to by live socket messages. It is
     * cleared together with messagesModelList on every history load.
     */
    private val messagesModelList1: MutableList<MessagesModel> = java.util.ArrayList()
    /**
     * Ids waiting to be marked as read. The history reply adds each item whose isRead is "false",
     * and addMessageToList adds the senderProfile _id. The list is never cleared, so ids from
     * earlier loads are sent again on later loads.
     */
    private val message_id: ArrayList<String> = java.util.ArrayList()
    /**
     * Set only when the intent carries an "is_history" extra.
     */
    private var is_history = false
    /**
     * Comma-joined form of message_id, rebuilt on each history reply and passed to markAsRead when
     * it is not empty.
     */
    private var message_list = ""
    private var mLayoutManager: LinearLayoutManager? = null
    var databaseHelper: DatabaseHelper? = null
    private var mDb: AppDatabase? = null
    /**
     * Created while the activity is being constructed, so it is bound to the main looper.
     * refreshList posts through it so that adapter notifications run on the UI thread.
     */
    private val handler = Handler()
    /**
     * Copy of userId taken in onCreate. The call screens read the partner id from this field.
     */
    private var otherUserId_: String? = ""
    var name_user: String? = ""
    private var country: String? = ""
    private var love: String? = ""
    private var profileImage: String? = ""
    private var profileImage_url: String? = ""
    private lateinit var exit: TextView
    private lateinit var block_exit: TextView
    private lateinit var ok: TextView
    private var pw: PopupWindow? = null
    private var mChatManager: ChatManager? = null
    private var mRtmClient: RtmClient? = null
    private var mRtmChannel: RtmChannel? = null
    private var mCropImageUri: Uri? = null
    var roomCreate = false
    var jsonObjectMain: JSONObject? = null
    /**
     * Set true when an RTM login starts. It goes back to false only when login fails with an error
     * code other than 8.
     */
    private var mIsInChat = false
    private var mUserId: String? = null
    private var mIsPeerToPeerMode = false
    /**
     * Requested together in this order, so onRequestPermissionsResult reads the grant results at
     * indexes 0, 1 and 2 for read, write and camera.
     */
    private val READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    private val WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val ACCESS_CAMERA = Manifest.permission.CAMERA
    private var popup_use_gems: PopupWindow? = null
    private var root: ViewGroup? = null
    private var session: Session? = null
    /**
     * True only while the RTM channel reports exactly two members. sendMessage reads it to fill
     * receiverOnline.
     */
    private var isPatnerOnline = false
    /**
     * Socket shared through the application object. It stays null when the session is in API mode.
     */
    private var mSocket: Socket? = null
    /**
     * Kept so that onDestroy can unregister the same listener object that RTMInit registered.
     */
    private var mClientListener: RtmClientListener? = null
    private val customHandler = Handler()
    private var giftReceivedIv: ImageView? = null
    private var giftSentIv: ImageView? = null
    private var giftSentAnim: LottieAnimationView? = null
    private var giftsAdapter: GiftsAdapter? = null
    private val giftModelList: MutableList<GiftModel> = java.util.ArrayList()
    /**
     * Image or animation URL of the most recently tapped gift. Both the gift_sent socket event and
     * the SendGift reply read it to choose between Lottie and Glide, so tapping a second gift
     * before the first is confirmed replaces the URL the first gift will show.
     */
    private var selectedGiftImageUrl = ""

    /**
     * Socket callbacks arrive off the UI thread, so parsing and list changes are posted to the UI
     * thread. b[0] is the event payload.
     */
    var messageReceived = Emitter.Listener { b ->
        Log.d("chatdev", "saved_message_received: b " + Arrays.toString(b))
        // addMessageToList changes the adapter lists, so it must run on the UI thread.
        runOnUiThread {
            addMessageToList(b[0])
        }
    }

    /**
     * Handles the server's confirmation of a gift. It reloads the conversation so the gift message
     * appears, closes the gift panel, restores the footer, and plays the gift for three seconds.
     */
    var gift_sent = Emitter.Listener { a ->
        Log.d("chatdev", "gift_sent: a " + Arrays.toString(a))
        try {
            runOnUiThread {
                // Reloads the full history instead of appending, because the gift message details
                // come only from the server.
                getUserMessages(uid)
                progress_bar!!.visibility = View.GONE
                Utils.showToast(this, "Gift sent.")
                layoutGifts.visibility = View.GONE
                footer.visibility = View.VISIBLE
                try {
                    // A URL containing ".json" is loaded as a Lottie composition and played in
                    // giftSentAnim. For example, a URL ending in heart.json plays as an animation,
                    // while one ending in rose.png is drawn by Glide into giftSentIv.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl)
                            .addListener { composition: LottieComposition? ->
                                giftSentAnim!!.setComposition(composition!!)
                                giftSentAnim!!.visibility = View.VISIBLE
                                giftSentAnim!!.playAnimation()
                            }
                    } else {
                        val builder = Glide.with(this@MessageView).load(selectedGiftImageUrl)
                        builder.into(giftSentIv!!)
                        giftSentIv!!.visibility = View.VISIBLE
                    }
                    // Posted from the UI thread, so this Handler uses the main looper. The delayed
                    // task hides all three gift views and stops the animation, whichever of them
                    // was shown.
                    Handler().postDelayed({
                        giftSentAnim!!.visibility = View.GONE
                        giftReceivedIv!!.visibility = View.GONE
                        giftSentIv!!.visibility = View.GONE
                        giftSentAnim!!.cancelAnimation()
                    }, 3000)
                } catch (e: Exception) {
                    Log.d("chatdev", "onCreate: a " + e.localizedMessage)
                }
            }
        } catch (e: Exception) {
            Log.d("chatdev", "onCreate: b " + e.localizedMessage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN moves the window so the focused input stays visible when the keyboard opens,
        // instead of resizing the layout.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        AnalyticsManager.logEvent("Chat Opened")
        setContentView(R.layout.activity_message_view_new)
        SolbenexApplication.setActivity(this)
        session = Session(this)

        // The socket is used only outside API mode. When isApi is true, mSocket stays null and the
        // listener block below is skipped.
        if (!session!!.isApi) {
            mSocket = SolbenexApplication.getmSocket()
            // If no socket exists or it is not connected, initSocket creates one with the session
            // token and the socket is fetched again, because the earlier reference may be stale.
            if (mSocket == null || !mSocket!!.connected()) {
                SolbenexApplication.initSocket(session!!.gettoken(), javaClass.simpleName)
                mSocket = SolbenexApplication.getmSocket()
            }
        }
        if (mSocket != null) {
            try {
                // Removing these listeners before adding them keeps at most one registration of
                // each listener object on the socket. onDestroy removes the same two objects.
                mSocket!!.off("gift_sent", gift_sent)
                mSocket!!.off("saved_message_received", messageReceived)
                mSocket!!.on("gift_sent", gift_sent)
                mSocket!!.on("saved_message_received", messageReceived)
                // Registered under the server's event name as spelled here. This listener only
                // logs the payload.
                mSocket!!.on(
                    "gift_recieved"
                ) { a: Array<Any> -> Log.d("chatdev", "gift_recieved: a " + Arrays.toString(a)) }
            } catch (e: Exception) {
                Log.d("chatdev", "onCreate: d " + e.localizedMessage)
            }
            // connect is called after the listeners are attached, so events that arrive right
            // after connecting reach them.
            mSocket!!.connect()
        }
        databaseHelper = DatabaseHelper(this)
        mDb = AppDatabase.getInstance(this)
        date = Date()
        cal.time = date
        // The fixed pattern makes the substring positions below reliable. Year is 0 to 4, month 5
        // to 7, day 8 to 10, hour 11 to 13 and minute 14 to 16.
        val today =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        today_hour = today.substring(11, 13) //hour
        today_minutes = today.substring(14, 16) //minute
        today_year = today.substring(0, 4) //year
        today_month = today.substring(5, 7) //month
        today_day = today.substring(8, 10) //day
        layout = findViewById(R.id.friend_row_layout)
        back = findViewById(R.id.back)
        name = findViewById(R.id.name)
        add = findViewById(R.id.add)
        giftIconIv = findViewById(R.id.giftIconIv)
        message = findViewById(R.id.message)
        video_call = findViewById(R.id.video_call)
        send_message = findViewById(R.id.send_message)
        message.background = null
        profile_image = findViewById(R.id.imageView)
        settings = findViewById(R.id.settings)
        lastseen = findViewById(R.id.lastseen)
        footer = findViewById(R.id.footer)
        layoutGifts = findViewById(R.id.layoutGifts)
        recycler_messages = findViewById(R.id.recycler_messages)
        progresss = findViewById(R.id.progress)
        progess_gift = findViewById(R.id.progess_gift)
        progress_bar = findViewById(R.id.progress_bar)
        recycler_gifts = findViewById(R.id.recycler_gifts)
        giftSentAnim = findViewById(R.id.giftSentAnim)
        giftReceivedIv = findViewById(R.id.giftReceivedIv)
        giftSentIv = findViewById(R.id.giftSentIv)
        close = findViewById(R.id.close)

        // Root view dimmed by applyDim while a popup is open and restored by each popup's dismiss
        // listener.
        root = this.window.decorView.rootView as ViewGroup
        val extras = intent.extras
        // Runs when a gift is tapped. The gift is sent only when the balance is at least its price
        // and the partner is not the user's own id. For example, a balance of 50 and a price of 60
        // shows the insufficient-coins toast, while a balance of 60 proceeds.
        giftsAdapter = GiftsAdapter(giftModelList, this) { giftModel ->
            selectedGiftImageUrl = giftModel.image
            if (session!!.getgems() >= giftModel.gems) {
                if (userId != session!!.getid()) {
                    val bundle = Bundle()
                    bundle.putString("status", "Redeemed")
                    AnalyticsManager.logEvent("Gift_Box", bundle)
                    sendGift(
                        userId,
                        giftModel.superlove,
                        giftModel.gems,
                        giftModel.id
                    )

                    // CleverTap analytics
                    val bundle1 = Bundle()
                    bundle1.putString("Action", "giftSent")
                    bundle1.putString("giftId", giftModel.id)
                    bundle1.putInt("giftValue", giftModel.gems)
                    bundle1.putString("giftName", giftModel.name)
                    AnalyticsManager.logCleverTapEvent("MessageDetail", bundle1)

                    val bundle2 = Bundle()
                    bundle2.putString("GIftCoinValue", "" + giftModel.gems)
                    bundle2.putString("giftSent", "yes")
                    bundle2.putString("route", "Message")
                    AnalyticsManager.logCleverTapEvent("Call", bundle2)
                }
            } else {
                Utils.showToast(this, "Don't have sufficient Solbenex coins.")
            }
        }

        recycler_gifts?.itemAnimator = DefaultItemAnimator()
        recycler_gifts?.adapter = giftsAdapter
        // The id, name and profileImage extras are read whenever extras exist. At most one of the
        // three mode branches runs, and "type" takes precedence: it hides the settings and the
        // input footer, which leaves the chat read-only.
        if (extras != null) {
            userId = extras.getString("id")
            if (intent.hasExtra("type")) {
                settings.visibility = View.GONE
                footer.visibility = View.GONE
            } else if (intent.hasExtra("is_history")) {
                // A history or screen entry fetches the profile again, and the GetUserProfile
                // reply overwrites the name, country and image taken from the extras.
                is_history = true
                getProfile(extras.getString("id"))
            } else if (intent.hasExtra("screen")) {
                getProfile(extras.getString("id"))
            }

            otherUserId_ = userId
            name_user = extras.getString("name")

            name?.text = extras.getString("name")
            profileImage_url = extras.getString("profileImage")

            try {
                country = extras.getString("country")
                love = extras.getString("love")
                profileImage = extras.getString("profileImage")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // When Splash.show_fake_dp is set, the header image comes from
            // HistoryAdapterDiscover.showFakeDp and the profileImage extra is not loaded.
            if (Splash.show_fake_dp) {
                HistoryAdapterDiscover.showFakeDp(this, profile_image)
            } else {
                try {
                    Glide.with(this@MessageView).load(extras.getString("profileImage"))
                        .into(profile_image)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // uid receives the same "id" extra as userId. Later reloads triggered by gifts and
            // socket events use uid.
            uid = extras.getString("id")
            // Starts the history load. Its reply also creates and joins the RTM channel, so
            // channel messages are dropped by sendChannelMessage until that reply arrives.
            getUserMessages(uid)

            val bundle = Bundle()
            bundle.putString("otherUserName", name_user)
            bundle.putString("otherUserId", userId)
            AnalyticsManager.logCleverTapEvent("MessageDetail", bundle)

        }

        // Handles the keyboard's send action. It returns true, consuming the action, for every
        // send action even when the text is empty, and returns false for any other action so
        // default handling runs.
        message.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                Log.e("Press", "Send")
                if (message.text != null && message.text!!.isNotEmpty()) {
                    jsonObjectMain = JSONObject()
                    try {
                        jsonObjectMain!!.put("type", "chat")
                        jsonObjectMain!!.put("toUser", userId)
                        jsonObjectMain!!.put("fromUser", session!!.getid())
                        jsonObjectMain!!.put("data", message.text.toString())
                        jsonObjectMain!!.put("ignoreNotification", false)
                        val jsonObject1 = JSONObject()
                        jsonObject1.put("message", message.text.toString())
                        jsonObject1.put("uid", session!!.getid())
                        jsonObject1.put("fromUser", session!!.getid())
                        jsonObject1.put("toUser", userId)
                        jsonObject1.put("type", "user_message")
                        // The RTM copy carries type "user_message" plus both ids. sendMessage then
                        // stores the message through the socket.
                        sendChannelMessage(jsonObject1.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    sendMessage(userId, message.text.toString())
                    // Adds a local row at once, without waiting for the server, so the sent text
                    // appears immediately. Its date comes from the device clock.
                    val historyModel1 = ChatHistoryModel()
                    historyModel1.message = message.text.toString()
                    historyModel1.sender = session!!.getid()
                    historyModel1.receiver = userId
                    historyModel1.formattedMessageDate =
                        Utility.getCurrentDateTimeFormat()
                    // Inserting at index size is the same as appending at the end, which is where
                    // setChatHistoryAdapter scrolls.
                    messagesModelList.add(messagesModelList.size, historyModel1)
                    Log.d("chatdev", "onEditorAction: a")
                    setChatHistoryAdapter(messagesModelList)
                    // Clearing the text fires the TextWatcher, which switches the footer back to
                    // the video call button.
                    message.setText("")
                }
                true
            } else false
        }

        add.setOnClickListener {
            requestCameraStoragePermissions()
        }

        giftIconIv.setOnClickListener {
            hideKeyboard(this)
            footer.visibility = View.GONE
            layoutGifts.visibility = View.VISIBLE
            val bundle = Bundle()
            bundle.putString("status", "Opened")
            AnalyticsManager.logEvent("Gift_Box", bundle)
            getGifts()
        }

        // Swaps the footer button by text length. Any non-empty text shows send_message, and empty
        // text shows video_call.
        message.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val length = s.length

                if (length != 0) {
                    video_call.visibility = View.GONE
                    send_message.visibility = View.VISIBLE
                    message.visibility = View.VISIBLE
                } else {
                    video_call.visibility = View.VISIBLE
                    send_message.visibility = View.GONE
                    message.visibility = View.VISIBLE
                    if (is_history) {
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        messagesAdapter1 = MessagesAdapter(messagesModelList1, this) {}
        val manager = LinearLayoutManager(this)
        // With reverseLayout and stackFromEnd, item 0 of messagesModelList1 is drawn at the
        // bottom.
        manager.reverseLayout = true
        manager.stackFromEnd = true
        recycler_messages.itemAnimator = DefaultItemAnimator()
        recycler_messages.layoutManager = manager
        recycler_messages.adapter = messagesAdapter1

        back.setOnClickListener { finish() }

        // This listener is bound to the gift panel's close view as found above. image_popup and
        // purchase_gems_popup later reassign the close field, but this listener stays on the
        // original view.
        close.setOnClickListener {
            layoutGifts.visibility = View.GONE
            footer.visibility = View.VISIBLE
        }

        settings.setOnClickListener { setting_popup() }

        // Logs the event, hides the keyboard, and hands over to check_call_gems, which opens the
        // call flow.
        video_call.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("Video call initiated", true)
            AnalyticsManager.logEvent("Messages", bundle)

            val bundle1 = Bundle()
            bundle1.putString("Action", "video call")
            AnalyticsManager.logEvent("MessageDetail", bundle1)

            Utils.hideSoftKeyboard(this)
            Log.d("chatdev", "onClick: $userId")
            check_call_gems(userId)
        }

        // Same send sequence as the keyboard action: RTM copy, socket save, local row, clear
        // input. This path does not check the text length first.
        send_message.setOnClickListener {
            Log.e("Button", "Pressesd")
            jsonObjectMain = JSONObject()
            try {
                jsonObjectMain!!.put("type", "chat")
                jsonObjectMain!!.put("toUser", userId)
                jsonObjectMain!!.put("fromUser", session!!.getid())
                jsonObjectMain!!.put("data", message.text.toString())
                jsonObjectMain!!.put("ignoreNotification", false)
                val jsonObject1 = JSONObject()
                jsonObject1.put("message", message.text.toString())
                jsonObject1.put("uid", session!!.getid())
                jsonObject1.put("type", "user_message")
                jsonObject1.put("fromUser", session!!.getid())
                jsonObject1.put("toUser", userId)
                sendChannelMessage(jsonObject1.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            sendMessage(userId, message.text.toString())
            val historyModel = ChatHistoryModel()
            historyModel.message = message.text.toString()
            historyModel.sender = session!!.getid()
            historyModel.receiver = userId
            historyModel.formattedMessageDate =
                Utility.getCurrentDateTimeFormat()
            messagesModelList.add(messagesModelList.size, historyModel)
            Log.d("chatdev", "onClick: b")
            setChatHistoryAdapter(messagesModelList)
            message.setText("")
        }
        // init must run before the RtmToken reply arrives, because doLogin dereferences
        // mRtmClient.
        init()
        getRtmToken(session!!.getid())

    }

    /**
     * Parses one live socket message and appends it to both lists. Any missing key or parse error
     * is caught by the outer handler, which logs it and drops the message.
     */
    private fun addMessageToList(b: Any) {
        try {
            val messagesModel = MessagesModel()

            // The payload's "data" field holds a JSON text containing messageObject and
            // senderProfile. Prefixing it with "" turns it into a string so that the next line
            // parses it the same way whether it arrived as an object or as a string.
            val message = "" + JSONObject(b.toString()).get("data")

            val objectData = JSONObject(message.toString())

            val messageObject =
                JSONObject((JSONObject(objectData.toString()).get("messageObject")).toString())

            // Gifted messages are not appended here. The whole history is reloaded instead, and
            // that reload rebuilds both lists.
            val g = messageObject.getBoolean("isGifted")
            if (g) {
                getUserMessages(uid)
            } else {
                // Drops traffic from other conversations. For example, with userId B, a message
                // from A to the current user is ignored, while one from B, or one sent to B, is
                // kept.
                if (messageObject.getString("sender") != userId && messageObject.getString("receiver") != userId) {
                    return
                }
                val senderObject = JSONObject((objectData.get("senderProfile")).toString())
                val id: String = senderObject.get("_id").toString()
                val messageString: String = messageObject.get("message").toString()
                val timestamp: String = messageObject.get("timestamp").toString()
                val lastseen = senderObject.get("lastSeen").toString()
                // Refreshes the stored last-seen parts from the sender's profile. The last-seen
                // label is only rewritten by the history reply.
                year = Utils.convertServerDateToUserTimeZone(lastseen).substring(0, 4)
                month = Utils.convertServerDateToUserTimeZone(lastseen).substring(5, 7)
                day = Utils.convertServerDateToUserTimeZone(lastseen).substring(8, 10)


                // The row id and the id queued in message_id are both taken from
                // senderProfile._id.
                messagesModel.message_id = id
                message_id.add(id)
                messagesModel.timestamp = timestamp
                messagesModel.message = messageString
                try {
                    Log.d("chatdev", "addMessageToList: $g")
                    messagesModel.setisGifted(g)
                } catch (e: Exception) {
                    Log.d("chatdev", "addMessageToList: a " + e.localizedMessage)
                }

                try {
                    Log.d("chatdev", "addMessageToList: " + messageObject.getString("giftsConfigImage"))
                    messagesModel.giftsConfigImage = messageObject.getString("giftsConfigImage")
                } catch (e: Exception) {
                    Log.d("chatdev", "addMessageToList: b " + e.localizedMessage)
                }
                messagesModel.name_receiver = senderObject.getString("name")
                messagesModel.username_receiver = senderObject.getString("userName")
                messagesModel.id_receiver = messageObject.getString("receiver")

                // profileImage holds its own JSON text. Its url, like the name fields, comes from
                // senderProfile and fills both the sender and receiver slots.
                val profileImageObject = JSONObject((senderObject.getString("profileImage")))
                messagesModel.profileImage_receiver = profileImageObject.get("url").toString()

                messagesModel.name_sender = senderObject.getString("name")
                messagesModel.username_sender = senderObject.getString("userName")
                messagesModel.id_sender = messageObject.getString("sender")
                messagesModel.profileImage_sender = profileImageObject.get("url").toString()

                Log.d("chatdev", "addMessageToList: item " + messagesModel.message)
                messagesModelList1.add(messagesModel)
                val historyModel = ChatHistoryModel()
                historyModel.message = messageString
                historyModel.sender = messagesModel.id_sender
                historyModel.receiver = messagesModel.id_receiver
                historyModel.formattedMessageDate =
                    Utils.setFormattedMessageDate(
                        timestamp
                    )
                Log.d("chatdev", "addMessageToList: historyModel " + historyModel.message)
                // Appended at the end without reversing, which matches where locally sent rows go.
                messagesModelList.add(historyModel)
                try {
                    // Notifies the first adapter and then lets setChatHistoryAdapter notify the
                    // history adapter and scroll to the new last row.
                    messagesAdapter1!!.notifyDataSetChanged()
                    Log.d("chatdev", "addMessageToList: c")
                    setChatHistoryAdapter(messagesModelList)
                } catch (e: java.lang.Exception) {
                    Log.d("chatdev", "addMessageToList: aa " + e.localizedMessage)
                }

            }
        } catch (e: java.lang.Exception) {
            Log.d("chatdev", "addMessageToList: bb " + e.localizedMessage)
        }
    }

    /**
     * Shows a picture in a centred, focusable popup with the screen fully dimmed. The dim is
     * cleared on dismiss, and the popup's close view is stored in the shared close field.
     */
    fun image_popup(url: String) {
        val inflater =
            layoutInflater
        val inflatedView = inflater.inflate(
            R.layout.popup_insta_image,
            null,
            false
        )
        val imageView =
            inflatedView.findViewById<ImageView>(R.id.imageView)
        close = inflatedView.findViewById(R.id.close)
        popup_insta_image = PopupWindow(
            inflatedView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        popup_insta_image!!.isTouchable = true
        popup_insta_image!!.isFocusable = true
        try {
            Glide.with(this@MessageView).load(url).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Utils.applyDim(root!!, 1.0f)
        popup_insta_image!!.setOnDismissListener {
            Utils.clearDim(root!!)
        }
        close.setOnClickListener {
            popup_insta_image!!.dismiss()
        }
        popup_insta_image!!.showAtLocation(
            inflatedView, Gravity.CENTER,
            0, 0
        )
    }

    private var popup_insta_image: PopupWindow? = null

    /**
     * Asks the server, over the socket, to send the gift with the given config id to the receiver.
     * The visible result arrives later, either through the gift_sent event or through the
     * acknowledgement, which reloads the history.
     */
    private fun sendGift(receiver: String?, superLove: Int, gems: Int, id: String) {
        val bundle = Bundle()
        bundle.putString("Gift sent", gems.toString())
        AnalyticsManager.logEvent("Messages", bundle)

        val bundle1 = Bundle()
        bundle1.putString("Action", "gift sent")
        bundle1.putString("giftValue", gems.toString())
        bundle1.putString("otherUserSolbenexId", receiver)
        AnalyticsManager.logEvent("MessageDetail", bundle1)

        // The progress bar is hidden by the gift_sent handler, by the SendGift reply, or by the
        // catch block below.
        progress_bar!!.visibility = View.VISIBLE

        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val jsonObject1 = JSONObject()
                Log.d("chatdev", "sendGift: $id")
                jsonObject1.put("giftsConfigId", id)

                /*<-----  Meaning

                  Sender will send gift to the Receiver .

                ----> */

                jsonObject1.put("receiver", receiver)
                // The server expects the fields wrapped as
                // {"body":{"giftsConfigId":…,"receiver":…}}.
                val jsonObject = JSONObject()
                jsonObject.put("body", jsonObject1)
                Log.d("chatdev", "sendGift: $jsonObject")
                Log.d("chatdev", "sendGift: " + session!!.getid() + " " + receiver)
                // The ack callback runs off the UI thread, so the reload is posted to the UI
                // thread.
                mSocket!!.emit("send_message_gift", jsonObject, Ack {
                    runOnUiThread {
                        getUserMessages(uid)
                    }
                })

            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }

        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            progress_bar!!.visibility = View.GONE
            e.printStackTrace()
            Log.e("Exception", e.message ?: e.toString())
        }
    }

    /**
     * Rebuilds the gift list from the local database on the disk executor, keeping only entries
     * whose giftType is "RANDOM" in any letter case. It then updates the progress bars and may
     * open the gift panel.
     */
    private fun getGiftsFromDb() {
        AppExecutors.getInstance().diskIO().execute {
            giftModelList.clear()
            val list = mDb!!.giftsDao().gifts
            for (list2 in list) {
                val giftModel = GiftModel()
                giftModel.id = list2.id
                giftModel.gems = list2.gems
                giftModel.description = list2.description
                giftModel.name = list2.name
                giftModel.image = list2.giftsConfigImage
                giftModel.superlove = list2.superLove
                if (list2.giftType.equals("RANDOM", ignoreCase = true)) {
                    giftModelList.add(giftModel)
                }
            }
            giftsAdapter!!.notifyDataSetChanged()
            runOnUiThread(Runnable {
                if (giftModelList.isNotEmpty()) {
                    progess_gift!!.visibility = View.GONE
                    progress_bar!!.visibility = View.GONE
                }
                // showGiftInChat is a one-shot flag. It is cleared before performClick, so opening
                // the panel cannot trigger this branch again.
                if (session!!.showGiftInChat) {
                    session!!.setShowGiftInChat(false)
                    giftIconIv.performClick()
                }
            })
        }
    }

    /**
     * Fetches the gift catalogue with a token-authorised GET. The reply is handled by the GetGift
     * branch.
     */
    private fun getGifts() {
        try {
            val webService: NetworkUtils = NetworkUtils
                .getInstance(this)
            if (webService.isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    GET_TOKEN(
                        this, URI.www + "api/" + "gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift,
                        this, session!!.gettoken()
                    )
                )
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Partner id used by every history reload. It is set in onCreate from the "id" extra.
     */
    var uid: String? = null

    //-------------------------------- RTM GALLERY ------------------------------------------//
    fun requestCameraStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(READ_STORAGE, WRITE_STORAGE, ACCESS_CAMERA),
                IMAGE_UPLOAD_REQ_CODE
            )
        } else {
            onSelectImageClick()
        }
    }

    /**
     * Opens the CanHub crop screen with guidelines shown. The outcome is delivered to cropImage.
     */
    fun onSelectImageClick() {
        cropImage.launch(
            options {
                setGuidelines(CropImageView.Guidelines.ON)
            }
        )
        Log.d("chatdev", "startCropImageActivity: BBBB")
    }

    private fun startCropImageActivity(imageUri: Uri) {
        Log.d("chatdev", "startCropImageActivity: AAAA")
    }

    /**
     * Registered as a property initializer, which registers it during construction, before the
     * activity is started, as registerForActivityResult requires. On success, the cropped image is
     * written to a file path and uploaded.
     */
    private val cropImage: ActivityResultLauncher<CropImageContractOptions> =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // getUriFilePath with uniqueName true writes the crop result to a file so that
                // POST_UPLOAD can read it by path.
                val path = result.getUriFilePath(applicationContext, true).toString()
                Log.d("chatdev", ": " + result.uriContent)
                Log.d("chatdev", ": $path")
                uploadImage(path)
            } else {
                val error = result.error
                Log.d("chatdev", ": " + error?.localizedMessage)
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Result indexes follow the request order: read, write, camera.
            IMAGE_UPLOAD_REQ_CODE -> {
                if (grantResults.isNotEmpty()) {
                    // On API 33 and above, the read result is ignored and counts as granted. On
                    // API 30 and above, the write result is treated the same way.
                    val readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    val writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED ||
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    // Camera must always be granted. For example, on an API 33 device where both
                    // storage permissions are denied but the camera is granted, the picker still
                    // opens.
                    val cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED
                    // All three must pass before the picker opens. Otherwise the user sees a
                    // cancel toast.
                    if (readExternalFile && writeExternalFile && cameraPermission) {
                        onSelectImageClick()
                    } else {
                        Utils.showToast(this, "Cancelling, required permissions are not granted")
                    }
                }
            }
            0 -> if (mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri!!)
            } else {
                Utils.showToast(this, "Cancelling, required permissions are not granted")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("MESSAGE --> ", "onStart ->")
    }

    /**
     * Registers this screen with the application again each time it returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        SolbenexApplication.setActivity(this)
        Log.d("MESSAGE --> ", "onResume ->")

    }

    /**
     * Tears down what onCreate and RTMInit set up. It removes this instance's two socket
     * listeners, unregisters the RTM client listener, leaves the channel and logs out of RTM.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("MESSAGE --> ", "onResume ->")
        mSocket?.off("gift_sent", gift_sent)
        mSocket?.off("saved_message_received", messageReceived)
        if (mClientListener != null) mChatManager?.unregisterListener(mClientListener)
        if (mRtmChannel != null) {
            mRtmChannel!!.leave(null)
        }
        if (mRtmClient != null) {
            mRtmClient!!.logout(null)
        }
    }

    /**
     * Sends an uploaded image as a chat message whose content is {"image_url":url}. The RTM copy
     * and the socket message both carry the whole envelope, while the local row stores only the
     * inner object, for example {"image_url":"…/pic.jpg"}.
     */
    private fun onImageSend(url: String) {

        try {
            val jsonObject1 = JSONObject()
            val jsonObject2 = JSONObject()
            jsonObject2.put("image_url", url)
            jsonObject1.put("message", jsonObject2)
            jsonObject1.put("uid", session!!.getid())
            jsonObject1.put("type", "user_message")
            jsonObject1.put("fromUser", session!!.getid())
            jsonObject1.put("toUser", userId)
            Log.e("object", jsonObject1.toString())
            sendChannelMessage(jsonObject1.toString())
            sendMessage(userId, jsonObject1.toString())
            val model = ChatHistoryModel()
            model.message = jsonObject2.toString()
            model.sender = session!!.getid()
            model.receiver = userId
            model.formattedMessageDate =
                Utility.getCurrentDateTimeFormat()
            messagesModelList.add(messagesModelList.size, model)
            Log.d("chatdev", "onImageSend: $model $jsonObject1")
            setChatHistoryAdapter(messagesModelList)
            // Clearing the input also brings back the video call button through the TextWatcher.
            message.setText("")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the settings popup at 0.7 dim. Its three buttons block the partner (through
     * deleteMessageBlock), leave the screen, or simply close the popup.
     */
    fun setting_popup() {

        val inflater =
            layoutInflater
        val inflatedView = inflater.inflate(
            R.layout.popup_chat_settings,
            null,
            false
        )
        // Each opening inflates a new layout and rebinds these fields and pw. The DeleteMessage
        // reply dismisses pw, so it refers to the most recent popup.
        block_exit = inflatedView.findViewById(R.id.block_exit)
        exit = inflatedView.findViewById(R.id.exit)
        ok = inflatedView.findViewById(R.id.ok)
        pw = PopupWindow(
            inflatedView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true
        )
        pw!!.isTouchable = true
        pw!!.isFocusable = true
        Utils.applyDim(root!!, 0.7f)

        pw!!.setOnDismissListener {
            Utils.clearDim(root!!)
        }
        pw!!.showAtLocation(
            inflatedView, Gravity.CENTER,
            0, 0
        )
        block_exit.setOnClickListener { v: View? ->
            pw!!.dismiss()
            deleteMessageBlock(userId)
        }
        exit.setOnClickListener { v: View? ->
            pw!!.dismiss()
            onBackPressed()
        }
        ok.setOnClickListener { pw!!.dismiss() }
    }


    /**
     * Tells the user they lack coins and offers the Gems screen. The CallStart branch opens it
     * when the reply code is "202".
     */
    fun purchase_gems_popup() {
        val inflater =
            layoutInflater
        val inflatedView = inflater.inflate(
            R.layout.popup_purchase_gems,
            null,
            false
        )
        popup_purchase_gems = PopupWindow(
            inflatedView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        popup_purchase_gems!!.isTouchable = true
        popup_purchase_gems!!.isFocusable = true
        popup_purchase_gems!!.isOutsideTouchable = false

        // Rebinds the shared close field to this popup's close view.
        close = inflatedView.findViewById(R.id.close)
        val purchase = inflatedView.findViewById<TextView>(R.id.purchase)
        val coins = inflatedView.findViewById<TextView>(R.id.coins)
        coins.text = "You don't have sufficient coins."
        Utils.applyDim(root!!, 0.7f)

        popup_purchase_gems!!.setOnDismissListener {
            Utils.clearDim(root!!)
        }

        close.setOnClickListener { popup_purchase_gems!!.dismiss() }

        purchase.setOnClickListener {
            startActivity(Intent(this, Gems::class.java))
            popup_purchase_gems!!.dismiss()
        }

        popup_purchase_gems!!.showAtLocation(
            inflatedView, Gravity.CENTER,
            0, 0
        )
    }

    private var popup_purchase_gems: PopupWindow? = null

    /**
     * Shows the per-minute call rate and, on confirmation, starts the call flow through
     * openCallActivityAfterCheck. The CheckCallGems reply passes its "rate" here.
     */
    fun use_call_gems_popup(coins_required: Int) {
        val inflater =
            layoutInflater
        val inflatedView = inflater.inflate(
            R.layout.popup_use_gems,
            null,
            false
        )
        popup_use_gems = PopupWindow(
            inflatedView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        popup_use_gems!!.isTouchable = true
        popup_use_gems!!.isFocusable = true
        popup_use_gems!!.isOutsideTouchable = false

        val close = inflatedView.findViewById<TextView>(R.id.close)
        val use = inflatedView.findViewById<TextView>(R.id.use)
        val coins = inflatedView.findViewById<TextView>(R.id.coins)
        // For example, a rate of 5 reads "You will be charged 5 coins per-minute."
        coins.text = "You will be charged $coins_required coins per-minute."
        Utils.applyDim(root!!, 0.7f)

        popup_use_gems!!.setOnDismissListener {
            Utils.clearDim(root!!)
        }

        close.setOnClickListener { popup_use_gems!!.dismiss() }

        use.setOnClickListener {
            popup_use_gems!!.dismiss()

            Log.d("chatdev", "onClick: " + session!!.getid() + " " + userId)
            val intent =
                Intent(this, NewFriendCallingActivityOld::class.java)
            intent.putExtra("isCaller", true)
            intent.putExtra("otherUserName", name_user)
            intent.putExtra("otherUserId", otherUserId_)
            intent.putExtra("otherUserProfilePic", profileImage_url)
            intent.putExtra("otherUserLocation", country)
            Log.d("chatdev", "onClick: c opencallactivity")
            Utils.openCallActivityAfterCheck(intent,mSocket, otherUserId_, this, "Chat", "VIDEO")
        }

        popup_use_gems!!.showAtLocation(
            inflatedView, Gravity.CENTER,
            0, 0
        )
    }

    /**
     * Requests the partner profile with an empty JSON body and the session token. The
     * GetUserProfile branch fills the name, country and image from the reply.
     */
    private fun getProfile(id: String?) {
        val jsonObject = JSONObject()
        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    POST_TOKEN(
                        this,
                        URI.www + "api/users/get/" + id,
                        jsonObject,
                        ralneRex.WebResources.Utils.TYPE.GetUserProfile,
                        this,
                        session!!.gettoken()
                    )
                )
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    //-------------------------------- API CALL ------------------------------------------//
    private fun sendMessage(toUser: String?, message: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("sender", session!!.getid())
            jsonObject.put("receiver", toUser)
            jsonObject.put("message", message)

            if (isPatnerOnline) {
                jsonObject.put("receiverOnline", "yes")
            } else {
                jsonObject.put("receiverOnline", "no")
            }

            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                if (mSocket != null) {
                    try {
                        val jsonObject1 = JSONObject()
                        val jsonObject2 = JSONObject()
                        Log.d("chatdev", "sendMessage: $toUser")
                        jsonObject2.put("receiver", toUser)
                        jsonObject2.put("message", message)
                        jsonObject1.put("body", jsonObject2)
                        mSocket!!.emit("send_saved_message", jsonObject1)

                    } catch (e: java.lang.Exception) {
                        Log.d("chatdev", "sendMessage: " + e.localizedMessage)
                    }
                }

            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Loads the whole conversation with the partner. The reply, handled in the GetUserMessages
     * branch, rebuilds both lists, joins the RTM channel, sets the last-seen label and marks
     * unread messages as read.
     */
    private fun getUserMessages(id: String?) {
        val jsonObject = JSONObject()
        try {
            val webService: NetworkUtils = NetworkUtils
                .getInstance(this)
            if (webService.isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    POST_TOKEN(
                        this,
                        URI.www + "api/messages/get-by-userid/" + id,
                        jsonObject,
                        ralneRex.WebResources.Utils.TYPE.GetUserMessages,
                        this,
                        session!!.gettoken()
                    )
                )
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.d("chatdev", "getUserMessages: " + e.localizedMessage)
        }
    }

    /**
     * Requests deletion of the conversation with userId. The loading dialog is shown before the
     * request so that the DeleteMessage branch, or the catch block below, can hide it.
     */
    private fun deleteMessages(userId: String?) {
        val jsonObject = JSONObject()
        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val token = POST_TOKEN(
                    this,
                    URI.www + "api/messages/delete/" + userId,
                    jsonObject,
                    ralneRex.WebResources.Utils.TYPE.DeleteMessage,
                    this,
                    session!!.gettoken()
                )
                Utils.showLoading(this, resources.getString(R.string.please_wait), false)
                ralneRex.WebResources.Utils.executeAPI(token)
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Requests deletion of the conversation and a block of the partner. The DeleteMessageBlock
     * branch hides the loading dialog and shows the blocked overlay.
     */
    private fun deleteMessageBlock(s: String?) {
        val jsonObject = JSONObject()
        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val token = POST_TOKEN(
                    this,
                    URI.www + "api/messages/delete-and-block/" + s,
                    jsonObject,
                    ralneRex.WebResources.Utils.TYPE.DeleteMessageBlock,
                    this,
                    session!!.gettoken()
                )
                Utils.showLoading(this, resources.getString(R.string.please_wait), false)
                ralneRex.WebResources.Utils.executeAPI(token)
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Marks messages read through the socket event mark_message. messageIds is the comma-joined
     * string, such as "a1,b2". With no socket, the dereference throws and the catch block shows
     * the error toast.
     */
    private fun markAsRead(id: String?) {
        val jsonObject = JSONObject()

        try {
            jsonObject.put("messageIds", id)
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val jsonObject1 = JSONObject()
                jsonObject1.put("body", jsonObject)
                mSocket!!.emit("mark_message", jsonObject1)


            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message ?: e.toString())
        }
    }


    /**
     * Uploads the cropped file as a multipart request tagged "user" and the own id. The
     * UploadImageProfile branch reads the returned URL and sends it on as an image message.
     */
    private fun uploadImage(path: String) {
        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val upload = POST_UPLOAD(
                    this, URI.www + "api/file-upload",
                    ralneRex.WebResources.Utils.TYPE.UploadImageProfile,
                    this, session!!.gettoken(), path, "user", session!!.getid()
                )
                Utils.showLoading(this, resources.getString(R.string.uploading), false)
                ralneRex.WebResources.Utils.executeAPI(upload)
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.hideLoading()
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Posts both user ids to the friend-call endpoint with a loading dialog. The CallStart branch
     * either opens the call screen with the returned tokens or offers a coin purchase.
     */
    private fun startCall(userOne: String, userTwo: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("userOne", userOne)
            jsonObject.put("userTwo", userTwo)

            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                val token = POST_TOKEN(
                    this, URI.www +
                            "api/matches/friend-call/initiated",
                    jsonObject,
                    ralneRex.WebResources.Utils.TYPE.CallStart,
                    this, session!!.gettoken()
                )
                Utils.showLoading(this, resources.getString(R.string.please_wait), false)
                ralneRex.WebResources.Utils.executeAPI(token)
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))

            }


        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Builds the caller intent from the stored partner fields and passes it to
     * openCallActivityAfterCheck along with the socket. The userId parameter is not read;
     * otherUserId_ is used instead.
     */
    private fun check_call_gems(userId: String?) {

        val intent =
            Intent(this, NewFriendCallingActivityOld::class.java)
        intent.putExtra("isCaller", true)
        intent.putExtra("otherUserName", name_user)
        intent.putExtra("otherUserId", otherUserId_)
        intent.putExtra("otherUserProfilePic", profileImage_url)
        intent.putExtra("otherUserLocation", country)
        Log.d("chatdev", "onClick: d opencallactivity")
        Utils.openCallActivityAfterCheck(intent,mSocket, otherUserId_, this, "Chat", "VIDEO")
    }

    /**
     * Single dispatcher for every REST reply started in this activity. Each branch parses the JSON
     * by itself and treats a messageCode containing "401" as an expired session, which signs the
     * user out.
     */
    override fun getWebResponse(result: String, type: ralneRex.WebResources.Utils.TYPE) {
        var jsonObject: JSONObject
        when (type) {
            ralneRex.WebResources.Utils.TYPE.RtmToken -> {
                try {
                    jsonObject = JSONObject(result)
                    Log.e("RTM TOKEN GET", jsonObject.toString())
                    val rtmToken = jsonObject.getString("tokenRtm")
                    // The tokenRtm value from the reply is the credential for the RTM login.
                    doLogin(rtmToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.GetUserMessages,
            ralneRex.WebResources.Utils.TYPE.ChatHistoryMessage -> {
                try {
                    // Both lists are cleared before parsing, so every reply fully replaces the
                    // shown conversation, including the local rows added after sending.
                    progresss.visibility = View.GONE
                    messagesModelList1.clear()
                    messagesModelList.clear()
                    recycler_messages.removeAllViews()


                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {

                        val channelName = jsonObject.getString("channelName")
                        // Every history reload creates and joins the channel again. Gift and
                        // socket-triggered reloads therefore rejoin it as well.
                        createAndJoinChannel(channelName)

                        val jsonArray = jsonObject.getJSONArray("messages")
                        val lSeen = jsonObject.getString("lastSeen")
                        year =
                            Utils.convertServerDateToUserTimeZone(
                                lSeen
                            )
                                .substring(0, 4)
                        month =
                            Utils.convertServerDateToUserTimeZone(
                                lSeen
                            )
                                .substring(5, 7)
                        day =
                            Utils.convertServerDateToUserTimeZone(
                                lSeen
                            )
                                .substring(8, 10)

                        for (i in 0 until jsonArray.length()) {
                            val messagesModel = MessagesModel()
                            val item = jsonArray.getJSONObject(i)
                            // sender, receiver and their profileImage fields are JSON texts, each
                            // parsed into its own object.
                            val sender: JSONObject = JSONObject(item.getString("sender"))
                            val receiver: JSONObject = JSONObject(item.getString("receiver"))
                            val sender_profileImage: JSONObject =
                                JSONObject(sender.getString("profileImage"))
                            val receiver_profileImage: JSONObject =
                                JSONObject(receiver.getString("profileImage"))

                            messagesModel.message_id = item.getString("_id")
                            if (item.getString("isRead") == "false") {
                                message_id.add(item.getString("_id"))
                            }
                            messagesModel.timestamp = item.getString("timestamp")
                            messagesModel.message = item.getString("message")
                            messagesModel.name_receiver = receiver.getString("name")
                            messagesModel.username_receiver = receiver.getString("userName")
                            messagesModel.id_receiver = receiver.getString("_id")
                            messagesModel.profileImage_receiver =
                                receiver_profileImage.getString("url")
                            // isGifted and giftsConfigImage are optional. Their absence is
                            // ignored, so ordinary messages parse normally.
                            try {
                                messagesModel.setisGifted(item.getBoolean("isGifted"))
                            } catch (e: Exception) {
                            }
                            try {
                                messagesModel.giftsConfigImage = item.getString("giftsConfigImage")
                            } catch (e: Exception) {
                            }
                            messagesModel.name_sender = sender.getString("name")
                            messagesModel.username_sender = sender.getString("userName")
                            messagesModel.id_sender = sender.getString("_id")
                            messagesModel.profileImage_sender = sender_profileImage.getString("url")


                            messagesModelList1.add(messagesModel)
                            val historyModel = ChatHistoryModel()
                            historyModel.message = item.getString("message")
                            historyModel.sender = sender.getString("_id")
                            historyModel.receiver = receiver.getString("_id")
                            historyModel.formattedMessageDate =
                                Utils.setFormattedMessageDate(
                                    item.getString(
                                        "timestamp"
                                    )
                                )
                            try {
                                historyModel.setIsGifted(item.getBoolean("isGifted"))
                            } catch (e: Exception) {
                            }
                            try {
                                historyModel.setGiftsConfigImage(item.getString("giftsConfigImage"))
                            } catch (e: Exception) {
                            }
                            messagesModelList.add(messagesModelList.size, historyModel)

                        }
                        // Reversed once after parsing. New rows appended later go after the last
                        // element in this order.
                        Collections.reverse(messagesModelList)
                        setChatHistoryAdapter(messagesModelList)
                        messagesAdapter1!!.notifyDataSetChanged()

                        // Today's last-seen time shows as a 12-hour clock, and any other day shows
                        // as DD/MM/YYYY. For example, a last-seen value that converts to 14:05
                        // today becomes "last seen at " plus convert24to12hours("14:05:00").
                        if (year == today_year) {
                            if (month == today_month) {
                                if (day == today_day) {
                                    val hour = Utils
                                        .convertServerDateToUserTimeZone(lSeen)
                                        .substring(11, 13)
                                    val minutes = Utils
                                        .convertServerDateToUserTimeZone(lSeen)
                                        .substring(14, 16)
                                    val time = "$hour:$minutes:00"
                                    lastseen!!.text = "last seen at " + Utils.convert24to12hours(time)
                                } else {
                                    lastseen!!.text = "last seen at $day/$month/$year"
                                }
                            } else {
                                lastseen!!.text = "last seen at $day/$month/$year"
                            }
                        } else {
                            lastseen!!.text = "last seen at $day/$month/$year"
                        }
                        // With the "type" extra, the label shows the device's current time, which
                        // replaces the last-seen value set above.
                        if (intent.hasExtra("type")) {
                            val today_time = "$today_hour:$today_minutes:00"
                            lastseen!!.text =
                                "last seen at " + Utils.convert24to12hours(
                                    today_time
                                )
                        }
                        // Arrays.toString yields "[a, b]", and removing the brackets and spaces
                        // gives "a,b". An empty list yields "[]", which becomes an empty string
                        // and skips markAsRead.
                        val ids = message_id.toTypedArray()
                        message_list = Arrays.toString(ids)
                            .replace("[", "").replace("]", "").replace(" ", "")
                        Log.e("ids", message_list)
                        if (message_list.isNotEmpty()) {
                            markAsRead(message_list)
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    }
                } catch (e: Exception) {
                    Log.d("chatdev", "getWebResponse: i" + e.localizedMessage)
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.MarkRead -> {

                try {
                    Utils.hideLoading()
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode").contains("301")) {
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.DeleteMessage -> {

                try {
                    Utils.hideLoading()
                    // pw is the settings popup from setting_popup, dismissed here before the
                    // result is read.
                    pw!!.dismiss()
                    jsonObject = JSONObject(result)
                    // The codes are matched with contains and not equality, so any code text that
                    // includes "200" counts as success. On success the screen closes through
                    // onBackPressed.
                    if (jsonObject.getString("messageCode").contains("301")) {
                        Snackbar.make(layout!!, resources.getString(R.string.something_wrong), Snackbar.LENGTH_LONG).show()

                    } else if (jsonObject.getString("messageCode").contains("200")) {
                        Utils.showToast(this, "Messages deleted succesfully.")
                        onBackPressed()
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.DeleteMessageBlock -> {
                Log.d("chatdev", "getWebResponse: $result")
                // The trim removes every character at or below a space, and matching "" is true
                // only for an empty result. A blank reply therefore skips parsing.
                if (!result.trim { it <= ' ' }.matches("".toRegex())) {
                    try {
                        Utils.hideLoading()
                        jsonObject = JSONObject(result)
                        if (jsonObject.getString("messageCode").contains("301")) {
                            Snackbar.make(layout!!, resources.getString(R.string.something_wrong), Snackbar.LENGTH_LONG).show()
                        } else if (jsonObject.getString("messageCode").contains("200")) {
                        } else if (jsonObject.getString("messageCode").contains("401")) {
                            Utils.showToast(this, "Session Expired,Login again")
                            session!!.setIsLoggedIn(false)
                            Utils.signOut(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The blocked overlay appears whatever the reply said, including a blank or failed
                // reply. Its buttons open BlockedUsers or close the chat, and both end this
                // activity.
                findViewById<View>(R.id.blocked_view).visibility = View.VISIBLE
                findViewById<View>(R.id.blocked_users_btn).setOnClickListener {
                    val intent = Intent(
                        this,
                        BlockedUsers::class.java
                    )
                    startActivity(intent)
                    finish()
                }
                findViewById<View>(R.id.close_chat_btn).setOnClickListener { finish() }
            }

            ralneRex.WebResources.Utils.TYPE.GetUserProfile -> {
                try {
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {
                        name_user = jsonObject.getString("name")
                        country = jsonObject.getString("country")
                        love = jsonObject.getString("love")

                        name!!.text = name_user

                        try {
                            // The image URL sits in a nested JSON text under profileImage. A
                            // failure here is logged and does not undo the name already set.
                            val imgUrl = JSONObject(jsonObject.getString("profileImage"))
                            if (Splash.show_fake_dp)
                                HistoryAdapterDiscover.showFakeDp(this, profile_image)
                            else
                                Glide.with(this@MessageView).load(imgUrl.getString("url"))
                                    .into(profile_image)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.UploadImageProfile -> {
                Log.d("chatdev", "getWebResponse: $result")
                try {
                    Utils.hideLoading()
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {
                        val img = JSONObject(jsonObject.getString("profileImage")).getString(
                            "url"
                        )
                        // Only a "200" reply turns the uploaded file into a chat message. Any
                        // other code outside "401", or a parse failure, shows the upload-failed
                        // toast.
                        onImageSend(img)
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    } else {
                        Utils.showToast(this, resources.getString(R.string.upload_failed))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.showToast(this, resources.getString(R.string.upload_failed))
                }
            }

            ralneRex.WebResources.Utils.TYPE.CallStart -> {
                try {
                    Utils.hideLoading()
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {
                        val intent =
                            Intent(this, NewFriendCallingActivityOld::class.java)
                        intent.putExtra("isCaller", true)
                        intent.putExtra("otherUserName", name_user)
                        intent.putExtra("otherUserId", otherUserId_)
                        // Unlike the other call paths, this one passes profileImage and not
                        // profileImage_url, and it adds the server's call token, RTM token,
                        // channel and uid.
                        intent.putExtra("otherUserProfilePic", profileImage)
                        intent.putExtra("otherUserLocation", country)
                        intent.putExtra("token", jsonObject.getString("token"))
                        intent.putExtra("tokenRtm", jsonObject.getString("tokenRtm"))
                        intent.putExtra("channel", jsonObject.getString("channel"))
                        intent.putExtra("uid", jsonObject.getString("uid"))
                        Log.d("chatdev", "onClick: e opencallactivity")
                        Utils.openCallActivityAfterCheck(intent,mSocket, otherUserId_, this, "Chat", "VIDEO")
                    } else {
                        if (jsonObject.getString("messageCode") == "202") {
                            purchase_gems_popup()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ralneRex.WebResources.Utils.TYPE.CheckCallGems -> try {
                Utils.hideLoading()
                jsonObject = JSONObject(result)
                if (jsonObject.getString("messageCode") == "200") {
                    // A "200" reply opens the rate popup. Any other code ends the branch with only
                    // the loading dialog hidden.
                    use_call_gems_popup(jsonObject.getInt("rate"))
                } else {
                    if (jsonObject.getString("messageCode") == "202") {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ralneRex.WebResources.Utils.TYPE.GetGift -> {

                try {
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {
                        progess_gift!!.visibility = View.GONE
                        progress_bar!!.visibility = View.GONE
                        giftModelList.clear()
                        val jsonArray = jsonObject.getJSONArray("giftsConfigs")
                        var i = 0
                        // Each gift is parsed in its own try block, so a malformed entry is
                        // skipped without losing the rest. Only entries whose giftType is
                        // "RANDOM", in any letter case, are kept.
                        while (i < jsonArray.length()) {
                            try {
                                val giftModel = GiftModel()
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val id = jsonObject1.getString("_id")
                                val gems = jsonObject1.getInt("gems")
                                val description = jsonObject1.getString("description")
                                val name = jsonObject1.getString("name")
                                val image = jsonObject1.getString("giftsConfigImage")
                                val superlove = jsonObject1.getInt("superLove")
                                giftModel.id = id
                                giftModel.gems = gems
                                giftModel.description = description
                                giftModel.name = name
                                giftModel.image = image
                                giftModel.superlove = superlove
                                if (jsonObject1.getString("giftType")
                                        .equals("RANDOM", ignoreCase = true)
                                ) {
                                    giftModelList.add(giftModel)
                                }
                            } catch (e: java.lang.Exception) {
                                Log.d("chatdev", "getWebResponse: j" + e.localizedMessage)
                            }
                            i++
                        }
                        giftsAdapter!!.notifyDataSetChanged()
                        // The flag is cleared before performClick, so the click that opens the
                        // panel and calls getGifts again cannot repeat this step.
                        if (session!!.showGiftInChat) {
                            session!!.setShowGiftInChat(false)
                            giftIconIv.performClick()
                        }
                        giftsAdapter!!.notifyDataSetChanged()
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again")
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this)
                    } else {
                        Utils.showToast(this, resources.getString(R.string.something_wrong))
                    }
                } catch (e: java.lang.Exception) {
                    Log.d("chatdev", "getWebResponse: k" + e.localizedMessage)
                }
            }
            // Handled on the UI thread. A "200" reply closes the panel and announces the gift on
            // the RTM channel with its URL. The early returns skip the animation on any other code
            // or on a parse error.
            ralneRex.WebResources.Utils.TYPE.SendGift -> runOnUiThread {
                try {
                    progress_bar!!.visibility = View.GONE
                    jsonObject = JSONObject(result)
                    if (jsonObject.getString("messageCode") == "200") {
                        Utils.showToast(this@MessageView, "Gift sent.")
                        layoutGifts.visibility = View.GONE
                        footer.visibility = View.VISIBLE
                        try {
                            val jsonObject2 = JSONObject()
                            jsonObject2.put("type", "gift_sent")
                            jsonObject2.put("fromUser", session!!.getid())
                            jsonObject2.put("toUser", userId)
                            jsonObject2.put("message", "Gift Sent")
                            jsonObject2.put("giftUrl", selectedGiftImageUrl)
                            sendChannelMessage(jsonObject2.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(
                            this@MessageView, "Session Expired,Login again"
                        )
                        session!!.setIsLoggedIn(false)
                        Utils.signOut(this@MessageView)
                        return@runOnUiThread
                    } else {
                        Utils.showToast(
                            this@MessageView, resources.getString(R.string.something_wrong)
                        )
                        return@runOnUiThread
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@runOnUiThread
                }
                try {
                    // Same display rule as the gift_sent listener: a URL containing ".json" plays
                    // through Lottie, anything else loads through Glide. All gift views are hidden
                    // after 3000 ms.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl)
                            .addListener { composition: LottieComposition? ->
                                giftSentAnim!!.setComposition(composition!!)
                                giftSentAnim!!.visibility = View.VISIBLE
                                giftSentAnim!!.playAnimation()
                            }
                    } else {
                        val builder = Glide.with(this@MessageView).load(selectedGiftImageUrl)
                        builder.into(giftSentIv!!)
                        giftSentIv!!.visibility = View.VISIBLE
                    }
                    Handler().postDelayed({
                        giftSentAnim!!.visibility = View.GONE
                        giftReceivedIv!!.visibility = View.GONE
                        giftSentIv!!.visibility = View.GONE
                        giftSentAnim!!.cancelAnimation()
                    }, 3000)
                } catch (e: Exception) {
                }
            }
            else -> {}
        }
    }

    /**
     * On the first call, builds ChatHistoryAdapter over the given list and installs it with a
     * plain layout manager, replacing messagesAdapter1. Later calls only notify, because callers
     * keep mutating that same list.
     */
    private fun setChatHistoryAdapter(messagesModelList: List<ChatHistoryModel>) {
        try {
            if (messagesAdapter == null) {
                messagesAdapter = ChatHistoryAdapter(
                    messagesModelList,
                    this
                )
                mLayoutManager = LinearLayoutManager(this)
                recycler_messages.itemAnimator = DefaultItemAnimator()
                recycler_messages.layoutManager = mLayoutManager
                recycler_messages.adapter = messagesAdapter
                // Scrolls only when there are at least two rows, to the last index. For example, 5
                // rows scroll to position 4, and a single row is left where it is.
                if (messagesModelList.size > 1) {
                    mLayoutManager!!.scrollToPosition(messagesModelList.size - 1)
                }
            } else {
                messagesAdapter!!.notifyDataSetChanged()
                if (messagesModelList.size > 1) {
                    mLayoutManager!!.scrollToPosition(messagesModelList.size - 1)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.d("chatdev", "setChatHistoryAdapter: " + e.localizedMessage)
        }
    }

    /**
     * Posts the notification to the main-looper handler, so it is safe to call from any thread. It
     * needs setChatHistoryAdapter to have built the adapter first.
     */
    fun refreshList() {
        handler.post {
            synchronized(messagesAdapter!!) { messagesAdapter!!.notifyDataSetChanged() }
        }
    }


    //===================================================================================
    // Rtm
    //===================================================================================
    //------------------------------ Rtm call backs -------------------------------//
    inner class MyChannelListener : RtmChannelListener {
        override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {}
        override fun onImageMessageReceived(
            rtmImageMessage: RtmImageMessage,
            rtmChannelMember: RtmChannelMember
        ) {
        }

        override fun onFileMessageReceived(
            rtmFileMessage: RtmFileMessage,
            rtmChannelMember: RtmChannelMember
        ) {
        }

        override fun onMemberJoined(member: RtmChannelMember) {
            runOnUiThread {
                Log.e("RTM", "onMemberJoined")
            }
        }

        override fun onMemberLeft(member: RtmChannelMember) {
            runOnUiThread {
                Log.e("RTM", "onMemberLeft")
            }
        }

        override fun onMemberCountUpdated(i: Int) {
            runOnUiThread {
                Log.e("RTM", "onMemberCountUpdated $i")
                // Exactly two members means both participants are in the channel. For example, a
                // count of 1 or 3 sets isPatnerOnline to false.
                if (i == 2) {
                    isPatnerOnline = true
                } else {
                    isPatnerOnline = false
                }
            }
        }

        override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {}
    }

    /**
     * Picks up the shared chat manager and its RTM client from the application. It must run before
     * doLogin or createAndJoinChannel, which both dereference mRtmClient.
     */
    fun init() {
        mChatManager = SolbenexApplication.get().getChatManager()
        mRtmClient = mChatManager?.getRtmClient()
    }

    // url ="api/users/get-rtm-token/id
    private fun getRtmToken(uid: String) {
        try {
            val webService: NetworkUtils = NetworkUtils.getInstance(this)
            if (webService.isConnectedToInternet) {
                ralneRex.WebResources.Utils.executeAPI(
                    GET_TOKEN(
                        this, URI.www +
                                "api/users/get-rtm-token/" + uid,
                        ralneRex.WebResources.Utils.TYPE.RtmToken,
                        this, session!!.gettoken()
                    )
                )
            } else {
                Utils.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }

    /**
     * Logs in to RTM as the session user. Success leads to RTMInit on the UI thread. Failure with
     * errorCode 8 is handled the same way as success, and any other failure clears mIsInChat.
     */
    private fun doLogin(rtmToken: String?) {
        mIsInChat = true
        mRtmClient!!.login(rtmToken, session!!.getid(), object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {


                runOnUiThread { RTMInit() }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.i("chatdev", "login failed: " + errorInfo.errorCode)
                runOnUiThread {
                    if (errorInfo.errorCode == 8) {
                        RTMInit()
                    } else {
                        mIsInChat = false
                    }
                }
            }
        })
    }

    /**
     * Creates the channel named by the history reply and joins it. The activity finishes when the
     * client returns no channel. The join callbacks only log.
     */
    private fun createAndJoinChannel(mChannelName: String) {
        mRtmChannel = mRtmClient!!.createChannel(mChannelName, MyChannelListener())
        if (mRtmChannel == null) {
            finish()
            return
        }
        Log.e("RTM channel", mRtmChannel!!.id)
        Log.e("RTM channelName", mChannelName)
        // leave is called before join, so a channel object that is already joined is left first
        // and then joined again.
        mRtmChannel!!.leave(null)
        mRtmChannel!!.join(object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                Log.e("RTM", "join channel success")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.e("RTM", "join channel failed: " + errorInfo.errorCode)
            }
        })
    }

    /**
     * Returns without sending while the client or channel is missing, for example before the first
     * history reply has arrived. Send failures change nothing.
     */
    private fun sendChannelMessage(message: String) {
        if (mRtmClient == null || mRtmChannel == null) {
            return
        }
        val rtmMessage = mRtmClient!!.createMessage()
        rtmMessage.text = message
        Log.e("Message", message)
        mRtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {}
            override fun onFailure(errorInfo: ErrorInfo) {
                val errorCode = errorInfo.errorCode
                runOnUiThread {
                }
            }
        })
    }

    /**
     * Fetches the manager and client again, then registers a new client listener. It is stored in
     * mClientListener so that onDestroy can unregister it.
     */
    private fun RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager()
        mRtmClient = mChatManager?.getRtmClient()
        mClientListener = MyRtmClientListener()
        if (mChatManager != null) mChatManager!!.registerListener(mClientListener)
    }

    /**
     * Client-level RTM listener registered by RTMInit and removed in onDestroy.
     */
    inner class MyRtmClientListener : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            runOnUiThread { message.text }
        }

        override fun onImageMessageReceivedFromPeer(
            rtmImageMessage: RtmImageMessage,
            s: String
        ) {
        }

        override fun onFileMessageReceivedFromPeer(rtmFileMessage: RtmFileMessage, s: String) {}
        override fun onMediaUploadingProgress(
            rtmMediaOperationProgress: RtmMediaOperationProgress,
            l: Long
        ) {
        }

        override fun onMediaDownloadingProgress(
            rtmMediaOperationProgress: RtmMediaOperationProgress,
            l: Long
        ) {
        }

        override fun onTokenExpired() {}
        override fun onPeersOnlineStatusChanged(map: Map<String, Int>) {}
    }

    companion object {
        private const val TAG = "chatdev"
        /**
         * Request code matched in onRequestPermissionsResult for the image upload permissions.
         */
        private const val IMAGE_UPLOAD_REQ_CODE = 1011

        /**
         * Hides the soft keyboard using the focused view's window token. When nothing holds focus,
         * a new View created from the activity is used instead.
         */
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = activity.currentFocus ?: View(activity)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
