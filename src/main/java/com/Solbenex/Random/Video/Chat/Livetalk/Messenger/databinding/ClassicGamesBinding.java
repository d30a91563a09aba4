/*
 * Holds typed references to the views of the classic_games layout: a RecyclerView, two text views
 * and a separator view, all under a ConstraintLayout root. A caller either uses inflate, which
 * builds the layout and passes the new tree to bind, or calls bind directly on a tree it already
 * inflated. bind looks up each child by id once and stores it in a final field, so later code
 * reads fields instead of searching the tree again. If any expected child is missing, bind throws
 * instead of returning a partly filled object.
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

public final class ClassicGamesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clClassics;

    @NonNull
    public final RecyclerView rvClassicGames;

    @NonNull
    public final TextView tvClassicGames;

    @NonNull
    public final TextView tvClassicGamesViewAll;

    @NonNull
    public final View viewSep;

    private ClassicGamesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clClassics,
            @NonNull RecyclerView rvClassicGames, @NonNull TextView tvClassicGames,
            @NonNull TextView tvClassicGamesViewAll, @NonNull View viewSep) {
        this.rootView = rootView;
        this.clClassics = clClassics;
        this.rvClassicGames = rvClassicGames;
        this.tvClassicGames = tvClassicGames;
        this.tvClassicGamesViewAll = tvClassicGamesViewAll;
        this.viewSep = viewSep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClassicGamesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassicGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed even when attachToParent is false, so the inflater can build the
        // root's layout params from it. Attaching is done separately below.
        View root = inflater.inflate(R.layout.classic_games, parent, false);
        if (attachToParent) {
            // parent is @Nullable, but asking to attach with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassicGamesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so when a break leaves the block, id still holds the id
        // that failed. The code after the block turns that id into the exception message.
        missingId: {
            // The root layout itself is the clClassics view
            ConstraintLayout clClassics = (ConstraintLayout) rootView;

            // findChildViewById searches only below the root, never the root itself, so clClassics
            // comes from casting rootView rather than from a lookup. Lookups run in this order, so
            // if several views are missing, only the first one in this order is reported.
            id = R.id.rv_classic_games;
            RecyclerView rvClassicGames = ViewBindings.findChildViewById(rootView, id);
            if (rvClassicGames == null) {
                break missingId;
            }

            id = R.id.tv_classic_games;
            TextView tvClassicGames = ViewBindings.findChildViewById(rootView, id);
            if (tvClassicGames == null) {
                break missingId;
            }

            id = R.id.tv_classic_games_view_all;
            TextView tvClassicGamesViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvClassicGamesViewAll == null) {
                break missingId;
            }

            id = R.id.view_sep;
            View viewSep = ViewBindings.findChildViewById(rootView, id);
            if (viewSep == null) {
                break missingId;
            }

            // rootView and clClassics are the same object, stored in two fields.
            return new ClassicGamesBinding((ConstraintLayout) rootView, clClassics, rvClassicGames, tvClassicGames,
                    tvClassicGamesViewAll, viewSep);
        }
        // Example: if tv_classic_games is absent, id still equals R.id.tv_classic_games, and the
        // message ends with that id's full resource name in package:id/entry form.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
