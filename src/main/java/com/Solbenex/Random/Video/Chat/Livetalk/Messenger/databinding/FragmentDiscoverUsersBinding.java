/*
 * Binds the user-discovery layout, with its two lists, search field, refresh container and an
 * embedded row binding, to typed final fields. The inflate methods inflate
 * R.layout.fragment_discover_users and delegate to bind. bind looks up each required child in
 * turn, wraps the online_btn_layout child in an OnlineUsersRowRandomCallBinding, and only then
 * calls the private constructor. Any missing id aborts with a NullPointerException naming it.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class FragmentDiscoverUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView noActiveUsersTv;

  @NonNull
  public final TextView noRecentCallsTv;

  /**
   * A nested binding rather than a View. Its inner views are reached through this object, built
   * from the child with id online_btn_layout.
   */
  @NonNull
  public final OnlineUsersRowRandomCallBinding onlineBtnLayout;

  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SwipeRefreshLayout swipeExplore;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so bind is the sole source of instances, and each field is non-null once construction
   * completes.
   */
  private FragmentDiscoverUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyRv, @NonNull LinearLayout linearLayout6,
      @NonNull TextView noActiveUsersTv, @NonNull TextView noRecentCallsTv,
      @NonNull OnlineUsersRowRandomCallBinding onlineBtnLayout, @NonNull RecyclerView onlineRv,
      @NonNull EditText searchEt, @NonNull ImageView searchIcon,
      @NonNull SwipeRefreshLayout swipeExplore, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.historyRv = historyRv;
    this.linearLayout6 = linearLayout6;
    this.noActiveUsersTv = noActiveUsersTv;
    this.noRecentCallsTv = noRecentCallsTv;
    this.onlineBtnLayout = onlineBtnLayout;
    this.onlineRv = onlineRv;
    this.searchEt = searchEt;
    this.searchIcon = searchIcon;
    this.swipeExplore = swipeExplore;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other inflate variants, the parent only supplies LayoutParams here. Attaching is
    // done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block provides a single exit for any failed lookup. Only the first absent id in
    // the listed order is reported.
    missingId: {
      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.no_active_users_tv;
      TextView noActiveUsersTv = ViewBindings.findChildViewById(rootView, id);
      if (noActiveUsersTv == null) {
        break missingId;
      }

      id = R.id.no_recent_calls_tv;
      TextView noRecentCallsTv = ViewBindings.findChildViewById(rootView, id);
      if (noRecentCallsTv == null) {
        break missingId;
      }

      id = R.id.online_btn_layout;
      // Looked up as a plain View, then converted on the next step. A missing child is reported
      // under online_btn_layout before the nested bind runs.
      View onlineBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineBtnLayout == null) {
        break missingId;
      }
      OnlineUsersRowRandomCallBinding binding_onlineBtnLayout = OnlineUsersRowRandomCallBinding.bind(onlineBtnLayout);

      id = R.id.online_rv;
      RecyclerView onlineRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineRv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.swipe_explore;
      SwipeRefreshLayout swipeExplore = ViewBindings.findChildViewById(rootView, id);
      if (swipeExplore == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // after all lookups succeed.
      return new FragmentDiscoverUsersBinding((ConstraintLayout) rootView, historyRv, linearLayout6,
          noActiveUsersTv, noRecentCallsTv, binding_onlineBtnLayout, onlineRv, searchEt, searchIcon,
          swipeExplore, textView8);
    }
    // The name comes from the id of the last lookup attempted. For example, a layout lacking
    // search_et yields a message ending in :id/search_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
