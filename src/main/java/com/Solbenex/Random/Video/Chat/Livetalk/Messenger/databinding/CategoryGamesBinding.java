/*
 * Binds the category_games layout: two RecyclerViews and a separator View placed in a
 * ConstraintLayout root. The root is also exposed as clPeopleAreLoving, since bind takes it
 * directly instead of searching for it. Both inflate overloads feed the inflated tree to bind,
 * which checks the three child ids in order and throws for the first one absent.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CategoryGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPeopleAreLoving;

  @NonNull
  public final RecyclerView rvGameCategories;

  @NonNull
  public final RecyclerView rvGameCategoryApps;

  @NonNull
  public final View vRecommendedAppsSeparator;

  private CategoryGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPeopleAreLoving, @NonNull RecyclerView rvGameCategories,
      @NonNull RecyclerView rvGameCategoryApps, @NonNull View vRecommendedAppsSeparator) {
    this.rootView = rootView;
    this.clPeopleAreLoving = clPeopleAreLoving;
    this.rvGameCategories = rvGameCategories;
    this.rvGameCategoryApps = rvGameCategoryApps;
    this.vRecommendedAppsSeparator = vRecommendedAppsSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters, with attaching left to the next lines.
    // Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.category_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryGamesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any id is assigned. A non-ConstraintLayout root fails with
      // ClassCastException rather than the missing-view exception. Every break sits after an
      // assignment to id, so id is always set when the lookup below runs.
      ConstraintLayout clPeopleAreLoving = (ConstraintLayout) rootView;

      id = R.id.rv_game_categories;
      // The search covers descendants at any depth, so the lists may be nested inside other
      // containers without changing this code.
      RecyclerView rvGameCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvGameCategories == null) {
        break missingId;
      }

      id = R.id.rv_game_category_apps;
      RecyclerView rvGameCategoryApps = ViewBindings.findChildViewById(rootView, id);
      if (rvGameCategoryApps == null) {
        break missingId;
      }

      id = R.id.v_recommended_apps_separator;
      View vRecommendedAppsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendedAppsSeparator == null) {
        break missingId;
      }

      // The same root object fills both the rootView and clPeopleAreLoving arguments.
      return new CategoryGamesBinding((ConstraintLayout) rootView, clPeopleAreLoving,
          rvGameCategories, rvGameCategoryApps, vRecommendedAppsSeparator);
    }
    // Example: with both lists found but no v_recommended_apps_separator, id is that separator's
    // id, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
