package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * A view binding class for the layout/popup_chat_settings.xml file.
 */
public final class PopupChatSettingsBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The view corresponding to the R.id.block_exit ID.
   */
  @NonNull
  public final TextView blockExit;

  /**
   * The view corresponding to the R.id.exit ID.
   */
  @NonNull
  public final TextView exit;

  /**
   * The view corresponding to the R.id.ok ID.
   */
  @NonNull
  public final TextView ok;

  /**
   * The view corresponding to the R.id.settings ID.
   */
  @NonNull
  public final TextView settings;

  /**
   * The view corresponding to the R.id.view ID.
   */
  @NonNull
  public final View view;

  /**
   * The view corresponding to the R.id.view2 ID.
   */
  @NonNull
  public final View view2;

  /**
   * The root is a CardView. view and view2 are kept as plain View, and every argument must be
   * non-null.
   */
  private PopupChatSettingsBinding(@NonNull CardView rootView, @NonNull TextView blockExit,
      @NonNull TextView exit, @NonNull TextView ok, @NonNull TextView settings, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.blockExit = blockExit;
    this.exit = exit;
    this.ok = ok;
    this.settings = settings;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PopupChatSettingsBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static PopupChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PopupChatSettingsBinding} from the specified LayoutInflater and attaches it to
   * the parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static PopupChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the CardView root rather than the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.popup_chat_settings, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new {@link PopupChatSettingsBinding}
   * instance.
   */
  @NonNull
  public static PopupChatSettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // Six children are checked in this order. When several are missing, only the first one here is
    // reported.
    missingId: {
      id = R.id.block_exit;
      TextView blockExit = ViewBindings.findChildViewById(rootView, id);
      if (blockExit == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.view;
      // view and view2 are typed as View, so any view class under these IDs is accepted. Only
      // their absence fails.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView. A missing child is
      // reported first.
      return new PopupChatSettingsBinding((CardView) rootView, blockExit, exit, ok, settings, view,
          view2);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
