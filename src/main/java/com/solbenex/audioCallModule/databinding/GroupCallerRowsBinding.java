/*
 * Holds typed references to the sixteen child views of the group_caller_rows layout, whose root is
 * a ConstraintLayout. inflate builds the layout and passes it to bind. bind looks each child up in
 * the order the fields are declared and constructs the binding only when all are found; otherwise
 * it throws with the name of the first missing ID.
 */
package com.solbenex.audioCallModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solbenex.audioCallModule.R;

public final class GroupCallerRowsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFBtn;

  @NonNull
  public final CardView dpImv;

  @NonNull
  public final CardView dpImv2;

  /**
   * dpImview and dpImview2 differ in type: the first is a plain ImageView, the second a
   * LottieAnimationView.
   */
  @NonNull
  public final ImageView dpImview;

  @NonNull
  public final LottieAnimationView dpImview2;

  @NonNull
  public final ImageView giftBtn;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView loveTv;

  @NonNull
  public final ImageView mutedIconImv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ConstraintLayout offlineCl;

  @NonNull
  public final ConstraintLayout onlineCl;

  @NonNull
  public final LinearLayout optionsBtn;

  @NonNull
  public final TextView textView18;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View view11;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private GroupCallerRowsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addFBtn,
      @NonNull CardView dpImv, @NonNull CardView dpImv2, @NonNull ImageView dpImview,
      @NonNull LottieAnimationView dpImview2, @NonNull ImageView giftBtn,
      @NonNull ImageView likeBtn, @NonNull TextView locationTv, @NonNull TextView loveTv,
      @NonNull ImageView mutedIconImv, @NonNull TextView nameTv,
      @NonNull ConstraintLayout offlineCl, @NonNull ConstraintLayout onlineCl,
      @NonNull LinearLayout optionsBtn, @NonNull TextView textView18, @NonNull View view11) {
    this.rootView = rootView;
    this.addFBtn = addFBtn;
    this.dpImv = dpImv;
    this.dpImv2 = dpImv2;
    this.dpImview = dpImview;
    this.dpImview2 = dpImview2;
    this.giftBtn = giftBtn;
    this.likeBtn = likeBtn;
    this.locationTv = locationTv;
    this.loveTv = loveTv;
    this.mutedIconImv = mutedIconImv;
    this.nameTv = nameTv;
    this.offlineCl = offlineCl;
    this.onlineCl = onlineCl;
    this.optionsBtn = optionsBtn;
    this.textView18 = textView18;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCallerRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCallerRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent afterwards when attachToParent is true, which
    // requires a non-null parent. The one-argument inflate passes null and false, so the layout is
    // created without parent layout parameters.
    View root = inflater.inflate(R.layout.group_caller_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCallerRowsBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's children and their descendants but not
    // the root itself, and it returns null for every ID when the root is not a ViewGroup. In that
    // case the first check, add_f_btn, already fails and its name is reported.
    int id;
    // id is reassigned before each lookup, so breaking out of this labeled block leaves it on the
    // missing view. If only options_btn is absent, the first thirteen checks pass and the message
    // names options_btn.
    missingId: {
      id = R.id.add_f_btn;
      ImageView addFBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFBtn == null) {
        break missingId;
      }

      id = R.id.dp_imv;
      CardView dpImv = ViewBindings.findChildViewById(rootView, id);
      if (dpImv == null) {
        break missingId;
      }

      id = R.id.dp_imv_2;
      CardView dpImv2 = ViewBindings.findChildViewById(rootView, id);
      if (dpImv2 == null) {
        break missingId;
      }

      id = R.id.dp_imview;
      ImageView dpImview = ViewBindings.findChildViewById(rootView, id);
      if (dpImview == null) {
        break missingId;
      }

      id = R.id.dp_imview_2;
      LottieAnimationView dpImview2 = ViewBindings.findChildViewById(rootView, id);
      if (dpImview2 == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      ImageView giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.like_btn;
      ImageView likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.love_tv;
      TextView loveTv = ViewBindings.findChildViewById(rootView, id);
      if (loveTv == null) {
        break missingId;
      }

      id = R.id.muted_icon_imv;
      ImageView mutedIconImv = ViewBindings.findChildViewById(rootView, id);
      if (mutedIconImv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.offline_cl;
      ConstraintLayout offlineCl = ViewBindings.findChildViewById(rootView, id);
      if (offlineCl == null) {
        break missingId;
      }

      id = R.id.online_cl;
      ConstraintLayout onlineCl = ViewBindings.findChildViewById(rootView, id);
      if (onlineCl == null) {
        break missingId;
      }

      id = R.id.options_btn;
      LinearLayout optionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionsBtn == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new GroupCallerRowsBinding((ConstraintLayout) rootView, addFBtn, dpImv, dpImv2,
          dpImview, dpImview2, giftBtn, likeBtn, locationTv, loveTv, mutedIconImv, nameTv,
          offlineCl, onlineCl, optionsBtn, textView18, view11);
    }
    // getResourceName turns the saved ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
