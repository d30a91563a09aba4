/*
 * Binds the combined_online_users_row layout, a ConstraintLayout whose children adL, p1 and p2 are
 * each laid out by another binding class. bind finds each child by id and wraps it with that
 * class's bind, so three of the fields hold nested bindings rather than plain views. p1 and p2
 * share one binding type. topCl is the root itself, and a missing child makes bind throw.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CombinedOnlineUsersRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Inner views of this child are reached through adL's own fields, not searched for again from
     * this root.
     */
    @NonNull
    public final OnlineUsersRowRandomCallBinding adL;

    @NonNull
    public final OnlineUsersRowNewBinding p1;

    /**
     * p2 has the same binding type as p1, but it wraps a separate child view with its own id.
     */
    @NonNull
    public final OnlineUsersRowNewBinding p2;

    @NonNull
    public final ConstraintLayout topCl;

    private CombinedOnlineUsersRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull OnlineUsersRowRandomCallBinding adL, @NonNull OnlineUsersRowNewBinding p1,
            @NonNull OnlineUsersRowNewBinding p2, @NonNull ConstraintLayout topCl) {
        this.rootView = rootView;
        this.adL = adL;
        this.p1 = p1;
        this.p2 = p2;
        this.topCl = topCl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CombinedOnlineUsersRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives an unattached root with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CombinedOnlineUsersRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The container supplies layout params only. Attaching happens below when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.combined_online_users_row, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CombinedOnlineUsersRowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so after a break it names the child that was not found.
        missingId: {
            id = R.id.adL;
            View adL = ViewBindings.findChildViewById(rootView, id);
            if (adL == null) {
                break missingId;
            }

            // Each nested bind runs right after its lookup, before the next id is searched. The
            // nested binding therefore exists before p1 is looked up.
            OnlineUsersRowRandomCallBinding binding_adL = OnlineUsersRowRandomCallBinding.bind(adL);

            id = R.id.p1;
            View p1 = ViewBindings.findChildViewById(rootView, id);
            if (p1 == null) {
                break missingId;
            }

            OnlineUsersRowNewBinding binding_p1 = OnlineUsersRowNewBinding.bind(p1);

            id = R.id.p2;
            View p2 = ViewBindings.findChildViewById(rootView, id);
            if (p2 == null) {
                break missingId;
            }

            OnlineUsersRowNewBinding binding_p2 = OnlineUsersRowNewBinding.bind(p2);

            // The root is cast rather than looked up, because the search covers descendants only.
            // Any other root type throws ClassCastException.
            ConstraintLayout returnView = (ConstraintLayout) rootView;
            // rootView goes into both the private root and topCl, so they are one object.
            return new CombinedOnlineUsersRowBinding((ConstraintLayout) rootView, binding_adL, binding_p1, binding_p2,
                    returnView);
        }
        // Example: if adL and p1 are found but p2 is missing, the message names p2, and the
        // bindings already built for adL and p1 are discarded.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
