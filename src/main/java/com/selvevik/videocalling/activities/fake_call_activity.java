/*
 * Shows a "Calling" screen for a set delay, then passes an intent for the audio or video calling
 * screen to Utils.openFakeCallActivityAfterCheck. It first makes sure the shared socket exists and
 * is connected, and listens for server_error events, which can show a toast and close the screen.
 * The delay comes from session.getDummyCallTime(). The static cancel flag and the paused field are
 * set when the activity pauses, stops or is destroyed, and they keep the delayed hand-off from
 * running after the user has left or ended the call.
 */
package com.selvevik.videocalling.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalneRex.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;

public class fake_call_activity extends Activity {

    Intent intent;
    /**
     * Static, so every instance shares it; onCreate resets it to false, and the lifecycle
     * callbacks set it to true.
     */
    public static Boolean cancel = false;
    /**
     * Set only in onPause and never cleared, so once paused this instance does not hand off the
     * call, even after resuming.
     */
    private boolean paused = false;
    Socket mSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_call_layout);
        Session session = new Session(getApplicationContext());
        mSocket = SolbenexApplication.getmSocket();
        cancel = false;
        // When the application holds no socket yet, one is created with the session token.
        if (mSocket == null) {
            SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
            mSocket = SolbenexApplication.getmSocket();
        }

        if (mSocket != null && (!mSocket.connected())) {
            mSocket.connect();
        }

        // The error listener is attached only if connected() is already true at this point.
        if (mSocket != null && mSocket.connected()) {
            startSocketEvents();
        }

        TextView receiverName = (TextView) findViewById(R.id.receiverName);
        ImageView fake_end_call = (ImageView) findViewById(R.id.fake_end_call);
        View rnginLaoyut = (View) findViewById(R.id.rl_ringing);
        TextView rng_text = (TextView) findViewById(R.id.tv_ringing);
        intent = new Intent(fake_call_activity.this, NewFriendAudioCallingActivity.class);
        Bundle extras = getIntent().getExtras();
        String otherUserName = extras.getString("otherUserName");
        String otherName = extras.getString("otherName");
        String otherUserId = extras.getString("otherUserId");
        String otherUserProfilePic = extras.getString("otherUserProfilePic");
        String otherUserLocation = extras.getString("otherUserLocation");
        String page = extras.getString("page");
        String callType = extras.getString("callType");

        // Only the exact value AUDIO selects the audio screen; any other call type opens
        // NewFriendCallingActivityOld.
        if(callType.equals("AUDIO")) {
            intent = new Intent(fake_call_activity.this, NewFriendAudioCallingActivity.class);
        } else  {
            intent = new Intent(fake_call_activity.this, NewFriendCallingActivityOld.class);
        }

        // The target screen receives isCaller set to true, plus the other user's details and the
        // page, copied unchanged from this activity's extras.
        intent.putExtra("isCaller", true);
        intent.putExtra("otherUserName", otherUserName);
        intent.putExtra("otherName", otherName);
        intent.putExtra("otherUserId", otherUserId);
        intent.putExtra("otherUserProfilePic", otherUserProfilePic);
        intent.putExtra("otherUserLocation", otherUserLocation);
        intent.putExtra("page", page);

        // The label prefers otherName, then otherUserName, and falls back to a generic one.
        if(otherName != null) {
            receiverName.setText("Calling " + otherName);
        } else  if(otherUserName != null) {
            receiverName.setText("Calling " + otherUserName);
        } else {
            receiverName.setText("Calling User");
        }

        rnginLaoyut.setVisibility(View.VISIBLE);
        rng_text.setText("Connecting...");

        fake_end_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after session.getDummyCallTime() milliseconds. Leaving the screen, including
        // through the end-call button, whose finish() leads to onPause, sets cancel or paused and
        // blocks the hand-off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!cancel && !paused) {
                    Utils.openFakeCallActivityAfterCheck(intent, mSocket, otherUserId, fake_call_activity.this, page, true, callType);
                }
            }
        }, session.getDummyCallTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancel = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancel = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener on pause means server errors are no longer handled once the screen
        // is left.
        removeEvents();
        cancel = true;
        paused = true;
    }

    private void startSocketEvents() {
        // Removing the listener first keeps repeated calls from registering it twice.
        removeEvents();
        mSocket.on("server_error", error_event);
    }

    private void removeEvents() {
        // The try covers the case where mSocket is still null because no socket could be created.
        try {
            mSocket.off("server_error", error_event);
        } catch(Exception e) {
            Log.d("aishik", "removeEvents: " + e.getLocalizedMessage());
        }
    }

    /**
     * Socket events arrive off the main thread, so parsing and UI work are posted to
     * runOnUiThread. Arrays.toString turns the arguments into text such as [{"data":{...}}], which
     * is parsed back as a JSON array. data.action is itself a JSON string and is parsed again.
     */
    Emitter.Listener error_event = args -> {
        runOnUiThread(() -> {
            String msg = Arrays.toString(args);
            try {
                JSONArray obj = new JSONArray(msg);
                JSONObject jsonreq = new JSONObject("" + obj.get(0));
                JSONObject data = (JSONObject) jsonreq.get("data");
                JSONObject action = new JSONObject(data.getString("action"));
                String actionId = action.getString("actionId");
                String message = action.getString("message");
                Log.d("aishik", ": " + actionId + " " + message);
                // Only SHOW_ERROR_TOAST is acted on: the message is shown and the screen closes
                // 1.5 seconds later, so the toast appears before the finish.
                if(actionId.equals("SHOW_ERROR_TOAST")) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(this::finish, 1500);
                }
            } catch(JSONException e) {
                Log.d("aishik", ": " + e.getLocalizedMessage());
            }
        });
    };
}
