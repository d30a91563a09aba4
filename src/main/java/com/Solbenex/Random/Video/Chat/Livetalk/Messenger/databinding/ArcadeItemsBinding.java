/*
 * Wraps one inflated arcade_items layout and exposes typed references to its card, icon image, two
 * text views and ConstraintLayout root. Both inflate overloads end in bind, which finds every
 * child by ID once and throws if any is absent, so each public field is non-null for the life of
 * the binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ArcadeItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imgGameIcon;

    /**
     * Same object as rootView and getRoot(): bind casts the root instead of searching for it,
     * since the child lookup only looks below the root and would not find it.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final TextView tvGamePlayCout;

    @NonNull
    public final TextView tvGameTitle;

    private ArcadeItemsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull ImageView imgGameIcon, @NonNull ConstraintLayout parent,
            @NonNull TextView tvGamePlayCout, @NonNull TextView tvGameTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imgGameIcon = imgGameIcon;
        this.parent = parent;
        this.tvGamePlayCout = tvGamePlayCout;
        this.tvGameTitle = tvGameTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArcadeItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArcadeItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given to the inflater only so it can build layout params, and the false flag
        // makes inflate return the layout root rather than parent; attaching happens next through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.arcade_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArcadeItemsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id still set to the ID just searched; if
        // cardView is found but img_game_icon is not, the message names img_game_icon.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_game_icon;
            ImageView imgGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgGameIcon == null) {
                break missingId;
            }

            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.tv_game_play_cout;
            TextView tvGamePlayCout = ViewBindings.findChildViewById(rootView, id);
            if (tvGamePlayCout == null) {
                break missingId;
            }

            id = R.id.tv_game_title;
            TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGameTitle == null) {
                break missingId;
            }

            return new ArcadeItemsBinding((ConstraintLayout) rootView, cardView, imgGameIcon, parent,
                    tvGamePlayCout, tvGameTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
