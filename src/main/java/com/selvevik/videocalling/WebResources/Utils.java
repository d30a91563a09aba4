/*
 * Static helpers shared by the app's screens cover several jobs: starting outgoing calls over a
 * Socket.IO connection, showing a coin-offer countdown, showing loading dialogs and toasts,
 * checking input, formatting dates and ages, controlling the soft keyboard, and signing out. The
 * two call methods emit "call_friend_v2" and wait for its acknowledgement. The reply's token,
 * channel, uid and call history id are copied into the caller's Intent before that Intent is
 * started. Dialogs sit in static fields, so a later hideLoading, hideDialogMessage or
 * hideConnecting dismisses whichever one was shown last. Sign-out clears the Session and reaches
 * logout in one of two ways: directly, or through the user_updated listener, which finds its
 * activity in activity1.
 */
package com.selvevik.videocalling.WebResources;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.RalneRex.R;
import com.privario.SolbenexApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.selvevik.videocalling.activities.Gems;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.activities.fake_call_activity;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.services.SocketService;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;

public class Utils {

    /**
     * Static so that a show call and a later hide call can meet. Each show call replaces the
     * earlier reference, so only the newest dialog of each kind can still be dismissed.
     */
    public static Dialog dialog, dialog_connecting;
    public static ProgressDialog progress;
    public static AsyncTask<String, Void, String> asnservice;
    /**
     * Set true on every countdown tick and false when the timer finishes or the offer is hidden;
     * showCoinsOffer checks it so a second timer is not started over a running one.
     */
    public static boolean ctdIsRunning;
    /**
     * Filled by signOut from the application's socket; logout reads it to detach the listener and
     * disconnect.
     */
    static Socket socket;
    /**
     * The activity given to the last signOut; the update_user listener has no other way to reach
     * an activity, so this must be set before that listener can fire.
     */
    public static Activity activity1;
    public static FirebaseAuth mAuth;
    public static GoogleSignInClient mGoogleSignInClient;
    public static Session session;

