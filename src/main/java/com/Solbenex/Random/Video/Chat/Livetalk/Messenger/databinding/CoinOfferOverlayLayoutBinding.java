/*
 * Binds the coin_offer_overlay_layout layout to typed fields for its ImageView and TextView under
 * a ConstraintLayout root. The fields and lookup ids match CoinOfferOverlayLayout2Binding, but
 * this class inflates a different layout resource. inflate builds the tree and defers to bind,
 * while bind can also wrap a tree built elsewhere. Any missing child makes bind throw instead of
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CoinOfferOverlayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final TextView offertextView;

    private CoinOfferOverlayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView5,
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
    public static CoinOfferOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent here gives an unattached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinOfferOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Adding the root to it is left to the check
        // below.
        View root = inflater.inflate(R.layout.coin_offer_overlay_layout, parent, false);
        if (attachToParent) {
            // A caller passing attachToParent true must supply a non-null parent, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinOfferOverlayLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, so after a break it identifies the missing view for
        // the message.
        missingId: {
            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            // This lookup runs only after imageView5 is found, so when both views are missing,
            // only imageView5 is reported.
            id = R.id.offertextView;
            TextView offertextView = ViewBindings.findChildViewById(rootView, id);
            if (offertextView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new CoinOfferOverlayLayoutBinding((ConstraintLayout) rootView, imageView5, offertextView);
        }
        // The message uses the full resource name, for example one ending in id/offertextView.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
