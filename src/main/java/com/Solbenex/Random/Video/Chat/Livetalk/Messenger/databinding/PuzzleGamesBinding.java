/*
 * Binds the puzzle_games layout, whose ConstraintLayout root holds a RecyclerView, two TextViews
 * and a plain View found by ID. inflate builds the tree and hands it to bind. bind fills the
 * fields in order and throws with the resource name of the first missing child. clPuzzle and
 * getRoot() both refer to the root view.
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

public final class PuzzleGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPuzzle;

  @NonNull
  public final RecyclerView rvPuzzleGames;

  @NonNull
  public final TextView tvPuzzleGames;

  @NonNull
  public final TextView tvPuzzleGamesViewAll;

  /**
   * Typed as plain View, so any view class under this ID passes the check.
   */
  @NonNull
  public final View viewSep;

  private PuzzleGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPuzzle, @NonNull RecyclerView rvPuzzleGames,
      @NonNull TextView tvPuzzleGames, @NonNull TextView tvPuzzleGamesViewAll,
      @NonNull View viewSep) {
    this.rootView = rootView;
    this.clPuzzle = clPuzzle;
    this.rvPuzzleGames = rvPuzzleGames;
    this.tvPuzzleGames = tvPuzzleGames;
    this.tvPuzzleGamesViewAll = tvPuzzleGamesViewAll;
    this.viewSep = viewSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.puzzle_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleGamesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The root is reused as clPuzzle by a direct cast, because findChildViewById looks only
      // below rootView. A root that is not a ConstraintLayout throws ClassCastException here,
      // before any ID lookup runs.
      ConstraintLayout clPuzzle = (ConstraintLayout) rootView;

      // rv_puzzle_games is checked first, so if it and view_sep are both absent, the message names
      // rv_puzzle_games.
      id = R.id.rv_puzzle_games;
      RecyclerView rvPuzzleGames = ViewBindings.findChildViewById(rootView, id);
      if (rvPuzzleGames == null) {
        break missingId;
      }

      id = R.id.tv_puzzle_games;
      TextView tvPuzzleGames = ViewBindings.findChildViewById(rootView, id);
      if (tvPuzzleGames == null) {
        break missingId;
      }

      id = R.id.tv_puzzle_games_view_all;
      TextView tvPuzzleGamesViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPuzzleGamesViewAll == null) {
        break missingId;
      }

      id = R.id.view_sep;
      View viewSep = ViewBindings.findChildViewById(rootView, id);
      if (viewSep == null) {
        break missingId;
      }

      return new PuzzleGamesBinding((ConstraintLayout) rootView, clPuzzle, rvPuzzleGames,
          tvPuzzleGames, tvPuzzleGamesViewAll, viewSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
