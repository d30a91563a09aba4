/*
 * Runs the screen for an active random group audio call: it reads the call setup passed as a JSON
 * "data" extra, joins the voice channel through the Agora RtcEngine, and keeps a participant grid
 * in step with events on the Socket.IO socket shared through RandomGroupCallFragment's companion.
 * onCreate leads to continueCall, which must create the session and views before the engine joins
 * the channel and before the socket listeners are attached. callerList is shared by the socket
 * handlers, the grid adapter and the analytics counts; it is edited on the UI thread and then
 * padded by updateAdapter. Gifts come from a REST catalogue into a popup, go out through a
 * send_gift emit and come back as gift_sent and gift_recieved events. The skip, left, detached and
 * callEnded flags stop leaving, teardown and listener removal from running twice.
 */
package com.solbenex.audioCallModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.appyhigh.adutils.AdSdk
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.TemplateView
import com.google.gson.Gson
import com.solbenex.audioCallModule.RandomGroupCallFragment.Companion.mSocket
import com.solbenex.audioCallModule.adapter.CallersAdapter
import com.solbenex.audioCallModule.adapter.GiftsAdapter
import com.solbenex.audioCallModule.databinding.RandomCallStartedLayoutBinding
import com.selvevik.videocalling.model.GiftModel
import com.solbenex.audioCallModule.model.GroupCallInitModel
import com.solbenex.audioCallModule.model.User

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.socket.emitter.Emitter

import java.util.Arrays
import java.util.Locale

import kotlin.math.floor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ralneRex.Session
import ralneRex.WebResources.GET_TOKEN
import ralneRex.WebResources.NetworkUtils
import ralneRex.WebResources.Result
import ralneRex.WebResources.URI
import ralneRex.WebResources.Utils

/**
 * Implements Result so that getWebResponse receives the gift catalogue. It implements
 * View.OnClickListener because CallersAdapter is handed this as a listener, so taps on a
 * participant's gift button arrive in onClick.
 */
