/*
 * Binds the chat_text_stamp layout into a caller-supplied parent and exposes a message text view
 * plus a nested ChatItemStampBinding. Unlike the other bindings here, inflate always attaches and
 * binds against the parent itself, so getRoot returns that parent. Bind resolves the stamp view,
 * delegates it to ChatItemStampBinding.bind, then finds the message text.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.Objects;

public final class ChatTextStampBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChatItemStampBinding chatItemStampLayout;

  @NonNull
  public final TextView msgContentText;

  private ChatTextStampBinding(@NonNull View rootView, @NonNull ChatItemStampBinding chatItemStampLayout,
      @NonNull TextView msgContentText) {
    this.rootView = rootView;
    this.chatItemStampLayout = chatItemStampLayout;
    this.msgContentText = msgContentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextStampBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail immediately
    // with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to the parent. This is why the parent, not a
    // separate root, is passed to bind.
    inflater.inflate(R.layout.chat_text_stamp, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatTextStampBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_item_stamp_layout;
      View chatItemStampLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatItemStampLayout == null) {
        break missingId;
      }
      // The nested bind runs before msgContentText is checked. A stamp missing one of its own
      // views throws from ChatItemStampBinding with that view's name, and msgContentText is never
      // looked up.
      ChatItemStampBinding binding_chatItemStampLayout = ChatItemStampBinding.bind(chatItemStampLayout);

      id = R.id.msgContentText;
      TextView msgContentText = ViewBindings.findChildViewById(rootView, id);
      if (msgContentText == null) {
        break missingId;
      }

      // rootView here is whatever view was passed to bind, which after inflate is the parent.
      return new ChatTextStampBinding(rootView, binding_chatItemStampLayout, msgContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
