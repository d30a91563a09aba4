/*
 * Shows a blocked-account screen: its back button closes the screen, and its contact button opens
 * an email app with a prepared subject.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;

public class UserBlockedActivity extends AppCompatActivity {

    private TextView back;
    private TextView contact_us;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_blocked);
        SolbenexApplication.setActivity(this);

        back = findViewById(com.RalneRex.R.id.back);
        contact_us = findViewById(R.id.contact_us);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto URI matches only apps that handle email.
                emailIntent.setData(Uri.parse("mailto:support@app.example"));
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Blocked Account");
                // With no app to handle the intent, startActivity would throw
                // ActivityNotFoundException, so in that case the click does nothing.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application again whenever it returns to the
        // foreground, just as onCreate did.
        SolbenexApplication.setActivity(this);
    }
}
