/*
 * Inflates or wraps the popup_referral layout: a CardView root with a referral_code EditText and a
 * verify TextView. inflate passes the root to bind, which returns a binding only when both ids are
 * found and otherwise throws with the name of the missing one.
 */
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

public final class PopupReferralBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText referralCode;

  @NonNull
  public final TextView verify;

  /**
   * Private; bind calls it only after both children are found.
   */
  private PopupReferralBinding(@NonNull CardView rootView, @NonNull EditText referralCode,
      @NonNull TextView verify) {
    this.rootView = rootView;
    this.referralCode = referralCode;
    this.verify = verify;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the root, not the parent; attaching happens
    // below if requested.
    View root = inflater.inflate(R.layout.popup_referral, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReferralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names referral_code.
      id = R.id.referral_code;
      EditText referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.verify;
      TextView verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new PopupReferralBinding((CardView) rootView, referralCode, verify);
    }
    // getResourceName converts the failing id into a readable "package:type/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
