/*
 * Screen for joining a random audio group call over a socket taken from SolbenexApplication.
 * Tapping the start button emits a join request. An "audio_group_joined" reply with status 200
 * opens RandomGroupCallStart with the channel name, and any other status shows a toast.
 * "server_error" events are filtered by message text. Both listeners are registered in
 * onCreateView and removed in onDestroyView, so each view lifetime adds and removes its own pair.
 */
package com.solbenex.audioCallModule

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.appyhigh.adutils.AdSdk
import com.google.android.ads.nativetemplates.TemplateView
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.RandomGroupCallInitLayoutBinding
import com.privario.SolbenexApplication
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.Arrays
import org.json.JSONObject

class RandomGroupCallFragment(var showNativeAd: Boolean = false) : Fragment() {
    var adContainerView: FrameLayout? = null
    lateinit var randomGroupCallInitLayoutBinding: RandomGroupCallInitLayoutBinding
    companion object{
        /**
         * Shared by every instance and overwritten with the constructor value of whichever
         * instance most recently created its view.
         */
        var showNativeAd = false
        /**
         * Always builds an instance with native ads disabled.
         */
        fun newInstance(): RandomGroupCallFragment{
            return RandomGroupCallFragment(false)
        }

        /**
         * One socket reference shared across all instances, refreshed from the application on
         * every onCreateView.
         */
        var mSocket: Socket? = null
    }
    private var templateView: TemplateView? = null
    private var joinedListener: Emitter.Listener? = null
    private var serverErrorListener: Emitter.Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        RandomGroupCallFragment.showNativeAd = showNativeAd
        mSocket = SolbenexApplication.getmSocket()
        randomGroupCallInitLayoutBinding = RandomGroupCallInitLayoutBinding.inflate(inflater)
        // If mSocket is null the comparison is null == false, which is false, so connect is
        // skipped.
        if(mSocket?.connected() == false){
            mSocket?.connect()
        }
        randomGroupCallInitLayoutBinding.startGcallBtn.setOnClickListener{
            if(mSocket!=null) {
                if(mSocket!=null) {
                    mSocket?.emit("join_random_audio_group")
                }
            }else{
                try {
                    Toast.makeText(requireActivity(), "Unable to Connect", Toast.LENGTH_SHORT).show()

                }catch (e:Exception){

                }
            }
        }
        // Captured once here, so both socket handlers use the activity present at view creation,
        // and they do nothing if it was null.
        val activity = activity

        // Assigned before the listener below is registered, so the lateinit property is set by the
        // time any event invokes it.
        joinedGroup = { args ->
            Log.d("devtag","attachSocketEvents: joinedgroup B")

            if (activity != null) {
                // Reads only the first argument and reparses its text as JSON; e.g.
                // {"status":200,"data":"room1"} passes because 200 prints as "200", and room1
                // becomes the "data" extra.
                val data = args[0]
                val details = JSONObject(data.toString())
                if (details.get("status").toString() == "200") {

                    val channelName = details.get("data").toString()
                    val mRandomGroup = Intent(activity, RandomGroupCallStart::class.java)
                    mRandomGroup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    mRandomGroup.putExtra("data", channelName)
                    activity.startActivity(mRandomGroup)
                } else{
                    Log.d("devtag","onCreateView: 1111")

                    // The toast is posted to the UI thread because socket callbacks can arrive off
                    // the main thread.
                    activity.runOnUiThread {
                        Toast.makeText(
                            activity,
                            "Some Error Occured",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        joinedListener = Emitter.Listener { args -> joinedGroup(args) }
        mSocket?.on("audio_group_joined", joinedListener)
        serverErrorListener = Emitter.Listener { args ->
            if (activity != null) {
                activity.runOnUiThread {
                    // Arrays.toString joins all arguments as "[a, b]", so the checks below match
                    // each phrase anywhere in any argument.
                    val errorMessage = Arrays.toString(args)
                    // Known server errors are ignored; anything else is logged.
                    if (errorMessage.contains("Invalid channelName provided")) {
                    } else if (errorMessage.contains("Friend Request Already sent")) {
                    } else if (errorMessage.contains("Friend request already approved")) {
                    } else {
                        Log.d("devtag","onCreateView: 2222")
                    }
                }
            }
        }
        mSocket?.on("server_error", serverErrorListener)

        showNativeBannerAd()

        return randomGroupCallInitLayoutBinding.root
    }

    private fun showNativeBannerAd() {
        templateView = randomGroupCallInitLayoutBinding.myTemplate2
        if (templateView != null) {
            try {
                templateView?.visibility = View.GONE
            } catch (ignored: Exception) {
            }
            val activity = activity
            // The bare name here is the instance's constructor value, not the companion field; the
            // template is passed on only when an activity is attached and ads are enabled.
            if (activity != null && showNativeAd) {
                AdUtilsHandler.loadNativeAd(
                    activity, lifecycle,
                    getString(R.string.native_group_call_ad_id),
                    templateView as FrameLayout, AdSdk.ADType.MEDIUM
                )
            } else {
                templateView?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Removing by the stored listener reference detaches only this fragment's handlers and
        // leaves other listeners on the shared socket in place.
        mSocket?.off("audio_group_joined", joinedListener)
        mSocket?.off("server_error", serverErrorListener)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bundle = Bundle()
        bundle.putString("Navi_Click", "RandomGroupCall")
        // Runs on every start, not only on creation, so each return to this fragment logs the
        // event again.
        AnalyticsManager.logCleverTapEvent("Home_Click_Navi", bundle)
    }

    lateinit var joinedGroup : ((Array<Any>)->Unit)
}
