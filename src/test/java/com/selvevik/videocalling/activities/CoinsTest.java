/*
 * Drives the coin screens against the local test server. Each test creates a fresh user, seeds any
 * server-side history through TestServer.api before signing in, builds the activity with
 * Robolectric, and polls with TestServer.waitFor until server replies reach the views before it
 * asserts. Popups are read through the application shadow's latest popup window. texts flattens a
 * view tree's text so a phrase can be found anywhere in a list's drawn rows.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.TestServer.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralneRex.Session;
import ralneRex.utils.AdActivity;

/** The coin store, coin and purchase history, refer and earn, super-love gift box and love lists. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /** Packs from the server; the ad pack's paid-out rewarded ad credits 5 coins and advances the day's progress; then a purchase ends unpaid; after a paid one, support mail names the order. */
    @Test
    public void coinStoreBuysUnpaidAndCreditsTheRewardedAd() {
        // A new user starts with 100 coins. That is why the balance first reads "100 coins" and
        // the 5-coin reward later makes it 105.
        TestServer.signIn(TestServer.newUser("Buyer"));
        Gems gems = Robolectric.buildActivity(Gems.class).setup().get();
        RecyclerView packs = gems.findViewById(R.id.recycler_gems);
        TextView coins = gems.findViewById(R.id.coins_total);
        // The list fills asynchronously after the server answers, so the test waits for a drawn
        // child before it reads the adapter count.
        TestServer.waitFor(() -> packs.getChildCount() > 0);
        assertEquals(6, packs.getAdapter().getItemCount());
        assertEquals("100 coins", coins.getText().toString());

        // The ad pack is the row whose cost label reads "Watch". If the first row is not it, the
        // first two rows are swapped, so adPack holds the ad row as long as it is one of the first
        // two.
        View adPack = packs.getChildAt(0), pack = packs.getChildAt(1);
        if (!"Watch".contentEquals(((TextView) adPack.findViewById(R.id.gems_cost)).getText())) { adPack = pack; pack = packs.getChildAt(0); }
        // Fixes what the rewarded ad pays out; the 5 here drives the 100 to 105 balance check
        // below.
        RewardedAd.setTestReward("coins", 5);
        adPack.performClick();
        // Clicking the ad pack starts AdActivity for a result. The test builds that activity
        // itself from the captured intent.
        Intent adIntent = shadowOf(gems).getNextStartedActivityForResult().intent;
        Activity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        TestServer.waitFor(ad::isFinishing);
        // Robolectric does not pass results between activities by itself, so the finished ad's
        // result code and data are handed back to Gems by hand. Without this the reward is never
        // credited.
        shadowOf(gems).receiveResult(adIntent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        TestServer.waitFor(() -> "105 coins".contentEquals(coins.getText()));
        assertEquals("You have earned 5 Solbenex Coins.", popupText(R.id.tv_coins));
        // The day's ad count is kept in the "coins_config" preferences, keyed by today's date as
        // dd-MM-yyyy in the default locale, so the key must be formatted the same way. One watched
        // ad stores "1".
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals("1", gems.getSharedPreferences("coins_config", 0).getString(today, "0"));
        for (int i = 0; i < packs.getChildCount(); i++) {   // the reload after the reward rebinds the rows
            // Keeps the last non-"Watch" row of the freshly bound list, because the view captured
            // earlier may no longer be a live row.
            if (!"Watch".contentEquals(((TextView) packs.getChildAt(i).findViewById(R.id.gems_cost)).getText())) pack = packs.getChildAt(i);
        }
        pack.performClick();                                  // after the ad, a pack answers again
        // No test purchase is registered yet, so the billing flow ends without payment and the
        // screen shows the failure toast.
        TestServer.waitFor(() -> "Solbenex Coins purchased failed.".equals(ShadowToast.getTextOfLatestToast()));

        gems.findViewById(R.id.free_coins).performClick();
        // free_coins only starts ReferAndEarn; the intent's target is checked without building the
        // screen.
        assertEquals(ReferAndEarn.class.getName(), shadowOf(gems).getNextStartedActivity().getComponent().getClassName());
        gems.findViewById(R.id.help).performClick();
        // HelpCenter is built from the intent Gems started. Its text arrives asynchronously, hence
        // the wait on the "Need help?" prefix.
        HelpCenter help = Robolectric.buildActivity(HelpCenter.class, shadowOf(gems).getNextStartedActivity()).setup().get();
        TextView helpText = help.findViewById(R.id.help_text);
        TestServer.waitFor(() -> helpText.getText().toString().startsWith("Need help?"));

        // Registers a completed purchase of product coins_100 with order id GPA.1. That order id
        // must later appear in the support mail.
        BillingProcessor.setTestPurchase("coins_100", new TransactionDetails(new PurchaseInfo("{\"orderId\":\"GPA.1\","
                + "\"productId\":\"coins_100\",\"purchaseTime\":\"1\",\"purchaseState\":\"0\",\"developerPayload\":\"\",\"purchaseToken\":\"t\"}", "")));
        View coins100 = null;
        // The coins_100 row is found by its "$ 1" cost label. If no drawn row shows that label,
        // coins100 stays null and the click below throws.
        for (int i = 0; i < packs.getChildCount(); i++) {
            if ("$ 1".contentEquals(((TextView) packs.getChildAt(i).findViewById(R.id.gems_cost)).getText())) coins100 = packs.getChildAt(i);
        }
        coins100.performClick();                              // a paid purchase, then the user writes to support
        TestServer.waitFor(() -> "Solbenex Coins purchased successfully.".equals(ShadowToast.getTextOfLatestToast()));
        gems.findViewById(R.id.csbtn).performClick();
        // The support button starts a chooser that wraps the mail intent. The inner intent is read
        // through EXTRA_INTENT, and its text must name the paid order.
        Intent mail = shadowOf(gems).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertTrue(mail.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("orderid: GPA.1"));
    }

    /** The coin history lists every change (sign-up bonus, ad reward, purchase, unpaid try); purchases list only the paid purchase. */
    @Test
    public void coinAndPurchaseHistoriesListTheChanges() {
        // Three entries are posted before sign-in: a 5-coin ad reward, a 100-coin successful
        // in-app payment, and a 50-coin failed try.
        User user = TestServer.newUser("Keeper");
        TestServer.api("POST", "api/gems-history", user.token, "{\"gems\":5,\"debit\":false,\"category\":\"Payment\","
                + "\"description\":\"Amount paid: 0 Earned by watching video.\"}");
        TestServer.api("POST", "api/v1/central-payment/process", user.token, "{\"gems\":100,\"debit\":false,\"isInAppPurchase\":true,"
                + "\"category\":\"Payment\",\"paymentStatus\":\"Success\",\"description\":\"Success purchase from Google Play. Amount : 1\"}");
        TestServer.api("POST", "api/gems-history/purchase", user.token, "{\"gems\":50,\"debit\":false,\"isInAppPurchase\":true,"
                + "\"category\":\"Payment\",\"paymentStatus\":\"Failed\",\"description\":\"Unpaid try\"}");
        TestServer.signIn(user);

        GemsHistory history = Robolectric.buildActivity(GemsHistory.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_gems_history);
        // Four rows are expected: the three posted entries plus the sign-up bonus the new user
        // already has.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4 && texts(rows).contains("Unpaid try"));
        // Only drawn rows are searched by texts, so the list scrolls to each later position before
        // its text can appear. Position 3 holds the sign-up bonus.
        rows.scrollToPosition(2);
        TestServer.waitFor(() -> texts(rows).contains("Earned by watching video"));
        rows.scrollToPosition(3);
        TestServer.waitFor(() -> texts(rows).contains("Signup bonus"));
        // 205 is 100 sign-up coins plus 5 from the ad plus 100 paid; the failed 50-coin try adds
        // nothing.
        TestServer.waitFor(() -> "205".contentEquals(((TextView) history.findViewById(R.id.coins_total)).getText()));

        PurchaseHistory purchases = Robolectric.buildActivity(PurchaseHistory.class).setup().get();
        RecyclerView bought = purchases.findViewById(R.id.recycler_gems_history);
        TestServer.waitFor(() -> bought.getChildCount() > 0);
        // Only the successful in-app purchase is listed, so there is one row and its text includes
        // 100.
        assertEquals(1, bought.getAdapter().getItemCount());
        assertTrue(texts(bought).contains("100"));
    }

    /** The referral code from user name and profile id, sharing it (a friend who signs up with it earns both a bonus), and the terms. */
    @Test
    public void referAndEarnShowsTheCodeSharesItAndTheTerms() {
        Session session = TestServer.signIn(TestServer.newUser("Refunder"));
        ReferAndEarn refer = Robolectric.buildActivity(ReferAndEarn.class).setup().get();
        // The code is the first four letters of the user name followed by the first four
        // characters of the profile id; "Refunder" gives "Refu".
        String code = "Refu" + session.getprofileId().substring(0, 4);
        assertEquals(code, ((TextView) refer.findViewById(R.id.tv4)).getText().toString());

        refer.findViewById(R.id.whatsapp).performClick();
        // The messaging app is not installed under Robolectric, so this share button only shows a
        // toast.
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        refer.findViewById(R.id.extra).performClick();
        // The generic share button starts a chooser, possibly after asynchronous work, so the test
        // waits for it.
        TestServer.waitFor(() -> shadowOf(refer).peekNextStartedActivity() != null);
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link carries the code as a URL-encoded refer= parameter, which is why the
        // text holds "refer%3D".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("refer%3D" + code));
        User friend = TestServer.newUser("Refriend");
        // The friend records the code on their own profile through the API, as signing up with it
        // would.
        TestServer.api("POST", "api/users/update/" + friend.id, friend.token, "{\"referralCodeUsed\":\"" + code + "\"}");
        // The referrer's balance is the 100 sign-up coins plus a 20-coin referral bonus.
        assertEquals(100 + 20, TestServer.api("POST", "api/users/get/" + session.getid(), session.gettoken(), "{}").optInt("gems"));

        refer.findViewById(R.id.tnc).performClick();
        // The terms open in a popup whose list fills from the server with three entries.
        RecyclerView terms = latestPopup().getContentView().findViewById(R.id.recycler_tnc);
        TestServer.waitFor(() -> terms.getChildCount() > 0);
        assertEquals(3, terms.getAdapter().getItemCount());
    }

    /** Gifts from a second phone fill a super-love box; opening it pays coins; love lists both ways. */
    @Test
    public void giftBoxOpensAndLoveListsShowBothDirections() {
        User me = TestServer.newUser("Me");
        User fan = TestServer.newUser("Fan");
        // Before sign-in, Fan sends me a 30-coin gift carrying 30 super loves, so the box can be
        // opened.
        TestServer.api("POST", "api/gifts-history", fan.token, "{\"receiver\":\"" + me.id + "\",\"gems\":30,\"superLove\":30}");
        // One love each way, so both the received and the sent list end up with one row.
        TestServer.api("POST", "api/love-history", fan.token, "{\"receiver\":\"" + me.id + "\"}");
        TestServer.api("POST", "api/love-history", me.token, "{\"receiver\":\"" + fan.id + "\"}");
        TestServer.signIn(me);

        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();
        TextView info = gift.findViewById(R.id.infoTv);
        // The info text changes to the openable message once the server's super-love count has
        // loaded.
        TestServer.waitFor(() -> "You have a gift box to be opened".contentEquals(info.getText()));
        gift.findViewById(R.id.open).performClick();
        TestServer.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("You have got 20 Solbenex Coins.", popupText(R.id.tv_coins));
        latestPopup().dismiss();
        // After opening, the text tells how many super loves are still missing, and the open
        // button is disabled until then.
        TestServer.waitFor(() -> "You need 20 more super loves to open a gift box".contentEquals(info.getText()));
        assertFalse(gift.findViewById(R.id.open).isEnabled());

        gift.findViewById(R.id.card_love).performClick();
        // LoveActivity is built from the intent that card_love started.
        LoveActivity love = Robolectric.buildActivity(LoveActivity.class, shadowOf(gift).getNextStartedActivity()).setup().get();
        RecyclerView received = love.findViewById(R.id.recycler_love_received);
        RecyclerView sent = love.findViewById(R.id.recycler_love_sent);
        TestServer.waitFor(() -> received.getChildCount() == 1 && sent.getChildCount() == 1);
        assertEquals("Fan", ((TextView) sent.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Sending love back from the received row must end in the "Love Sent." toast.
        received.getChildAt(0).findViewById(R.id.send_love).performClick();
        TestServer.waitFor(() -> "Love Sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the last popup shown anywhere in the application, or null if none was shown. Callers
     * read it right after the action that opens one.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Throws if no popup has been shown or the popup has no view with that id.
     */
    private static String popupText(int id) {
        return ((TextView) latestPopup().getContentView().findViewById(id)).getText().toString();
    }

    /** All text shown inside a view, row by row. */
    static String texts(View view) {
        // A TextView gives its text plus a newline. A ViewGroup concatenates its children
        // depth-first, and any other view adds nothing. A row holding TextViews "A" and "B" gives
        // "A\nB\n". Rows a RecyclerView has not drawn are absent.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
