/*
 * Shows the user's gems transaction history as a list, along with the current gem balance. On
 * create it reuses or starts the shared socket and requests the user profile over HTTP to refresh
 * the balance. If a cached JSON file exists, it renders that file at once and then asks the server
 * for fresh history. The server reply arrives through a socket acknowledgement, overwrites the
 * cache file, and is parsed into the model list that backs the adapter. The cache path and the
 * server path expect the same shape: a messageCode plus a gemsHistory array.
 */
package com.selvevik.videocalling.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsHistoryAdapter;
import com.selvevik.videocalling.model.GemsHistoryModel;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.DatabaseHelper;

public class GemsHistory extends AppCompatActivity implements Result {
    /**
     * Name of the cache file in app-private storage. showGemsHistory overwrites it with each
     * server reply, and onCreate reads it back through read on the next launch.
     */
    String fileName = "data_cache.json";
    private TextView back, coins_total , help;
    private RelativeLayout layout_empty;
    private ProgressBar progress_bar;
    private Session session;
    /**
     * Handed to the adapter by reference, so every refresh clears and refills this same instance
     * and then notifies the adapter; assigning a new list would disconnect it from the adapter.
     */
    private List<GemsHistoryModel> gemsHistoryModelList = new ArrayList<>();
    private RecyclerView recycler_gems_history;
    private GemsHistoryAdapter gemsHistoryAdapter;
    DatabaseHelper databaseHelper;
    /**
     * Shared socket taken from the application. It stays null when the session is in API mode, and
     * getGemsHistory then sends nothing.
     */
    private Socket mSocket;
    String TAG = "solbenex_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gems_history);
        SolbenexApplication.setActivity(this);

        session = new Session(GemsHistory.this);

        // In socket mode the application's socket is reused. If it is missing or disconnected, it
        // is re-initialised with the session token and fetched again, because initSocket replaces
        // the shared instance.
        if (!session.getIsApi()) {
            mSocket = SolbenexApplication.getmSocket();

            if (mSocket == null || (!mSocket.connected())) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
        }

        // In API mode mSocket is still null here, so no connection is attempted.
        if (mSocket != null) {
            mSocket.connect();
        }

        // Starts the HTTP profile fetch. Its reply is handled in getWebResponse, which updates the
        // session fields and the balance text.
        update_profile(session.getid());

        back = findViewById(com.RalneRex.R.id.back);
        coins_total = findViewById(R.id.coins_total);
        layout_empty = findViewById(R.id.layout_empty);
        help = findViewById(R.id.help);
        progress_bar = findViewById(com.RalneRex.R.id.progress_bar);

        recycler_gems_history = findViewById(R.id.recycler_gems_history);
        gemsHistoryAdapter = new GemsHistoryAdapter(gemsHistoryModelList, GemsHistory.this);
        // A grid with one vertical column, so the items appear as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GemsHistory.this, 1, LinearLayoutManager.VERTICAL, false);
        recycler_gems_history.setItemAnimator(new DefaultItemAnimator());
        recycler_gems_history.setLayoutManager(gridLayoutManager);
        recycler_gems_history.setAdapter(gemsHistoryAdapter);

        // Shows the stored balance until the profile reply replaces it. Zero and negative values
        // both display as "0".
        if (session.getgems() > 0) {
            coins_total.setText(String.valueOf(session.getgems()));
        } else {
            coins_total.setText("0");
        }

        databaseHelper = new DatabaseHelper(GemsHistory.this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On a fresh activity nothing has filled the list yet, so the progress bar is shown until
        // one of the parsers hides it.
        if (gemsHistoryModelList.size() == 0) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
        // Show the cached history first when available; it is refreshed from the server afterwards
        if (isFilePresent(this)) {
            // read returns null when the file cannot be read. presentlocalData then fails inside
            // its own catch and falls back to getGemsHistory, so the catch here is only a second
            // fallback.
            try {
                String jsonString = read(this);
                presentlocalData(jsonString);
            } catch (JSONException e) {
                getGemsHistory();
            }
        } else {
            getGemsHistory();
        }
    }

