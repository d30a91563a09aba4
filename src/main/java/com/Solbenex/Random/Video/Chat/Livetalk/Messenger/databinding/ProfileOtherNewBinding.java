/*
 * Holds typed references to the views of the profile_other_new layout, so callers can skip
 * repeated ID lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * finds each of 39 required child views by ID and passes them, with the root, to the private
 * constructor. Callers may also call bind directly on a tree they inflated themselves. The root
 * must be a ConstraintLayout and every listed ID must exist under it, or bind throws instead of
 * returning; once built, every field is final and set exactly once.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileOtherNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout, so it is the top of the tree that holds every public view below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once constructed, because bind returns no instance when any
   * lookup fails. Fields are declared in the same order the lookups run in bind.
   */
  @NonNull
  public final ImageView addFriendBtn;

  @NonNull
  public final ImageView audioCallBtnProfile;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView blockBtn;

  @NonNull
  public final TextView blockExitttt;

  @NonNull
  public final TextView blockedUsersBtn;

  /**
   * Typed as ConstraintLayout, so the lookup result is cast to that class; a view of another class
   * under this ID fails with ClassCastException at the assignment, not with the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout blockedView;

  @NonNull
  public final ImageView callBtnProfile;

  @NonNull
  public final TextView closeChatBtn;

  @NonNull
  public final TextView coinTvReqd;

  @NonNull
  public final TextView coinTvReqd2;

  @NonNull
  public final TextView coinTvReqd3;

  @NonNull
  public final TextView coinTvReqd4;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView exit;

  @NonNull
  public final RecyclerView giftsRv;

  @NonNull
  public final LinearLayout imagesViewProfiles;

  @NonNull
  public final TextView likesTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ScrollView mediaSv;

  @NonNull
  public final ImageView messageBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pidTv;

  /**
   * A Material Components TabLayout; bind only locates it and adds no tabs.
   */
  @NonNull
  public final TabLayout profileNewTabSwitch;

  /**
   * Typed as the CircleImageView from the hdodenhof library rather than ImageView, so its extra
   * methods need no cast.
   */
  @NonNull
  public final CircleImageView profileimage;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView reportBlockBtn;

  @NonNull
  public final TextView settingssss;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * view, view2 and view3 are held as plain View, so only base View methods are available without
   * a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private so that bind is the only way to get an instance, which guarantees every argument was
   * null-checked first. It only stores the 40 references and does no lookups.
   */
  private ProfileOtherNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addFriendBtn,
      @NonNull ImageView audioCallBtnProfile, @NonNull TextView back, @NonNull TextView blockBtn,
      @NonNull TextView blockExitttt, @NonNull TextView blockedUsersBtn,
      @NonNull ConstraintLayout blockedView, @NonNull ImageView callBtnProfile,
      @NonNull TextView closeChatBtn, @NonNull TextView coinTvReqd, @NonNull TextView coinTvReqd2,
      @NonNull TextView coinTvReqd3, @NonNull TextView coinTvReqd4, @NonNull TextView countryTv,
      @NonNull TextView descTv, @NonNull TextView exit, @NonNull RecyclerView giftsRv,
      @NonNull LinearLayout imagesViewProfiles, @NonNull TextView likesTv,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull ScrollView mediaSv, @NonNull ImageView messageBtn, @NonNull TextView nameTv,
      @NonNull TextView pidTv, @NonNull TabLayout profileNewTabSwitch,
      @NonNull CircleImageView profileimage, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView reportBlockBtn, @NonNull TextView settingssss, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull View view,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.addFriendBtn = addFriendBtn;
    this.audioCallBtnProfile = audioCallBtnProfile;
    this.back = back;
    this.blockBtn = blockBtn;
    this.blockExitttt = blockExitttt;
    this.blockedUsersBtn = blockedUsersBtn;
    this.blockedView = blockedView;
    this.callBtnProfile = callBtnProfile;
    this.closeChatBtn = closeChatBtn;
    this.coinTvReqd = coinTvReqd;
    this.coinTvReqd2 = coinTvReqd2;
    this.coinTvReqd3 = coinTvReqd3;
    this.coinTvReqd4 = coinTvReqd4;
    this.countryTv = countryTv;
    this.descTv = descTv;
    this.exit = exit;
    this.giftsRv = giftsRv;
    this.imagesViewProfiles = imagesViewProfiles;
    this.likesTv = likesTv;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.mediaSv = mediaSv;
    this.messageBtn = messageBtn;
    this.nameTv = nameTv;
    this.pidTv = pidTv;
    this.profileNewTabSwitch = profileNewTabSwitch;
    this.profileimage = profileimage;
    this.relativeLayout2 = relativeLayout2;
    this.reportBlockBtn = reportBlockBtn;
    this.settingssss = settingssss;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout attributes are
   * not turned into layout params, and the root stays detached.
   */
  @NonNull
  public static ProfileOtherNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ProfileOtherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.profile_other_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing ID throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a ConstraintLayout. Each step assigns id before
   * searching, so after a break, id holds the view that failed.
   */
  @NonNull
  public static ProfileOtherNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block gives one exit for every failed check. A break skips the constructor call
    // and drops to the error path after the block, while success returns from inside it.
    missingId: {
      // Checks follow field order. If both back and exit are absent, the message names back,
      // because it is checked third and exit sixteenth.
      id = R.id.add_friend_btn;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. The result is cast to the variable's type, so a view of the wrong class raises
      // ClassCastException rather than the missing-view error.
      ImageView addFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFriendBtn == null) {
        break missingId;
      }

      id = R.id.audio_call_btn_profile;
      ImageView audioCallBtnProfile = ViewBindings.findChildViewById(rootView, id);
      if (audioCallBtnProfile == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.block_btn;
      TextView blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.block_exitttt;
      TextView blockExitttt = ViewBindings.findChildViewById(rootView, id);
      if (blockExitttt == null) {
        break missingId;
      }

      id = R.id.blocked_users_btn;
      TextView blockedUsersBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersBtn == null) {
        break missingId;
      }

      id = R.id.blocked_view;
      ConstraintLayout blockedView = ViewBindings.findChildViewById(rootView, id);
      if (blockedView == null) {
        break missingId;
      }

      id = R.id.call_btn_profile;
      ImageView callBtnProfile = ViewBindings.findChildViewById(rootView, id);
      if (callBtnProfile == null) {
        break missingId;
      }

      id = R.id.close_chat_btn;
      TextView closeChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeChatBtn == null) {
        break missingId;
      }

      id = R.id.coin_tv_reqd;
      TextView coinTvReqd = ViewBindings.findChildViewById(rootView, id);
      if (coinTvReqd == null) {
        break missingId;
      }

      id = R.id.coin_tv_reqd2;
      TextView coinTvReqd2 = ViewBindings.findChildViewById(rootView, id);
      if (coinTvReqd2 == null) {
        break missingId;
      }

      id = R.id.coin_tv_reqd3;
      TextView coinTvReqd3 = ViewBindings.findChildViewById(rootView, id);
      if (coinTvReqd3 == null) {
        break missingId;
      }

      id = R.id.coin_tv_reqd4;
      TextView coinTvReqd4 = ViewBindings.findChildViewById(rootView, id);
      if (coinTvReqd4 == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.gifts_rv;
      RecyclerView giftsRv = ViewBindings.findChildViewById(rootView, id);
      if (giftsRv == null) {
        break missingId;
      }

      id = R.id.images_view_profiles;
      LinearLayout imagesViewProfiles = ViewBindings.findChildViewById(rootView, id);
      if (imagesViewProfiles == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = ViewBindings.findChildViewById(rootView, id);
      if (likesTv == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.media_sv;
      ScrollView mediaSv = ViewBindings.findChildViewById(rootView, id);
      if (mediaSv == null) {
        break missingId;
      }

      id = R.id.message_btn;
      ImageView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pid_tv;
      TextView pidTv = ViewBindings.findChildViewById(rootView, id);
      if (pidTv == null) {
        break missingId;
      }

      id = R.id.profile_new_tab_switch;
      TabLayout profileNewTabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileNewTabSwitch == null) {
        break missingId;
      }

      id = R.id.profileimage;
      CircleImageView profileimage = ViewBindings.findChildViewById(rootView, id);
      if (profileimage == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.report_block_btn;
      TextView reportBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBlockBtn == null) {
        break missingId;
      }

      id = R.id.settingssss;
      TextView settingssss = ViewBindings.findChildViewById(rootView, id);
      if (settingssss == null) {
        break missingId;
      }

      // textView12 through textView17 are checked one by one; any one of the six missing stops the
      // whole bind.
      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // Held as plain View, so any view class under this ID passes; only an absent view fails.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all 39 lookups succeed. The root cast runs last, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child was found.
      return new ProfileOtherNewBinding((ConstraintLayout) rootView, addFriendBtn,
          audioCallBtnProfile, back, blockBtn, blockExitttt, blockedUsersBtn, blockedView,
          callBtnProfile, closeChatBtn, coinTvReqd, coinTvReqd2, coinTvReqd3, coinTvReqd4,
          countryTv, descTv, exit, giftsRv, imagesViewProfiles, likesTv, linearLayout,
          linearLayout2, mediaSv, messageBtn, nameTv, pidTv, profileNewTabSwitch, profileimage,
          relativeLayout2, reportBlockBtn, settingssss, textView12, textView13, textView14,
          textView15, textView16, textView17, view, view2, view3);
    }
    // The local String missingId does not clash with the label of the same name, because labels
    // and variables are separate namespaces. getResourceName turns the int id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes callers fail at bind rather than later at a field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
