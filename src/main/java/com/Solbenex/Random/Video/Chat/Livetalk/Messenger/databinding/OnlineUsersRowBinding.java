package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout/online_users_row.xml file.
 */
public final class OnlineUsersRowBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view corresponding to the R.id.addfriend_imv ID.
   */
  @NonNull
  public final ImageView addfriendImv;

  /**
   * The view corresponding to the R.id.call_imv ID.
   */
  @NonNull
  public final ImageView callImv;

  /**
   * The view corresponding to the R.id.circleImageView2 ID.
   */
  @NonNull
  public final CircleImageView circleImageView2;

  /**
   * The view corresponding to the R.id.country_tv ID.
   */
  @NonNull
  public final TextView countryTv;

  /**
   * The view corresponding to the R.id.likes_tv ID.
   */
  @NonNull
  public final TextView likesTv;

  /**
   * The view corresponding to the R.id.message_imv ID.
   */
  @NonNull
  public final ImageView messageImv;

  /**
   * The view corresponding to the R.id.profile_imageview ID.
   */
  @NonNull
  public final CircleImageView profileImageview;

  /**
   * The root view, also exposed as topCl.
   */
  @NonNull
  public final ConstraintLayout topCl;

  /**
   * The view corresponding to the R.id.user_name_textview ID.
   */
  @NonNull
  public final TextView userNameTextview;

  /**
   * When built by bind(), rootView and topCl are the same object.
   */
  private OnlineUsersRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addfriendImv, @NonNull ImageView callImv,
      @NonNull CircleImageView circleImageView2, @NonNull TextView countryTv,
      @NonNull TextView likesTv, @NonNull ImageView messageImv,
      @NonNull CircleImageView profileImageview, @NonNull ConstraintLayout topCl,
      @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.addfriendImv = addfriendImv;
    this.callImv = callImv;
    this.circleImageView2 = circleImageView2;
    this.countryTv = countryTv;
    this.likesTv = likesTv;
    this.messageImv = messageImv;
    this.profileImageview = profileImageview;
    this.topCl = topCl;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link OnlineUsersRowBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static OnlineUsersRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached. The
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link OnlineUsersRowBinding} from the specified LayoutInflater and attaches it to the
   * parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static OnlineUsersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so bind() receives the row root and not the parent. The
    // parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.online_users_row, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new {@link OnlineUsersRowBinding}
   * instance.
   */
  @NonNull
  public static OnlineUsersRowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // Lookups run in a fixed order. When several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.addfriend_imv;
      // findChildViewById is generic, so a view of another class under this ID fails with
      // ClassCastException here. It does not produce the missing-ID message.
      ImageView addfriendImv = ViewBindings.findChildViewById(rootView, id);
      if (addfriendImv == null) {
        break missingId;
      }

      id = R.id.call_imv;
      ImageView callImv = ViewBindings.findChildViewById(rootView, id);
      if (callImv == null) {
        break missingId;
      }

      id = R.id.circleImageView2;
      CircleImageView circleImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = ViewBindings.findChildViewById(rootView, id);
      if (likesTv == null) {
        break missingId;
      }

      id = R.id.message_imv;
      ImageView messageImv = ViewBindings.findChildViewById(rootView, id);
      if (messageImv == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      CircleImageView profileImageview = ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      // The root carries topCl, so it is cast instead of searched for. This cast comes before the
      // last lookup, so a root that is not a ConstraintLayout throws ClassCastException even when
      // user_name_textview is also missing.
      ConstraintLayout topCl = (ConstraintLayout) rootView;

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      return new OnlineUsersRowBinding((ConstraintLayout) rootView, addfriendImv, callImv,
          circleImageView2, countryTv, likesTv, messageImv, profileImageview, topCl,
          userNameTextview);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
