/*
 * Holds typed references to the chat screen's views: the message list, the text field and send
 * button, a file button, a rematch button, a greeting text and a frame for native ads. inflate
 * builds the layout from R.layout.activity_chatting and passes its root to bind, which looks up
 * the nine required children in a fixed order and throws on the first one missing. The root is a
 * LinearLayout, returned by getRoot for use as the screen's content view.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityChattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageButton fileBtn;

  /**
   * Bound as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView messageList;

  /**
   * A FrameLayout container; what goes into it is decided by the code that uses this binding.
   */
  @NonNull
  public final FrameLayout nativeAdArea;

  @NonNull
  public final Button rematch;

  @NonNull
  public final TextView sayHi;

  /**
   * Material FloatingActionButton rather than a plain Button, so it is typed to that class.
   */
  @NonNull
  public final FloatingActionButton sendBtn;

  @NonNull
  public final EditText sendEdit;

  private ActivityChattingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ImageButton fileBtn, @NonNull View line, @NonNull RecyclerView messageList,
      @NonNull FrameLayout nativeAdArea, @NonNull Button rematch, @NonNull TextView sayHi,
      @NonNull FloatingActionButton sendBtn, @NonNull EditText sendEdit) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.fileBtn = fileBtn;
    this.line = line;
    this.messageList = messageList;
    this.nativeAdArea = nativeAdArea;
    this.rematch = rematch;
    this.sayHi = sayHi;
    this.sendBtn = sendBtn;
    this.sendEdit = sendEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's own layout_* attributes have no parent to build layout
   * parameters from, and nothing is attached.
   */
  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, not parent, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.activity_chatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written, so when several views are missing the first in this order
    // is the one reported; for example a layout lacking both rematch and sendEdit fails naming
    // rematch.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.fileBtn;
      ImageButton fileBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.nativeAdArea;
      FrameLayout nativeAdArea = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdArea == null) {
        break missingId;
      }

      id = R.id.rematch;
      Button rematch = ViewBindings.findChildViewById(rootView, id);
      if (rematch == null) {
        break missingId;
      }

      id = R.id.say_hi;
      TextView sayHi = ViewBindings.findChildViewById(rootView, id);
      if (sayHi == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      FloatingActionButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sendEdit;
      EditText sendEdit = ViewBindings.findChildViewById(rootView, id);
      if (sendEdit == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityChattingBinding((LinearLayout) rootView, bottom, fileBtn, line,
          messageList, nativeAdArea, rematch, sayHi, sendBtn, sendEdit);
    }
    // Reached only through a break, so id is the id of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