class RandomGroupCallStart : AppCompatActivity(), Result, View.OnClickListener {
    lateinit var channelName: String
    lateinit var session: Session
    lateinit var mRtcEngine: RtcEngine
    lateinit var callersAdapter: CallersAdapter
    lateinit var binding: RandomCallStartedLayoutBinding
    /**
     * Starts true to match the speakerphone that initMrtcJoinChannel turns on before joining.
     */
    var loud = true
    var single = false
    /**
     * Whole seconds since startTime3, recomputed on every timer tick.
     */
    var secs: Long = 0
    /**
     * Counts updateDiff-second steps, not minutes, and is the value logged as "Duration". For
     * example, 47 s elapsed gives 47 / 5 = 9.
     */
    var totalMins: Long = 0
    var muted = false
    /**
     * Created while the activity is constructed on the main thread, so timerRunnable runs on the
     * main looper and may touch views.
     */
    var timerHandler = Handler()
    var startTime3: Long = 0
    var updatedTime: Long = 0
    /**
     * True from the moment the skip button is tapped until the next group is joined. aGroupLeft
     * reads it to choose between rejoining and ending the call, and onDestroy reads it to decide
     * whether a leave still has to be sent.
     */
    var skip = false
    /**
     * Guards leaveCallSocketEvent so the leave emit goes out at most once per activity, whether it
     * comes from skip, endCall or onDestroy.
     */
    var left = false
    private var callEnded = false
    /**
     * Null entries are empty grid slots added by updateAdapter; they are not people.
     */
    var callerList: MutableList<User?> = ArrayList()
    /**
     * Set by detachSocketEvents so repeated detaches skip the off() calls; attachSocketEvents
     * clears it again.
     */
    var detached = false
    val updateDiff: Int = 5
    /**
     * Handles "audio_group_joined". On status 200 it hands the new group's data to a fresh
     * RandomGroupCallStart and finishes this one, so each group gets its own activity instance;
     * any other status only shows an error toast.
     */
    val joinedGroup: (Array<Any?>) -> Unit by lazy {
        { args: Array<Any?> ->
            Log.d("GroupCallLog", "leave_random_audio_group: joinedgroup A")

            val data = args[0].toString()
            val jsonObject = JSONObject(data)
            val status = jsonObject["status"].toString()
            when (status) {
                "200" -> {
                    val dataModel = jsonObject["data"].toString()
                    val intent = Intent(this, RandomGroupCallStart::class.java)
                    intent.putExtra("data", dataModel)
                    try {
                        // The listeners are removed before the new activity starts so this
                        // instance stops reacting to events meant for the next one; a failure here
                        // is only logged.
                        mSocket?.off("audio_group_joined", joinedGroup)
                        detachSocketEvents()
                        Log.d("GroupCallLog", "leave_random_audio_group : joinedGroup OFF")
                    } catch (e: Exception) {
                        Log.d("GroupCallLog", "attachSocketEvents: EEEE ${e.localizedMessage}")
                    }
                    startActivity(intent)
                    finish()
                }
                else -> {
                    Log.d("GroupCallLog", "doInBackground: DDDD")
                    Toast.makeText(this, "Some Error Occured", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    var timerRunnable: Runnable = object : Runnable {
        override fun run() {
            // Worked example: 125400 ms since start gives secs 125 and totalMins 25. seconds is
            // 125.4 % 60 = 5.4, shown as "05", and min is floor(2.09) = 2, so the label reads
            // "02:05".
            updatedTime = SystemClock.uptimeMillis() - startTime3
            secs = updatedTime / 1000
            val tempMin = (secs / updateDiff)
            if (tempMin != totalMins) {
                totalMins = tempMin
            }
            val seconds = (updatedTime / 1000F % 60)
            val min = floor((1F * updatedTime / 1000F / 60F).toDouble()).toLong()

            binding.timeTv.text = String.format(Locale.ENGLISH, "%02d:%s", min,
                String.format(Locale.ENGLISH,"%02d", (seconds.toLong()))
            )
            Log.d("GroupCallLog", "run: " + callerList.size)

            // Reposts itself every second until onDestroy removes the callback.
            timerHandler.postDelayed(this, 1000)
        }
    }
    private var templateView: TemplateView? = null
    private var popup_gifts: PopupWindow? = null
    private var giftsAdapter: GiftsAdapter? = null
    private val giftModelList: MutableList<GiftModel> = ArrayList()
    private var selectedGiftImageUrl: String = ""

    var timeSingle: Int = 0

    /**
     * Back press only logs here; teardown happens through onPause, which ends the call.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Log.d("GroupCallLog", "onBackPressed: ")
    }

    override fun onPause() {
        super.onPause()
        Log.d("GroupCallLog", "onPause: ")
        // Any time the screen leaves the foreground the whole call is ended, not just paused,
        // because endCall leaves the channel and finishes.
        endCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RandomCallStartedLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a "data" extra there is nothing to join, so the activity closes at once.
        if (intent != null && intent.extras != null && intent.hasExtra("data")) {
            val dataModel: String? = intent.extras!!.getString("data")
            val groupCallInitModel: GroupCallInitModel =
                Gson().fromJson(dataModel, GroupCallInitModel::class.java)
            // The connecting-screen ad is loaded only when RandomGroupCallFragment's showNativeAd
            // flag is set; otherwise its frame is removed from the layout.
            if (RandomGroupCallFragment.showNativeAd) {
                AdUtilsHandler.loadNativeAd(
                    this@RandomGroupCallStart,
                    lifecycle,
                    getString(R.string.native_group_call_connecting_ad_id),
                    binding.adFrameNew,
                    AdSdk.ADType.MEDIUM
                )
            } else {
                binding.adFrameNew.visibility = View.GONE
            }
            continueCall(groupCallInitModel)
        } else {
            finish()
        }

    }

    /**
     * The order matters: session must exist before initViews builds CallersAdapter, the timer
     * baseline is set in initSocket before anything can read startTime3, and listeners are
     * attached only after the channel join has been started.
     */
    private fun continueCall(groupCallInitModel: GroupCallInitModel) {
        session = Session(this)
        initViews(groupCallInitModel)
        initSocket()
        initMrtcJoinChannel(groupCallInitModel)
        attachSocketEvents()
    }

    private fun initViews(groupCallInitModel: GroupCallInitModel) {
        val callersRv: RecyclerView = binding.callersRv
        // Every part of the call depends on the shared socket, so when it is null the user gets a
        // toast and the screen closes.
        if (mSocket != null) {
            // The activity is passed twice: once as the context and once as the click listener
            // whose onClick opens the gift popup.
            callersAdapter = CallersAdapter(callerList, this, session, mSocket!!, this)
            callersRv.adapter = callersAdapter
            // Two columns combined with padding to four entries always give at least a 2x2 grid.
            callersRv.layoutManager = GridLayoutManager(this, 2)
            // Seeds the grid with the users the server sent; updateAdapter below then adds null
            // slots.
            groupCallInitModel.users?.let {
                for (call in it) {
                    callerList.add(call)
                }
            }
            binding.exitGroupCallBtn.setOnClickListener {
                endCall()
            }

            binding.mictoggle.setOnClickListener {
                toggleMute()
            }
            binding.loudtoggle.setOnClickListener {
                toggleLoud()
            }
            // Skip flow: the skipL overlay shows and audio stops while the leave is sent. The
            // server's audio_group_left then reaches aGroupLeft with skip true, which asks for a
            // new group.
            binding.skipGroupCall.setOnClickListener {
                binding.skipL.visibility = View.VISIBLE
                // Audio is disabled so nothing is heard while switching; onJoinChannelSuccess
                // hides skipL once a channel is joined again.
                mRtcEngine.disableAudio()
                mRtcEngine.setEnableSpeakerphone(false)
                skip = true
                Log.d("GroupCallLog", "leaveCallSocketEvent: A")
                val bundle = Bundle()
                var lUserCount = 0
                // Counts only real users, so padding is excluded. For example, [A, B, null, null]
                // gives 2.
                for (i in callerList) if (i != null) lUserCount++
                bundle.putInt("user_count", lUserCount)
                bundle.putString("type", "skip")
                bundle.putLong("Duration", totalMins)
                Log.d("GroupCallLog", "endCall: $bundle")
                AnalyticsManager.logCleverTapEvent("profilePage", bundle)

                leaveCallSocketEvent()
            }
            // The love animation is fetched once here and replayed by love_received; repeatCount 0
            // plays it a single time.
            LottieCompositionFactory.fromUrl(this, session.get_LoveSendAnimation()).addListener {
                if (it != null) {
                    binding.giftSenderAnim.setComposition(it)
                }
                binding.giftSenderAnim.repeatCount = 0
            }
            val view = layoutInflater.inflate(R.layout.popup_gifts, null, false)
            val giftsRcv = view.findViewById<RecyclerView>(R.id.giftsRcv)
            val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            giftsRcv.itemAnimator = DefaultItemAnimator()
            giftsRcv.layoutManager = layoutManager
            // Selecting a gift checks the balance and the recipient, then emits send_gift; the
            // result comes back through gift_sent.
            val onItemClickListener = GiftsAdapter.onItemClickListener { giftModel ->
                selectedGiftImageUrl = giftModel.image
                Log.e("GIFT CLICKED", "$giftModel")
                // Uses the locally stored gem balance. For example, 40 gems against a 50-gem gift
                // shows the insufficient-coins toast and emits nothing.
                if (session.getgems() >= giftModel.gems) {
                    // A gift is sent only when the tapped participant is not the signed-in user.
                    if (remoteUserId != session.getid()) {
                        Log.e(
                            "REACHED",
                            giftModel.gems.toString() + " " + giftModel.name
                        )
                        val jsonObject = JSONObject()
                        val bodyObject = JSONObject()
                        try {
                            bodyObject.put("receiver", remoteUserId)
                            bodyObject.put("gems", giftModel.gems)
                            bodyObject.put("superLove", giftModel.superlove)
                            bodyObject.put("giftsConfigImage", selectedGiftImageUrl)
                            jsonObject.put("body", bodyObject)
                            Log.d("GroupCallLog", "initViews: $jsonObject")
                            sendGiftSocket(jsonObject)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Utils.showShortTimeToast(this, "Don't have sufficient Solbenex coins.")
                }
            }
            giftsAdapter = GiftsAdapter(giftModelList, this, onItemClickListener)
            giftsRcv.adapter = giftsAdapter
            // The request is asynchronous; getWebResponse fills giftModelList and refreshes
            // giftsAdapter when the reply arrives.
            getGifts()

            // Runs after seeding so the grid starts with null slots up to four entries.
            updateAdapter()
            showNativeBannerAd()
        } else {
            try {
                Toast.makeText(this,"Some Error Occured",Toast.LENGTH_SHORT).show()
                finish()
            }catch (e:Exception){
                finish()
            }
        }
    }

    /**
     * Called from initViews and again on every onResume; the template is hidden first and is only
     * filled when the ad flag is set.
     */
    private fun showNativeBannerAd() {
        templateView = binding.myTemplate

        if (templateView != null) {
            try {
                templateView?.visibility = View.GONE
            } catch (_: Exception) {
            }

            if (RandomGroupCallFragment.showNativeAd) {
                AdUtilsHandler.loadNativeAd(
                    this@RandomGroupCallStart,
                    lifecycle,
                    resources.getString(R.string.native_exit_ad_id),
                    templateView!! as FrameLayout,
                    AdSdk.ADType.MEDIUM
                )
            } else {
                templateView?.visibility = View.GONE
            }
        }
    }

    var coinsCountTv: TextView? = null
    var coinsLayout: View? = null
    private var root: ViewGroup? = null

    private var showGemsPopUp = false
    /**
     * Each call inflates a new popup view but reuses the one giftsAdapter, so the catalogue loaded
     * once is shown every time.
     */
    private fun showGiftsPopup() {
        showGemsPopUp = true
        val view = layoutInflater.inflate(R.layout.popup_gifts, null, false)
        popup_gifts = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isTouchable = true
        }
        // Focusable so the popup takes key input and a back press dismisses it; outside touches do
        // not close it, and the outSide view handles that instead.
        popup_gifts?.isFocusable = true
        popup_gifts?.isOutsideTouchable = false
        val outSide: View = view.findViewById(R.id.outSide)
        val purchaseCoins: View = view.findViewById(R.id.purchaseCoins)
        coinsLayout = view.findViewById<View>(R.id.coinsLayout)
        val goBack: View = view.findViewById(R.id.goBack)
        coinsCountTv = view.findViewById(R.id.coinsCountTv)
        // The balance is read once, when the popup opens, and is not refreshed while it stays
        // open.
        coinsCountTv?.text = "${session.getgems()}"
        root?.let { Utils.applyDim(it, 0.7f) }
        outSide.setOnClickListener {
            popup_gifts?.dismiss()
            showGemsPopUp = false
        }
        goBack.setOnClickListener {
            // Rebinds the shared giftsAdapter to this popup's RecyclerView, shows purchaseCoins
            // and hides goBack.
            val giftsRcv: RecyclerView = view.findViewById(R.id.giftsRcv)
            val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            giftsRcv.itemAnimator = DefaultItemAnimator()
            giftsRcv.layoutManager = layoutManager
            giftsRcv.adapter = giftsAdapter
            purchaseCoins.visibility = View.VISIBLE
            goBack.visibility = View.GONE
        }
        // Runs the goBack handler at once so the gift grid is filled before the popup appears.
        goBack.performClick()
        // Removes the dim whenever the popup closes, whatever closed it.
        popup_gifts?.setOnDismissListener {
            root?.let { Utils.clearDim(it) }
        }
        popup_gifts?.showAtLocation(
            view,
            Gravity.BOTTOM,
            0,
            0
        )
    }

    private fun sendGiftSocket(obj: JSONObject) {
        // Without a connection the gift is not queued; the user only sees a toast.
        if (NetworkUtils.getInstance(this).isConnectedToInternet) {
            mSocket?.emit("send_gift", obj)
        } else {
            Utils.showShortTimeToast(this, resources.getString(R.string.no_internet))
        }
    }

    private fun getGifts() {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet) {
                // Authenticated with the session token; Utils.TYPE.GetGift tags the reply that
                // getWebResponse parses.
                Utils.executeAPI(
                    GET_TOKEN(
                        this,
                        URI.www + "api/gifts-config",
                        Utils.TYPE.GetGift,
                        this,
                        session.gettoken()
                    )
                )
            } else {
                Utils.showShortTimeToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {
            Utils.showShortTimeToast(this, resources.getString(R.string.something_wrong))
            e.printStackTrace()
            Log.e("Exception", e.message!!)
        }
    }


    /**
     * Reached from the exit button, from onPause, and from aGroupLeft when the user is not
     * skipping; callEnded makes every call after the first a no-op.
     */
    private fun endCall() {
        if (callEnded) return
        callEnded = true
        var lUserCount = 0
        for (i in callerList) if (i != null) lUserCount++
        val bundle = Bundle()
        bundle.putInt("user_count", lUserCount)
        bundle.putString("type", "endcall")
        // Sends the count of 5-second steps, not elapsed minutes.
        bundle.putLong("Duration", totalMins)
        AnalyticsManager.logCleverTapEvent("profilePage", bundle)

        // The channel is left before RtcEngine.destroy releases the engine; mRtcEngine must not be
        // used after destroy.
        mRtcEngine.leaveChannel()
        // Clears skip so that onDestroy and any late audio_group_left treat this as an end rather
        // than a switch.
        skip = false
        leaveCallSocketEvent()

        RtcEngine.destroy()

        finish()
    }

    /**
     * Flips the local mute state and swaps the mic icon to match.
     */
    private fun toggleMute() {
        muted = !muted
        val res = if (muted) {
            // Muting silences only the local stream, so remote users are still heard.
            mRtcEngine.muteLocalAudioStream(true)
            R.drawable.mic_new_un_2
        } else {
            mRtcEngine.muteLocalAudioStream(false)
            R.drawable.mic_new_2
        }

        binding.mictoggle.setImageDrawable(
            ContextCompat.getDrawable(applicationContext, res)
        )
    }

    /**
     * Switches output between the speakerphone and the earpiece and swaps the icon to match.
     */
    private fun toggleLoud() {
        loud = !loud
        val res = if (loud) {
            R.drawable.loud_new_2
        } else {
            R.drawable.loud_new_un_2
        }
        mRtcEngine.setEnableSpeakerphone(loud)
        binding.loudtoggle.setImageDrawable(
            ContextCompat.getDrawable(applicationContext, res)
        )
    }

    private fun initSocket() {
        if (mSocket != null) {
            // Connects only when the shared socket is not already connected, so a socket opened by
            // the fragment is reused.
            if (!mSocket!!.connected()) {
                mSocket?.connect()
            }
        }
        // This baseline feeds both the on-screen timer and the callDuration sent by
        // leaveCallSocketEvent.
        startTime3 = SystemClock.uptimeMillis()
        timerHandler.postDelayed(timerRunnable, 0)
    }

    // Drops empty slots, then pads the grid back up to four entries
    private fun updateAdapter() {
        while (callerList.remove(null));
        // With four or more users nothing is padded and the grid simply grows; for example, five
        // users give five cells.
        if (callerList.size < 4) {
            while (!(callerList.size == 4)) callerList.add(null)
        }
        callersAdapter.notifyDataSetChanged()
    }

    private fun attachSocketEvents() {
        Log.d("GroupCallLog", "leave_random_audio_group: attachSocketEvents")
        // Detaching first keeps listeners from being registered twice on the shared socket.
        // detached is then cleared so that a later detach really runs.
        detachSocketEvents()
        detached = false
        Log.d("GroupCallLog", "attachSocketEvents: ${mSocket?.connected()}")
        mSocket?.on("server_error", error_event)
        mSocket?.on("request_sent", friend_request_sent)
        mSocket?.on("user_joined_audio_room", userJoinedListener)
        mSocket?.on("user_left_audio_room", userLeftListener)
        mSocket?.on("audio_group_left", aGroupLeftListener)
        mSocket?.on("love_sent", loveSent)
        mSocket?.on("love_recieved", love_received)
        mSocket?.on("gift_recieved", git_received)
        mSocket?.on("gift_sent", gift_sent)
    }

    internal fun detachSocketEvents() {
        // Runs the off() calls only once per attach, and not at all when the socket is missing.
        if (!detached && mSocket != null) {
            detached = true
            mSocket?.off("server_error", error_event)
            mSocket?.off("request_sent", friend_request_sent)
            mSocket?.off("user_joined_audio_room", userJoinedListener)
            mSocket?.off("user_left_audio_room", userLeftListener)
            mSocket?.off("audio_group_left", aGroupLeftListener)
            mSocket?.off("love_sent", loveSent)
            mSocket?.off("love_recieved", love_received)
            mSocket?.off("gift_recieved", git_received)
            mSocket?.off("gift_sent", gift_sent)
            Log.d("GroupCallLog", "leave_random_audio_group : joinedGroup OFF 2")
        }
    }

    /**
     * Parses the joining user from data.users and adds them on the UI thread unless a user with
     * the same _id is already listed.
     */
    private val userJoined: (Array<Any?>) -> Unit = { args: Array<Any?> ->
        Log.d("GroupCallLog", ": userJoined " + args[0])
        val data = args[0].toString()
        val jsonObject = JSONObject(data)
        val obj = JSONObject(jsonObject["data"].toString())
        val userObj = obj["users"].toString()
        val user = Gson().fromJson(userObj, User::class.java)
        runOnUiThread {
        // Drops padding entries before the duplicate check; updateAdapter strips any that remain
        // and re-pads afterwards.
        for (i in callerList.indices) {
            if (callerList.size > i)
                if (callerList[i] == null) callerList.removeAt(i)
        }
        // Duplicates are matched by _id, so a repeated join event for the same user leaves the
        // list unchanged.
        var isDuplicate = 0
        for (data: User? in callerList) {
            if (data != null) {
                if (data._id.equals(user._id)) {
                    isDuplicate++
                }
            }
        }
        if (isDuplicate == 0) {
            callerList.add(user)
        }

            updateAdapter()
        }
    }

    /**
     * Removes the user whose _id matches data.userId and lets updateAdapter restore the padding.
     */
    val userLeft: (Array<Any?>) -> Unit = { args: Array<Any?> ->
        Log.d("GroupCallLog", ": userLeft " + args[0])
        val data = args[0].toString()
        val jsonObject = JSONObject(data)
        val obj = JSONObject(jsonObject["data"].toString())
        val userId = obj["userId"].toString()
        runOnUiThread {
        for (i in callerList.indices) {
            if (callerList.size > i) {
                // Padding slots yield a null id, which never equals the received userId.
                if (callerList[i]?._id.equals(userId))
                    callerList.removeAt(i)
            }
        }

            updateAdapter()
        }
    }

    /**
     * Handles "audio_group_left". While skipping it moves on to another group; otherwise the
     * server has ended this membership and the call closes.
     */
    private val aGroupLeft: (Array<Any?>) -> Unit = { args: Array<Any?> ->
        Log.d("GroupCallLog", "AGROUP LEFT: $skip")
        var data: String
        if (skip) {
            data = args[0].toString()
            val jsonObject = JSONObject(data)
            val obj = JSONObject(jsonObject["data"].toString())
            data = obj["channelName"].toString()
            // Events for other channels are ignored, so only a leave for the current channel
            // starts a rejoin.
            if (data == channelName) {
                mRtcEngine.leaveChannel()
                Log.d("GroupCallLog", "leave_random_audio_group : aGroupLeft ON")

                // Asks the server for another random group; its "audio_group_joined" reply is the
                // event that joinedGroup reacts to.
                mSocket?.emit("join_random_audio_group")
            }
            Log.d("GroupCallLog", ": $data")
        } else {
            endCall()
        }
    }

    // Kept as fields so that off() receives the same instances that on() registered
    private val userJoinedListener = Emitter.Listener { userJoined(it) }
    private val userLeftListener = Emitter.Listener { userLeft(it) }
    private val aGroupLeftListener = Emitter.Listener { aGroupLeft(it) }


    /**
     * Creates the engine bound to mRtcEventHandler, routes audio to the speaker by default and
     * joins with the token, channel and uid from the server's init model.
     */
    private fun initMrtcJoinChannel(groupCallInitModel: GroupCallInitModel) {
        mRtcEngine = RtcEngine.create(
            applicationContext,
            getString(R.string.agora_app_id),
            mRtcEventHandler
        )

        mRtcEngine.enableAudio()

        mRtcEngine.setEnableSpeakerphone(true)

        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
        val token = groupCallInitModel.token
        // Stored for the leave payload and for aGroupLeft's channel comparison.
        channelName = groupCallInitModel.channelName.toString()
        // The token is trimmed before use; the string passed is the optional info field of
        // joinChannel.
        mRtcEngine.joinChannel(
            token?.trim(),
            channelName,
            "Extra Optional Data",
            groupCallInitModel.uid
        )
        Log.d("GroupCallLog", "initMrtcJoinChannel: JOINB")
    }

    private val mRtcEventHandler = object : IRtcEngineEventHandler() {
        // Hides the skipL overlay, both on the first join and after a skip.
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Log.d("GroupCallLog", "onJoinChannelSuccess: $channel")
            (binding.skipL).visibility = View.GONE
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Log.d("GroupCallLog", "onUserJoined: $uid")
        }

        override fun onFirstRemoteAudioDecoded(uid: Int, elapsed: Int) {
            super.onFirstRemoteAudioDecoded(uid, elapsed)
            Log.d("GroupCallLog", "onFirstRemoteAudioDecoded: ")
        }

        override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
            super.onFirstRemoteAudioFrame(uid, elapsed)
            Log.d("GroupCallLog", "onFirstRemoteAudioFrame: ")
        }


        override fun onError(err: Int) {
            super.onError(err)
            Log.d("GroupCallLog", "onError: $err")
        }

        // Only defers to the base class; no statistics are used.
        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
            super.onRtcStats(stats)
        }
    }
    /**
     * Reports the outcome of a friend request from the messageCode inside the payload's data.
     * Codes are tested as substrings in a fixed order, and the first match wins. A 401 shows the
     * session-expired text and marks the user logged out.
     */
    private val friend_request_sent = Emitter.Listener {
        try {
            var jsonObject = JSONObject()
            val jsonArray = JSONObject()
            jsonObject = it[0] as JSONObject
            jsonObject = jsonObject.getJSONObject("data")
            Log.d("GroupCallLog", "Data : " + Arrays.toString(it))
            Utils.hideLoading()
            if (jsonObject.getString("messageCode").contains("301")) {
                Log.d("GroupCallLog", "doInBackground: CCCC")
                Utils.showShortTimeToast(this, "Some Error Occured")
            } else if (jsonObject.getString("messageCode").contains("200")) {
                Utils.showShortTimeToast(this, "Friend Request Sent")
            } else if (jsonObject.getString("messageCode").contains("302")) {
                Utils.showShortTimeToast(this, "Friend request already sent.")
            } else if (jsonObject.getString("messageCode").contains("304")) {
                Utils.showShortTimeToast(this, "User already added as friend.")
            } else if (jsonObject.getString("messageCode").contains("401")) {
                Log.d("GroupCallLog", "EXIT CC: ")
                Utils.showShortTimeToast(this,resources.getString(R.string.session_expired))
                session.setIsLoggedIn(false)
            } else {
                Utils.showShortTimeToast(this,resources.getString(R.string.something_wrong))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a server error containing the "Friend Request Already sent" text reaches the user;
     * every other error is just logged.
     */
    private var error_event = Emitter.Listener {
        Log.d("GroupCallLog", ": " + Arrays.toString(it))
        val arr = Arrays.toString(it)
        if (arr.contains("Friend Request Already sent")) {
            runOnUiThread {
                Utils.showToast(this, "You Are already friends")
            }
        }
    }


    private var loveSent = Emitter.Listener {
        runOnUiThread {
            Utils.showToast(
                this,
                "Like sent"
            )
        }
    }

    /**
     * Receiver side of a gift: stores the receiver's new gem balance from recieverGems, then plays
     * the gift visual for three seconds.
     */
    private val git_received = Emitter.Listener{
        runOnUiThread {
            Log.e("GIFT RECEIVED", "SUCCESS")
            var jsonArray = JSONObject()
            var jsonObject = JSONObject()
            jsonObject = it[0] as JSONObject
            try {
                val data = jsonObject.getJSONObject("data")
                Log.e("STATUS", jsonObject.getString("status"))
                Log.e("SENDER", data.getString("sender"))
                Log.e("MESSAGE CODE", data.getString("messageCode"))
                Log.e("MESSAGE", data.getString("message"))
                Log.e("SENDER GEMS", data.getString("senderGems"))
                Log.e("RECEIVER GEMS", data.getString("recieverGems"))
                session.setgems(data.getInt("recieverGems"))
                val giftsConfigImage = data.getString("giftsConfigImage")
                try {
                    // URLs containing ".json" are treated as Lottie animations; anything else is
                    // loaded as an image through Glide.
                    if (giftsConfigImage.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this@RandomGroupCallStart, giftsConfigImage)
                            .addListener(object : LottieListener<LottieComposition?> {
                                override fun onResult(result: LottieComposition?) {
                                    if (result != null) {
                                        binding.giftSentAnim.setComposition(result)
                                    }
                                    binding.giftSentAnim.visibility = View.VISIBLE
                                    binding.giftSentAnim.playAnimation()
                                }
                            })
                    } else {
                        Glide.with(this@RandomGroupCallStart).load(giftsConfigImage)
                            .into(binding.giftSentIv)
                        binding.giftSentIv.visibility = View.VISIBLE
                    }

                    // Hides both the animation and the image after 3000 ms, whichever one was
                    // used.
                    Handler().postDelayed({
                        binding.giftSentAnim.visibility = View.GONE
                        binding.giftSentIv.visibility = View.GONE
                        binding.giftSentAnim.cancelAnimation()
                    }, 3000)
                } catch (e: Exception) {
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sender side of a gift. Status 200 closes the popup, 401 logs the user out and closes the
     * screen, and any other status shows a generic error.
     */
    private val gift_sent = Emitter.Listener{
        runOnUiThread {
            Log.e("GIFT SENT", "SUCCESS")
            var jsonObject = JSONObject()
            try {
                jsonObject = it[0] as JSONObject
                Log.e("STATUS", jsonObject.getString("status"))
                if (jsonObject.getString("status") == "200") {
                    Toast.makeText(this, "Gift Sent", Toast.LENGTH_SHORT).show()
                    try {
                        popup_gifts?.dismiss()
                    }catch (e:Exception){
                        Log.d("GroupCallLog", ": ${e.localizedMessage}")
                    }

                } else if (jsonObject.getString("status").contains("401")) {
                    Utils.showShortTimeToast(this,"Session Expired,Login again")
                    session.setIsLoggedIn(false)
                    finish()
                } else {
                    Utils.showShortTimeToast(this,resources.getString(R.string.something_wrong))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Plays the love animation loaded in initViews and hides it again after 3000 ms.
     */
    private val love_received  = Emitter.Listener{
        runOnUiThread {
            Utils.showShortTimeToast(this,"User Sent Love.")
            try {
                binding.giftSenderAnim.playAnimation()
                binding.giftSenderAnim.visibility = View.VISIBLE
                Handler().postDelayed({
                    binding.giftSenderAnim.visibility = View.GONE
                    binding.giftSenderAnim.cancelAnimation()
            }, 3000)
            }catch (e:Exception){
                e.printStackTrace()

            }
        }
    }

    /**
     * Sends "leave_random_audio_group" once, with channelName and callDuration in milliseconds
     * since startTime3; for example, 90 s in the call sends 90000. The emitted payload is
     * jsonObjectData itself, not the wrapping jsonObject.
     */
    private fun leaveCallSocketEvent() {
        if (!left) {
            left = true
            try {
                val jsonObject = JSONObject()
                val jsonObjectData = JSONObject()
                jsonObjectData.put("channelName", channelName)
                jsonObjectData.put("callDuration", SystemClock.uptimeMillis() - startTime3)
                Log.d("GroupCallLog", "leaveCallSocketEvent: $jsonObjectData")
                jsonObject.put("data", jsonObjectData)
                Log.d("GroupCallLog", "leaveCallSocketEvent: leave_random_audio_group $jsonObjectData")
                mSocket?.emit(
                    "leave_random_audio_group",
                    jsonObjectData
                )
            } catch (e: Exception) {
                Log.d("GroupCallLog", "onDestroy: ${e.localizedMessage}")
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Refreshes the banner ad each time the screen returns to the foreground.
        showNativeBannerAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("GroupCallLog", "onDestroy: ")
        // While skipping, the leave has already been sent, so it is not sent again; in other cases
        // the left flag prevents a second emit after endCall.
        if (!skip) {
            Log.d("GroupCallLog", "leaveCallSocketEvent: C")

            leaveCallSocketEvent()
        }
        detachSocketEvents()
        // Stops the timer's self-reposting loop so it no longer touches the views of the destroyed
        // activity.
        timerHandler.removeCallbacks(timerRunnable)

        skip = false
    }

    /**
     * Parses the gift catalogue reply; the list is cleared first, so a repeated reply replaces the
     * gifts instead of appending, and an error leaves it empty.
     */
    override fun getWebResponse(result: String, type: Utils.TYPE) {
        try {
            val jsonObject: JSONObject = JSONObject(result)
            if (giftModelList.size != 0) giftModelList.clear()
            if (jsonObject.getString("messageCode") == "200") {
                giftModelList.clear()
                val giftConfigsArray: JSONArray = jsonObject.getJSONArray("giftsConfigs")
                for (i in 0 until giftConfigsArray.length()) {
                    val model = GiftModel()
                    val jsonObject1: JSONObject = giftConfigsArray.getJSONObject(i)
                    model.id=jsonObject1.getString("_id")
                    model.gems=jsonObject1.getInt("gems")
                    model.description=jsonObject1.getString("description")
                    model.name=jsonObject1.getString("name")
                    model.image=jsonObject1.getString("giftsConfigImage")
                    model.superlove=jsonObject1.getInt("superLove")
                    // Keeps only gifts whose giftType is "RANDOM", compared without regard to
                    // case.
                    if (jsonObject1.getString("giftType").equals("RANDOM",true)) {
                        giftModelList.add(model)
                    }
                }
                giftsAdapter!!.notifyDataSetChanged()
            } else if (jsonObject.getString("messageCode").contains("401")) {
                Utils.showShortTimeToast(
                    this,
                    "Session Expired,Login again"
                )
                session.setIsLoggedIn(false)
                finish()
            } else {
                Utils.showShortTimeToast(
                    this,
                    resources.getString(R.string.something_wrong)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The id of the participant whose gift button was tapped last; it is null until the first tap
     * and is the receiver in send_gift.
     */
    private var remoteUserId: String? = null

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.gift_btn) {
            // The tapped view's tag is read as the target user's id before the popup opens.
            remoteUserId = v.tag as String?
            showGiftsPopup()
        }
    }
}
