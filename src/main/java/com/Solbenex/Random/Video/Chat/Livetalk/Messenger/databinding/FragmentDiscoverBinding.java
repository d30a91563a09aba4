/*
 * Binds the discover screen's layout to typed, final fields so callers can reach each view without
 * doing their own lookups. Both inflate methods inflate R.layout.fragment_discover and hand the
 * root to bind. bind finds every required child by id, wraps two of those children in their own
 * binding objects, and calls the private constructor only when every lookup succeeds. The first
 * missing id stops the search and throws a NullPointerException that names that id. The object
 * keeps no state beyond these references, and getRoot and friendRowLayout return the same root
 * ConstraintLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.otaliastudios.cameraview.CameraView;

import de.hdodenhof.circleimageview.CircleImageView;

import ralneRex.utils.CustomStateProgress;

/**
 * Instances exist only through bind, so every non-null field is guaranteed to point at a view that
 * was present when binding ran.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  /**
   * The same object as friendRowLayout. Both come from the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioCallBtn;

  @NonNull
  public final TextView callSettingsTv;

  /**
   * Required like every other field. A layout without a view of this id fails in bind, even though
   * viewFinder is a second camera-related view looked up separately.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final TextView cameraFilters;

  @NonNull
  public final RelativeLayout cameraFiltersLayout;

  @NonNull
  public final TextView cameraSwitch;

  @NonNull
  public final RelativeLayout cameraSwitchLayout;

  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final TextView coin;

  /**
   * Holds a nested binding, not a View. bind finds the child with id coin_offer_layout_id and
   * passes it to CoinOfferOverlayLayoutBinding.bind, so that binding's views are reached through
   * this field.
   */
  @NonNull
  public final CoinOfferOverlayLayoutBinding coinOfferLayoutId;

  @NonNull
  public final CustomStateProgress coinProgress;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView country;

  @NonNull
  public final RelativeLayout discoverLayout;

  @NonNull
  public final ImageView flagImageId;

  /**
   * Another nested binding, built by CoinOfferOverlayLayout2Binding.bind from the child with id
   * free_call_limit_layout.
   */
  @NonNull
  public final CoinOfferOverlayLayout2Binding freeCallLimitLayout;

  /**
   * Not a separate child. bind assigns the root view itself here, so changes made through this
   * field affect the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout friendRowLayout;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView invite;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final LinearLayout layoutSelection;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView love;

  @NonNull
  public final ProgressBar mProgressbar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout preview;

  @NonNull
  public final RelativeLayout rlBonus;

  @NonNull
  public final RelativeLayout rlHostCoinData;

  @NonNull
  public final CardView settingsCv;

  @NonNull
  public final TextView tapStart;

  @NonNull
  public final TextView tvBonusPart1;

  @NonNull
  public final TextView tvBonusPart2;

  @NonNull
  public final TextView tvFriendAndGiftCoins;

  @NonNull
  public final TextView videoCallBtn;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so the only way to get an instance is through bind (directly or via inflate).
   * Arguments are stored as given, in declaration order.
   */
  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioCallBtn, @NonNull TextView callSettingsTv, @NonNull CameraView camera,
      @NonNull TextView cameraFilters, @NonNull RelativeLayout cameraFiltersLayout,
      @NonNull TextView cameraSwitch, @NonNull RelativeLayout cameraSwitchLayout,
      @NonNull View cardSeparator1, @NonNull CardView cardView2, @NonNull ConstraintLayout cl1,
      @NonNull TextView coin, @NonNull CoinOfferOverlayLayoutBinding coinOfferLayoutId,
      @NonNull CustomStateProgress coinProgress, @NonNull ConstraintLayout constraintLayout3,
      @NonNull TextView country, @NonNull RelativeLayout discoverLayout,
      @NonNull ImageView flagImageId, @NonNull CoinOfferOverlayLayout2Binding freeCallLimitLayout,
      @NonNull ConstraintLayout friendRowLayout, @NonNull TextView gender,
      @NonNull ImageView gifImage, @NonNull RelativeLayout header,
      @NonNull CircleImageView imageView, @NonNull TextView invite,
      @NonNull RelativeLayout layoutProfile, @NonNull LinearLayout layoutSelection,
      @NonNull TextView location, @NonNull TextView love, @NonNull ProgressBar mProgressbar,
      @NonNull TextView name, @NonNull RelativeLayout preview, @NonNull RelativeLayout rlBonus,
      @NonNull RelativeLayout rlHostCoinData, @NonNull CardView settingsCv,
      @NonNull TextView tapStart, @NonNull TextView tvBonusPart1, @NonNull TextView tvBonusPart2,
      @NonNull TextView tvFriendAndGiftCoins, @NonNull TextView videoCallBtn,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.audioCallBtn = audioCallBtn;
    this.callSettingsTv = callSettingsTv;
    this.camera = camera;
    this.cameraFilters = cameraFilters;
    this.cameraFiltersLayout = cameraFiltersLayout;
    this.cameraSwitch = cameraSwitch;
    this.cameraSwitchLayout = cameraSwitchLayout;
    this.cardSeparator1 = cardSeparator1;
    this.cardView2 = cardView2;
    this.cl1 = cl1;
    this.coin = coin;
    this.coinOfferLayoutId = coinOfferLayoutId;
    this.coinProgress = coinProgress;
    this.constraintLayout3 = constraintLayout3;
    this.country = country;
    this.discoverLayout = discoverLayout;
    this.flagImageId = flagImageId;
    this.freeCallLimitLayout = freeCallLimitLayout;
    this.friendRowLayout = friendRowLayout;
    this.gender = gender;
    this.gifImage = gifImage;
    this.header = header;
    this.imageView = imageView;
    this.invite = invite;
    this.layoutProfile = layoutProfile;
    this.layoutSelection = layoutSelection;
    this.location = location;
    this.love = love;
    this.mProgressbar = mProgressbar;
    this.name = name;
    this.preview = preview;
    this.rlBonus = rlBonus;
    this.rlHostCoinData = rlHostCoinData;
    this.settingsCv = settingsCv;
    this.tapStart = tapStart;
    this.tvBonusPart1 = tvBonusPart1;
    this.tvBonusPart2 = tvBonusPart2;
    this.tvFriendAndGiftCoins = tvFriendAndGiftCoins;
    this.videoCallBtn = videoCallBtn;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding. Callers such as a fragment typically return this from their
    // view-creation step. It is the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams for the
    // root, but leaves attaching to the explicit addView below. This way the returned root is
    // always the inflated view and never the parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding happens after any attach, so a bind failure is thrown after the view may already sit
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below it with
    // break. Falling off the end never happens, because the block's last statement returns.
    missingId: {
      // Lookups run in the fixed order listed. Only the first missing id is reported, even if
      // several are absent.
      id = R.id.audio_call_btn;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. It
      // returns null when the id is not present under rootView.
      TextView audioCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioCallBtn == null) {
        break missingId;
      }

      id = R.id.call_settings_tv;
      TextView callSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (callSettingsTv == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_filters;
      TextView cameraFilters = ViewBindings.findChildViewById(rootView, id);
      if (cameraFilters == null) {
        break missingId;
      }

      id = R.id.camera_filters_layout;
      RelativeLayout cameraFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFiltersLayout == null) {
        break missingId;
      }

      id = R.id.camera_switch;
      TextView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_switch_layout;
      RelativeLayout cameraSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchLayout == null) {
        break missingId;
      }

      id = R.id.card_separator1;
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_offer_layout_id;
      // Fetched as a plain View because only its id is known here. Its typed contents are resolved
      // by the nested bind on the next step.
      View coinOfferLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (coinOfferLayoutId == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside it happens before
      // any later id in this method is checked.
      CoinOfferOverlayLayoutBinding binding_coinOfferLayoutId = CoinOfferOverlayLayoutBinding.bind(coinOfferLayoutId);

      id = R.id.coin_progress;
      CustomStateProgress coinProgress = ViewBindings.findChildViewById(rootView, id);
      if (coinProgress == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.discover_layout;
      RelativeLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      id = R.id.free_call_limit_layout;
      // As with coin_offer_layout_id, a missing child is reported under this id before any nested
      // binding is attempted.
      View freeCallLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeCallLimitLayout == null) {
        break missingId;
      }
      CoinOfferOverlayLayout2Binding binding_freeCallLimitLayout = CoinOfferOverlayLayout2Binding.bind(freeCallLimitLayout);

      // Taken directly from rootView with no lookup. The root's own id cannot be found by
      // findChildViewById, which only searches children. The cast requires the root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      ConstraintLayout friendRowLayout = (ConstraintLayout) rootView;

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gif_image;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.layout_selection;
      LinearLayout layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.mProgressbar;
      ProgressBar mProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressbar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      RelativeLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rl_bonus;
      RelativeLayout rlBonus = ViewBindings.findChildViewById(rootView, id);
      if (rlBonus == null) {
        break missingId;
      }

      id = R.id.rl_host_coin_data;
      RelativeLayout rlHostCoinData = ViewBindings.findChildViewById(rootView, id);
      if (rlHostCoinData == null) {
        break missingId;
      }

      id = R.id.settings_cv;
      CardView settingsCv = ViewBindings.findChildViewById(rootView, id);
      if (settingsCv == null) {
        break missingId;
      }

      id = R.id.tap_start;
      TextView tapStart = ViewBindings.findChildViewById(rootView, id);
      if (tapStart == null) {
        break missingId;
      }

      id = R.id.tv_bonus_part_1;
      TextView tvBonusPart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPart1 == null) {
        break missingId;
      }

      id = R.id.tv_bonus_part_2;
      TextView tvBonusPart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPart2 == null) {
        break missingId;
      }

      id = R.id.tv_friend_and_gift_coins;
      TextView tvFriendAndGiftCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendAndGiftCoins == null) {
        break missingId;
      }

      id = R.id.video_call_btn;
      TextView videoCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCallBtn == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      // Last lookup. Reaching the return below means all required children were found.
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time for the rootView field. Argument order
      // must match the constructor exactly, since many parameters share the type TextView or
      // RelativeLayout and a swap would still compile.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, audioCallBtn, callSettingsTv,
          camera, cameraFilters, cameraFiltersLayout, cameraSwitch, cameraSwitchLayout,
          cardSeparator1, cardView2, cl1, coin, binding_coinOfferLayoutId, coinProgress,
          constraintLayout3, country, discoverLayout, flagImageId, binding_freeCallLimitLayout,
          friendRowLayout, gender, gifImage, header, imageView, invite, layoutProfile,
          layoutSelection, location, love, mProgressbar, name, preview, rlBonus, rlHostCoinData,
          settingsCv, tapStart, tvBonusPart1, tvBonusPart2, tvFriendAndGiftCoins, videoCallBtn,
          viewFinder);
    }
    // Here id still holds the lookup that failed. getResourceName turns it into a
    // package:type/entry string. For example, a missing camera view gives "Missing required view
    // with ID: <package>:id/camera".
    String missingId = rootView.getResources().getResourceName(id);
    // No partially built binding is ever returned. Callers either get every view or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
