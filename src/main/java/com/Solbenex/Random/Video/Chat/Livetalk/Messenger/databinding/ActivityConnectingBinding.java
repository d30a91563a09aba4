/*
 * Holds typed references to the views of the connecting screen: a ripple background, a circular
 * profile image, a circular progress indicator from a third-party library, a flag image and text
 * fields for name, gender, country and location. inflate builds R.layout.activity_connecting and
 * passes its root to bind, which looks up the required children one after another and throws on
 * the first missing id. The root RelativeLayout is stored twice, as rootView and as
 * friendRowLayout, so both refer to the same object.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityConnectingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coins;

  @NonNull
  public final RelativeLayout connectionLayout;

  /**
   * Typed as the library's RippleBackground, so the layout element under R.id.content must be that
   * class.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView flagImageId;

  /**
   * The same object as rootView, not a separate child; it comes from casting the root rather than
   * from an id lookup.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final TextView fun;

  @NonNull
  public final TextView gender;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView match;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout popupLayout;

  /**
   * A MagicProgressCircle, not an android ProgressBar, even though its id is progress_bar.
   */
  @NonNull
  public final MagicProgressCircle progressBar;

  private ActivityConnectingBinding(@NonNull RelativeLayout rootView, @NonNull TextView coins,
      @NonNull RelativeLayout connectionLayout, @NonNull RippleBackground content,
      @NonNull TextView country, @NonNull ImageView flagImageId,
      @NonNull RelativeLayout friendRowLayout, @NonNull TextView fun, @NonNull TextView gender,
      @NonNull CircleImageView imageView, @NonNull LinearLayout layoutUserInfo,
      @NonNull TextView location, @NonNull TextView logoText, @NonNull TextView love,
      @NonNull TextView match, @NonNull TextView name, @NonNull RelativeLayout popupLayout,
      @NonNull MagicProgressCircle progressBar) {
    this.rootView = rootView;
    this.coins = coins;
    this.connectionLayout = connectionLayout;
    this.content = content;
    this.country = country;
    this.flagImageId = flagImageId;
    this.friendRowLayout = friendRowLayout;
    this.fun = fun;
    this.gender = gender;
    this.imageView = imageView;
    this.layoutUserInfo = layoutUserInfo;
    this.location = location;
    this.logoText = logoText;
    this.love = love;
    this.match = match;
    this.name = name;
    this.popupLayout = popupLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the view is added to parent after inflation, which then needs
   * parent to be non-null.
   */
  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block with id set to the id being looked up; for example,
    // if R.id.gender is absent, id equals R.id.gender when the exception message is built.
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.connection_layout;
      RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      // No lookup is needed because the root is friendRowLayout; id is untouched, and a root that
      // is not a RelativeLayout throws ClassCastException.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.fun;
      TextView fun = ViewBindings.findChildViewById(rootView, id);
      if (fun == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The cast to CircleImageView is implied by the assignment, so the view under R.id.imageView
      // must be that type or a ClassCastException follows.
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_userInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.match;
      TextView match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      MagicProgressCircle progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView and friendRowLayout are passed as the same object, so layout changes made through
      // either field affect the whole screen.
      return new ActivityConnectingBinding((RelativeLayout) rootView, coins, connectionLayout,
          content, country, flagImageId, friendRowLayout, fun, gender, imageView, layoutUserInfo,
          location, logoText, love, match, name, popupLayout, progressBar);
    }
    // getResourceName yields the package:type/entry form of the id that failed, so the message
    // points at a layout name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
