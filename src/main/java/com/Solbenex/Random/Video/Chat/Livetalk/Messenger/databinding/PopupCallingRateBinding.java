package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * A view binding class for the layout/popup_calling_rate.xml file.
 */
public final class PopupCallingRateBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The view corresponding to the R.id.calling_rate ID.
   */
  @NonNull
  public final EditText callingRate;

  /**
   * The view corresponding to the R.id.set ID.
   */
  @NonNull
  public final TextView set;

  /**
   * The root of this popup is a CardView, not a ConstraintLayout. Both child views are required.
   */
  private PopupCallingRateBinding(@NonNull CardView rootView, @NonNull EditText callingRate,
      @NonNull TextView set) {
    this.rootView = rootView;
    this.callingRate = callingRate;
    this.set = set;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PopupCallingRateBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static PopupCallingRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PopupCallingRateBinding} from the specified LayoutInflater and attaches it to
   * the parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static PopupCallingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so bind() receives the CardView root rather than the
    // parent.
    View root = inflater.inflate(R.layout.popup_calling_rate, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new {@link PopupCallingRateBinding}
   * instance.
   */
  @NonNull
  public static PopupCallingRateBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.calling_rate;
      // If the view under calling_rate is not an EditText, this assignment throws
      // ClassCastException instead of the missing-ID error.
      EditText callingRate = ViewBindings.findChildViewById(rootView, id);
      if (callingRate == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView. Both lookups run before
      // this cast.
      return new PopupCallingRateBinding((CardView) rootView, callingRate, set);
    }
    // id holds the first ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
