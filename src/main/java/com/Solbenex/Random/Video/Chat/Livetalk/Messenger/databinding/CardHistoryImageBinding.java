/*
 * Binds the card_history_image layout, whose RelativeLayout root doubles as friendRowLayout, and
 * holds its one required child, a CircleImageView. inflate inflates the layout and hands the root
 * to bind, which looks up that child and throws if it is absent.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardHistoryImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView profileimage;

  private CardHistoryImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout friendRowLayout, @NonNull CircleImageView profileimage) {
    this.rootView = rootView;
    this.friendRowLayout = friendRowLayout;
    this.profileimage = profileimage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHistoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHistoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_history_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHistoryImageBinding bind(@NonNull View rootView) {
    // The root view itself is the friendRowLayout, so no lookup is made for it; this cast runs
    // first and throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout friendRowLayout = (RelativeLayout) rootView;

    int id;
    // Only one id is checked; if profileimage is missing, id still holds R.id.profileimage and the
    // code below names it in the exception.
    missingId: {
      id = R.id.profileimage;
      CircleImageView profileimage = ViewBindings.findChildViewById(rootView, id);
      if (profileimage == null) {
        break missingId;
      }

      // rootView and friendRowLayout are the same object, stored under two fields.
      return new CardHistoryImageBinding((RelativeLayout) rootView, friendRowLayout, profileimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
