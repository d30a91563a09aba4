/*
 * Holds typed references to the coins screen, including two included sub-layouts that are exposed
 * as their own bindings rather than as raw views. inflate builds R.layout.activity_coins and hands
 * its root to bind, which resolves eighteen required children in a fixed order. For the two
 * include containers, bind first checks that the container exists, then wraps it with
 * CoinsAdRewardBinding.bind or WhyBuyCoinsLayoutBinding.bind. Any missing id stops binding with a
 * NullPointerException naming that id. The root is a ScrollView, so everything else scrolls
 * together inside it.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityCoinsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView coinsTotal;

  /**
   * A nested binding for the included layout found under R.id.constraintLayout; its views are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final CoinsAdRewardBinding constraintLayout;

  @NonNull
  public final ImageView csbtn;

  @NonNull
  public final CardView cv1;

  @NonNull
  public final CardView cv3;

  @NonNull
  public final TextView freeCoins;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutAd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerGems;

  @NonNull
  public final RelativeLayout rlMyCoins;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvFree;

  /**
   * A nested binding for the view found under R.id.why_buy_coin_layout, built the same way as
   * constraintLayout.
   */
  @NonNull
  public final WhyBuyCoinsLayoutBinding whyBuyCoinLayout;

  private ActivityCoinsBinding(@NonNull ScrollView rootView, @NonNull TextView back,
      @NonNull TextView coinTv, @NonNull TextView coinsTotal,
      @NonNull CoinsAdRewardBinding constraintLayout, @NonNull ImageView csbtn,
      @NonNull CardView cv1, @NonNull CardView cv3, @NonNull TextView freeCoins,
      @NonNull TextView help, @NonNull ImageView iv, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layoutAd,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerGems,
      @NonNull RelativeLayout rlMyCoins, @NonNull RelativeLayout rlTop, @NonNull TextView tvFree,
      @NonNull WhyBuyCoinsLayoutBinding whyBuyCoinLayout) {
    this.rootView = rootView;
    this.back = back;
    this.coinTv = coinTv;
    this.coinsTotal = coinsTotal;
    this.constraintLayout = constraintLayout;
    this.csbtn = csbtn;
    this.cv1 = cv1;
    this.cv3 = cv3;
    this.freeCoins = freeCoins;
    this.help = help;
    this.iv = iv;
    this.layout = layout;
    this.layout1 = layout1;
    this.layoutAd = layoutAd;
    this.progressBar = progressBar;
    this.recyclerGems = recyclerGems;
    this.rlMyCoins = rlMyCoins;
    this.rlTop = rlTop;
    this.tvFree = tvFree;
    this.whyBuyCoinLayout = whyBuyCoinLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout parameters to the inflated root; the root is added to parent only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ActivityCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to ScrollView.
    View root = inflater.inflate(R.layout.activity_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block leaving id at the id that was not found, so the
    // exception below names exactly that view.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.coinTv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.coins_total;
      TextView coinsTotal = ViewBindings.findChildViewById(rootView, id);
      if (coinsTotal == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // Looked up as a plain View because the include's own root type is not needed here; the
      // nested binding below gives typed access to its children.
      View constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }
      // The sub-binding is created only after the null check, so it never receives a null view.
      CoinsAdRewardBinding binding_constraintLayout = CoinsAdRewardBinding.bind(constraintLayout);

      id = R.id.csbtn;
      ImageView csbtn = ViewBindings.findChildViewById(rootView, id);
      if (csbtn == null) {
        break missingId;
      }

      id = R.id.cv1;
      CardView cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv3;
      CardView cv3 = ViewBindings.findChildViewById(rootView, id);
      if (cv3 == null) {
        break missingId;
      }

      id = R.id.free_coins;
      TextView freeCoins = ViewBindings.findChildViewById(rootView, id);
      if (freeCoins == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // This id is resolved within this layout's tree, so it refers only to a view beneath this
      // root even if other layouts reuse the name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_gems;
      RecyclerView recyclerGems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGems == null) {
        break missingId;
      }

      id = R.id.rl_my_coins;
      RelativeLayout rlMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCoins == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      // Same pattern as constraintLayout: existence is checked under the outer id before the
      // sub-binding is built.
      id = R.id.why_buy_coin_layout;
      View whyBuyCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (whyBuyCoinLayout == null) {
        break missingId;
      }
      WhyBuyCoinsLayoutBinding binding_whyBuyCoinLayout = WhyBuyCoinsLayoutBinding.bind(whyBuyCoinLayout);

      // The nested bindings, not the raw container views, are passed on, so the fields hold
      // CoinsAdRewardBinding and WhyBuyCoinsLayoutBinding objects.
      return new ActivityCoinsBinding((ScrollView) rootView, back, coinTv, coinsTotal,
          binding_constraintLayout, csbtn, cv1, cv3, freeCoins, help, iv, layout, layout1, layoutAd,
          progressBar, recyclerGems, rlMyCoins, rlTop, tvFree, binding_whyBuyCoinLayout);
    }
    // If, say, R.id.recycler_gems is the first missing id, the lookups before it succeeded and id
    // still holds R.id.recycler_gems when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
