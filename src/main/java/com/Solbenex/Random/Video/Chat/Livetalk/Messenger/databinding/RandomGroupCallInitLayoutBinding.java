/*
 * Keeps direct references to the views of the random_group_call_init_layout layout, including a
 * TemplateView from the native ads templates library and a start button. A binding comes from
 * inflate, which builds the view tree and then calls bind, or from bind on a root inflated
 * elsewhere. bind resolves five children in order and throws, naming the first absent one.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class RandomGroupCallInitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TemplateView myTemplate2;

  @NonNull
  public final Button startGcallBtn;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  private RandomGroupCallInitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView17, @NonNull TemplateView myTemplate2,
      @NonNull Button startGcallBtn, @NonNull TextView textView15, @NonNull TextView textView17) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.myTemplate2 = myTemplate2;
    this.startGcallBtn = startGcallBtn;
    this.textView15 = textView15;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomGroupCallInitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomGroupCallInitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here, so the inflater always returns the layout root.
    // Attaching happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.random_group_call_init_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomGroupCallInitLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the labelled break leaves it at the failing one.
    int id;
    missingId: {
      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.my_template_2;
      TemplateView myTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate2 == null) {
        break missingId;
      }

      id = R.id.start_gcall_btn;
      Button startGcallBtn = ViewBindings.findChildViewById(rootView, id);
      if (startGcallBtn == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new RandomGroupCallInitLayoutBinding((ConstraintLayout) rootView, imageView17,
          myTemplate2, startGcallBtn, textView15, textView17);
    }
    // getResourceName turns the numeric id into a readable name, such as one ending in
    // id/start_gcall_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
