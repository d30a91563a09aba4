/*
 * Runs a coin store screen: it loads coin packs from a cached or freshly fetched JSON config and
 * shows them in a two-column grid. A tap either buys a pack through BillingProcessor or opens
 * AdActivity for a rewarded ad. Purchase outcomes from onProductPurchased or onBillingError go to
 * the central payment endpoint through AddGems, and ad rewards go to the gems-history endpoint;
 * every server reply comes back through getWebResponse, which refreshes the profile, coin total
 * and popup. A separate BillingClient fetches SkuDetails to hide packs with no store listing and
 * reads purchase history for the support email, while inTransaction blocks overlapping flows and
 * coins_config keeps today's ad-reward count.
 */
package com.selvevik.videocalling.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.privario.SolbenexApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapterNew;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.DbGemModel;
import com.selvevik.videocalling.model.GemsModel;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.AdActivity;

/**
 * Implements Result so the web helpers can deliver every reply to getWebResponse, and
 * IBillingHandler so BillingProcessor reports purchase success, failure and readiness back to this
 * same activity.
 */
public class Gems extends AppCompatActivity implements Result, BillingProcessor.IBillingHandler {
    /*
     * ADD AD TO GEMS
     * max_attempts = number of ad reward steps shown in coin_progress
     * */
    private static final String TAG = "aishik";

    /**
     * Holds the currency symbol for the session's country code, or stays empty when there is no
     * code or the lookup throws; AddGems uses it both as an analytics value and to pick a
     * multiplier.
     */
    private String currency = "";
    /**
     * Built in onCreate but only connected in processGems, and only when at least one SKU was
     * parsed; it queries SKU details and purchase history, while actual purchases go through bp.
     */
    private BillingClient billingClient;

    private Session session;
    private GemsAdapterNew gemsAdapter;

    private TextView coins_total;
    private TextView back;
    private RecyclerView recycler_gems;
    private TextView free_coins;
    private CardView cv1, cv3;
    private ProgressBar progress_bar;
    private ImageView csbtn;

    private RelativeLayout layout, layout_ad;
    private PopupWindow popup_redeem;
    private TextView tv_coins;
    private TextView close;
    private TextView help;

    /**
     * Set from the tapped pack's offer price, reported by AddGems, and forced to 0 by
     * onBillingError so failed attempts carry no amount.
     */
    private int amount_paid;
    /**
     * Coin count of the current pack or ad; a pack tap sets it from offerGemsCount, the ad layout
     * sets it to 5, and the BuyCoins reply shows it in the success popup.
     */
    private int solbenex_coins;

    private AppDatabase mDb;
    private ViewGroup root;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Guards the pack click handler so a second tap does nothing until a flow ends; it is cleared
     * by any AdActivity result, a user-cancel billing error, a BuyCoins reply, or the health-check
     * runnable.
     */
    private boolean inTransaction = false;

    HashMap<String, Object> type_purchase = new HashMap<>();
    /**
     * The adapter holds this same list object, so every refill is done in place with clear and add
     * followed by notifyDataSetChanged; replacing the reference would detach the adapter.
     */
    private List<GemsModel> gemsModelList = new ArrayList<>();
    private Button adToGems;
    /**
     * App-wide preferences holding "max" (number of ad steps), the coin amount for each step under
     * keys "1" to max, and today's watched-ad count under the date string key.
     */
    private static SharedPreferences coins_config;

    public static String viewad = "VIEWAD";
    /**
     * True only when a "Success" report was actually sent; the BuyCoins reply uses it to choose
     * between the purchase popup and a failure or cancel message.
     */
    private boolean isSuccess;

    /**
     * Increments today's ad counter, stored as a string under the date key, then redraws the bar;
     * for example a stored "2" becomes "3" and updateCount("3") moves the bar to step FOUR. Called
     * only after the server confirms an ad reward.
     */
    private void updateProgress() {
        if (coins_config != null) {
            String val = coins_config.getString(date, "0");
            int val1 = Integer.parseInt(val);
            val1++;
            coins_config.edit().putString(date, "" + val1).apply();
            // Logs the value read before the increment, so it trails the stored count by one.
            Log.d(TAG, "updateProgress: " + val);
            updateCount(coins_config.getString(date, "1"));

        }
    }


    /**
     * Maps today's watched-ad count to the bar step, one step ahead of the count: "0" shows ONE,
     * "3" shows FOUR.
     */
    private void updateCount(String c) {
        switch (c) {
            case "0":
                coin_progress.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                break;
            case "1":
                coin_progress.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                break;
            case "2":
                coin_progress.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                break;
            case "3":
                coin_progress.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                break;
            // Any other string lands here, including counts above the step range; with five steps
            // "4" still shows FIVE, otherwise every step is marked complete and the ad button is
            // disabled, so with the default of four steps a count of "4" ends the day's ad
            // rewards.
            default:
                if (max_attempts == 5) {
                    if (c.equals("4")) {
                        coin_progress.setCurrentStateNumber(StateProgressBar.StateNumber.FIVE);
                    } else {
                        coin_progress.setAllStatesCompleted(true);
                        adToGems.setEnabled(false);
                    }
                } else {
                    coin_progress.setAllStatesCompleted(true);
                    adToGems.setEnabled(false);
                }
                break;
        }

    }

