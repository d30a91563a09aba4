/*
 * Keeps direct references to the views of the puzzle_items layout, so a caller can fill one game
 * entry without looking views up again. Both inflate methods end in bind. bind checks each
 * required child by id in a fixed order, throws on the first one missing, and passes the views to
 * the private constructor. A root that was inflated elsewhere can go to bind directly.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PuzzleItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgGameIcon;

  /**
   * Same object as the root view; bind sets both from one cast of rootView.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvGameSummary;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvPlayCout;

  @NonNull
  public final TextView tvSep;

  private PuzzleItemsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgGameIcon, @NonNull ConstraintLayout parent,
      @NonNull TextView tvGameSummary, @NonNull TextView tvGameTitle, @NonNull TextView tvPlayCout,
      @NonNull TextView tvSep) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgGameIcon = imgGameIcon;
    this.parent = parent;
    this.tvGameSummary = tvGameSummary;
    this.tvGameTitle = tvGameTitle;
    this.tvPlayCout = tvPlayCout;
    this.tvSep = tvSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, while the
    // parent still supplies layout params. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.puzzle_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the first view not found.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_game_icon;
      ImageView imgGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGameIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_game_summary;
      TextView tvGameSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSummary == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_play_cout;
      TextView tvPlayCout = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCout == null) {
        break missingId;
      }

      id = R.id.tv_sep;
      TextView tvSep = ViewBindings.findChildViewById(rootView, id);
      if (tvSep == null) {
        break missingId;
      }

      return new PuzzleItemsBinding((ConstraintLayout) rootView, cardView, imgGameIcon, parent,
          tvGameSummary, tvGameTitle, tvPlayCout, tvSep);
    }
    // Example: if cardView is found but img_game_icon is absent, id is left at R.id.img_game_icon,
    // so the message ends in id/img_game_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
