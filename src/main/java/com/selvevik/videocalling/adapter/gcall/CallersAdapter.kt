/*
 * Binds a list of users to group-call rows in a RecyclerView, showing each user's picture, name,
 * country and love count. Rows for anyone but the session user also get buttons that emit
 * send_friend_request and send_love events over the shared socket, plus a gift button that carries
 * the user's id in its tag for the caller's click listener.
 */
package com.selvevik.videocalling.adapter.gcall

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.GroupCallerRowsBinding
import com.bumptech.glide.Glide
import com.selvevik.videocalling.WebResources.Utils
import com.selvevik.videocalling.model.User
import io.socket.client.Socket
import org.json.JSONObject
import ralneRex.Session

class CallersAdapter(
    val callerList: List<User>,
    val context: Context,
    val session: Session,
    val mSocket: io.socket.client.Socket,
    private val giftsClick: View.OnClickListener
) : RecyclerView.Adapter<CallersAdapter.CallersViewHolder>() {

    inner class CallersViewHolder(var view: GroupCallerRowsBinding) :
        RecyclerView.ViewHolder(view.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallersViewHolder {
        val binding =
            GroupCallerRowsBinding.inflate(LayoutInflater.from(context), parent, false)
        return CallersViewHolder(binding)
    }

    /**
     * Click listeners are set on every bind, so each recycled holder's buttons act on the user now
     * at this position.
     */
    override fun onBindViewHolder(holder: CallersViewHolder, position: Int) {
        val currentObj = callerList[position]
        val view = holder.view
        if (currentObj != null) {
            // The ids are compared case-sensitively with the session id, and a match means this
            // row is the current user's own, so the options are hidden but still take up space.
            if (currentObj._id.equals(session.getid(), ignoreCase = false)) {
                view.optionsBtn.visibility = View.INVISIBLE
            } else {
                // Rows are recycled, so visibility has to be reset here, or a row once used for
                // the own user would keep its options hidden.
                view.optionsBtn.visibility=View.VISIBLE
                view.addFBtn.setOnClickListener {

                    if (mSocket != null) {
                        try {
                            val body = JSONObject()

                            val obj = JSONObject()
                            obj.put("receiver", currentObj._id)
                            obj.put("userName", currentObj.name)
                            // The resulting payload is {"body": {"receiver": id, "userName":
                            // name}}.
                            body.put("body", obj)
                            mSocket.emit("send_friend_request", body)
                        } catch (e: Exception) {
                            Log.d("dev_user", "addFriend: "+e.localizedMessage)
                        }
                    } else {
                        Log.d("dev_user","onCreateView: DDD ")
                        Utils.showToast(context,"Some Error Occured")
                    }

                }
                view.likeBtn.setOnClickListener {
                    val obj = JSONObject()
                    val body = JSONObject()
                    obj.put("receiver", currentObj._id)
                    // This gives the same nested shape as the friend request, but with only the
                    // receiver id.
                    body.put("body", obj)
                    mSocket.emit("send_love", body)
                }
                // The tag lets the one shared giftsClick listener work out which user's gift
                // button was pressed from the clicked view.
                view.giftBtn.tag = currentObj._id
                view.giftBtn.setOnClickListener(giftsClick)
            }

            // Display online users
            view.offlineCl.visibility = View.GONE
            view.onlineCl.visibility = View.VISIBLE
            Glide.with(context)
                .load(currentObj.profileImage?.url)
                .into(view.dpImview)

            view.nameTv.text = currentObj.name
            view.locationTv.text = currentObj.country
            view.loveTv.text = currentObj.love.toString()
        } else {
            // Display offline users
            view.offlineCl.visibility = View.VISIBLE
            view.onlineCl.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // The adapter reads the list reference it was given, so changes to that list need a notify
        // call to be shown.
        return callerList.size
    }
}
