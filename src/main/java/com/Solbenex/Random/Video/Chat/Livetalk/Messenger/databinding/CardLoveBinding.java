/*
 * Binds the card_love layout: a RelativeLayout root, reused as friendRowLayout, with six required
 * children including a CircleImageView and three TextViews. bind looks the children up in a fixed
 * order, stops at the first missing one and reports its resource name in a NullPointerException;
 * inflate inflates the layout and then calls bind. A returned binding therefore always has every
 * field non-null.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardLoveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout data;

  @NonNull
  public final ImageView flagImageId;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageViewUser;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView sendLove;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * friendRowLayout.
   */
  private CardLoveBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout data,
      @NonNull ImageView flagImageId, @NonNull RelativeLayout friendRowLayout,
      @NonNull CircleImageView imageViewUser, @NonNull TextView location, @NonNull TextView name,
      @NonNull TextView sendLove) {
    this.rootView = rootView;
    this.data = data;
    this.flagImageId = flagImageId;
    this.friendRowLayout = friendRowLayout;
    this.imageViewUser = imageViewUser;
    this.location = location;
    this.name = name;
    this.sendLove = sendLove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_love, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in place. For example, when
    // data and flagImageId exist but imageView_User does not, the error path reports
    // imageView_User, and location, name and send_love are never searched.
    missingId: {
      id = R.id.data;
      RelativeLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      // The root itself is the friendRowLayout. This cast sits between lookups, so a root that is
      // not a RelativeLayout throws ClassCastException only if data and flagImageId were found
      // first.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.imageView_User;
      CircleImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.send_love;
      TextView sendLove = ViewBindings.findChildViewById(rootView, id);
      if (sendLove == null) {
        break missingId;
      }

      return new CardLoveBinding((RelativeLayout) rootView, data, flagImageId, friendRowLayout,
          imageViewUser, location, name, sendLove);
    }
    // Reached only by a break out of the block above; converting id to its resource name makes the
    // message identify which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
