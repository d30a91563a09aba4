/*
 * Binds the four child views of the game_pager_item resource, under a ConstraintLayout root, to
 * public final fields. Both inflate overloads lead into bind, which resolves game_icon,
 * pager_cardView, tv_game_title and tv_play_cout in that order. It constructs the binding only
 * when every one of them is found. A missing view stops the search at once and raises a
 * NullPointerException naming that id, so later views are never looked up.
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

public final class GamePagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final CardView pagerCardView;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvPlayCout;

  private GamePagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gameIcon,
      @NonNull CardView pagerCardView, @NonNull TextView tvGameTitle,
      @NonNull TextView tvPlayCout) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.pagerCardView = pagerCardView;
    this.tvGameTitle = tvGameTitle;
    this.tvPlayCout = tvPlayCout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the layout params during inflation. The view is added to
   * it afterwards by addView, and only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static GamePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If tv_game_title is absent, game_icon and pager_cardView resolve, id is left at
    // R.id.tv_game_title, and the break sends control to the message built below.
    missingId: {
      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.pager_cardView;
      CardView pagerCardView = ViewBindings.findChildViewById(rootView, id);
      if (pagerCardView == null) {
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

      // The root is cast to ConstraintLayout only here, after all four lookups have passed.
      return new GamePagerItemBinding((ConstraintLayout) rootView, gameIcon, pagerCardView,
          tvGameTitle, tvPlayCout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
