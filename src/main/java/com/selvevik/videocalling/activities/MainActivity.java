/*
 * Hosts the main tabs and routes incoming intents to them. onCreate starts the socket service,
 * adds seven fragments to one adapter whose insertion order fixes the page indices, keeps every
 * page alive, binds the tabs, fills the unread badge and then applies the launch intent's extras;
 * onNewIntent applies later intents the same way. The pager and the badge are static, so the
 * static updateMessageCount works without an instance, and each new MainActivity's onCreate
 * replaces them. storeSetting is a separate static helper that sends named app settings to their
 * Session setters.
 */
package com.selvevik.videocalling.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.tabs.TabLayout;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.Fragments.Discover;
import com.selvevik.videocalling.Fragments.Friends;
import com.selvevik.videocalling.Fragments.History;
import com.selvevik.videocalling.Fragments.Messages;
import com.selvevik.videocalling.Fragments.NewExploreFragment;
import com.selvevik.videocalling.Fragments.NewGamesFragment;
import com.solbenex.audioCallModule.RandomGroupCallFragment;

import java.util.ArrayList;
import java.util.List;

import ralneRex.Session;

/**
 * Home screen: the tab fragments in one pager. Page order: 0 Discover, 1 Friends, 2 Explore,
 * 3 Games, 4 History, 5 group audio, 6 Messages. The "screen" extra is a page index.
 */
public class MainActivity extends AppCompatActivity {

    public static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String ACCESS_CAMERA = Manifest.permission.CAMERA;

    /**
     * Public and static, so it always refers to the pager of the most recently created
     * MainActivity.
     */
    public static ViewPager viewPager;
    public static boolean oneTimeOffer;

    /**
     * Static so that updateMessageCount can reach it; it stays null until the first onCreate,
     * which is why that method checks for null.
     */
    private static TextView message_badge;
    private TabLayout tabLayout;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SolbenexApplication.setActivity(this);
        session = new Session(this);
        startService(new Intent(this, com.selvevik.videocalling.services.SocketService.class)); // rings incoming friend calls

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        message_badge = findViewById(R.id.message_badge);

        // showAd is false when a call screen opens right after this one.
        boolean showAd = getIntent().getBooleanExtra("showAd", true);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Discover(), "Discover");
        adapter.addFragment(new Friends(), "Friends");
        adapter.addFragment(new NewExploreFragment(), "Explore");
        adapter.addFragment(new NewGamesFragment(), "Games");
        adapter.addFragment(new History(), "History");
        // The group page shows its native ad only when the caller allowed ads and the application
        // flag is on; either one being false turns it off.
        adapter.addFragment(new RandomGroupCallFragment(showAd && SolbenexApplication.showNativeAd), "Group");
        adapter.addFragment(new Messages(), "Messages");
        viewPager.setAdapter(adapter);
        // Every page stays alive, so the unread badge is filled from the start.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        tabLayout.setupWithViewPager(viewPager);

        // Runs once the tabs are set up, so the badge reflects whatever Messages.unread_count
        // holds now; a count of zero hides it.
        updateMessageCount();
        // Called after setAdapter because openScreen reads the adapter's page count.
        openScreen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see this intent instead
        // of the launch intent.
        setIntent(intent);
        openScreen(intent);
    }

    /**
     * Selects the page named by the "screen" extra; a "popup" extra is kept for Discover.
     */
    private void openScreen(Intent intent) {
        String popup = intent.getStringExtra("popup");
        // A missing or empty popup leaves any popup already stored in the Session untouched.
        if (popup != null && !popup.isEmpty()) {
            session.setShowPopup(popup);
        }
        String screen = intent.getStringExtra("screen");
        if (screen != null) {
            try {
                int page = Integer.parseInt(screen);
                // For example "6" selects Messages, while "7" or "-1" fall outside 0 to count-1
                // and are ignored; "abc" fails to parse and is only logged, and the current page
                // stays selected.
                if (page >= 0 && page < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(page);
                }
            } catch (NumberFormatException e) {
                Log.e("MainActivity", "screen: " + screen);
            }
        }
    }

    /**
     * Shows the number of conversations with unread messages (Messages.unread_count) on the
     * Messages tab.
     */
    public static void updateMessageCount() {
        if (message_badge == null) {
            return;
        }
        // The count is read from the static field on Messages; zero or a negative value hides the
        // badge.
        if (Messages.unread_count > 0) {
            message_badge.setText(String.valueOf(Messages.unread_count));
            message_badge.setVisibility(View.VISIBLE);
        } else {
            message_badge.setVisibility(View.GONE);
        }
    }

    /**
     * Stores one app setting that the screens read from the Session; Splash calls it with the app
     * settings it loads at launch.
     */
    static void storeSetting(Session session, String key, String value) {
        // Keys are matched without regard to case, so "coinsforsignup" reaches the same setter as
        // "CoinsForSignup"; an unknown key is ignored, and values are stored as the given strings.
        if (key.equalsIgnoreCase("CoinsForSignup")) {
            session.set_CoinsForSignup(value);
        } else if (key.equalsIgnoreCase("CoinsForRegionalFilter")) {
            session.set_CoinsForRegionalFilter(value);
        } else if (key.equalsIgnoreCase("CoinsForGenderFilter")) {
            session.set_CoinsForGenderFilter(value);
        } else if (key.equalsIgnoreCase("CoinsForReferral")) {
            session.set_CoinsForReferral(value);
        } else if (key.equalsIgnoreCase("CoinsForSendingMessageToUnknownUser")) {
            session.set_CoinsForSendingMessageToUnknownUser(value);
        } else if (key.equalsIgnoreCase("CoinsForAudioCall")) {
            session.set_CoinsForAudioCall(value);
        } else if (key.equalsIgnoreCase("CoinsForAudioRegionalFilter")) {
            session.set_CoinsForAudioRegionalFilter(value);
        } else if (key.equalsIgnoreCase("CoinsForAudioGenderFilter")) {
            session.set_CoinsForAudioGenderFilter(value);
        } else if (key.equalsIgnoreCase("InviteText1")) {
            session.set_InviteText1(value);
        } else if (key.equalsIgnoreCase("InviteText2")) {
            session.set_InviteText2(value);
        } else if (key.equalsIgnoreCase("InviteText3")) {
            session.set_InviteText3(value);
        } else if (key.equalsIgnoreCase("InviteTextShare")) {
            session.set_InviteTextShare(value);
        } else if (key.equalsIgnoreCase("LoveSendAnimation")) {
            session.set_LoveSendAnimation(value);
        } else if (key.equalsIgnoreCase("LoveReceiveAnimation")) {
            session.set_LoveReceiveAnimation(value);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application again each time the home screen returns to
        // the front.
        SolbenexApplication.setActivity(this);
    }

    /**
     * Keeps fragments and titles in two parallel lists, as in LoveActivity.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in onCreate, so every page is exactly the fragment
            // object that was added.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so they keep the same length, which getPageTitle relies on.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