    /**
     * Renders cached JSON the same way showGemsHistory renders a live reply, then requests fresh
     * data in every case. That covers a successful parse, a 401 reply, and text that cannot be
     * parsed, such as a null or empty cache that makes the JSONObject constructor throw.
     */
    private void presentlocalData(String jsonString) throws JSONException {
        try {
            progress_bar.setVisibility(View.GONE);

            JSONObject jsonObject = new JSONObject(jsonString);
            // A contains test, so any messageCode string that includes "200" counts as success.
            if (jsonObject.getString("messageCode").contains("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("gemsHistory");

                // Only the empty-state layout depends on the array length. The list is still
                // cleared below, so an empty reply leaves no rows on screen.
                if (jsonArray.length() == 0) {
                    layout_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_empty.setVisibility(View.GONE);
                }

                gemsHistoryModelList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    GemsHistoryModel gemsHistoryModel = new GemsHistoryModel();
                    JSONObject item = jsonArray.getJSONObject(i);
                    boolean debitType = item.getBoolean("debit");
                    gemsHistoryModel.setDebit(debitType);

                    // Descriptions that contain the "developerPayload" marker are store-purchase
                    // records, and they are shown with a fixed label instead of the raw text.
                    if (item.getString("description").contains("developerPayload")) {
                        gemsHistoryModel.setDescription("Purchased from Google Play");
                    } else {
                        gemsHistoryModel.setDescription(item.getString("description"));
                    }
                    gemsHistoryModel.setCategory(item.getString("category"));
                    // getString and getInt throw on a missing key, which jumps to the outer catch.
                    // Only image is optional: optString gives an empty string when the key is
                    // absent.
                    gemsHistoryModel.setId(item.getString("_id"));
                    gemsHistoryModel.setGems(item.getInt("gems"));
                    try {
                        gemsHistoryModel.setImage(item.optString("image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gemsHistoryModel.setCreatedAt(item.getString("createdAt"));
                    gemsHistoryModel.isDebit();
                    gemsHistoryModelList.add(gemsHistoryModel);
                }
                gemsHistoryAdapter.notifyDataSetChanged();
            } else if (jsonObject.getString("messageCode").contains("401")) {

                Utils.showToast(GemsHistory.this, "Session Expired, Login again");
                session.setIsLoggedIn(false);
                Utils.signOut(GemsHistory.this);
            }
            getGemsHistory();
        } catch (Exception e) {
            e.printStackTrace();
            getGemsHistory();
        }
    }

    /**
     * Emits get_gems_history with the body {status: "Pending"} and handles the reply in the
     * acknowledgement. When offline, or when there is no socket, nothing is sent and the progress
     * bar turned on here stays visible.
     */
    private void getGemsHistory() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            if (NetworkUtils.getInstance(GemsHistory.this).isConnectedToInternet()) {

                if (mSocket != null) {
                    Log.d("solbenex_log", "getGemsHistory: 2nd");
                    try {
                        JSONObject obj = new JSONObject();
                        JSONObject body = new JSONObject();
                        mSocket.emit("update_user", obj);
                        body.put("status", "Pending");
                        obj.put("body", body);

                        mSocket.emit("get_gems_history", obj, new Ack() {
                            @Override
                            public void call(Object... args) {
                                try {
                                    // The socket client runs acknowledgements off the main thread.
                                    // The reply is therefore parsed here and the view work is
                                    // posted to the UI thread. Only the first argument is read.
                                    final JSONObject jsonObject = new JSONObject(args[0].toString());

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showGemsHistory(jsonObject.toString());
                                        }
                                    });

                                } catch (JSONException e) {
                                    Log.e(TAG, "call: error " + e.getLocalizedMessage());
                                }
                            }
                        });

                    } catch (Exception e) {
                        Log.d(TAG, "onResume: 2 " + e.getLocalizedMessage());
                    }
                }
            }
        } catch (Exception e) {
            Utils.showToast(GemsHistory.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Posts an empty JSON body to api/users/get/<id> with the session token. The reply arrives in
     * getWebResponse as TYPE.UserProfile. When offline it only shows a toast.
     */
    private void update_profile(String user_id) {
        JSONObject obj = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(GemsHistory.this, URI.www + "api/users/get/" + user_id,
                        obj, ralneRex.WebResources.Utils.TYPE.UserProfile, GemsHistory.this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(post_token);

            } else {
                Utils.showToast(GemsHistory.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(GemsHistory.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Opens the cache in private mode, which truncates it, so each reply replaces the previous
     * one. A null string leaves an empty file, which later fails JSON parsing and triggers a fresh
     * request. Returns false on an I/O error.
     */
    private boolean create(Context context, String jsonString) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, MODE_PRIVATE);
            if (jsonString != null) {
                fos.write(jsonString.getBytes());
            }
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Joins the lines without newlines, which does not change what the JSON parses to. Returns
     * null if the file cannot be opened or read.
     */
    private String read(Context context) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            InputStreamReader inputStreamReader =
                    new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Builds the same path that openFileOutput writes to, inside getFilesDir.
     */
    public boolean isFilePresent(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        File file = new File(path);
        return file.exists();
    }

    @Override
    public void getWebResponse(String response, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {

            case UserProfile:
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Unlike the history parsers, this check needs messageCode to equal "200"
                    // exactly.
                    if (jsonObject.getString("messageCode").equals("200")) {

                        // preferences and profileImage arrive as JSON strings and are parsed a
                        // second time. Everything sits in one try, so any missing key stops the
                        // session updates that come after it and skips the balance update.
                        JSONObject preferences = new JSONObject(jsonObject.getString("preferences"));

                        session.setid(jsonObject.getString("_id"));
                        session.setgems(jsonObject.getInt("gems"));
                        session.setemail(jsonObject.getString("email"));
                        session.setusername(jsonObject.getString("userName"));
                        session.setcountry(jsonObject.getString("country"));
                        session.setname(jsonObject.getString("name"));
                        session.setdob(jsonObject.getString("dob"));
                        session.setgender(jsonObject.getString("gender"));
                        JSONObject obj_profile_image = new JSONObject(jsonObject.getString("profileImage"));
                        session.setprofileimage(obj_profile_image.getString("url"));
                        session.setLove(jsonObject.getString("love"));
                        session.setpref_country(preferences.getString("country"));
                        session.setpref_gender(preferences.getString("gender"), getClass().getSimpleName());

                        // The same zero floor as in onCreate, now applied to the fresh value from
                        // the server.
                        if (jsonObject.getInt("gems") > 0) {
                            coins_total.setText(String.valueOf(jsonObject.getInt("gems")));
                        } else {
                            coins_total.setText("0");
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Hides the progress bar and writes the raw reply to the cache before checking messageCode, so
     * a 401 reply also replaces the cached history. The list is then rebuilt exactly as
     * presentlocalData does it, but without a follow-up request.
     */
    private void showGemsHistory(String emittedValues) {
        try {
            progress_bar.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(emittedValues);
            create(GemsHistory.this, emittedValues);

            Log.d(TAG, "showGemsHistory: 2> " + jsonObject);

            if (jsonObject.getString("messageCode").contains("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("gemsHistory");

                if (jsonArray.length() == 0) {
                    layout_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_empty.setVisibility(View.GONE);
                }

                gemsHistoryModelList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    GemsHistoryModel gemsHistoryModel = new GemsHistoryModel();
                    JSONObject item = jsonArray.getJSONObject(i);
                    boolean debitType = item.getBoolean("debit");
                    gemsHistoryModel.setDebit(debitType);

                    if (item.getString("description").contains("developerPayload")) {
                        gemsHistoryModel.setDescription("Purchased from Google Play");
                    } else {
                        gemsHistoryModel.setDescription(item.getString("description"));
                    }
                    gemsHistoryModel.setCategory(item.getString("category"));
                    gemsHistoryModel.setId(item.getString("_id"));
                    gemsHistoryModel.setGems(item.getInt("gems"));
                    try {
                        gemsHistoryModel.setImage(item.optString("image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gemsHistoryModel.setCreatedAt(item.getString("createdAt"));
                    gemsHistoryModel.isDebit();
                    gemsHistoryModelList.add(gemsHistoryModel);
                }
                gemsHistoryAdapter.notifyDataSetChanged();
            } else if (jsonObject.getString("messageCode").contains("401")) {

                Utils.showToast(GemsHistory.this, "Session Expired,Login again");
                session.setIsLoggedIn(false);
                Utils.signOut(GemsHistory.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }

    /**
     * Rebuilds the list from the local database instead of JSON. Debit is stored as an integer: 1
     * means debit and any other value means credit. The timestamp column is read as "createAt". An
     * empty cursor leaves the list unchanged.
     */
    private void readCoinHistory() {
        Cursor cursor = databaseHelper.getGemsHistoryData();
        Log.e("Data Size", String.valueOf(cursor.getCount()));
        if (cursor.getCount() != 0) {
            gemsHistoryModelList.clear();
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    String createdAt = cursor.getString(cursor.getColumnIndex("createAt"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    int gems = cursor.getInt(cursor.getColumnIndex("gems"));
                    int debit = cursor.getInt(cursor.getColumnIndex("debit"));

                    GemsHistoryModel gemsHistoryModel = new GemsHistoryModel();

                    gemsHistoryModel.setId(id);
                    gemsHistoryModel.setCategory(category);
                    gemsHistoryModel.setDescription(description);
                    gemsHistoryModel.setCreatedAt(createdAt);
                    gemsHistoryModel.setImage(image);
                    gemsHistoryModel.setGems(gems);

                    if (debit == 1) {
                        gemsHistoryModel.setDebit(true);
                    } else {
                        gemsHistoryModel.setDebit(false);
                    }

                    gemsHistoryModelList.add(gemsHistoryModel);

                } while (cursor.moveToNext());
                gemsHistoryAdapter.notifyDataSetChanged();
            }
            cursor.close();
        }
    }
}
