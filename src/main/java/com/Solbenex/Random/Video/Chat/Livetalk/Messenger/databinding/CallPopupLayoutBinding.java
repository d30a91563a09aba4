/*
 * Binds the call_popup_layout layout, a ConstraintLayout root whose descendants include accept and
 * decline containers, three circular images, a background image, a Lottie animation, a Space and
 * several text views. bind looks each one up by ID and returns a binding only when all are found;
 * inflate creates the tree and passes it to bind. Callers then reach the views through the public
 * fields and the root through getRoot.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CallPopupLayoutBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to ConstraintLayout; exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgimage;

    /**
     * A ConstraintLayout nested below the root and distinct from rootView; layoutAccept and
     * layoutDecline are two more nested ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final CircleImageView dpUser;

    /**
     * imageView8 and imageView9, like dpUser, are CircleImageView instances and so accept any
     * ImageView call such as setImageDrawable.
     */
    @NonNull
    public final CircleImageView imageView8;

    @NonNull
    public final CircleImageView imageView9;

    @NonNull
    public final ConstraintLayout layoutAccept;

    @NonNull
    public final LinearLayout layoutCallConnection;

    @NonNull
    public final ConstraintLayout layoutDecline;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final TextView nameTV;

    /**
     * A plain android.widget.Space, which takes up room in the layout but draws nothing; it is
     * still a required ID, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    /**
     * Only bind calls this, and only after all fourteen child lookups succeeded, so none of the
     * fields is ever null.
     */
    private CallPopupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgimage,
            @NonNull ConstraintLayout constraintLayout2, @NonNull CircleImageView dpUser,
            @NonNull CircleImageView imageView8, @NonNull CircleImageView imageView9,
            @NonNull ConstraintLayout layoutAccept, @NonNull LinearLayout layoutCallConnection,
            @NonNull ConstraintLayout layoutDecline, @NonNull LottieAnimationView lottieAnimationView,
            @NonNull TextView nameTV, @NonNull Space space, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.bgimage = bgimage;
        this.constraintLayout2 = constraintLayout2;
        this.dpUser = dpUser;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.layoutAccept = layoutAccept;
        this.layoutCallConnection = layoutCallConnection;
        this.layoutDecline = layoutDecline;
        this.lottieAnimationView = lottieAnimationView;
        this.nameTV = nameTV;
        this.space = space;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent but never attached by the inflater, so the returned
     * view is always the layout's root; when attachToParent is true the root is added with
     * addView, which needs parent to be non-null.
     */
    @NonNull
    public static CallPopupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.call_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order decides which ID an error reports: if both bgimage and textView4 are
     * absent, only bgimage is named, since its check comes first and breaks out at once.
     */
    @NonNull
    public static CallPopupLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bgimage;
            // Searches only below rootView, so if the root itself carried this ID it would not be
            // found and would be reported missing.
            ImageView bgimage = ViewBindings.findChildViewById(rootView, id);
            if (bgimage == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.dp_user;
            CircleImageView dpUser = ViewBindings.findChildViewById(rootView, id);
            if (dpUser == null) {
                break missingId;
            }

            id = R.id.imageView8;
            CircleImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            CircleImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.layout_accept;
            ConstraintLayout layoutAccept = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccept == null) {
                break missingId;
            }

            id = R.id.layout_call_connection;
            LinearLayout layoutCallConnection = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallConnection == null) {
                break missingId;
            }

            id = R.id.layout_decline;
            ConstraintLayout layoutDecline = ViewBindings.findChildViewById(rootView, id);
            if (layoutDecline == null) {
                break missingId;
            }

            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.nameTV;
            TextView nameTV = ViewBindings.findChildViewById(rootView, id);
            if (nameTV == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-view error if the root of the tree
            // is not a ConstraintLayout.
            return new CallPopupLayoutBinding((ConstraintLayout) rootView, bgimage, constraintLayout2,
                    dpUser, imageView8, imageView9, layoutAccept, layoutCallConnection,
                    layoutDecline, lottieAnimationView, nameTV, space, textView, textView2,
                    textView4);
        }
        // Builds the message from getResourceName, which turns the stored integer id back into its
        // full resource name, such as a name ending in id/nameTV when that is the first lookup
        // that failed; getResourceName itself throws Resources.NotFoundException if the id is
        // unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
