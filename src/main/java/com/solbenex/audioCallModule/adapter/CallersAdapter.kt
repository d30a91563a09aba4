/*
 * Shows a list of possibly null User entries as RecyclerView rows built from
 * GroupCallerRowsBinding. A null slot shows the offline layout, and a user shows the online layout
 * with image, name, country and love count. For users other than the one matching session.getid(),
 * the friend and like buttons emit events on the shared mSocket, while gift taps go to the
 * caller-supplied giftsClick listener.
 */
package com.solbenex.audioCallModule.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbenex.audioCallModule.databinding.GroupCallerRowsBinding
import com.solbenex.audioCallModule.model.User
import io.socket.client.Socket
import org.json.JSONObject
import ralneRex.Session

/**
 * callerList is read only by index and size, so the list passed in decides both the row count and
 * which rows appear offline.
 */
class CallersAdapter(
    val callerList: List<User?>,
    val context: Context,
    val session: Session,
    val mSocket:Socket,
    private val giftsClick:View.OnClickListener
) : RecyclerView.Adapter<CallersAdapter.CallersViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallersViewHolder {
        val view = GroupCallerRowsBinding.inflate(LayoutInflater.from(context),parent,false)
        return CallersViewHolder(view)
    }

    /**
     * Both branches set offlineCl and onlineCl visibility, so a recycled holder never keeps the
     * layout state of its previous row.
     */
    override fun onBindViewHolder(holder: CallersViewHolder, position: Int) {
        val data = callerList[position]
        val view = holder.view
        if (data != null) {
            if(data._id.equals(session.getid())){
                view.optionsBtn.visibility = View.INVISIBLE
            }else{
                view.optionsBtn.visibility = View.VISIBLE
                // Emits {"body": {"receiver": _id, "userName": name}}; any exception while
                // building or emitting is logged under devlog instead of propagating.
                view.addFBtn.setOnClickListener{
                    try {
                        val jsonObjectParent = JSONObject()
                        val jsonObjectBody = JSONObject()
                        jsonObjectBody.put("receiver", data._id)
                        jsonObjectBody.put("userName", data.name)

                        jsonObjectParent.put("body", jsonObjectBody)
                        mSocket.emit("send_friend_request", jsonObjectParent)
                    }catch (e:Exception){
                        Log.d("devlog", "addFriend: ${e.localizedMessage}")
                    }
                }
                // Same envelope as the friend request, but body carries only receiver.
                view.likeBtn.setOnClickListener {
                    val jsonObjectBody = JSONObject()
                    val jsonObjectParent = JSONObject()
                    jsonObjectBody.put("receiver", data._id)
                    jsonObjectParent.put("body",jsonObjectBody)
                    mSocket.emit("send_love", jsonObjectParent)

                }
                // The tag carries this row's user id, so the one shared giftsClick listener can
                // read which user was tapped.
                view.giftBtn.tag = data._id
                view.giftBtn.setOnClickListener(giftsClick)
            }

            view.offlineCl.visibility = View.GONE
            view.onlineCl.visibility = View.VISIBLE
            Glide.with(context).load(data.profileImage?.url)
                .into(view.dpImview)
            view.nameTv.text = data.name
            view.locationTv.text = data.country
            view.loveTv.text = data.love.toString()
        }else{
            view.offlineCl.visibility = View.VISIBLE
            view.onlineCl.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // Null entries still count, each giving one offline row.
        return callerList.size
    }


    inner class CallersViewHolder(var view:GroupCallerRowsBinding) :RecyclerView.ViewHolder(view.root){

    }

}
