/*
 * Inflates one group_caller_rows view for each User in the list it is given. The row count follows
 * the list's size each time getItemCount runs, and binding leaves each inflated view exactly as
 * the layout defines it.
 */
package com.selvevik.videocalling.adapter.gcall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.model.User;

import java.util.List;

public class CallerAdapter2 extends RecyclerView.Adapter<CallerAdapter2.MyViewHolder> {

    private List<User> messagesModelList;
    private Activity activity;

    public CallerAdapter2(List<User> messagesModelList, Activity activity) {
        this.messagesModelList = messagesModelList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_caller_rows, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return messagesModelList.size();
    }

    /* class for view holder */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);
        }
    }

}
