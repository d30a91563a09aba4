/*
 * Binds the card_tnc layout: two text views and a plain View named view1 under a RelativeLayout
 * root. Both inflate overloads inflate the layout and hand the result to bind. Bind checks the
 * three ids in a fixed order and either builds the binding or throws for the first one absent.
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

public final class CardTncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqContent;

  @NonNull
  public final TextView faqHeader;

  @NonNull
  public final View view1;

  private CardTncBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqContent,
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
  public static CardTncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding to it happens on the next lines, so
    // that bind receives the card's own root; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_tnc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTncBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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
      // view1 is typed as View, so any widget class with this id is accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new CardTncBinding((RelativeLayout) rootView, faqContent, faqHeader, view1);
    }
    // Example: with both text views present but view1 absent, id is R.id.view1, so that is the
    // name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
