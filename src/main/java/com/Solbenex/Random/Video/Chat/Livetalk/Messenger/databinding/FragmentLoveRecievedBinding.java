/*
 * Binds the fragment_love_recieved layout. inflate builds the tree from that layout and passes it
 * to bind, which requires a ProgressBar and a RecyclerView under a RelativeLayout root and throws
 * otherwise. A successful bind leaves all three references non-null.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class FragmentLoveRecievedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLoveReceived;

  private FragmentLoveRecievedBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerLoveReceived) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerLoveReceived = recyclerLoveReceived;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoveRecievedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoveRecievedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params. Attaching is done by hand so that bind
    // receives the layout root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_love_recieved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * progress_bar is checked before recycler_love_received, so when both are absent the message
   * names progress_bar. The root cast runs last and throws ClassCastException for a root that is
   * not a RelativeLayout.
   */
  @NonNull
  public static FragmentLoveRecievedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_love_received;
      RecyclerView recyclerLoveReceived = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLoveReceived == null) {
        break missingId;
      }

      return new FragmentLoveRecievedBinding((RelativeLayout) rootView, progressBar,
          recyclerLoveReceived);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
