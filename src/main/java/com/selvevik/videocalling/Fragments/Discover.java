/*
 * Keeps the chosen gender and region in genderValue and locationValue, shows them on the filter
 * buttons and sends them as extras to whichever call screen the user starts. The popups call
 * chooseFilters, which prices the pair with filterCost against the Session coin balance and either
 * applies it or offers the coin store. onResume refreshes the balance and acts on notification
 * values held in Session. binding is null once the view is gone, and the public popup methods
 * check for that.
 */
package com.selvevik.videocalling.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.FragmentDiscoverBinding;
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.PopupCountryBinding;
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.PopupGenderBinding;
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.PopupPurchaseGemsBinding;
import com.appyhigh.adutils.AdSdk;
import com.privario.AdUtilsHandler;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.Gems;
import com.selvevik.videocalling.activities.RandomAudioCallActivity;
import com.selvevik.videocalling.activities.RandomCallActivity;

import ralneRex.Session;

/**
 * Home tab: picks the gender and region filters and starts a random video or audio match.
 * Filters other than Regional + Both cost coins (CoinsForGenderFilter, CoinsForRegionalFilter).
 */
public class Discover extends Fragment {

    public static boolean showBannerAd = false;

    private FragmentDiscoverBinding binding;
    private Session session;
    private ViewGroup root;
    /**
     * The defaults are the pair that filterCost prices at 0 coins.
     */
    private String genderValue = "Both";
    private String locationValue = "Regional";
    private PopupWindow popup_gender, popup_region, popup_purchase_gems;