    /**
     * Logs a callMade analytics event, then asks the server for call credentials over the socket.
     * The activity opens only later, inside the acknowledgement, so this method returns before the
     * call screen starts. A null or disconnected socket, or any exception while building the
     * request, shows the no-internet toast instead.
     */
    public static void openCallActivityAfterCheck(Intent intent, Socket mSocket, String otherUserId, Context activity, String page, String callType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("page", page);
            bundle.putString("callToUserId", otherUserId);
            bundle.putString("errorLog", "NA");
            AnalyticsManager.logCleverTapEvent("callMade", bundle);
            Log.d("solbenex_debug", "openCallActivityAfterCheck: " + mSocket + " " + mSocket.connected());
            if (mSocket != null && mSocket.connected()) {
                JSONObject req = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("friendId", otherUserId);
                body.put("callType", callType);
                req.put("body", body);
                Log.d("solbenex_debug", "openCallActivityAfterCheck: " + req);
                // args[0] must be a JSONObject whose "data" object holds all four string fields;
                // if any field is missing, getString throws JSONException, the trace is printed
                // and no activity is started.
                mSocket.emit("call_friend_v2", req, (Ack) args -> {
                    try {
                        Log.d("solbenex_debug", "JSON VAL: " + Arrays.toString(args));
                        JSONObject data = (JSONObject) args[0];
                        JSONObject jsonObject = data.getJSONObject("data");
                        String token_ = jsonObject.getString("token");
                        String channel_ = jsonObject.getString("channel");
                        String uid_ = jsonObject.getString("uid");
                        String userCallHistoryId_ = jsonObject.getString("userCallHistoryId");

                        // The extras are added to the caller's Intent, so whatever it already
                        // carries stays alongside them.
                        intent.putExtra("token", token_);
                        intent.putExtra("channel", channel_);
                        intent.putExtra("uid", uid_);
                        intent.putExtra("userCallHistoryId", userCallHistoryId_);

                        Log.d("solbenex_debug", "openCallActivityAfterCheck: UTIL " + userCallHistoryId_);

                        Log.d("solbenex_debug", "CALLCHECK : " + "UTILS Generated CallHist ID " + userCallHistoryId_);

                        Log.d("solbenex_debug", "B: " + token_ + "\n" + uid_ + "\n" + channel_ + "\n" + userCallHistoryId_);

                        activity.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } else {
                showToast(activity, activity.getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            // Any exception thrown before the emit, from the analytics call, the log line or the
            // JSON puts, ends here with the same toast.
            showToast(activity, activity.getResources().getString(R.string.no_internet));
            Log.d("solbenex_debug", "openCallActivityAfterCheck: " + e.getLocalizedMessage());
        }
    }


    /**
     * Follows the same flow as openCallActivityAfterCheck, with two differences. A reply is
     * dropped when fake_call_activity.cancel is set. When endActivity is true, the current
     * activity is finished before the call screen opens.
     */
    public static void openFakeCallActivityAfterCheck(Intent intent, Socket mSocket, String otherUserId, Activity activity, String page, Boolean endActivity, String callType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("page", page);
            bundle.putString("callToUserId", otherUserId);
            bundle.putString("errorLog", "NA");
            AnalyticsManager.logCleverTapEvent("callMade", bundle);
            Log.d("solbenex_debug", "openCallActivityAfterCheck: mSocket " + mSocket);
            if (mSocket != null && mSocket.connected()) {
                Log.d("solbenex_debug", "openCallActivityAfterCheck: " + mSocket + " " + mSocket.connected());
                JSONObject req = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("friendId", otherUserId);
                body.put("callType", callType);
                req.put("body", body);
                Log.d("solbenex_debug", "openFakeCallActivityAfterCheck: " + req);

                mSocket.emit("call_friend_v2", req, (Ack) args -> {
                    // The flag is read when the reply arrives, not when the request is sent, so a
                    // cancel made while waiting still stops the launch.
                    if (!fake_call_activity.cancel) {
                        Log.d("solbenex_debug", "JSON VAL: " + Arrays.toString(args));
                        JSONObject data = (JSONObject) args[0];
                        try {
                            JSONObject jsonObject = data.getJSONObject("data");
                            String token_ = jsonObject.getString("token");
                            String channel_ = jsonObject.getString("channel");
                            String uid_ = jsonObject.getString("uid");
                            String userCallHistoryId_ = jsonObject.getString("userCallHistoryId");

                            intent.putExtra("token", token_);
                            intent.putExtra("channel", channel_);
                            intent.putExtra("uid", uid_);
                            intent.putExtra("userCallHistoryId", userCallHistoryId_);

                            Log.d("solbenex_debug", "openCallActivityAfterCheck: UTIL " + userCallHistoryId_);

                            Log.d("solbenex_debug", "CALLCHECK : " + "UTILS Generated CallHist ID " + userCallHistoryId_);

                            Log.d("solbenex_debug", "B: " + token_ + "\n" + uid_ + "\n" + channel_ + "\n" + userCallHistoryId_);

                            // Finishing first keeps the current screen from staying under the call
                            // screen; startActivity still works on an activity that is finishing.
                            if (endActivity) {
                                activity.finish();
                            }
                            activity.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                showToast(activity, activity.getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            showToast(activity, activity.getResources().getString(R.string.no_internet));
            Log.d("solbenex_debug", "openCallActivityAfterCheck: " + e.getLocalizedMessage());
        }
    }

    /**
     * Picks between two banners. When show_free_calls is false, the free-call banner is hidden and
     * a coin-offer countdown may start. When it is true, the free-call banner is shown and opens
     * Gems on click, while the coin banner is hidden.
     */
    public static void showCoinsOffer(Context mContext, Activity activity, boolean show_free_calls) {
        if (!show_free_calls) {
            View free_call_limit_layout = activity.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);
            if (free_call_limit_layout != null)
                free_call_limit_layout.setVisibility(View.GONE);
            // Skipping while a countdown runs keeps a single timer writing to the offer text view.
            if (!ctdIsRunning) {
                // coins_config holds the offer JSON under coins_overlay and the remaining seconds
                // under current_time; startCTD writes current_time on each tick, so a later call
                // resumes from where the last timer got to.
                SharedPreferences coins_config = mContext.getSharedPreferences("coins_config", mContext.MODE_PRIVATE);
                String coins_overlay = coins_config.getString("coins_overlay", null);
                long current_time = coins_config.getLong("current_time", 0);

                View coin_layout = activity.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coin_offer_layout_id);
                TextView offertextView = activity.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.offertextView);

                // With nothing saved, this default makes the offer show with the text "Special
                // Offer".
                if (coins_overlay == null) {
                    coins_overlay = "{\"show\":\"yes\",\"text\":\"Special Offer\"}";
                }

                // The banner is made visible before parsing; the branches below hide it again when
                // show is not "yes" or the JSON cannot be read.
                coin_layout.setVisibility(View.VISIBLE);

                try {
                    JSONObject jsonObject = new JSONObject(coins_overlay);
                    if (jsonObject.getString("show").equals("yes")) {
                        String offer_text = jsonObject.getString("text");
                        // A current_time of 0 means no remaining time was saved, so a fresh
                        // 1800-second countdown starts and first shows 30:00, or 29:59 by the
                        // first tick.
                        if (current_time == 0) {
                            startCTD(offer_text, offertextView, coin_layout, 1800, coins_config, activity);
                        } else {
                            startCTD(offer_text, offertextView, coin_layout, current_time, coins_config, activity);
                        }
                    } else {
                        ctdIsRunning = false;
                        coin_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ctdIsRunning = false;
                    coin_layout.setVisibility(View.GONE);
                }

            }
        } else {
            View free_call_limit_layout = activity.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);
            if (free_call_limit_layout != null) {
                free_call_limit_layout.setVisibility(View.VISIBLE);
                // The click logs the same findPalClick and Home_Click_Coins events as the coin
                // banner's click in startCTD, then opens Gems.
                free_call_limit_layout.setOnClickListener(view -> {

                    Bundle bundle = new Bundle();
                    bundle.putString("ClickDetails", "coins");
                    AnalyticsManager.logCleverTapEvent("findPalClick", bundle);
                    AnalyticsManager.logEvent("Home_Click_Coins");
                    activity.startActivity(new Intent(activity, Gems.class));

                });
            }
            View coin_layout = activity.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coin_offer_layout_id);
            if (coin_layout != null)
                coin_layout.setVisibility(View.GONE);
        }
    }


    /**
     * The toast is shown only while the application reports it is in the foreground; otherwise the
     * message is dropped without a trace.
     */
    public static void showToast(Context mContext, String message) {
        if (!SolbenexApplication.isAppIsInBackground(mContext))
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Behaves the same as showToast, with the same short duration and the same background check.
     */
    public static void showShortTimeToast(Context mContext, String message) {
        if (!SolbenexApplication.isAppIsInBackground(mContext))
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    // focus the view and show the soft keyboard
    public static void showSoftKeyboard(Activity activity, View view) {
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // already up can hide it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    // to hide keyboard
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The null check covers a service lookup that returns nothing, in which case the call
        // simply does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // to get unique device id
    public static String deviceID(Context mContext) {
        final TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The result is the per-device ANDROID_ID setting; the TelephonyManager fetched above
        // plays no part in the value returned.
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Creates a new transparent ProgressDialog in the progress field; the message argument is not
     * displayed. Cancelling it, which is possible only when cancelable is true, cancels the given
     * task with interruption, and a null task makes cancelling a plain dismiss.
     */
    public static void showLoading(Context mContext, String message, final AsyncTask<String, Void, String> asyncTask, boolean cancelable) {
        progress = new ProgressDialog(mContext, com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.style.NewDialog);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(false);
        asnservice = asyncTask;
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                }
            }
        });
        // This later call overrides the false set above, so outside taps cancel exactly when
        // cancelable is true.
        progress.setCanceledOnTouchOutside(cancelable);
        progress.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        progress.show();
    }

    /**
     * Builds a dimmed, title-less dialog with a transparent window from the
     * progress_dialog_message layout and shows the message in tv_progress; it is kept in dialog so
     * that hideLoading or hideDialogMessage can close it.
     */
    public static void showLoadingWithMessage(Context mContext, String message, boolean cancelable) {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.progress_dialog_message);
        TextView textView = dialog.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.tv_progress);
        textView.setText(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }


    /**
     * The connecting dialog cannot be cancelled by the user, so only hideConnecting closes it;
     * every show needs a matching hide.
     */
    public static void showLoadingConnecting(Context mContext) {
        dialog_connecting = new Dialog(mContext);
        dialog_connecting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog_connecting.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        dialog_connecting.setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.progress_dialog_connecting);
        dialog_connecting.setCancelable(false);
        dialog_connecting.show();
    }

    public static void hideConnecting() {
        if (dialog_connecting != null)
            dialog_connecting.dismiss();
    }

    /**
     * Passes no task, so cancelling this dialog only dismisses it.
     */
    public static void showLoading(Context mContext, String message, boolean cancelable) {
        showLoading(mContext, message, null, cancelable);
    }

    /**
     * Dismisses both the progress dialog and the message dialog, and ignores any exception from
     * dismiss. The fields keep their references afterwards, so a second call dismisses the same
     * dialogs again.
     */
    public static void hideLoading() {
        try {
            Log.d("solbenex", "hideLoading: " + progress + " " + dialog);
            if (progress != null) {
                progress.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public static void hideDialogMessage() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // validate  email
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // validate password
    public static boolean isValidPassword(String password) {
        // A password must be longer than six characters: "abcdef" (6) fails and "abcdefg" (7)
        // passes.
        return password != null && password.length() > 6;
    }

    // check phone number is valid or not
    public static boolean isValidMobile(CharSequence phone) {
        // An exception from the matcher, such as one caused by a null phone, also dismisses any
        // loading dialog and returns false.
        boolean check = false;
        try {
            check = android.util.Patterns.PHONE.matcher(phone).matches();
        } catch (Exception ex) {
            hideLoading();
            ex.printStackTrace();
        }
        return check;
    }

    // show error msg if both password & confirm password are diff
    public static boolean isCheckPassword(String password, String confirmPassword) {
        // A null on either side returns false rather than throwing.
        return confirmPassword != null && password != null && password.equals(confirmPassword);
    }

    /**
     * Parses the server text as UTC and prints the same pattern in the device's zone, so
     * "10:00:00.000Z" comes out as "12:00:00.000Z" on a UTC+2 device. Unparseable input returns
     * the all-zero placeholder.
     */
    public static String convertServerDateToUserTimeZone(String serverDate) {
        String dateFormatedToShow = "0000-00-00 00:00:00";
        try {
            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdfFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date myDate = sdfFormat.parse(serverDate);

            TimeZone tzCurrent = calendar.getTimeZone();

            SimpleDateFormat formatToshow = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            formatToshow.setTimeZone(tzCurrent);

            dateFormatedToShow = formatToshow.format(myDate);

        } catch (Exception e) {

        }
        return dateFormatedToShow;
    }


    /**
     * Example: "14:05" parses as 14 hours 5 minutes and formats as "2:05 PM", where the AM/PM text
     * follows the default locale; a parse failure returns "00:00 am".
     */
    public static String convert24to12hours(String time) {

        String ans = null;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            final Date dateObj = sdf.parse(time);
            ans = new SimpleDateFormat("h:mm aa").format(dateObj);


        } catch (final ParseException e) {
            e.printStackTrace();
            ans = "00:00 am";
        }
        return ans;
    }

    public static String setFormattedMessageDate(String messageTime) {

        String ans = null;
        try {
            // The server's time is UTC (the literal Z); it is shown in the device zone.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date dateObj = sdf.parse(messageTime);
            // This formatter uses the device's default zone, so a 10:00 UTC message shows as 12:00
            // on a UTC+2 device.
            ans = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateObj);


        } catch (final ParseException e) {
            e.printStackTrace();
            ans = "00:00 am";
        }
        return ans;
    }


    // dim the view with a translucent black overlay
    public static void applyDim(@NonNull ViewGroup parent, float dimAmount) {
        // The bounds are taken from the parent's size at this moment, so the parent must already
        // be laid out, and a later resize does not resize the dim.
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // Example: a dimAmount of 0.5 gives an alpha of (int) 127.5, which is 127. Each call adds
        // another drawable, so repeated calls stack into deeper darkness until clearDim runs.
        dim.setAlpha((int) (255 * dimAmount));

        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    public static void clearDim(@NonNull ViewGroup parent) {
        ViewGroupOverlay overlay = parent.getOverlay();
        // clear removes everything in the overlay, not only the drawables added by applyDim.
        overlay.clear();
    }

    /**
     * Calendar months are zero-based, so month must be 0 to 11. The age is the difference in
     * years, minus one when today's day of the year comes before the birth's. Example: years 20
     * apart, with birth on day 200 and today on day 150, gives "19".
     */
    public static String getAge(int year, int month, int day) {

        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        birth.set(year, month, day);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }


    /*
         GET COUNTRY CODE FROM NAME
         */
    public static String getCountryCode(String CountryID) {
        // Compares the given name with each ISO country's display name in the default locale, so
        // the name must be in the device's language. On a match it returns the two-letter code;
        // otherwise it returns "".
        String[] isoCountryCodes = Locale.getISOCountries();
        String countryName = "";
        for (String code : isoCountryCodes) {
            Locale locale = new Locale("", code);
            String name = locale.getDisplayCountry();
            if (name.equals(CountryID)) {
                countryName = code;
                break;
            }
        }
        return countryName;
    }

    /**
     * Wires the banner click to open Gems and starts an unsaved CountDownTimer that ticks once a
     * second for seconds × 1000 ms. Each tick saves the remaining seconds and shows the offer text
     * above an mm:ss clock. When the timer finishes, the banner is hidden and ctdIsRunning is
     * cleared.
     */
    private static void startCTD(String offer_text, TextView offertextView, View coin_layout, long seconds, SharedPreferences coins_config, Activity activity) {

        coin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ClickDetails", "coins");

                AnalyticsManager.logCleverTapEvent("findPalClick", bundle);
                AnalyticsManager.logEvent("Home_Click_Coins");
                Intent intent = new Intent(activity, Gems.class);
                activity.startActivity(intent);
            }
        });


        new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The flag turns true only on the first tick, so it stays false for the instant
                // between start and that tick.
                ctdIsRunning = true;
                SharedPreferences.Editor editor = coins_config.edit();
                // The value is saved on every tick so that showCoinsOffer can restart from it
                // after the screen is rebuilt.
                editor.putLong("current_time", millisUntilFinished / 1000).apply();
                long seconds = (millisUntilFinished / 1000);

                // Example: 1799 seconds gives 29 minutes and 59 seconds, which shows as "29:59"
                // below the offer text.
                long minutes_ = seconds / 60;
                long seconds_ = seconds % 60;
                String ctdFormat = String.format(Locale.ENGLISH, "%s\n%02d:%02d", offer_text, minutes_, seconds_);
                offertextView.setText(ctdFormat);
            }

            public void onFinish() {
                ctdIsRunning = false;
                try {
                    coin_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.d("solbenex_log", "onFinish: " + e.getLocalizedMessage());
                }
            }
        }.start();

    }


