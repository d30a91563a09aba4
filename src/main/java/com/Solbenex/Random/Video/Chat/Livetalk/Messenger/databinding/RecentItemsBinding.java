/*
 * Keeps direct references to the views of the recent_items layout: one entry with a card, an icon,
 * a title and the tvGamePlayCout text. inflate builds the tree and hands it to bind. bind looks up
 * four children in order, treats the root as parent, and throws, naming the first child not found.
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

public final class RecentItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgGameIcon;

  /**
   * Same object as the root; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvGamePlayCout;

  @NonNull
  public final TextView tvGameTitle;

  private RecentItemsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgGameIcon, @NonNull ConstraintLayout parent,
      @NonNull TextView tvGamePlayCout, @NonNull TextView tvGameTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgGameIcon = imgGameIcon;
    this.parent = parent;
    this.tvGamePlayCout = tvGamePlayCout;
    this.tvGameTitle = tvGameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the result is the layout root. parent is still used for layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recent_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentItemsBinding bind(@NonNull View rootView) {
    // Set before every lookup so the failure message can name the missing view.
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

      // The cast comes after two lookups, so a missing cardView is reported before a wrong root
      // type.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_game_play_cout;
      TextView tvGamePlayCout = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayCout == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      return new RecentItemsBinding((ConstraintLayout) rootView, cardView, imgGameIcon, parent,
          tvGamePlayCout, tvGameTitle);
    }
    // Example: with tv_game_title absent, id holds R.id.tv_game_title when the block breaks, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
