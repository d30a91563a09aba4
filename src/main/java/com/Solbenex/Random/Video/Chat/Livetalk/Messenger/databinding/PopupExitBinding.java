/*
 * Holds typed references to the popup_exit layout: a CardView root holding relative and constraint
 * layouts, text views and a TemplateView from the native ads templates library. inflate builds the
 * tree and passes it to bind, which looks up eight children by id in field order and throws on the
 * first absent one. The root is kept twice, as rootView and as popupV, so getRoot and popupV
 * return the same CardView.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class PopupExitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout layoutExit;

  @NonNull
  public final TemplateView nativeAdView;

  @NonNull
  public final TextView no;

  @NonNull
  public final ConstraintLayout popupCl;

  /**
   * Same object as rootView; bind takes it from the root directly rather than searching by id.
   */
  @NonNull
  public final CardView popupV;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView yes;

  /**
   * Reached only from bind, after the eight child lookups have been checked non-null and the root
   * has been cast for popupV.
   */
  private PopupExitBinding(@NonNull CardView rootView, @NonNull RelativeLayout layoutExit,
      @NonNull TemplateView nativeAdView, @NonNull TextView no,
      @NonNull ConstraintLayout popupCl, @NonNull CardView popupV,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView13, @NonNull TextView tvExit,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.layoutExit = layoutExit;
    this.nativeAdView = nativeAdView;
    this.no = no;
    this.popupCl = popupCl;
    this.popupV = popupV;
    this.relativeLayout = relativeLayout;
    this.textView13 = textView13;
    this.tvExit = tvExit;
    this.yes = yes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. Adding happens below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed; only the return inside the block avoids the
    // throw.
    missingId: {
      id = R.id.layout_exit;
      RelativeLayout layoutExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutExit == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // The generic lookup casts to TemplateView, so a view of another class under this id throws
      // ClassCastException here instead of returning null.
      TemplateView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.popup_cl;
      ConstraintLayout popupCl = ViewBindings.findChildViewById(rootView, id);
      if (popupCl == null) {
        break missingId;
      }

      // popupV is the root itself, not a lookup, because findChildViewById only searches below
      // rootView. This cast runs after the first four lookups, so a non-CardView root throws
      // ClassCastException before the remaining ones.
      CardView popupV = (CardView) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; rootView and popupV are passed as
      // the same instance.
      return new PopupExitBinding((CardView) rootView, layoutExit, nativeAdView, no, popupCl, popupV,
          relativeLayout, textView13, tvExit, yes);
    }
    // Example: if layout_exit is present but nativeAdView is not, id is R.id.nativeAdView at the
    // break and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
