/*
 * Binds a ConstraintLayout-rooted section with a RecyclerView list, a title TextView, a "view all"
 * TextView and a separator View, exposing the root again as `clStrategy`. `inflate` inflates the
 * layout and passes it to `bind`. `bind` casts the root, then looks up the four children in a
 * fixed order. The first missing child makes it throw a NullPointerException naming that child's
 * resource ID.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class StategyGamesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clStrategy;
    @NonNull
    public final RecyclerView rvStrategyGames;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvStrategyGames;
    @NonNull
    public final TextView tvStrategyGamesViewAll;
    @NonNull
    public final View viewSep;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * `bind` passes the root twice, so `rootView` and `clStrategy` are the same object. The two
     * TextView parameters must stay in title-then-"view all" order, since swapping them would
     * still compile.
     */
    private StategyGamesBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = constraintLayout;
        this.clStrategy = constraintLayout2;
        this.rvStrategyGames = recyclerView;
        this.tvStrategyGames = textView;
        this.tvStrategyGamesViewAll = textView2;
        this.viewSep = view;
    }

    @NonNull
    public static StategyGamesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StategyGamesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; the parent, when non-null, supplies layout params, and
        // attaching below needs a non-null `viewGroup`.
        View inflate = layoutInflater.inflate(R.layout.stategy_games, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static StategyGamesBinding bind(@NonNull View view) {
        // The root is cast before any lookups, so a root of the wrong type fails with a
        // ClassCastException even if children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // `i` is set to each ID just before that ID is looked up, so when the chain falls through
        // it holds the first ID not found.
        int i = R.id.rv_strategy_games;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_strategy_games);
        if (recyclerView != null) {
            // For example, if the RecyclerView is found but the title is not, `i` stays
            // `tv_strategy_games` and the message names it.
            i = R.id.tv_strategy_games;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_strategy_games);
            if (textView != null) {
                i = R.id.tv_strategy_games_view_all;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_strategy_games_view_all);
                if (textView2 != null) {
                    i = R.id.view_sep;
                    // Fetched as a plain View, so any view type with this ID satisfies the
                    // binding.
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.view_sep);
                    if (findChildViewById != null) {
                        return new StategyGamesBinding(constraintLayout, constraintLayout, recyclerView, textView, textView2, findChildViewById);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; `i` names the view that did.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
