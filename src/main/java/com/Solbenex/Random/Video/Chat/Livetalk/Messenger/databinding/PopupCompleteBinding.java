package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * A view binding class for the layout/popup_complete.xml file.
 */
public final class PopupCompleteBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The view corresponding to the R.id.layout_harrasment ID.
   */
  @NonNull
  public final RelativeLayout layoutHarrasment;

  /**
   * The view corresponding to the R.id.skip ID.
   */
  @NonNull
  public final TextView skip;

  /**
   * The view corresponding to the R.id.tv_delete ID.
   */
  @NonNull
  public final TextView tvDelete;

  /**
   * The view corresponding to the R.id.update ID.
   */
  @NonNull
  public final TextView update;

  /**
   * The root is a CardView. All four children are required, and none may be null.
   */
  private PopupCompleteBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout layoutHarrasment, @NonNull TextView skip, @NonNull TextView tvDelete,
      @NonNull TextView update) {
    this.rootView = rootView;
    this.layoutHarrasment = layoutHarrasment;
    this.skip = skip;
    this.tvDelete = tvDelete;
    this.update = update;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PopupCompleteBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static PopupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PopupCompleteBinding} from the specified LayoutInflater and attaches it to the
   * parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static PopupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so bind() receives the CardView root rather than the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.popup_complete, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new {@link PopupCompleteBinding} instance.
   */
  @NonNull
  public static PopupCompleteBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // layout_harrasment is checked first, then skip, tv_delete and update. Only the first missing
    // view is reported.
    missingId: {
      id = R.id.layout_harrasment;
      RelativeLayout layoutHarrasment = ViewBindings.findChildViewById(rootView, id);
      if (layoutHarrasment == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView. A missing child is
      // reported first.
      return new PopupCompleteBinding((CardView) rootView, layoutHarrasment, skip, tvDelete, update);
    }
    // id holds the first ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
