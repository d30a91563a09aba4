/*
 * Keeps direct references to the recent_games layout: the ConstraintLayout root, a RecyclerView
 * for the list, a heading TextView and a separator View. inflate builds the tree and calls bind.
 * bind takes the root as clRecent, then requires three children by id and throws on the first one
 * not found.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class RecentGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout clRecent;

  @NonNull
  public final RecyclerView rvRecentGames;

  @NonNull
  public final TextView tvRecentGames;

  @NonNull
  public final View viewSep;

  private RecentGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecent, @NonNull RecyclerView rvRecentGames,
      @NonNull TextView tvRecentGames, @NonNull View viewSep) {
    this.rootView = rootView;
    this.clRecent = clRecent;
    this.rvRecentGames = rvRecentGames;
    this.tvRecentGames = tvRecentGames;
    this.viewSep = viewSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. Attaching with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.recent_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentGamesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // first.
      ConstraintLayout clRecent = (ConstraintLayout) rootView;

      id = R.id.rv_recent_games;
      RecyclerView rvRecentGames = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentGames == null) {
        break missingId;
      }

      id = R.id.tv_recent_games;
      TextView tvRecentGames = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentGames == null) {
        break missingId;
      }

      id = R.id.view_sep;
      View viewSep = ViewBindings.findChildViewById(rootView, id);
      if (viewSep == null) {
        break missingId;
      }

      return new RecentGamesBinding((ConstraintLayout) rootView, clRecent, rvRecentGames,
          tvRecentGames, viewSep);
    }
    // Example: a missing view_sep leaves id at R.id.view_sep, and the message ends in id/view_sep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