    private final String INR = "\u20B9";
    private final String USD = "$";
    private final String EURO = "\u20ac";
    private final String PESO = "\u20b1";
    private final String US = "$";
    private final String THAI_BAHT = "\u0e3f";
    private final String PAKISTAN = "Rp";
    private final List<String> country_list = new ArrayList<>();

    /**
     * Its step count and labels come from coins_config in onCreate, and updateCount moves it as
     * ads are rewarded.
     */
    StateProgressBar coin_progress;
    /**
     * Parsed from the "max" preference with a default of 4; only the value 5 changes the bar's
     * maximum and the cutoff in updateCount.
     */
    int max_attempts;
    /**
     * Receipt fields filled from the purchase JSON in onProductPurchased and sent by AddGems;
     * orderId is also put into the support email when set.
     */
    private String orderId = "";
    private String productId = "";
    /**
     * Keeps the SKU the user tapped, used for bp.purchase both on tap and on a HealthCheck reply,
     * while productId is overwritten by the receipt's own productId.
     */
    private String gemsProductId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    private String developerPayload = "";
    private String purchaseToken = "";
    /**
     * Formatted once when the activity is built, so a screen left open past midnight keeps reading
     * and writing the previous day's counter.
     */
    String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    private Handler healthCheckHandler = new Handler();
    /**
     * When it runs, it ends a stalled purchase: it clears inTransaction, hides the dialog and
     * shows a generic error toast on the UI thread. It is removed when a HealthCheck reply arrives
     * and in onDestroy.
     */
    private final Runnable healthCheckRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                inTransaction = false;
                Utils.hideDialogMessage();
                Utils.showShortTimeToast(Gems.this, getResources().getString(R.string.something_wrong));
            });
        }
    };
    /**
     * Maps SKU to its SkuDetails from querySkuDetailsAsync; the adapter receives the same map, and
     * updateCurrency drops any pack whose productId is missing from it.
     */
    private final HashMap<String, SkuDetails> products = new HashMap<>();
    private boolean earned = false;

    // Purchases go through BillingProcessor; this client only queries SKUs and purchase history.
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
    };

    /**
     * Order matters here: BillingProcessor is created before anything can trigger a purchase,
     * coins_config is read before the bar is configured, and the adapter exists before getGems can
     * fill the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_coins);
        SolbenexApplication.setActivity(this);
        // Google InnApp Integration


        bp = new BillingProcessor(this, getString(R.string.billing_key), this);
        // Starts the in-app billing service connection so purchase results can be delivered to
        // this activity's IBillingHandler callbacks.
        bp.initialize();


        // The decor root is what Utils.applyDim and clearDim darken behind the reward popup.
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        session = new Session(this);
        back = findViewById(R.id.back);
        recycler_gems = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.recycler_gems);
        help = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.help);
        layout = findViewById(R.id.friend_row_layout);
        layout_ad = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_ad);
        free_coins = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_coins);
        coins_total = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins_total);
        progress_bar = findViewById(R.id.progress_bar);
        cv1 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cv1);
        cv3 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cv3);
        csbtn = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.csbtn);
        adToGems = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.adview_btn);
        coin_progress = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coin_progress);

        // Registers a test device with MobileAds before any ad request is built, so ad requests
        // from that device are served as test ads.
        List<String> testDeviceIds = Collections.singletonList("800753933AE267BA4397CA021978ADDE");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        getString(R.string.rewarded_ad_id);
        AdRequest adRequest = new AdRequest.Builder().build();

        Bundle bundle = new Bundle();
        bundle.putString("route", "homepage");

        // Records the store page visit with the route "homepage".
        AnalyticsManager.logCleverTapEvent("Coinpage", bundle);


        // A zero or negative gem balance is shown as "0 coins".
        if (session.getgems() > 0) {
            coins_total.setText(String.format(Locale.ENGLISH, "%d coins", session.getgems()));
        } else {
            coins_total.setText("0 coins");
        }


        // Only SKU details and history queries use this client, so its listener is empty; the
        // connection is opened later in processGems.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        back.setOnClickListener(view -> finish());

        help.setOnClickListener(view -> {


            Bundle bundle1 = new Bundle();
            bundle1.putString("clicked", "questionMark");


            AnalyticsManager.logCleverTapEvent("Coinpage", bundle1);


            startActivity(new Intent(Gems.this, HelpCenter.class));
        });


        country_list.add("india");
        country_list.add("united states");
        country_list.add("usa");
        country_list.add("united kingdom");
        country_list.add("germany");
        country_list.add("mexico");
        country_list.add("thailand");
        country_list.add("pakistan");


        // Mode 0 is MODE_PRIVATE; a non-numeric "max" value would make parseInt throw and stop
        // onCreate.
        coins_config = getApplicationContext().getSharedPreferences("coins_config", 0);
        String max = coins_config.getString("max", "4");

        max_attempts = Integer.parseInt(max);


        // One label per step, read from keys "1" to max_attempts with a default of twice the step
        // number; with four steps and nothing stored the labels are "2 Coins", "4 Coins", "6
        // Coins" and "8 Coins".
        String[] coin_progress_desc = new String[max_attempts];

        if (max_attempts == 5) {
            coin_progress.setMaxStateNumber(StateProgressBar.StateNumber.FIVE);
        }
        for (int i = 1; i <= max_attempts; i++) {
            String get_coins_config = coins_config.getString("" + i, 2 * i + "");
            coin_progress_desc[i - 1] = get_coins_config + " Coins";

        }

        coin_progress.setStateDescriptionData(coin_progress_desc);
        coin_progress.setStateDescriptionTypeface("fonts/quicksand_light.otf");


        // Pack click handler: an offer price of "is_ad_video" marks an ad-reward pack and opens
        // AdActivity with request code 1; any other pack must have integer offerPrice and
        // offerGemsCount strings, or parseInt throws here after inTransaction was already set.
        gemsAdapter = new GemsAdapterNew(this, gemsModelList, model -> {

            if (!inTransaction) {
                inTransaction = true;
                if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                    solbenex_coins = Integer.parseInt(model.getOfferGemsCount());
                    Intent intent = new Intent(this, AdActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Log.e("product_id", model.getProductId());
                    productId = model.getProductId();
                    gemsProductId = model.getProductId();
                    solbenex_coins = Integer.parseInt(model.getOfferGemsCount());
                    amount_paid = Integer.parseInt(model.getOfferPrice());
                    try {
                        // Consuming the SKU first releases any earlier unconsumed purchase of the
                        // same pack so it can be bought again; if consume throws, the purchase is
                        // still attempted in the catch.
                        bp.consumePurchase(gemsProductId);
                        bp.purchase(Gems.this, gemsProductId);
                    } catch (Exception e) {
                        bp.purchase(Gems.this, gemsProductId);
                    }


                }

            }
        }, products);

        // mDb is used only by getGemsFromDb.
        mDb = AppDatabase.getInstance(this);


        // Fills the pack list from the cached config or the network; the grid is attached below
        // and renders whatever the list holds when notified.
        getGems();


        free_coins.setOnClickListener(v -> {
            type_purchase.put("Invite and Earn", "Clicked");
            AnalyticsManager.pushCTEventWithParams("Solbenex Coin", type_purchase);
            startActivity(new Intent(Gems.this, ReferAndEarn.class));
        });

        // The banner-style ad entry skips the inTransaction guard and always sets the reward to 5
        // before opening AdActivity with request code 1.
        layout_ad.setOnClickListener(v -> {
            solbenex_coins = 5;
            Intent intent = new Intent(this, AdActivity.class);
            startActivityForResult(intent, 1);
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recycler_gems.setItemAnimator(itemAnimator);
        recycler_gems.setLayoutManager(mLayoutManager);
        recycler_gems.setAdapter(gemsAdapter);


        // The country code is turned into a locale to look up its currency symbol; an unknown code
        // makes Currency.getInstance throw, which leaves currency empty.
        if (!session.get_localCountryCode().equals("")) {
            try {
                Currency currency1 = Currency.getInstance(new Locale("", session.get_localCountryCode()));
                String currencyString = currency1.getSymbol();
                currency = currencyString;

            } catch (Exception e) {
                currency = "";
            }


        }
        // Support email: the body carries device, language, RAM and profile details plus an order
        // line. With an order ID from this session the mail opens at once; otherwise it waits for
        // the purchase history callback to build that line.
        csbtn.setOnClickListener(view -> {
            try {
                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setData(Uri.parse("mailto:"));
                String[] recipients = new String[]{"support@mail.example"};
                Email.putExtra(Intent.EXTRA_EMAIL, recipients);
                String subject = "Customer Service Gems Help";
                Email.putExtra(Intent.EXTRA_SUBJECT, subject);
                String packageName = getPackageName();
                String phonename =
                        Build.MANUFACTURER + " " + Build.MODEL;
                String language = Locale.getDefault().getDisplayLanguage();
                String ram =
                        getTotalRAM();
                String profileid = session.getprofileId();
                // A one-element array so both the sendMail lambda and the history callback can
                // read and replace the order text after it is captured.
                final String[] correctorderId = {orderId};
                Runnable sendMail = () -> {
                    String emailbody = "Write your Query Below" +
                            "\n\n\n\n\nPackage Name:" + packageName + " \nVersionName:" +
                            "5.1.15" + " \nVersionCode:" +
                            500115 + " \nDevice make :" +
                            phonename + " \nLanguage: " +
                            language + " \nRam : " +
                            ram + " \nprofileid:" +
                            profileid + " \norderid: " + correctorderId[0];
                    Email.putExtra(Intent.EXTRA_TEXT,
                            emailbody);
                    startActivity(Intent.createChooser(Email, "Choose an Email client :"));
                };
                // A blank or null order ID switches to the history lookup; if billingClient were
                // null neither branch would open the mail.
                if (correctorderId[0] == null || correctorderId[0].trim().equals("")) {
                    correctorderId[0] = "No Order in session";
                    if (billingClient != null) {
                        billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();

                        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                                // Cleared first so records are appended to an empty string; two
                                // records give "1) Purchase Token -> ... \n\n2) Purchase Token ->
                                // ...".
                                correctorderId[0] = "";

                                if (list != null) {
                                    Log.d(TAG, "onPurchaseHistoryResponse: "+billingResult.getDebugMessage());
                                    Log.d(TAG, "onPurchaseHistoryResponse: "+billingResult.getResponseCode());
                                    Log.d(TAG, "onPurchaseHistoryResponse: "+list);
                                    if (list.size() > 0) {
                                        int i = 1;
                                        for (PurchaseHistoryRecord purchase : list) {
                                            String purDate = new SimpleDateFormat("hh:mm:ss dd-MM-yyyy", Locale.getDefault()).format(new Date(purchase.getPurchaseTime()));
                                            correctorderId[0] = correctorderId[0] + i + ") Purchase Token -> " + purchase.getPurchaseToken() + " SKU -> " + purchase.getSku() + " Purchase Time -> " + purDate + "\n\n";
                                            i++;

                                        }
                                    } else {

                                        correctorderId[0] = "No Orders By user";

                                    }
                                } else {
                                    // A null list and an empty list both produce the same "No
                                    // Orders By user" text, and the mail is sent either way.
                                    correctorderId[0] = "No Orders By user";
                                }

                                sendMail.run();

                            }
                        });
                    }


                } else {
                    sendMail.run();
                }


            } catch (ActivityNotFoundException e) {

                // Shown when no activity can handle the email chooser intent.
                Toast.makeText(this, "Email Apps Not Found",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Restores today's progress from the stored count, using "0" when no ad has been rewarded
        // today.
        updateCount(coins_config.getString(date, "0"));
    }

    /**
     * Rebuilds the pack list from the local database on the disk executor, then on the UI thread
     * hides the spinner, rebuilds skuList from non-null product IDs and notifies the adapter.
     * Exceptions are only printed, leaving the list as far as it got.
     */
    private void getGemsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shared list is cleared before the rows are read, so the grid holds
                    // nothing until the UI-thread notify runs.
                    gemsModelList.clear();
                    List<DbGemModel> gems = mDb.gemsDao().getGems();
                    for (DbGemModel dbGemModel : gems) {

                        GemsModel gemsModel = new GemsModel();
                        addItemtoModel(dbGemModel, gemsModel);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress_bar.setVisibility(View.GONE);
                            skuList.clear();
                            for (GemsModel model : gemsModelList) {
                                if (model.getProductId() != null)
                                    skuList.add(model.getProductId());
                            }
                            gemsAdapter.notifyDataSetChanged();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies every display field from the database row into the model and appends it to
     * gemsModelList, so callers must clear the list beforehand to avoid duplicates.
     */
    private void addItemtoModel(DbGemModel dbGemModel, GemsModel gemsModel) {
        Log.d(TAG, "addItemtoModel: " + gemsModel.toString());
        gemsModel.setActualPrice(dbGemModel.getActualPrice());
        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
        gemsModel.setCurrency(dbGemModel.getCurrency());
        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
        gemsModel.setDiscount(dbGemModel.getDiscount());
        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
        gemsModel.setImage(dbGemModel.getImage());
        gemsModel.setProductId(dbGemModel.getProductId());
        gemsModelList.add(gemsModel);

    }

    /**
     * Shows a focusable, centered popup reading "You have <type> <gems> ... Coins." over a root
     * dimmed to 0.7; the dismiss listener clears the dim, and the close button is the only dismiss
     * path besides back because outside touches are off.
     */
    public void purchase_gems_popup(String type, String gems) {

        getLayoutInflater();
        View popupredeem = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_redeem, null, false);

        popup_redeem = new PopupWindow(popupredeem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_redeem.setTouchable(true);
        popup_redeem.setFocusable(true);

        popup_redeem.setOutsideTouchable(false);


        close = popupredeem.findViewById(R.id.close);
        tv_coins = popupredeem.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.tv_coins);

        tv_coins.setText("You have " + type + " " + gems + " Solbenex Coins.");
        Utils.applyDim(root, 0.7f);

        popup_redeem.setOnDismissListener(() -> {

            Utils.clearDim(root);

        });

        // Also hides any loading dialog still shown from the network call that led here.
        Utils.hideLoading();
        close.setOnClickListener(view -> popup_redeem.dismiss());
        popup_redeem.showAtLocation(popupredeem, Gravity.CENTER, 0, 0);


    }


    /**
     * Uses the cached config when it is non-blank and session.getLastSaved() is below 6, else asks
     * the server; for example a getLastSaved() of 6 always triggers a fetch. Fetch replies arrive
     * in getWebResponse as GetGemsOffers.
     */
    private void getGems() {
        Log.d(TAG, "getGems: " + session + " " + session.getLastSaved());
        if (session != null) {
            // The null check comes first because trim would throw on a missing cache.
            if (session.getGemsJSON() != null && session.getLastSaved() < 6 && !session.getGemsJSON().trim().equals("")) {
                String jsonData = session.getGemsJSON();
                if (jsonData != null) {
                    processGems(jsonData);
                } else {

                    try {

                        if (NetworkUtils.getInstance(Gems.this).isConnectedToInternet()) {
                            // Sends the session token with the request; the reply is parsed by
                            // processGems and cached in the session.
                            ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(Gems.this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, this, session.gettoken()));
                        } else {
                            Utils.showToast(Gems.this, getResources().getString(R.string.no_internet));
                        }

                    } catch (Exception e) {
                        Utils.showToast(Gems.this, getResources().getString(R.string.something_wrong));
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }

                }
            } else {
                try {
                    if (NetworkUtils.getInstance(Gems.this).isConnectedToInternet()) {
                        ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(Gems.this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, this, session.gettoken()));
                    } else {
                        Utils.showToast(Gems.this, getResources().getString(R.string.no_internet));
                    }

                } catch (Exception e) {
                    Utils.showToast(Gems.this, getResources().getString(R.string.something_wrong));
                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                }
            }
        }
    }


    /**
     * REPORT PURCHASE RESULT
     * API - central payment process
     * type - BuyCoins
     **/

    private void AddGems(String status) {

        // Reports a purchase outcome: it logs analytics for success or attempt, then posts the
        // receipt to the central payment endpoint, whose reply comes back as BuyCoins. isSuccess
        // is reset first so a failed report can never reuse an earlier success.
        isSuccess = false;


        type_purchase.put("Coins", solbenex_coins);
        type_purchase.put("Amount Paid", amount_paid);
        type_purchase.put("orderId", orderId);
        type_purchase.put("productId", productId);
        type_purchase.put("purchaseTime", purchaseTime);
        type_purchase.put("purchaseState", purchaseState);
        type_purchase.put("developerPayload", developerPayload);
        type_purchase.put("purchaseToken", purchaseToken);
        type_purchase.put("Description", "Purchased In-App");

        Bundle params = new Bundle();
        params.putString("Amount", String.valueOf(amount_paid));
        params.putString("Currency", currency);
        params.putString("ProductID", String.valueOf(productId));
        params.putString("Coins", String.valueOf(solbenex_coins));
        AnalyticsManager.logEvent("Charged", params);

        Bundle cleverTap = new Bundle();
        // Scales amount_paid by a per-currency multiplier for the "indianRupees" field; for
        // example a currency symbol containing "$" and an amount of 2 gives 2 × 75 = 150, a euro
        // amount of 3 gives 258, and any unmatched currency passes through unchanged.
        double dollar_value;
        if (currency.equalsIgnoreCase(EURO)) {
            dollar_value = amount_paid * 86;
        } else if (currency.equalsIgnoreCase("IDR")) {
            dollar_value = amount_paid * 0.005;
        } else if (currency.equalsIgnoreCase("PKR")) {
            dollar_value = amount_paid * 0.45;
        } else if (currency.equalsIgnoreCase("PHP")) {
            dollar_value = amount_paid * 1.5;
        } else if (currency.contains("US") || currency.contains(USD)) {
            dollar_value = amount_paid * 75;
        } else {
            dollar_value = amount_paid;
        }

        // The analytics branch matches any status containing "success" ignoring case, while
        // isSuccess below needs exactly "Success"; both callers pass "Success" or "Failed", so the
        // two agree.
        if (status.toLowerCase().contains("success")) {
            cleverTap.putInt("Amount", amount_paid);
            cleverTap.putInt("Coins", solbenex_coins);
            cleverTap.putString("Currency", currency);
            cleverTap.putString("ProductID", productId);

            cleverTap.putString("route", "random call");
            cleverTap.putInt("indianRupees", (int) Math.round(dollar_value));
            AnalyticsManager.logCleverTapEvent("Charged", cleverTap);

        } else {
            cleverTap.putString("currency", currency);
            cleverTap.putInt("coinPack", solbenex_coins);
            cleverTap.putInt("Amount", amount_paid);
            cleverTap.putInt("indianRupees", (int) Math.round(dollar_value));

            AnalyticsManager.logCleverTapEvent("triedCharged", cleverTap);
        }


        JSONObject params1 = new JSONObject();
        try {
            JSONObject content = new JSONObject();
            content.put("orderId", orderId);
            content.put("productId", productId);
            content.put("purchaseTime", purchaseTime);
            content.put("purchaseState", purchaseState);
            content.put("developerPayload", developerPayload);
            content.put("purchaseToken", purchaseToken);
            // The payment processor is given the gems-history purchase URL as backend_url along
            // with the user, package and receipt, with debit false so the gems are credited.
            params1.put("backend_url", URI.www + "api/gems-history/purchase");
            Log.d(TAG, "AddGems: " + URI.www + "api/gems-history/purchase");
            Log.d(TAG, "AddGems: " + URI.www + "api/gems-history/purchase");
            params1.put("appName", "Zogo");
            params1.put("userId", session.getid());
            params1.put("payment_details", content);
            params1.put("packageId", getPackageName());
            params1.put("gems", solbenex_coins);
            params1.put("debit", false);
            params1.put("isInAppPurchase", true);
            params1.put("category", "Payment");
            params1.put("paymentStatus", status);
            params1.put("description", status + " purchase from Google Play. Amount : " + amount_paid);
            params1.put("image", URI.www + "img/playstore.png");
            Log.d(TAG, "AddGems: " + params1);

            if (NetworkUtils.getInstance(Gems.this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(Gems.this, URI.www + "api/v1/central-payment/process", params1, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());
                // The "payment processing" dialog is shown only for successful purchases; failure
                // reports go out silently and are hidden in the BuyCoins reply handler.
                if (status.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoadingWithMessage(this, getResources().getString(R.string.payment_processing), false);
                }
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else {
                Utils.showToast(Gems.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            // Any JSON or network setup error hides the dialog and shows a generic toast; no
            // BuyCoins reply follows, so inTransaction is not cleared here.
            Utils.showToast(Gems.this, getResources().getString(R.string.something_wrong));
            Utils.hideDialogMessage();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Records an ad reward: logs it to analytics, then posts the given coin count as a credit to
     * gems-history with a loading dialog; the reply arrives as EarnCoins, which advances the daily
     * progress only when the server returns 200.
     */
    private void AddAdGems(int coins) {
        type_purchase.put("Rewarded Video", "Viewed");
        type_purchase.put("Coins", coins);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        AnalyticsManager.pushCTEventWithParams("Solbenex Coin", type_purchase);

        JSONObject params = new JSONObject();
        try {
            params.put("gems", coins);
            params.put("debit", false);
            params.put("category", "Payment");
            params.put("description", "Amount paid: " + 0 + " Earned by watching video.");
            params.put("image", URI.www + "img/video-play.png");
            if (NetworkUtils.getInstance(Gems.this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(Gems.this, URI.www + "api/gems-history", params, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);

            } else {
                Utils.showToast(Gems.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(Gems.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }


    }


    /***
     * GET PROFILE
     * API - api/users/get/
     * type - UserProfile
     *
     **/


    private void update_profile(String id) {

        // Requests the user's profile with an empty body; the reply is handled under UserProfile,
        // which refreshes the session fields and the coin total shown on this screen.
        JSONObject params = new JSONObject();
        try {


            if (NetworkUtils.getInstance(Gems.this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(Gems.this, URI.www + "api/users/get/" + id, params, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else {
                Utils.showToast(Gems.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Created and initialized in onCreate and released in onDestroy; all paid purchases start
     * through it.
     */
    BillingProcessor bp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor gets the result first; only results it does not claim go to the
        // superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 is AdActivity; any result from it ends the transaction, and only
        // RESULT_OK with a "watched" extra grants the fixed 5-coin reward.
        if (requestCode == 1) {
            inTransaction = false;
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Log.e("result", result);
                if (result.equalsIgnoreCase("watched")) {

                    Utils.showToast(Gems.this, "Rewarded for watching ad.");
                    AddAdGems(5);

                }

            }
            if (resultCode == RESULT_CANCELED) {
                Utils.showToast(Gems.this, "Ad closed.");
            }
        }
    }

    /**
     * Consumes the SKU right away so the pack can be bought again, then copies the receipt fields
     * from the raw purchase JSON and reports success. If any of the six keys is missing, getString
     * throws JSONException, which is only printed, so nothing is reported.
     */
    @Override
    public void onProductPurchased(String purchasedProductId, TransactionDetails details) {
        Log.d(TAG, "onProductPurchased: " + purchasedProductId);
        Log.d(TAG, "onProductPurchased: " + details.purchaseInfo);
        bp.consumePurchase(purchasedProductId);

        Log.e("TransactionDetails", details.purchaseInfo.responseData);

        JSONObject obj;
        try {
            obj = new JSONObject(details.purchaseInfo.responseData);
            orderId = obj.getString("orderId");
            productId = obj.getString("productId");
            purchaseTime = obj.getString("purchaseTime");
            purchaseState = obj.getString("purchaseState");
            developerPayload = obj.getString("developerPayload");
            purchaseToken = obj.getString("purchaseToken");

            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Maps response codes 1 to 6 to fixed labels stored in developerPayload; other codes leave the
     * previous label in place. Every error is reported as "Failed" with amount_paid zeroed, and
     * only a user cancel (1) clears inTransaction immediately; the rest wait for the BuyCoins
     * reply.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {

        amount_paid = 0;
        Log.d(TAG, "onBillingError: " + throwable + " " + i);
        Log.d(TAG, "onBillingError: " + i);
        if (i == 1) {
            developerPayload = "BILLING_RESPONSE_RESULT_USER_CANCELED";
            inTransaction = false;

        } else {

            if (i == 2)
                developerPayload = "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
            if (i == 3)
                developerPayload = "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
            if (i == 4)
                developerPayload = "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
            if (i == 5)
                developerPayload = "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
            if (i == 6)
                developerPayload = "BILLING_RESPONSE_RESULT_ERROR";
        }

        // The BuyCoins reply later checks this label to show "Payment Cancelled" instead of the
        // failure toast.
        AddGems("Failed");
    }

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
    }

    @Override
    public void onDestroy() {
        // Releasing bp and dropping the pending health-check callback stops either from reaching
        // this activity after it is destroyed.
        if (bp != null)
            bp.release();

        healthCheckHandler.removeCallbacks(healthCheckRunnable);
        super.onDestroy();
    }

    /**
     * IMPORTANT CALLBACK
     * All API response are handled here(REST API response as JSON here)
     **/
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE from_where) {
        // Dispatches every web reply by its request type; each handler parses the JSON itself and
        // treats a messageCode containing "401" as an expired session that signs the user out.
        switch (from_where) {

            case HealthCheck:
                // A health-check reply cancels the timeout runnable and then starts the purchase
                // of the tapped SKU.
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                Utils.hideDialogMessage();
                bp.purchase(Gems.this, gemsProductId);

                break;
            case GetGemsOffers:
                // An empty reply falls back to the cached config; a non-empty one replaces the
                // cache before parsing.
                if (result == null || result.trim().equals("")) {
                    processGems(session.getGemsJSON());
                } else {
                    session.setGemsJSON(result);
                    processGems(result);
                }

                break;
            case BuyCoins:
                // Ends the purchase flow whatever the reply says; the profile is refreshed before
                // and again inside the 200 branch, and getGems runs after the try so the pack list
                // is reloaded even when parsing fails.
                inTransaction = false;
                try {
                    Utils.hideDialogMessage();
                    update_profile(session.getid());
                    JSONObject jsonobject = new JSONObject(result);
                    if (jsonobject.getString("messageCode").equals("200")) {
                        if (isSuccess) {
                            update_profile(session.getid());
                            purchase_gems_popup("purchased", String.valueOf(solbenex_coins));
                            Utils.showToast(Gems.this, "Solbenex Coins purchased successfully.");
                        } else {
                            // For a failure report that the server accepted, a user cancel shows a
                            // short "Payment Cancelled" toast and any other error shows the
                            // failure message.
                            if (developerPayload.equals("BILLING_RESPONSE_RESULT_USER_CANCELED")) {
                                Utils.showShortTimeToast(this, "Payment Cancelled");
                            } else {
                                Utils.showToast(Gems.this, "Solbenex Coins purchased failed.");
                            }
                        }
                        update_profile(session.getid());
                    } else {
                        if (jsonobject.getString("messageCode").contains("401")) {
                            Utils.showToast(Gems.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            Utils.signOut(Gems.this);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                getGems();

                break;
            case EarnCoins:
                try {
                    Utils.hideLoading();
                    JSONObject json = new JSONObject(result);
                    // Only a 200 reply advances today's ad counter, so a rejected or failed reward
                    // does not use up a daily step.
                    if (json.getString("messageCode").equals("200")) {
                        update_profile(session.getid());
                        updateProgress();

                        // The popup always shows 5, matching the fixed amount passed by
                        // onActivityResult rather than solbenex_coins.
                        purchase_gems_popup("earned", "5");
                        getGems();

                        Utils.showToast(Gems.this, "Solbenex coins added successfully.");

                    } else {
                        if (json.getString("messageCode").contains("401")) {
                            Utils.showToast(Gems.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            Utils.signOut(Gems.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject json = new JSONObject(result);
                    // Copies the profile into the session; referralCode is optional and skipped
                    // when absent, while any other missing field throws and stops the copy at that
                    // point.
                    if (json.getString("messageCode").equals("200")) {
                        session.setid(json.getString("_id"));
                        session.setemail(json.getString("email"));
                        try {
                            session.setreferralcode(json.getString("referralCode"));
                        } catch (Exception ignore) {

                        }
                        session.setusername(json.getString("userName"));
                        session.setdob(json.getString("dob"));
                        session.setgender(json.getString("gender"));
                        session.setname(json.getString("name"));
                        session.setcountry(json.getString("country"));
                        session.setLove(json.getString("love"));
                        session.setgems(json.getInt("gems"));
                        session.settotalEarnings(json.getString("totalEarnings"));

                        try {
                            // profileImage and preferences arrive as JSON strings that must be
                            // parsed again; a failure here is printed and does not stop the coin
                            // total update below.
                            JSONObject profileimage = new JSONObject(json.getString("profileImage"));
                            JSONObject prefernce = new JSONObject(json.getString("preferences"));
                            session.setprofileimage(profileimage.getString("url"));
                            session.setpref_gender(prefernce.getString("gender"), this.getClass().getSimpleName());
                            session.setpref_country(prefernce.getString("country"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (json.getInt("gems") > 0) {
                            coins_total.setText(json.getInt("gems") + " coins");
                        } else {
                            coins_total.setText("0 coins");
                        }


                    } else {
                        if (json.getString("messageCode").contains("401")) {
                            Utils.showToast(Gems.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            Utils.signOut(Gems.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    // Skus List
    List<String> skuList = new ArrayList<>();

    /**
     * Rebuilds the pack list from a config reply: it hides the spinner, clears the list, adds one
     * model per productId, refreshes skuList and the grid, then connects the billing client to
     * fetch SkuDetails. A parse error is logged and leaves the list empty.
     */
    private void processGems(String result) {
        gemsModelList.clear();
        progress_bar.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("messageCode").equals("200")) {
                JSONArray gems = json.getJSONArray("gemsConfigs");
                Log.d(TAG, "processGems: " + gems.length());
                for (int i = 0; i < (gems.length()); i++) {

                    GemsModel model = new GemsModel();
                    JSONObject obj = gems.getJSONObject(i);
                    // Duplicates are detected by productId against packs already added; for
                    // configs A, B, A only the first A is kept.
                    String productId = obj.get("productId") + "";
                    int profileIdCount = 0;
                    for (GemsModel item : gemsModelList) {
                        if (item.getProductId().equals(productId)) {
                            profileIdCount++;
                        }
                    }
                    if (profileIdCount == 0) {
                        addItemToModel2(model, obj);
                    }

                }


                // skuList feeds the SKU details query, so only packs with a productId are asked
                // about.
                skuList.clear();
                for (GemsModel model : gemsModelList) {
                    if (model.getProductId() != null)
                        skuList.add(model.getProductId());
                }
                gemsAdapter.notifyDataSetChanged();
                if (skuList.size() > 0) {
                    // startConnection is called every time processGems runs; the SKU query happens
                    // only when setup returns OK, and a disconnect is ignored.
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                SkuDetailsParams.Builder params =
                                        SkuDetailsParams.newBuilder();
                                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                // Fills products from the returned details, then calls
                                // updateCurrency even when the list came back null or empty.
                                billingClient.querySkuDetailsAsync(params.build(), (billingResult1, list) -> {
                                    if (list != null && list.size() > 0) {
                                        for (SkuDetails details : list) {
                                            products.put(details.getSku(), details);
                                        }
                                    }
                                    updateCurrency();
                                });

                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            } else {
                if (json.getString("messageCode").contains("401")) {
                    Utils.showToast(Gems.this, "Session Expired,Login again");
                    session.setIsLoggedIn(false);
                    Utils.signOut(Gems.this);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getWebResponse: ERROR " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds one pack from a config object and inserts it into the shared list; a missing currency
     * becomes "world", and any other missing field throws, is logged, and leaves the pack out.
     */
    private void addItemToModel2(GemsModel model, JSONObject obj1) {
        try {
            model.setActualPrice(obj1.getString("actualPrice"));
            model.setOfferPrice(obj1.getString("offerPrice"));
            try {
                model.setCurrency(obj1.getString("currency"));
            } catch (Exception e) {
                model.setCurrency("world");
            }
            model.setActualGemsCount(obj1.getString("actualGemsCount"));
            model.setOfferGemsCount(obj1.getString("offerGemsCount"));
            model.setDiscount(obj1.getString("discount"));
            model.setOfferEndTime(obj1.getString("offerEndTime"));
            model.setImage(obj1.getString("image"));
            model.setProductId(obj1.getString("productId"));
            // oneTimeOffer is taken only when its text is "true" or "false"; a true offer goes to
            // the front of the list, anything else is appended.
            Object val = obj1.get("oneTimeOffer");
            if (val != null && (val.toString().equals("true") || val.toString().equals("false"))) {
                boolean oneTimeOffer = (boolean) val;
                model.setOneTimeOffer(oneTimeOffer);
                Log.d(TAG, "addItemToModel2: " + obj1);
                Log.d(TAG, "addItemToModel2: " + model);
                if (oneTimeOffer) {
                    gemsModelList.add(0, model);
                } else {
                    gemsModelList.add(model);
                }
            } else {
                gemsModelList.add(model);
            }

            // The whole list is sorted again after each insert by actualGemsCount parsed as an
            // int, so a one-time offer placed at the front can still move; a non-numeric count
            // throws here after the pack was already added.
            Collections.sort(gemsModelList, new Comparator<GemsModel>() {
                @Override
                public int compare(GemsModel gemsModel, GemsModel t1) {
                    return Integer.parseInt(gemsModel.getActualGemsCount()) < Integer.parseInt(t1.getActualGemsCount()) ? -1 : 0;
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "addItemToModel2: " + e.getLocalizedMessage());
        }
    }

    /**
     * Keeps only packs whose productId has SkuDetails from the store, dropping repeats judged by
     * GemsModel.equals, then refreshes the grid. When no details arrived, the list is left
     * untouched and every pack stays visible.
     */
    private void updateCurrency() {
        if (products.size() > 0) {
            List<GemsModel> models = new ArrayList<>();
            for (GemsModel model : gemsModelList) {

                SkuDetails skuDetails = products.get(model.getProductId());
                if (skuDetails != null && !models.contains(model)) {
                    models.add(model);
                }
            }
            gemsModelList.clear();
            gemsModelList.addAll(models);
            try {
                // Removing child views before notifying forces the grid to rebuild every row; an
                // error here is only logged.
                recycler_gems.removeAllViews();
            } catch (Exception e) {
                Log.d(TAG, "updateCurrency: " + e.getLocalizedMessage());
            }
            gemsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application again whenever it returns to the
        // foreground, as onCreate did.
        SolbenexApplication.setActivity(this);

    }

    /**
     * Reads the first line of /proc/meminfo, whose value is in kilobytes, keeps the last run of
     * digits and formats it in the largest unit above 1. For example 3800000 kB gives 3.62 GB. Any
     * read or parse failure, including a line with no digits, returns an empty string.
     */
    public String getTotalRAM() {
        RandomAccessFile reader = null;
        String load = null;
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double totRam = 0;
        String lastValue = "";
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totRam = Double.parseDouble(value);
            // Each unit divides kilobytes by another factor of 1024: 1024 for MB, 1024² for GB and
            // 1024³ for TB.
            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            if (tb > 1) {
                lastValue = twoDecimalForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                lastValue = twoDecimalForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                lastValue = twoDecimalForm.format(mb).concat(" MB");
            } else {
                lastValue = twoDecimalForm.format(totRam).concat(" KB");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lastValue;
    }
}