    public static void showReviewDialog(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
            }
        }).addOnFailureListener(e -> {
        });
    }

    /**
     * On API 28 and later this returns the package's long version code; older devices get the
     * fixed constant instead. Failing to find the app's own package is turned into a
     * RuntimeException.
     */
    public static long getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pInfo.getLongVersionCode();
            } else {
                return 500115;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Clears the Session, stores the activity and auth clients in static fields, and tells the
     * server the device token is gone. When the socket is connected, the rest of the sign-out
     * waits for the server's user_updated event. Otherwise logout runs at once.
     */
    public static void signOut(final Activity activity) {

        session = new Session(activity);

        Log.d("solbenex_debug", "signOut: " + session.getCleared());

        // update_user calls logout with this stored activity, because a socket listener receives
        // no activity of its own.
        activity1 = activity;

        SocketService.destroyed = true;
        mAuth = FirebaseAuth.getInstance();

        Log.d("solbenex_debug", "signOut: " + mAuth.getCurrentUser());

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        // clearPref runs first, then every login field is written back to an empty or false value
        // explicitly.
        session.clearPref();

        session.setIsLoggedIn(false);
        session.setMobileLogin(false);
        session.setSocialLogin(false);
        session.setloginid("");
        session.setMobile("");
        session.setpassword("");
        session.settoken("");
        session.setgems(0);
        session.setid("");
        session.setemail("");
        session.setusername("");
        session.setcountry("");
        session.setdob("");
        session.setgender("");
        session.setname("");
        session.setprofileimage("");
        session.setLove("");
        session.settotalEarnings("");
        session.setpref_gender("", "Utils");
        session.setpref_country("");
        session.set_insta_token("");

        // Kept in the static field so that logout can detach the listener from this same socket.
        socket = SolbenexApplication.getmSocket();

        Log.d("solbenex_log", "signOut: " + socket);

        if (socket != null) {
            Log.d("solbenex_log", "signOut: connected " + socket.connected());
            if (socket.connected()) {
                JSONObject jsonObject = new JSONObject();
                JSONObject body = new JSONObject();
                try {
                    jsonObject.put("body", body);
                    // body is stored by reference, so adding deviceToken after it was put into
                    // jsonObject still places it in the request.
                    body.put("deviceToken", "null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                socket.emit("update_user", jsonObject);

                // The listener is added after the emit. If the server never sends user_updated,
                // logout never runs and the user stays on the current screen.
                socket.on("user_updated", update_user);
            } else {
                logout(activity);
            }
        } else {
            Log.d("solbenex_debug", "signOut: e");
            logout(activity);
        }
    }


    /**
     * Needs mAuth and mGoogleSignInClient, which signOut sets, so it must run only after signOut.
     * It disconnects the socket and clears the application's copy of it. With a Firebase user it
     * signs out and restarts at Splash at once; otherwise it waits for Google sign-out to finish.
     */
    private static void logout(Activity activity) {

        if (socket != null && socket.connected()) {
            socket.off("user_updated", update_user);
            // off() with no arguments removes every remaining listener before the disconnect.
            socket.off();
            SolbenexApplication.disconnectSocket();
        }

        SolbenexApplication.setmSocket(null);

        if (mAuth.getCurrentUser() != null) {
            mAuth.signOut();
            Intent intent = new Intent(activity, Splash.class);
            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return
            // to a signed-in screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    Intent intent = new Intent(activity, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure only a log line is written, and the user stays on the current
                    // screen without being sent to Splash.
                    Log.d("solbenex_debug", "onFailure: " + e.getLocalizedMessage());
                }
            });
        }

    }

    /**
     * Finishes the sign-out once the server confirms the update, using the activity kept by
     * signOut.
     */
    static final Emitter.Listener update_user = args -> {
        Log.d("solbenex_log", "call: dd " + Arrays.toString(args));
        logout(activity1);
        Log.d("solbenex_log", "signOut: " + SolbenexApplication.getmSocket());
    };

    /**
     * Runs the same logout as update_user when it is registered for an event.
     */
    static final Emitter.Listener error = args -> {
        Log.d("solbenex_log", "call: ee " + Arrays.toString(args));
        logout(activity1);
    };


    /**
     * The result is true exactly when getPackageInfo finds the package, and false when it throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View v = activity.getCurrentFocus();
        //If no view currently has focus, use the window token of the decor view
        if (v == null) {
            // With no focused view, the decor view's window token still lets the input method
            // close the keyboard.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, and because this is a
        // toggle, calling it while the keyboard is shown can close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isMIUI() {
        // Any non-empty value for this property counts as a MIUI device.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }


    /**
     * Runs getprop in a child process and returns the first line of its output. An IOException
     * leaves the starting value "" as the result, and the reader is closed in finally as well as
     * in the try.
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("PROPERTY MIUI", line);
        return line;
    }

    /**
     * Sends a timestamped log line for a call history id to the server as update_call_stats. It
     * creates the Session on first use, and initialises the socket from the saved token when the
     * application has none. If the socket is not connected, the line is only written to the local
     * log. Example: log "joined" from an activity named CallActivity becomes "<millis> -
     * CallActivity ->  joined".
     */
    public static void logCall2(String log, String callHistoryId, Context mContext) {

        if (session == null) {
            session = new Session(mContext);
        }

        Socket mSocket = SolbenexApplication.getmSocket();

        if (mSocket == null) {
            SolbenexApplication.initSocket(session.gettoken(), "Utils");
            mSocket = SolbenexApplication.getmSocket();
        }

        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("videoWorking", "Unknown");
            try {
                // The id goes in its own try, so a failure here is logged and the rest of the body
                // is still built and sent.
                body.put("callHistId", callHistoryId);
            } catch (Exception e) {
                Log.d("solbenex_debug", "logCall2: " + e.getLocalizedMessage());
            }
            String log_ = System.currentTimeMillis() + " - " + mContext.getClass().getSimpleName() + " ->  " + log + "\n";
            body.put("log", log_);

            jsonObject1.put("body", body);

            if (mSocket != null && mSocket.connected()) {
                mSocket.emit("update_call_stats", jsonObject1);
            }
            Log.d("solbenex_debug", "logCall2: " + log_);
        } catch (JSONException e) {
            Log.d("solbenex_debug", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

}
