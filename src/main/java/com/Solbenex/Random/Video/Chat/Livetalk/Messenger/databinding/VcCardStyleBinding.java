/*
 * Binds a chat message row layout: a LinearLayout root holding a receiver RelativeLayout and a
 * sender RelativeLayout, each with a message TextView and a date TextView. Both `inflate`
 * overloads inflate the layout and hand it to `bind`. `bind` looks up the six children in a fixed
 * order, stopping at the first one that is missing. When all are found it builds the binding;
 * otherwise it throws a NullPointerException naming the missing view.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class VcCardStyleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout layoutReceiverVC;
    @NonNull
    public final RelativeLayout layoutSenderVC;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvMessageReceiverDateVC;
    @NonNull
    public final TextView tvMessageReceiverVC;
    @NonNull
    public final TextView tvMessageSenderDateVC;
    @NonNull
    public final TextView tvMessageSenderVC;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Argument order matters: receiver layout, sender layout, receiver date, receiver text, sender
     * date, sender text. All four TextViews share a type, so a reordering in `bind` would compile
     * but swap the fields.
     */
    private VcCardStyleBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.layoutReceiverVC = relativeLayout;
        this.layoutSenderVC = relativeLayout2;
        this.tvMessageReceiverDateVC = textView;
        this.tvMessageReceiverVC = textView2;
        this.tvMessageSenderDateVC = textView3;
        this.tvMessageSenderVC = textView4;
    }

    @NonNull
    public static VcCardStyleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VcCardStyleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; if `attachToParent` is true it must be non-null,
        // because `addView` is called on it below.
        View inflate = layoutInflater.inflate(R.layout.vc_card_style, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VcCardStyleBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in `i`, so a failed lookup leaves `i` naming exactly
        // that view for the error message.
        int i = R.id.layout_receiverVC;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_receiverVC);
        if (relativeLayout != null) {
            i = R.id.layout_senderVC;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_senderVC);
            if (relativeLayout2 != null) {
                i = R.id.tv_message_receiver_dateVC;
                // The receiver date view is checked before the receiver message text, matching the
                // constructor's parameter order.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message_receiver_dateVC);
                if (textView != null) {
                    i = R.id.tv_message_receiverVC;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message_receiverVC);
                    if (textView2 != null) {
                        // For example, if every receiver view is found but the sender date is
                        // missing, `i` is `tv_message_sender_dateVC` and the message reports it.
                        i = R.id.tv_message_sender_dateVC;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message_sender_dateVC);
                        if (textView3 != null) {
                            i = R.id.tv_message_senderVC;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message_senderVC);
                            if (textView4 != null) {
                                // The root is cast only after all six children exist, so a root of
                                // the wrong type throws a ClassCastException rather than the
                                // missing-view error.
                                return new VcCardStyleBinding((LinearLayout) view, relativeLayout, relativeLayout2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; `i` still holds the ID of the first missing view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
