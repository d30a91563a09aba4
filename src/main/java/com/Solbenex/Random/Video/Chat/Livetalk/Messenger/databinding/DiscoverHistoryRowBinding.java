/*
 * Wraps the inflated discover history row layout with typed, final handles to its views, so
 * callers skip casts and id lookups. Both inflate overloads load the layout and pass its root to
 * bind, which resolves each required child by id and builds the instance. bind also works on a
 * root inflated elsewhere. An absent required child ends in a NullPointerException naming its
 * resource id.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DiscoverHistoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView circleImageView2;

  @NonNull
  public final CircleImageView profileImageview;

  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final TextView userNameTextview;

  private DiscoverHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView2, @NonNull CircleImageView profileImageview,
      @NonNull ConstraintLayout topCl, @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.circleImageView2 = circleImageView2;
    this.profileImageview = profileImageview;
    this.topCl = topCl;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater fit layout params to that
    // parent without adding the view. The view is added below only on request, and attachToParent
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.discover_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHistoryRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.circleImageView2;
      CircleImageView circleImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      CircleImageView profileImageview = ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      // The root itself serves as topCl, so topCl and rootView are one object. A root that is not
      // a ConstraintLayout throws ClassCastException here, after both image views were already
      // found.
      ConstraintLayout topCl = (ConstraintLayout) rootView;

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      return new DiscoverHistoryRowBinding((ConstraintLayout) rootView, circleImageView2,
          profileImageview, topCl, userNameTextview);
    }
    // The name comes in package:type/entry form, so a missing text view is reported by its
    // user_name_textview entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
