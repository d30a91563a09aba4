/*
 * Screen that offers three ways to add a friend: open the add-by-id screen, send an SMS-style
 * invite, or share an invite through any app picked from a chooser. Both invite messages are built
 * on click from the package name and the referral code read from the Session created in onCreate.
 * The activity registers itself with the application object on create and again on every resume,
 * and logs an analytics event when opened.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.events.AnalyticsManager;

import java.util.HashMap;

import ralneRex.Session;

public class AddFriends extends AppCompatActivity {
    private TextView back,invite_id,invite_sms,invite_app;
    private Session session;
    HashMap<String,Object> add_friend=new HashMap<String, Object>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);

        SolbenexApplication.setActivity(this);
        AnalyticsManager.logEvent("Add Friend");
        session=new Session(AddFriends.this);
        back=findViewById(com.RalneRex.R.id.back);
        invite_id=findViewById(R.id.invite_id);
        invite_sms=findViewById(R.id.invite_sms);
        invite_app=findViewById(R.id.invite_app);

        back.setOnClickListener(view -> finish());

        invite_id.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putString("type","Added by video calling id");
            AnalyticsManager.logEvent("Add_Friend");
            startActivity(new Intent(AddFriends.this,AddFriendById.class));
        });
        invite_sms.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putString("type","Sent by SMS");
            AnalyticsManager.logEvent("Add Friend");
            add_friend.put("Invited","SMS");
            // ACTION_SEND with text/plain lets any text-sharing app take the invite; the body goes
            // under sms_body for SMS apps and is copied into EXTRA_TEXT for the others, so both
            // kinds see the same message.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra("sms_body",
                    "Download Solbenex: http://play.google.com/store/apps/details?id="
                            + AddFriends.this.getApplicationContext().getPackageName()+
                            ". And use my referral code " + session.getreferralcode() + " to earn 50 gems.");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sendIntent.getStringExtra("sms_body"));
            Log.d("DevLog", "onClick: "+sendIntent.resolveActivity(getPackageManager()));
            // Starting only when some activity resolves the intent avoids an
            // ActivityNotFoundException on devices with no matching app; if none resolves, the
            // click does nothing visible.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }
        });
        invite_app.setOnClickListener(view -> {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Friends");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Download Solbenex: http://play.google.com/store/apps/details?id="
                            + AddFriends.this.getApplicationContext().getPackageName()+
                            ". And use my referral code " + session.getreferralcode() + " to earn 50 gems.");
            // createChooser shows the system picker rather than jumping to a default app, and the
            // null title leaves the system's own heading in place.
            startActivity(Intent.createChooser(sendIntent, null));
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume so that, after coming back from the add-by-id screen or a share app,
        // this activity is registered with the application object again.
        SolbenexApplication.setActivity(this);
    }
}
