/*
 * Binds the card_friend layout, a RelativeLayout holding a CircleImageView, three TextViews and a
 * View, to typed public fields. The inflate overloads create the tree and pass it to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The root appears twice: once as rootView returned by getRoot, and
 * once as the public friendRowLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageViewMsg;

  @NonNull
  public final TextView lastseen;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final View userOnlineDot;

  private CardFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout friendRowLayout, @NonNull CircleImageView imageViewMsg,
      @NonNull TextView lastseen, @NonNull TextView location, @NonNull TextView name,
      @NonNull View userOnlineDot) {
    this.rootView = rootView;
    this.friendRowLayout = friendRowLayout;
    this.imageViewMsg = imageViewMsg;
    this.lastseen = lastseen;
    this.location = location;
    this.name = name;
    this.userOnlineDot = userOnlineDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; added to parent afterwards only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.card_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup here: the root itself serves as friendRowLayout, so this step sets no id and is
      // never the one reported missing. Because it comes first, a root that is not a
      // RelativeLayout fails with ClassCastException before any child is checked.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      // From here each step sets id before looking up. A null result jumps past the return with id
      // naming that view. For example, a layout lacking both lastseen and name reports lastseen,
      // which is checked earlier.
      id = R.id.imageView_msg;
      CircleImageView imageViewMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMsg == null) {
        break missingId;
      }

      id = R.id.lastseen;
      TextView lastseen = ViewBindings.findChildViewById(rootView, id);
      if (lastseen == null) {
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

      id = R.id.user_online_dot;
      View userOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (userOnlineDot == null) {
        break missingId;
      }

      return new CardFriendBinding((RelativeLayout) rootView, friendRowLayout, imageViewMsg,
          lastseen, location, name, userOnlineDot);
    }
    // Only reached via a break. The message ends with the resource name in package:id/entry form,
    // such as the lastseen id from the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
