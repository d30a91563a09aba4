/*
 * Wraps the coin_offer_overlay_layout_2 layout, a ConstraintLayout root with one ImageView and one
 * TextView, in an object holding a final field for each view. inflate builds the tree and passes
 * it to bind, and bind alone can wrap a tree that already exists. Both children must be present,
 * or bind throws and no object is created.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CoinOfferOverlayLayout2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final TextView offertextView;

    private CoinOfferOverlayLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView5,
            @NonNull TextView offertextView) {
        this.rootView = rootView;
        this.imageView5 = imageView5;
        this.offertextView = offertextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinOfferOverlayLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no container, the root keeps only its own attributes and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinOfferOverlayLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params without
        // attaching. The explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.coin_offer_overlay_layout_2, parent, false);
        if (attachToParent) {
            // When attaching is requested, parent must be non-null, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinOfferOverlayLayout2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id of the lookup in progress, so on a break it names the view that
        // was not found.
        missingId: {
            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.offertextView;
            TextView offertextView = ViewBindings.findChildViewById(rootView, id);
            if (offertextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException before
            // the binding exists.
            return new CoinOfferOverlayLayout2Binding((ConstraintLayout) rootView, imageView5, offertextView);
        }
        // Example: if imageView5 is present but offertextView is not, the message names
        // offertextView.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
