/*
 * Turns an inflated random_call_started_layout into typed view references: inflate creates the
 * view tree, and bind looks up each child by id. bind checks the children in a fixed order and
 * throws at the first one that is absent, so a binding object exists only when all twelve were
 * found. The root itself is cast to ConstraintLayout, so the layout's top element must be one.
 * Callers keep the binding and reach views through its fields instead of repeated lookups.
 */
package com.solbenex.audioCallModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.solbenex.audioCallModule.R;

/**
 * Typed references to the twelve child views of random_call_started_layout, the group audio call
 * screen. Each one is required, so every field is non-null once bind returns.
 */
public final class RandomCallStartedLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the public fields below are its checked children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrameNew;

  @NonNull
  public final RecyclerView callersRv;

  @NonNull
  public final Button exitGroupCallBtn;

  @NonNull
  public final LottieAnimationView giftSenderAnim;

  @NonNull
  public final LottieAnimationView giftSentAnim;

  @NonNull
  public final ImageView giftSentIv;

  /**
   * loudtoggle and mictoggle are found by these exact id names, so renaming either id in the
   * layout needs the same change in bind.
   */
  @NonNull
  public final ImageView loudtoggle;

  @NonNull
  public final ImageView mictoggle;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final Button skipGroupCall;

  @NonNull
  public final LinearLayout skipL;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RandomCallStartedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrameNew, @NonNull RecyclerView callersRv,
      @NonNull Button exitGroupCallBtn, @NonNull LottieAnimationView giftSenderAnim,
      @NonNull LottieAnimationView giftSentAnim, @NonNull ImageView giftSentIv,
      @NonNull ImageView loudtoggle, @NonNull ImageView mictoggle,
      @NonNull TemplateView myTemplate, @NonNull Button skipGroupCall,
      @NonNull LinearLayout skipL, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.adFrameNew = adFrameNew;
    this.callersRv = callersRv;
    this.exitGroupCallBtn = exitGroupCallBtn;
    this.giftSenderAnim = giftSenderAnim;
    this.giftSentAnim = giftSentAnim;
    this.giftSentIv = giftSentIv;
    this.loudtoggle = loudtoggle;
    this.mictoggle = mictoggle;
    this.myTemplate = myTemplate;
    this.skipGroupCall = skipGroupCall;
    this.skipL = skipL;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomCallStartedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomCallStartedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards means the returned root is always the
    // layout's own top view, never the parent; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.random_call_started_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomCallStartedLayoutBinding bind(@NonNull View rootView) {
    // id keeps the latest lookup, so the error below names the first missing view in this order.
    int id;
    // Every failed lookup breaks out of this block to the code after it, so only a full set of
    // views reaches the return inside.
    missingId: {
      id = R.id.ad_frame_new;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      FrameLayout adFrameNew = ViewBindings.findChildViewById(rootView, id);
      if (adFrameNew == null) {
        break missingId;
      }

      id = R.id.callers_rv;
      RecyclerView callersRv = ViewBindings.findChildViewById(rootView, id);
      if (callersRv == null) {
        break missingId;
      }

      id = R.id.exit_group_call_btn;
      Button exitGroupCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitGroupCallBtn == null) {
        break missingId;
      }

      id = R.id.giftSenderAnim;
      LottieAnimationView giftSenderAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftSenderAnim == null) {
        break missingId;
      }

      id = R.id.giftSentAnim;
      LottieAnimationView giftSentAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftSentAnim == null) {
        break missingId;
      }

      id = R.id.giftSentIv;
      ImageView giftSentIv = ViewBindings.findChildViewById(rootView, id);
      if (giftSentIv == null) {
        break missingId;
      }

      id = R.id.loudtoggle;
      ImageView loudtoggle = ViewBindings.findChildViewById(rootView, id);
      if (loudtoggle == null) {
        break missingId;
      }

      id = R.id.mictoggle;
      ImageView mictoggle = ViewBindings.findChildViewById(rootView, id);
      if (mictoggle == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.skip_group_call;
      Button skipGroupCall = ViewBindings.findChildViewById(rootView, id);
      if (skipGroupCall == null) {
        break missingId;
      }

      id = R.id.skip_l;
      LinearLayout skipL = ViewBindings.findChildViewById(rootView, id);
      if (skipL == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new RandomCallStartedLayoutBinding((ConstraintLayout) rootView, adFrameNew, callersRv,
          exitGroupCallBtn, giftSenderAnim, giftSentAnim, giftSentIv, loudtoggle, mictoggle,
          myTemplate, skipGroupCall, skipL, timeTv);
    }
    // getResourceName gives the id's full package:type/name form; for example, a missing time_tv
    // yields a name ending in id/time_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so no caller ever holds one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
