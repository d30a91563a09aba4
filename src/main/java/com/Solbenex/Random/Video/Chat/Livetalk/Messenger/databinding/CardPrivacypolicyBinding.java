/*
 * Holds typed references to the two text views of the card_privacypolicy layout, with a
 * RelativeLayout as its root. Both inflate overloads end in bind, which looks up each required
 * child by id. Bind either returns a complete binding or throws, so a binding never holds a null
 * view.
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

public final class CardPrivacypolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqContent;

  @NonNull
  public final TextView faqHeader;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CardPrivacypolicyBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqContent,
      @NonNull TextView faqHeader) {
    this.rootView = rootView;
    this.faqContent = faqContent;
    this.faqHeader = faqHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout parameters be resolved against it. Attaching is
    // done separately so that the inflated root, not the parent, is what gets bound. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.card_privacypolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPrivacypolicyBinding bind(@NonNull View rootView) {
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

      return new CardPrivacypolicyBinding((RelativeLayout) rootView, faqContent, faqHeader);
    }
    // If faq_content is found but faq_header is not, id still holds R.id.faq_header here, so the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
