/*
 * Holds typed references to the views of the activity_new_games layout, including eight included
 * sub-layouts, each wrapped in its own binding object. inflate inflates the layout and passes its
 * root to bind. bind resolves the ids in order, throws on the first one it cannot find, and
 * otherwise builds an instance whose fields never change. For each include, bind first finds the
 * included root by id and then calls that layout's own bind on it, so callers reach the nested
 * views through fields such as icGameKids. getRoot returns the root CoordinatorLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.new_games.adapter.MyViewPager;
import com.rd.PageIndicatorView;

/**
 * Created only through bind. The eight nested bindings it holds were built from views inside this
 * root's view tree.
 */
public final class ActivityNewGamesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bgLl;

  @NonNull
  public final ConstraintLayout clNestedContainer;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking up an id.
   */
  @NonNull
  public final CoordinatorLayout clParent;

  @NonNull
  public final View curv;

  /**
   * Holds the binding built from the view found under the ic_empty id, not that view itself. The
   * seven game fields below follow the same pattern.
   */
  @NonNull
  public final NoDataBinding icEmpty;

  @NonNull
  public final ArcadeGamesBinding icGameArcades;

  @NonNull
  public final CategoryGamesBinding icGameCategory;

  @NonNull
  public final ClassicGamesBinding icGameClassics;

  @NonNull
  public final KidGamesBinding icGameKids;

  @NonNull
  public final PuzzleGamesBinding icGamePuzzles;

  @NonNull
  public final RecentGamesBinding icGameRecents;

  @NonNull
  public final StategyGamesBinding icGameStategy;

  @NonNull
  public final NestedScrollView nsvHome;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * The project's own MyViewPager class. The layout must use that class under vp_top_played, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyViewPager vpTopPlayed;

  /**
   * Called only from bind, after every lookup and every nested bind has returned, so each field
   * receives a non-null object.
   */
  private ActivityNewGamesBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout bgLl,
      @NonNull ConstraintLayout clNestedContainer, @NonNull CoordinatorLayout clParent,
      @NonNull View curv, @NonNull NoDataBinding icEmpty,
      @NonNull ArcadeGamesBinding icGameArcades, @NonNull CategoryGamesBinding icGameCategory,
      @NonNull ClassicGamesBinding icGameClassics, @NonNull KidGamesBinding icGameKids,
      @NonNull PuzzleGamesBinding icGamePuzzles, @NonNull RecentGamesBinding icGameRecents,
      @NonNull StategyGamesBinding icGameStategy, @NonNull NestedScrollView nsvHome,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlTop,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull MyViewPager vpTopPlayed) {
    this.rootView = rootView;
    this.bgLl = bgLl;
    this.clNestedContainer = clNestedContainer;
    this.clParent = clParent;
    this.curv = curv;
    this.icEmpty = icEmpty;
    this.icGameArcades = icGameArcades;
    this.icGameCategory = icGameCategory;
    this.icGameClassics = icGameClassics;
    this.icGameKids = icGameKids;
    this.icGamePuzzles = icGamePuzzles;
    this.icGameRecents = icGameRecents;
    this.icGameStategy = icGameStategy;
    this.nsvHome = nsvHome;
    this.pageIndicatorView = pageIndicatorView;
    this.rlBottom = rlBottom;
    this.rlHeader = rlHeader;
    this.rlTop = rlTop;
    this.swipeToRefresh = swipeToRefresh;
    this.vpTopPlayed = vpTopPlayed;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so root is the layout's own root rather than the parent.
   * Attaching is done by hand below, and a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityNewGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGamesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. A break on any of them skips the return and every nested bind
    // that comes after it.
    missingId: {
      id = R.id.bg_ll;
      FrameLayout bgLl = ViewBindings.findChildViewById(rootView, id);
      if (bgLl == null) {
        break missingId;
      }

      id = R.id.cl_nested_container;
      ConstraintLayout clNestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNestedContainer == null) {
        break missingId;
      }

      // A cast rather than a lookup. bind fails here with ClassCastException if the root is not a
      // CoordinatorLayout, after bg_ll and cl_nested_container have been found.
      CoordinatorLayout clParent = (CoordinatorLayout) rootView;

      id = R.id.curv;
      View curv = ViewBindings.findChildViewById(rootView, id);
      if (curv == null) {
        break missingId;
      }

      id = R.id.ic_empty;
      View icEmpty = ViewBindings.findChildViewById(rootView, id);
      if (icEmpty == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, which resolves that layout's
      // ids inside it. The null check before this step means a missing include is reported by this
      // method under the ic_empty name.
      NoDataBinding binding_icEmpty = NoDataBinding.bind(icEmpty);

      id = R.id.ic_game_arcades;
      View icGameArcades = ViewBindings.findChildViewById(rootView, id);
      if (icGameArcades == null) {
        break missingId;
      }
      ArcadeGamesBinding binding_icGameArcades = ArcadeGamesBinding.bind(icGameArcades);

      id = R.id.ic_game_category;
      View icGameCategory = ViewBindings.findChildViewById(rootView, id);
      if (icGameCategory == null) {
        break missingId;
      }
      CategoryGamesBinding binding_icGameCategory = CategoryGamesBinding.bind(icGameCategory);

      id = R.id.ic_game_classics;
      View icGameClassics = ViewBindings.findChildViewById(rootView, id);
      if (icGameClassics == null) {
        break missingId;
      }
      ClassicGamesBinding binding_icGameClassics = ClassicGamesBinding.bind(icGameClassics);

      id = R.id.ic_game_kids;
      View icGameKids = ViewBindings.findChildViewById(rootView, id);
      if (icGameKids == null) {
        break missingId;
      }
      KidGamesBinding binding_icGameKids = KidGamesBinding.bind(icGameKids);

      id = R.id.ic_game_puzzles;
      View icGamePuzzles = ViewBindings.findChildViewById(rootView, id);
      if (icGamePuzzles == null) {
        break missingId;
      }
      PuzzleGamesBinding binding_icGamePuzzles = PuzzleGamesBinding.bind(icGamePuzzles);

      id = R.id.ic_game_recents;
      View icGameRecents = ViewBindings.findChildViewById(rootView, id);
      if (icGameRecents == null) {
        break missingId;
      }
      RecentGamesBinding binding_icGameRecents = RecentGamesBinding.bind(icGameRecents);

      id = R.id.ic_game_stategy;
      View icGameStategy = ViewBindings.findChildViewById(rootView, id);
      if (icGameStategy == null) {
        break missingId;
      }
      // Last nested bind. Every one of the eight includes has now been found and wrapped, before
      // the plain views that follow are looked up.
      StategyGamesBinding binding_icGameStategy = StategyGamesBinding.bind(icGameStategy);

      id = R.id.nsv_home;
      NestedScrollView nsvHome = ViewBindings.findChildViewById(rootView, id);
      if (nsvHome == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.vp_top_played;
      MyViewPager vpTopPlayed = ViewBindings.findChildViewById(rootView, id);
      if (vpTopPlayed == null) {
        break missingId;
      }

      // Passes the nested bindings rather than the raw include views, so this class exposes the
      // include roots only through those binding objects.
      return new ActivityNewGamesBinding((CoordinatorLayout) rootView, bgLl, clNestedContainer,
          clParent, curv, binding_icEmpty, binding_icGameArcades, binding_icGameCategory,
          binding_icGameClassics, binding_icGameKids, binding_icGamePuzzles, binding_icGameRecents,
          binding_icGameStategy, nsvHome, pageIndicatorView, rlBottom, rlHeader, rlTop,
          swipeToRefresh, vpTopPlayed);
    }
    // Reached only through a break, with id holding the failed lookup. The resulting message names
    // that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
