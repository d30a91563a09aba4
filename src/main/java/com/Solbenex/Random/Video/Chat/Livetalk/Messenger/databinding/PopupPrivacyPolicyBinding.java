/*
 * Inflates or wraps the popup_privacy_policy layout and holds typed references to its five
 * required children: a plain View separator, a close TextView, a ProgressBar, a RecyclerView and a
 * tv_privacy TextView. Both inflate overloads pass through bind, which resolves each child by id
 * under the root and either constructs the binding or throws naming the first missing id. The root
 * must be a CardView, since bind casts it to one.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed only as View, so callers get no subclass-specific methods without casting it themselves.
   */
  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final TextView close;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerPrivacyPolicy;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Reached only from bind, after all five lookups have succeeded.
   */
  private PopupPrivacyPolicyBinding(@NonNull CardView rootView, @NonNull View cardSeparator1,
      @NonNull TextView close, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerPrivacyPolicy, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.cardSeparator1 = cardSeparator1;
    this.close = close;
    this.progressBar = progressBar;
    this.recyclerPrivacyPolicy = recyclerPrivacyPolicy;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root; the parent still supplies
    // layout params, and addView below attaches it if asked.
    View root = inflater.inflate(R.layout.popup_privacy_policy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_separator1;
      // Looks only among the root's descendants, so the root view itself is never matched by these
      // ids.
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // If both progress_bar and tv_privacy are missing, the exception reports progress_bar
      // because it is checked first.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_privacy_policy;
      RecyclerView recyclerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Casts the root to CardView; a different root type throws ClassCastException instead of the
      // missing-view exception.
      return new PopupPrivacyPolicyBinding((CardView) rootView, cardSeparator1, close, progressBar,
          recyclerPrivacyPolicy, tvPrivacy);
    }
    // getResourceName yields the full "package:type/name" string for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
