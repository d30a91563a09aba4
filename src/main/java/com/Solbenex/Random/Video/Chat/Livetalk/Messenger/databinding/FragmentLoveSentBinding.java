/*
 * Binds the fragment_love_sent layout, a RelativeLayout root holding a ProgressBar and a
 * RecyclerView. inflate builds the tree and hands it to bind, which finds both children by id or
 * throws naming the first one absent.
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

public final class FragmentLoveSentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLoveSent;

  private FragmentLoveSentBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerLoveSent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerLoveSent = recyclerLoveSent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoveSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoveSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_love_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order progress_bar, then recycler_love_sent. A missing progress bar is
   * reported even if the list is also absent, and the list is never searched in that case.
   */
  @NonNull
  public static FragmentLoveSentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_love_sent;
      RecyclerView recyclerLoveSent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLoveSent == null) {
        break missingId;
      }

      return new FragmentLoveSentBinding((RelativeLayout) rootView, progressBar, recyclerLoveSent);
    }
    // If recycler_love_sent is missing, id holds R.id.recycler_love_sent here, and the message
    // ends with a name of the form package:id/recycler_love_sent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
