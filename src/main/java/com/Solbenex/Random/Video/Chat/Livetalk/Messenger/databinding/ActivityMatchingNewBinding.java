/*
 * Gives typed, non-null references to the views of the activity_matching_new layout, whose root is
 * a ConstraintLayout holding a FrameLayout, a TemplateView, two nested ConstraintLayouts and
 * paired ImageView and TextView children. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so any binding that is returned has every field set. If a
 * required child is absent, bind throws a NullPointerException naming the first absent id instead
 * of returning a partly filled object. The final fields point into the view tree held by rootView
 * and never change after construction.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class ActivityMatchingNewBinding implements ViewBinding {
  /**
   * The inflated or bound layout root. getRoot returns it, and relativeLayout3 holds the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adplaceholder1;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final TextView chatBtn1;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView chatText1;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final ImageView randomChatIcon;

  @NonNull
  public final ImageView randomChatIcon1;

  @NonNull
  public final TextView randomChatTv;

  @NonNull
  public final TextView randomChatTv1;

  /**
   * This is not a separate child: bind assigns the root itself here, so this field and rootView
   * are the same object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final View view13;

  /**
   * Private, so bind is the only way to build one; it stores the references it is given and runs
   * no checks of its own.
   */
  private ActivityMatchingNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adplaceholder1, @NonNull TextView chatBtn, @NonNull TextView chatBtn1,
      @NonNull TextView chatText, @NonNull TextView chatText1,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5,
      @NonNull TemplateView myTemplate, @NonNull ImageView randomChatIcon,
      @NonNull ImageView randomChatIcon1, @NonNull TextView randomChatTv,
      @NonNull TextView randomChatTv1, @NonNull ConstraintLayout relativeLayout3,
      @NonNull View view13) {
    this.rootView = rootView;
    this.adplaceholder1 = adplaceholder1;
    this.chatBtn = chatBtn;
    this.chatBtn1 = chatBtn1;
    this.chatText = chatText;
    this.chatText1 = chatText1;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.myTemplate = myTemplate;
    this.randomChatIcon = randomChatIcon;
    this.randomChatIcon1 = randomChatIcon1;
    this.randomChatTv = randomChatTv;
    this.randomChatTv1 = randomChatTv1;
    this.relativeLayout3 = relativeLayout3;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is not attached and its layout_ attributes get no
   * parent to build layout params from.
   */
  @NonNull
  public static ActivityMatchingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is true only with a non-null parent, because the root is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityMatchingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind must receive. Passing parent still lets the inflater
    // build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_matching_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so after a break it holds the id that came back null. Lookups
    // run in a fixed order, so only the first missing view is reported: if both chatText and
    // view13 are absent, the error names chatText.
    missingId: {
      id = R.id.adplaceholder1;
      FrameLayout adplaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (adplaceholder1 == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      TextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatBtn1;
      TextView chatBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn1 == null) {
        break missingId;
      }

      id = R.id.chatText;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.chatText1;
      TextView chatText1 = ViewBindings.findChildViewById(rootView, id);
      if (chatText1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.randomChatIcon;
      ImageView randomChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (randomChatIcon == null) {
        break missingId;
      }

      id = R.id.randomChatIcon1;
      ImageView randomChatIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (randomChatIcon1 == null) {
        break missingId;
      }

      id = R.id.randomChatTv;
      TextView randomChatTv = ViewBindings.findChildViewById(rootView, id);
      if (randomChatTv == null) {
        break missingId;
      }

      id = R.id.randomChatTv1;
      TextView randomChatTv1 = ViewBindings.findChildViewById(rootView, id);
      if (randomChatTv1 == null) {
        break missingId;
      }

      // No lookup runs here, so id is left unchanged. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // root field, so rootView and relativeLayout3 receive the same object.
      return new ActivityMatchingNewBinding((ConstraintLayout) rootView, adplaceholder1, chatBtn,
          chatBtn1, chatText, chatText1, constraintLayout4, constraintLayout5, myTemplate,
          randomChatIcon, randomChatIcon1, randomChatTv, randomChatTv1, relativeLayout3, view13);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, for
    // example ending in id/view13.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
