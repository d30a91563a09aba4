package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout/online_users_row_new.xml file.
 */
public final class OnlineUsersRowNewBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view corresponding to the R.id.a_call_imv ID.
   */
  @NonNull
  public final ImageView aCallImv;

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
   * The view corresponding to the R.id.imageView7 ID.
   */
  @NonNull
  public final ImageView imageView7;

  /**
   * The view corresponding to the R.id.likes_tv ID.
   */
  @NonNull
  public final TextView likesTv;

  /**
   * The view corresponding to the R.id.linearLayout3 ID.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The view corresponding to the R.id.message_imv ID.
   */
  @NonNull
  public final ImageView messageImv;

  /**
   * The view corresponding to the R.id.profile_imageview ID.
   */
  @NonNull
  public final ImageView profileImageview;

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
   * When built by bind(), rootView and topCl are the same object. All thirteen arguments must be
   * non-null.
   */
  private OnlineUsersRowNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aCallImv,
      @NonNull ImageView addfriendImv, @NonNull ImageView callImv,
      @NonNull CircleImageView circleImageView2, @NonNull TextView countryTv,
      @NonNull ImageView imageView7, @NonNull TextView likesTv,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView messageImv,
      @NonNull ImageView profileImageview, @NonNull ConstraintLayout topCl,
      @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.aCallImv = aCallImv;
    this.addfriendImv = addfriendImv;
    this.callImv = callImv;
    this.circleImageView2 = circleImageView2;
    this.countryTv = countryTv;
    this.imageView7 = imageView7;
    this.likesTv = likesTv;
    this.linearLayout3 = linearLayout3;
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
   * Inflates {@link OnlineUsersRowNewBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static OnlineUsersRowNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached. The
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link OnlineUsersRowNewBinding} from the specified LayoutInflater and attaches it to
   * the parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static OnlineUsersRowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the row root and not the parent.
    // The parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.online_users_row_new, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new {@link OnlineUsersRowNewBinding}
   * instance.
   */
  @NonNull
  public static OnlineUsersRowNewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // Eleven children are looked up in this order. If several are missing, only the first missing
    // one is named in the exception.
    missingId: {
      id = R.id.a_call_imv;
      // Each lookup assigns a generic result, so a view of the wrong class under an ID throws
      // ClassCastException at the assignment. It is not reported as missing.
      ImageView aCallImv = ViewBindings.findChildViewById(rootView, id);
      if (aCallImv == null) {
        break missingId;
      }

      id = R.id.addfriend_imv;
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

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = ViewBindings.findChildViewById(rootView, id);
      if (likesTv == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.message_imv;
      ImageView messageImv = ViewBindings.findChildViewById(rootView, id);
      if (messageImv == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      // This field is typed as a plain ImageView, while the same ID is a CircleImageView in
      // OnlineUsersRowBinding. Code shared by both rows can rely only on ImageView.
      ImageView profileImageview = ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      // The root is the topCl view itself. This cast comes before the user_name_textview lookup,
      // so a root of the wrong type throws ClassCastException before that child is checked.
      ConstraintLayout topCl = (ConstraintLayout) rootView;

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      return new OnlineUsersRowNewBinding((ConstraintLayout) rootView, aCallImv, addfriendImv,
          callImv, circleImageView2, countryTv, imageView7, likesTv, linearLayout3, messageImv,
          profileImageview, topCl, userNameTextview);
    }
    // id holds the first ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