    /**
     * Loads a native ad into the container; the variant is not used.
     */
    public static void loadNativeAd(FrameLayout container, Activity activity, String adUnitId, int variant, Lifecycle lifecycle) {
        AdUtilsHandler.loadNativeAd(activity, lifecycle, adUnitId, container, AdSdk.ADType.MEDIUM);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = new Session(getContext());
        // Uses the window's decor view, so the dim covers the whole screen and not just this
        // fragment.
        root = (ViewGroup) requireActivity().getWindow().getDecorView().getRootView();

        binding.name.setText(session.getname());
        binding.country.setText(session.get_localCountry());
        showFilters();

        binding.gender.setOnClickListener(v -> gender_popup());
        binding.location.setOnClickListener(v -> region_popup());
        binding.videoCallBtn.setOnClickListener(v -> startMatch(RandomCallActivity.class));
        binding.tapStart.setOnClickListener(v -> startMatch(RandomCallActivity.class));
        binding.audioCallBtn.setOnClickListener(v -> startMatch(RandomAudioCallActivity.class));
        binding.coin.setOnClickListener(v -> startActivity(new Intent(getActivity(), Gems.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Re-read on every resume, so a balance changed on another screen, such as the coin
            // store, shows when the user returns.
            binding.coin.setText(String.valueOf(session.getgems()));
            handleNotification();
        }
    }

    /**
     * Values a notification left through Splash (or MainActivity's "popup" extra): open a filter
     * popup or start a video match. Each is used once.
     */
    private void handleNotification() {
        View view = binding.getRoot();
        String popup = session.getShowPopup();
        if (popup != null && !popup.isEmpty()) {
            // Cleared before acting, so later resumes do not open the popup again.
            session.setShowPopup("");
            if (popup.equalsIgnoreCase("gender")) {
                // Posted so the popup is shown once the view is attached; showAtLocation needs the
                // view's window.
                view.post(this::gender_popup);
            } else if (popup.equalsIgnoreCase("region")) {
                view.post(this::region_popup);
            }
        }
        if (session.getStartVideo()) {
            // Cleared first for the same reason. The notification's gender and region replace the
            // current filters, and unrecognised values keep them.
            session.setStartVideo(false);
            String notifGender = session.getNotifGender();
            if ("female".equalsIgnoreCase(notifGender)) {
                genderValue = "Female";
            } else if ("male".equalsIgnoreCase(notifGender)) {
                genderValue = "Male";
            }
            // Only "global" changes the region; any other value keeps the current one.
            if ("global".equalsIgnoreCase(session.getNotifRegion())) {
                locationValue = "Global";
            }
            showFilters();
            startMatch(RandomCallActivity.class);
        }
    }

    private void showFilters() {
        binding.gender.setText(genderValue);
        // Regional is shown as the user's own country name from Session rather than the word
        // "Regional".
        binding.location.setText(locationValue.equals("Global") ? "Global" : session.get_localCountry());
    }

    private void startMatch(Class<?> screen) {
        Intent i = new Intent(getActivity(), screen);
        i.putExtra("onOpen", "fromDiscover");
        i.putExtra("location_value", locationValue);
        i.putExtra("gender_value", genderValue);
        // gender and location carry the button texts, so location is the country name when
        // Regional is chosen, while location_value stays "Regional".
        i.putExtra("gender", binding.gender.getText().toString());
        // The balance is sent as text; for example, 120 becomes "120 Coins".
        i.putExtra("gems", session.getgems() + " Coins");
        i.putExtra("location", binding.location.getText().toString());
        startActivity(i);
    }

    /**
     * A fee that is not a whole number, including null or non-digit text, counts as 0, which makes
     * that filter free.
     */
    private static int coins(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Cost of a filter pair, as RandomCallActivity counts it: Global adds the regional fee, a
     * gender adds the gender fee.
     */
    private int filterCost(String location, String gender) {
        // Example with a regional fee of "20" and a gender fee of "30": Regional + Both costs 0,
        // Global + Both costs 20 and Global + Female costs 50.
        int cost = 0;
        if (location.equals("Global")) {
            cost += coins(session.getCoinsForRegionalFilter());
        }
        if (!gender.equals("Both")) {
            cost += coins(session.getCoinsForGenderFilter());
        }
        return cost;
    }

    /**
     * Applies the filters when the balance covers them, else offers the coin store.
     */
    private void chooseFilters(String location, String gender) {
        // The balance must cover the whole new pair, not just the change. With Global already set
        // and a balance of 40, picking Female prices Global + Female at 50 and is refused. A
        // balance equal to the cost is enough.
        if (session.getgems() >= filterCost(location, gender)) {
            locationValue = location;
            genderValue = gender;
            showFilters();
        } else {
            purchase_gems_popup();
        }
    }

    private PopupWindow showPopup(View popupView) {
        // The last argument makes the popup focusable. Outside touches do not close it, so it ends
        // through its own buttons or the back key.
        PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(false);
        Utils.applyDim(root, 0.7f);
        // Every way of closing clears the dim applied just above.
        popup.setOnDismissListener(() -> Utils.clearDim(root));
        popup.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        return popup;
    }

    public void gender_popup() {
        // Also reached from posted notification runnables, which may run after onDestroyView.
        if (binding == null) {
            return;
        }
        PopupGenderBinding popupBinding = PopupGenderBinding.inflate(getLayoutInflater());
        // Both gender choices show the same gender fee.
        popupBinding.femaleGems.setText(session.getCoinsForGenderFilter());
        popupBinding.maleGems.setText(session.getCoinsForGenderFilter());
        // The radio states mirror the current filter; a pick only takes effect through
        // chooseFilters.
        popupBinding.radioBoth.setChecked(genderValue.equals("Both"));
        popupBinding.radioFemale.setChecked(genderValue.equals("Female"));
        popupBinding.radioMale.setChecked(genderValue.equals("Male"));

        popup_gender = showPopup(popupBinding.getRoot());
        popupBinding.layoutBoth.setOnClickListener(v -> {
            chooseFilters(locationValue, "Both");
            popup_gender.dismiss();
        });
        popupBinding.layoutFemale.setOnClickListener(v -> {
            popup_gender.dismiss();
            chooseFilters(locationValue, "Female");
        });
        popupBinding.layoutMale.setOnClickListener(v -> {
            popup_gender.dismiss();
            chooseFilters(locationValue, "Male");
        });
        // OK closes the popup without changing anything.
        popupBinding.okGender.setOnClickListener(v -> popup_gender.dismiss());
    }

    public void region_popup() {
        if (binding == null) {
            return;
        }
        PopupCountryBinding popupBinding = PopupCountryBinding.inflate(getLayoutInflater());
        popupBinding.regionGems.setText(session.getCoinsForRegionalFilter());
        popupBinding.textLocal.setText(session.get_localCountry());
        // Works like gender_popup, but every pick keeps the current gender and changes only the
        // region.
        popupBinding.radioLocal.setChecked(locationValue.equals("Regional"));
        popupBinding.radioGlobal.setChecked(locationValue.equals("Global"));

        popup_region = showPopup(popupBinding.getRoot());
        popupBinding.layoutLocal.setOnClickListener(v -> {
            chooseFilters("Regional", genderValue);
            popup_region.dismiss();
        });
        popupBinding.layoutGlobal.setOnClickListener(v -> {
            popup_region.dismiss();
            chooseFilters("Global", genderValue);
        });
        popupBinding.okRegion.setOnClickListener(v -> popup_region.dismiss());
    }

    private void purchase_gems_popup() {
        PopupPurchaseGemsBinding popupBinding = PopupPurchaseGemsBinding.inflate(getLayoutInflater());
        // Shown whenever chooseFilters refuses a pair. Purchase closes it and opens Gems.
        popupBinding.coins.setText("You don't have sufficient coins.");
        popup_purchase_gems = showPopup(popupBinding.getRoot());
        popupBinding.close.setOnClickListener(v -> popup_purchase_gems.dismiss());
        popupBinding.purchase.setOnClickListener(v -> {
            popup_purchase_gems.dismiss();
            startActivity(new Intent(getActivity(), Gems.class));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so the fragment holds no dead views; onResume and the popup
        // methods check it for null.
        binding = null;
    }
}
