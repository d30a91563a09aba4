/*
 * Gives typed access to the classic_items layout: a CardView, an ImageView and two TextViews,
 * under a ConstraintLayout root that is also exposed as the public parent field. inflate creates
 * the tree and hands it to bind, and bind can also wrap a tree built elsewhere. Each child is
 * found once by id and kept in a final field. If any child is missing, bind throws rather than
 * returning.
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

public final class ClassicItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imgGameIcon;

    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final TextView tvGamePlayCout;

    @NonNull
    public final TextView tvGameTitle;

    private ClassicItemsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull ImageView imgGameIcon, @NonNull ConstraintLayout parent, @NonNull TextView tvGamePlayCout,
            @NonNull TextView tvGameTitle) {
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
    public static ClassicItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form returns a detached root without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassicItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The container is used here only to build the root's layout params. Attaching happens
        // below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.classic_items, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassicItemsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each search, id takes the value being looked up, so a break leaves the failing id
        // for the message after the block.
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

            // The root cannot be found by findChildViewById, which searches descendants only, so
            // it is cast directly. A root of any other type throws ClassCastException here.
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

            // rootView is passed twice: once as the private root and once as the public parent
            // field.
            return new ClassicItemsBinding((ConstraintLayout) rootView, cardView, imgGameIcon, parent, tvGamePlayCout,
                    tvGameTitle);
        }
        // Example: if cardView is found but img_game_icon is not, id was last set to
        // R.id.img_game_icon, so that is the name reported.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
