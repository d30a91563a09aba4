/*
 * Binds the card_faq layout, a RelativeLayout root holding two TextViews and one plain View, into
 * an object with a public final field per child. The inflate overloads build the view tree and
 * hand it to bind. bind finds each required child by id and throws a NullPointerException naming
 * the first absent one. The constructor is private and is called only after every lookup succeeds,
 * so every field of a built binding is set.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqContent;

  @NonNull
  public final TextView faqHeader;

  @NonNull
  public final View view1;

  private CardFaqBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqContent,
      @NonNull TextView faqHeader, @NonNull View view1) {
    this.rootView = rootView;
    this.faqContent = faqContent;
    this.faqHeader = faqHeader;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the layout params, and it is added to
    // explicitly below only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFaqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a null result breaks out with id still naming the
    // view that was missing. Lookups run content, header, view1: if both faq_header and view1 are
    // absent, the message names faq_header.
    missingId: {
      id = R.id.faq_content;
      TextView faqContent = ViewBindings.findChildViewById(rootView, id);
      if (faqContent == null) {
        break missingId;
      }

      id = R.id.faq_header;
      TextView faqHeader = ViewBindings.findChildViewById(rootView, id);
      if (faqHeader == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new CardFaqBinding((RelativeLayout) rootView, faqContent, faqHeader, view1);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
