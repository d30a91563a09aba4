/*
 * Gives typed access to the views of the activity_gems_history layout, whose root must be a
 * RelativeLayout. Either inflate overload inflates without attaching, optionally adds the result
 * to a parent, and passes it to bind. bind checks eight ids in order and throws with the resource
 * name of the first one missing. One public field is filled without any lookup.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityGemsHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView coinTv;

    @NonNull
    public final TextView coinsTotal;

    @NonNull
    public final TextView empty;

    /**
     * bind fills this with the root view rather than looking it up by id. It is therefore the same
     * object that getRoot returns, and changes made through it, such as to visibility or padding,
     * affect the whole layout.
     */
    @NonNull
    public final RelativeLayout friendRowLayout;

    @NonNull
    public final RelativeLayout layout1;

    @NonNull
    public final RelativeLayout layoutEmpty;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerGemsHistory;

    /**
     * Private, and bind is its only caller. bind has already null-checked every argument it looked
     * up.
     */
    private ActivityGemsHistoryBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView back,
            @NonNull TextView coinTv,
            @NonNull TextView coinsTotal,
            @NonNull TextView empty,
            @NonNull RelativeLayout friendRowLayout,
            @NonNull RelativeLayout layout1,
            @NonNull RelativeLayout layoutEmpty,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerGemsHistory) {
        this.rootView = rootView;
        this.back = back;
        this.coinTv = coinTv;
        this.coinsTotal = coinsTotal;
        this.empty = empty;
        this.friendRowLayout = friendRowLayout;
        this.layout1 = layout1;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.recyclerGemsHistory = recyclerGemsHistory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGemsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGemsHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes root the layout's own RelativeLayout, which bind
        // casts. The parent, if there is one, only provides layout parameters until the optional
        // addView below.
        View root = inflater.inflate(R.layout.activity_gems_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGemsHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that after a break it names the view that failed.
            // The eight checks run in this order and stop at the first miss.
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

            id = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.layout1;
            RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            RelativeLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_gems_history;
            RecyclerView recyclerGemsHistory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerGemsHistory == null) {
                break missingId;
            }

            // Both the first and the sixth arguments are the cast root view, so a root that is not
            // a RelativeLayout throws ClassCastException here.
            return new ActivityGemsHistoryBinding((RelativeLayout) rootView,
                    back,
                    coinTv,
                    coinsTotal,
                    empty,
                    (RelativeLayout) rootView, // the root view is also the friendRowLayout
                    layout1,
                    layoutEmpty,
                    progressBar,
                    recyclerGemsHistory);
        }
        // Resolves the failed id to its package:type/entry name, for example one ending in
        // id/coins_total when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
