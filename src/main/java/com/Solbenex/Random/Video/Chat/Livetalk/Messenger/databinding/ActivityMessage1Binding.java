/*
 * Holds typed, non-null references to the four required children of the activity_message1 layout,
 * whose root is a RelativeLayout: an EditText, a RecyclerView and two TextViews. Both inflate
 * overloads lead to bind, which is the only caller of the private constructor. If any of the four
 * children is missing, bind throws a NullPointerException naming the first missing id instead of
 * returning a partial binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityMessage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText messageEdittiext;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView selectionChatBtn;

  private ActivityMessage1Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText messageEdittiext, @NonNull RecyclerView messageList,
      @NonNull TextView messageTitle, @NonNull TextView selectionChatBtn) {
    this.rootView = rootView;
    this.messageEdittiext = messageEdittiext;
    this.messageList = messageList;
    this.messageTitle = messageTitle;
    this.selectionChatBtn = selectionChatBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessage1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root's layout_ attributes have no
    // parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives its own root and not the parent. When
    // attachToParent is true, parent must be non-null, because the root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_message1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessage1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, and id is updated before each one, so a break leaves id naming
    // the first view not found. For example, if both message_list and message_title are absent,
    // the error names message_list.
    missingId: {
      id = R.id.message_edittiext;
      EditText messageEdittiext = ViewBindings.findChildViewById(rootView, id);
      if (messageEdittiext == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.selection_chat_btn;
      TextView selectionChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectionChatBtn == null) {
        break missingId;
      }

      // This runs only after all four lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityMessage1Binding((RelativeLayout) rootView, messageEdittiext, messageList,
          messageTitle, selectionChatBtn);
    }
    // The numeric id is turned into its resource name, so the message shows which view is missing
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
