/*
 * Binds the coins_ad_reward layout: a Button, a StateProgressBar from the kofigyan
 * stateprogressbar library and two TextViews, under a ConstraintLayout root that is also exposed
 * as the public constraintLayout field. inflate creates the tree and hands it to bind, and bind
 * can also wrap an existing tree. Each child is looked up once by id and kept in a final field.
 * The first missing child stops bind with an exception that names it.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.kofigyan.stateprogressbar.StateProgressBar;

public final class CoinsAdRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button adviewBtn;

    @NonNull
    public final StateProgressBar coinProgress;

    /**
     * This is the same object as the private root, so changes through either field affect one
     * view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    private CoinsAdRewardBinding(@NonNull ConstraintLayout rootView, @NonNull Button adviewBtn,
            @NonNull StateProgressBar coinProgress, @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.adviewBtn = adviewBtn;
        this.coinProgress = coinProgress;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinsAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form leaves the root unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinsAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The container is only used for layout params. Attaching is decided by attachToParent
        // below.
        View root = inflater.inflate(R.layout.coins_ad_reward, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinsAdRewardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds whichever id is being searched, so a break leaves the failing one for the
        // message.
        missingId: {
            id = R.id.adview_btn;
            Button adviewBtn = ViewBindings.findChildViewById(rootView, id);
            if (adviewBtn == null) {
                break missingId;
            }

            id = R.id.coin_progress;
            // findChildViewById returns the view typed by this local declaration. If the view with
            // this id is not a StateProgressBar, the assignment throws ClassCastException.
            StateProgressBar coinProgress = ViewBindings.findChildViewById(rootView, id);
            if (coinProgress == null) {
                break missingId;
            }

            // The root is cast instead of looked up, because findChildViewById searches only
            // descendants. A root of another type throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // The same constraintLayout reference fills both the root and the public
            // constraintLayout field.
            return new CoinsAdRewardBinding(constraintLayout, adviewBtn, coinProgress,
                    constraintLayout, textView2, textView3);
        }
        // Example: if adview_btn exists but coin_progress does not, id is R.id.coin_progress, so
        // that name is reported.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
