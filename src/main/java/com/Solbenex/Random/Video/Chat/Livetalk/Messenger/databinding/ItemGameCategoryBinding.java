/*
 * Binds the item_game_category resource, whose root is a LinearLayout, to an icon view, a name
 * text view and a reference to the root itself. Only app_icon and app_name are searched for; the
 * third field is not looked up at all.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ItemGameCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * Refers to the very same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout llFeedCategory;

  private ItemGameCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appIcon, @NonNull TextView appName,
      @NonNull LinearLayout llFeedCategory) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.llFeedCategory = llFeedCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.app_icon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root serves as this field instead of a child lookup, so its absence can never be
      // reported. Only app_icon or app_name can reach the error path below, with id set to
      // whichever was missing first.
      LinearLayout llFeedCategory = (LinearLayout) rootView;

      // Both this argument and llFeedCategory are rootView cast to LinearLayout, so a root of
      // another type has already thrown ClassCastException at the cast on the line above.
      return new ItemGameCategoryBinding((LinearLayout) rootView, appIcon, appName,
          llFeedCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
