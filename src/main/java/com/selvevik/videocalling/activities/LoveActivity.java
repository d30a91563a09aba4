/*
 * Hosts two swipeable pages, received love and sent love, in a ViewPager linked to a TabLayout
 * whose tabs use custom icon views. setupViewPager has to run before setupWithViewPager so the
 * tabs are built from the adapter's pages; the loop at the end of onCreate then gives each tab an
 * inflated icon layout. Selecting a tab swaps it between a grey icon and a green icon tinted with
 * the primary color, and both icon arrays are indexed by tab position.
 */
package com.selvevik.videocalling.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.RalneRex.R;
import com.privario.SolbenexApplication;
import com.google.android.material.tabs.TabLayout;
import com.selvevik.videocalling.Fragments.LoveRecieved;
import com.selvevik.videocalling.Fragments.LoveSent;

import java.util.ArrayList;
import java.util.List;

public class LoveActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    private  ViewPager viewPager;
    private TextView back;
    /**
     * Inactive icons by tab position: index 0 is the received page and 1 the sent page, matching
     * the order in setupViewPager, so each array needs one entry per page.
     */
    private int[] navIcons = {
            R.drawable.ic_love_received_grey,
            R.drawable.ic__love_sent_grey

    };
    /**
     * Active icons in the same order as navIcons; they are tinted with colorPrimary before being
     * shown.
     */
    private int[] navIconsActive = {
            R.drawable.ic_love_received_green,
            R.drawable.ic_love_sent_green
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_love);
        SolbenexApplication.setActivity(this);

        viewPager = (ViewPager) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.tabs);
        back=(TextView)findViewById(R.id.back);
        // Creates one tab per adapter page, so getTabCount in the loop below equals the number of
        // addFragment calls, two here.
        tabLayout.setupWithViewPager(viewPager);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These callbacks read tab.getCustomView(), so they rely on the loop below having given
        // every tab its custom view before the user can change tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting the sent tab gives position 1, so navIconsActive[1] is
                // loaded, tinted and placed in that tab's nav_icon view.
                Drawable icon = AppCompatResources.getDrawable(LoveActivity.this, navIconsActive[tab.getPosition()]);
                icon = DrawableCompat.wrap(icon); // wrap the drawable so it is compatible with pre-lollipop devices
                DrawableCompat.setTint(icon, ContextCompat.getColor(LoveActivity.this, R.color.colorPrimary));
                ImageView icon_tab = (ImageView) tab.getCustomView().findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nav_icon);
                icon_tab.setImageDrawable(icon);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView icon = (ImageView) tab.getCustomView().findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nav_icon);
                // Restores the untinted grey icon on the tab being left.
                icon.setImageResource(navIcons[tab.getPosition()]);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Inflated without a parent and attached through setCustomView; each tab gets its own
            // instance, since a view can have only one parent.
            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(LoveActivity.this).inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.love_tab, null);
            ImageView icon = (ImageView) tab.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nav_icon);
            // first tab is selected by default
            if(i == 0) {
                // The first tab was already selected before the listener was added, so no callback
                // sets its icon; this repeats the onTabSelected tinting by hand.
                Drawable icon_active = AppCompatResources.getDrawable(LoveActivity.this, navIconsActive[i]);
                icon_active = DrawableCompat.wrap(icon_active); // wrap the drawable so it is compatible with pre-lollipop devices
                DrawableCompat.setTint(icon_active, ContextCompat.getColor(LoveActivity.this, R.color.colorPrimary));
                icon.setImageDrawable(icon_active);
            } else {
                icon.setImageResource(navIcons[i]);
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }
    private void setupViewPager(ViewPager viewPager)
    {
        // The order of the addFragment calls fixes the page positions that the icon arrays above
        // depend on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new LoveRecieved(),"LoveRecieved");
        adapter.addFragment(new LoveSent(),"LoveSent");

        viewPager.setAdapter(adapter);
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists are filled together by addFragment, so index i in each describes the same
         * page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are what setupWithViewPager gives each tab as its text.
            return mFragmentTitleList.get(position);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity on SolbenexApplication again when it returns to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
