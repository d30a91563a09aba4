/*
 * Shows a help screen whose text comes from the server. onCreate starts a settings request through
 * getdefaultsettings, and the reply comes back to getWebResponse because the activity passes
 * itself as the Result callback. A loading indicator is shown while the request runs, and the
 * response handler hides it before parsing. The back view closes the screen, and the activity
 * registers itself with SolbenexApplication on creation and again on every resume.
 */
package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.WebResources.GET;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;

public class HelpCenter extends AppCompatActivity implements Result {
    private TextView back;
    private TextView help_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        SolbenexApplication.setActivity(this);

        getdefaultsettings();

        back=(TextView)findViewById(com.RalneRex.R.id.back);
        help_text=(TextView)findViewById(R.id.help_text);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getdefaultsettings() {
        try {
            // With no connection no request is made and no loading indicator appears, so help_text
            // keeps whatever its layout gives it.
            if (NetworkUtils.getInstance(HelpCenter.this).isConnectedToInternet())
            {

                // Passing this activity as both context and Result target sends the reply to
                // getWebResponse with type DefaultSettings, which is the case the switch there
                // matches.
                GET api = new GET(HelpCenter.this, URI.www +"api/config?type=App Settings", Utils.TYPE.DefaultSettings, HelpCenter.this);
                com.selvevik.videocalling.WebResources.Utils.showLoading(HelpCenter.this,getResources().getString(com.RalneRex.R.string.please_wait), false);
                Utils.executeAPI(api);
            }
            else
            {
                com.selvevik.videocalling.WebResources.Utils.showToast(HelpCenter.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            // Any failure while building or starting the request hides the indicator that may
            // already be showing, then tells the user with a generic message.
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(HelpCenter.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    @Override
    public void getWebResponse(String result, Utils.TYPE type) {
        switch (type) {

            case DefaultSettings:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    // contains is a substring test, so any messageCode holding 200 counts as
                    // success; other codes leave the text as it was.
                    if (jsonObject.getString("messageCode").contains("200"))
                    {
                        JSONArray array=jsonObject.getJSONArray("config");

                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject object=array.getJSONObject(i);
                            String key= object.getString("key");
                            // Each config entry is a key/value pair and the key match ignores
                            // case; if several entries match, the last one processed sets the
                            // text.
                            if(key.equalsIgnoreCase("HelpCenterText"))
                            {
                                help_text.setText(object.getString("value"));
                            }
                        }
                    }

                } catch (Exception e) {
                    // A malformed reply is only printed; the loading indicator was already hidden
                    // at the top of the try, so the screen stays usable.
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity on SolbenexApplication again, because another screen may have replaced
        // it while this one was in the background.
        SolbenexApplication.setActivity(this);
    }
}
