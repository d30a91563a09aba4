/*
 * Binds the views of the free_call_limit_layout resource to typed final fields, so callers can
 * reach them without doing their own lookups. A caller either inflates through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each of the nine child views in a fixed order and builds the object only when all
 * of them are present; otherwise it throws, naming the first absent id. No field changes after
 * construction, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class FreeCallLimitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueCall;

  @NonNull
  public final ImageView endRandomSearchImageView;

  @NonNull
  public final TextView freeCallTv;

  @NonNull
  public final TextView genderSelect;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout layoutSelection;

  @NonNull
  public final TextView locationSelect;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so every instance comes from bind after each argument has been checked for null.
   */
  private FreeCallLimitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueCall, @NonNull ImageView endRandomSearchImageView,
      @NonNull TextView freeCallTv, @NonNull TextView genderSelect, @NonNull ImageView imageView4,
      @NonNull LinearLayout layoutSelection, @NonNull TextView locationSelect,
      @NonNull View separator, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.continueCall = continueCall;
    this.endRandomSearchImageView = endRandomSearchImageView;
    this.freeCallTv = freeCallTv;
    this.genderSelect = genderSelect;
    this.imageView4 = imageView4;
    this.layoutSelection = layoutSelection;
    this.locationSelect = locationSelect;
    this.separator = separator;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is left unattached and without layout params derived
   * from a parent.
   */
  @NonNull
  public static FreeCallLimitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeCallLimitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater make layout params for that
    // parent without adding the view; addView below does the attaching.
    View root = inflater.inflate(R.layout.free_call_limit_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeCallLimitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If continue_call and endRandomSearchImageView resolve but free_call_tv does not, id equals
    // R.id.free_call_tv at the break, and the six later ids are never searched.
    missingId: {
      id = R.id.continue_call;
      Button continueCall = ViewBindings.findChildViewById(rootView, id);
      if (continueCall == null) {
        break missingId;
      }

      id = R.id.endRandomSearchImageView;
      ImageView endRandomSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (endRandomSearchImageView == null) {
        break missingId;
      }

      id = R.id.free_call_tv;
      TextView freeCallTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCallTv == null) {
        break missingId;
      }

      id = R.id.gender_select;
      TextView genderSelect = ViewBindings.findChildViewById(rootView, id);
      if (genderSelect == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.layout_selection;
      LinearLayout layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }

      id = R.id.location_select;
      TextView locationSelect = ViewBindings.findChildViewById(rootView, id);
      if (locationSelect == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new FreeCallLimitLayoutBinding((ConstraintLayout) rootView, continueCall,
          endRandomSearchImageView, freeCallTv, genderSelect, imageView4, layoutSelection,
          locationSelect, separator, textView7);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
