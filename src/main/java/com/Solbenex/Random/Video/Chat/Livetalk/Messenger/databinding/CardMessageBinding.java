/*
 * Binds the card_message layout, whose RelativeLayout root holds twelve required child views: two
 * HtmlTextViews, three RelativeLayout containers, five TextViews and two plain Views. inflate
 * inflates the layout and passes the root to bind, which finds each child by id in declaration
 * order and builds the binding only when all are present. A missing child ends bind with a
 * NullPointerException naming that id, so no caller sees a partly filled binding.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class CardMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as HtmlTextView, so the view found for this id must be an HtmlTextView; a plain TextView
   * there would fail with ClassCastException when bind assigns it.
   */
  @NonNull
  public final HtmlTextView cardHtmlMessageSender;

  @NonNull
  public final HtmlTextView cardHtmlMessageYou;

  @NonNull
  public final RelativeLayout cardLayoutDate;

  @NonNull
  public final RelativeLayout cardLayoutSender;

  @NonNull
  public final RelativeLayout cardLayoutYou;

  @NonNull
  public final TextView cardMessageSender;

  @NonNull
  public final TextView cardMessageTimeSender;

  @NonNull
  public final TextView cardMessageTimeYou;

  @NonNull
  public final TextView cardMessageYou;

  /**
   * Plain View type, so any widget with the card_separator1 id satisfies the lookup; the same
   * holds for separator2.
   */
  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final TextView date;

  @NonNull
  public final View separator2;

  /**
   * Private; only bind constructs it, after all twelve lookups have returned non-null.
   */
  private CardMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView cardHtmlMessageSender, @NonNull HtmlTextView cardHtmlMessageYou,
      @NonNull RelativeLayout cardLayoutDate, @NonNull RelativeLayout cardLayoutSender,
      @NonNull RelativeLayout cardLayoutYou, @NonNull TextView cardMessageSender,
      @NonNull TextView cardMessageTimeSender, @NonNull TextView cardMessageTimeYou,
      @NonNull TextView cardMessageYou, @NonNull View cardSeparator1, @NonNull TextView date,
      @NonNull View separator2) {
    this.rootView = rootView;
    this.cardHtmlMessageSender = cardHtmlMessageSender;
    this.cardHtmlMessageYou = cardHtmlMessageYou;
    this.cardLayoutDate = cardLayoutDate;
    this.cardLayoutSender = cardLayoutSender;
    this.cardLayoutYou = cardLayoutYou;
    this.cardMessageSender = cardMessageSender;
    this.cardMessageTimeSender = cardMessageTimeSender;
    this.cardMessageTimeYou = cardMessageTimeYou;
    this.cardMessageYou = cardMessageYou;
    this.cardSeparator1 = cardSeparator1;
    this.date = date;
    this.separator2 = separator2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root gets no layout parameters from its XML attributes, and
   * nothing is attached.
   */
  @NonNull
  public static CardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card's own root. The parent is still
    // passed so matching layout parameters are built. Attachment happens through the explicit
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the first missing
    // view. For instance, if card_layout_date is absent, the two HtmlTextView lookups have already
    // succeeded and the error names card_layout_date without trying the other nine.
    missingId: {
      id = R.id.card_html_message_sender;
      HtmlTextView cardHtmlMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (cardHtmlMessageSender == null) {
        break missingId;
      }

      id = R.id.card_html_message_you;
      HtmlTextView cardHtmlMessageYou = ViewBindings.findChildViewById(rootView, id);
      if (cardHtmlMessageYou == null) {
        break missingId;
      }

      id = R.id.card_layout_date;
      RelativeLayout cardLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutDate == null) {
        break missingId;
      }

      id = R.id.card_layout_sender;
      RelativeLayout cardLayoutSender = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutSender == null) {
        break missingId;
      }

      id = R.id.card_layout_you;
      RelativeLayout cardLayoutYou = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutYou == null) {
        break missingId;
      }

      id = R.id.card_message_sender;
      TextView cardMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageSender == null) {
        break missingId;
      }

      id = R.id.card_message_time_sender;
      TextView cardMessageTimeSender = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageTimeSender == null) {
        break missingId;
      }

      id = R.id.card_message_time_you;
      TextView cardMessageTimeYou = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageTimeYou == null) {
        break missingId;
      }

      id = R.id.card_message_you;
      TextView cardMessageYou = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageYou == null) {
        break missingId;
      }

      id = R.id.card_separator1;
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child has been found, so a root
      // of another type fails with ClassCastException at this point.
      return new CardMessageBinding((RelativeLayout) rootView, cardHtmlMessageSender,
          cardHtmlMessageYou, cardLayoutDate, cardLayoutSender, cardLayoutYou, cardMessageSender,
          cardMessageTimeSender, cardMessageTimeYou, cardMessageYou, cardSeparator1, date,
          separator2);
    }
    // Turns the numeric id left by the break into its resource name, so the exception says which
    // of the twelve views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
