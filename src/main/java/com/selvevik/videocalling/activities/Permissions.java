/*
 * Gate screen that checks the app's runtime permissions before opening Login. A flag in the
 * default shared preferences marks the first visit: on that visit the screen only records the flag
 * and waits for the allow view to be tapped. On later visits it either goes straight to Login when
 * every permission is already granted or asks for the missing ones. checkPermissions both tests
 * and requests, and the system's answer arrives in onRequestPermissionsResult, which opens Login
 * and closes this screen.
 */
package com.selvevik.videocalling.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;

import java.util.ArrayList;
import java.util.List;

public class Permissions extends AppCompatActivity {
    private TextView allow;

    /**
     * Request code that ties the dialog's answer to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int MULTIPLE_PERMISSIONS = 164;

    int requestCode = 0;

    /**
     * Each entry is checked on every call of checkPermissions, and only the ones not yet granted
     * are requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        SolbenexApplication.setActivity(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is stored as true on the first visit, before any permission is granted, so it
        // records that the screen was shown, not the outcome.
        boolean isSignedIn = sharedPreferences.getBoolean("PermissionGiven", false);
        if (!isSignedIn) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("PermissionGiven", true);
            editor.apply();
        }
        else
        {
            if(checkPermissions()){
                Intent home_intent=new Intent(Permissions.this,Login.class);
                // The clear flags make Login the only activity in its task, so pressing back from
                // Login does not return here.
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home_intent);
                finish();
            }
            else
            {
                checkPermissions();
            }

        }

        allow=(TextView)findViewById(R.id.allow);

        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks again, but only for the permissions that are still missing.
                checkPermissions();
            }
        });

    }

    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Returns false right after asking, because the answer comes later through
            // onRequestPermissionsResult, not from this call.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {

                // Only the first entry, the first permission that was still missing, decides
                // whether Login opens; the array is empty when the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Intent home_intent=new Intent(Permissions.this,Login.class);
                    home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home_intent);
                    finish();
                }
                else {
                    String permission = "";
                    for (String per : permissions) {
                        permission += "\n" + per;
                    }
                }
                return;
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity on SolbenexApplication again when it returns to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
