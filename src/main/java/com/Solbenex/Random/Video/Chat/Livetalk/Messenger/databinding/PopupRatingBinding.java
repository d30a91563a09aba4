/*
 * Inflates or wraps the popup_rating layout with a CardView root and exposes three required
 * children: the not_now TextView, an AppCompatRatingBar and the tv_delete TextView. Both inflate
 * paths end in bind, which resolves each id below the root and throws naming the first missing
 * one, so a returned binding never holds a null field.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupRatingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView notNow;

  @NonNull
  public final AppCompatRatingBar rating;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private PopupRatingBinding(@NonNull CardView rootView, @NonNull TextView notNow,
      @NonNull AppCompatRatingBar rating, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.notNow = notNow;
    this.rating = rating;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself, which bind needs; the optional
    // attach follows.
    View root = inflater.inflate(R.layout.popup_rating, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.not_now;
      TextView notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.rating;
      // The found view is assigned to an AppCompatRatingBar without an explicit check, so a view
      // of another type under this id raises ClassCastException.
      AppCompatRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Requires the root to be a CardView, or the cast throws.
      return new PopupRatingBinding((CardView) rootView, notNow, rating, tvDelete);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
