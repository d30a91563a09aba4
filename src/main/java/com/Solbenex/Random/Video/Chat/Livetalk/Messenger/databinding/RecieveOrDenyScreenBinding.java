/*
 * Binds the recieve_or_deny_screen layout, whose RelativeLayout root holds a single required
 * FloatingActionButton. inflate builds the tree and calls bind. With only one child to check, bind
 * tests it directly instead of tracking an id, and throws a NullPointerException naming
 * call_receive when it is absent.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RecieveOrDenyScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton callReceive;

  private RecieveOrDenyScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton callReceive) {
    this.rootView = rootView;
    this.callReceive = callReceive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecieveOrDenyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecieveOrDenyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.recieve_or_deny_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecieveOrDenyScreenBinding bind(@NonNull View rootView) {
    FloatingActionButton callReceive = ViewBindings.findChildViewById(rootView, R.id.call_receive);
    if (callReceive == null) {
      String missingId = rootView.getResources().getResourceName(R.id.call_receive);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a RelativeLayout; this check comes only after
    // the button lookup has passed.
    return new RecieveOrDenyScreenBinding((RelativeLayout) rootView, callReceive);
  }
}
