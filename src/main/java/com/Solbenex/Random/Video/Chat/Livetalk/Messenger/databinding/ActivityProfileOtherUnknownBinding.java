/*
 * Binds the activity_profile_other_unknown layout, whose root must be a RelativeLayout, to public
 * final fields for its required children. Both inflate overloads build the view tree and hand the
 * root to bind, and bind also works on a root inflated elsewhere. bind checks 24 IDs one after
 * another and throws at the first one it cannot find, naming that ID. A returned binding therefore
 * holds a non-null reference for every field. The object only references views owned by the
 * hierarchy.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * Fields are assigned once by the private constructor and never change, so later edits to the view
 * tree are not reflected here.
 */
public final class ActivityProfileOtherUnknownBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final CardView cardMessage;

    @NonNull
    public final TextView country;

    @NonNull
    public final ImageView flagImageId;

    /**
     * Filled with the root view itself rather than looked up by ID, so it is identical to what
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout friendRowLayout;

    @NonNull
    public final LinearLayout icons;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final TextView lastseen;

    @NonNull
    public final RelativeLayout layoutButtons;

    @NonNull
    public final RelativeLayout layoutConnectInsta;

    @NonNull
    public final RelativeLayout layoutInstaImages;

    @NonNull
    public final LinearLayout layoutVideoCall;

    @NonNull
    public final TextView love;

    @NonNull
    public final TextView loveCount;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView profilePicture;

    @NonNull
    public final ProgressBar progressIcons;

    @NonNull
    public final ProgressBar progressInsta;

    @NonNull
    public final RecyclerView recyclerInstaImages;

    @NonNull
    public final TextView report;

    @NonNull
    public final TextView textInsta;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView videoCall;

    /**
     * Reachable only through bind, which passes arguments only after each lookup has returned
     * non-null.
     */
    private ActivityProfileOtherUnknownBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView back, @NonNull CardView cardMessage, @NonNull TextView country,
            @NonNull ImageView flagImageId, @NonNull RelativeLayout friendRowLayout,
            @NonNull LinearLayout icons, @NonNull ImageView image,
            @NonNull RelativeLayout imageLayout, @NonNull TextView lastseen,
            @NonNull RelativeLayout layoutButtons, @NonNull RelativeLayout layoutConnectInsta,
            @NonNull RelativeLayout layoutInstaImages, @NonNull LinearLayout layoutVideoCall,
            @NonNull TextView love, @NonNull TextView loveCount, @NonNull TextView message,
            @NonNull TextView name, @NonNull ImageView profilePicture,
            @NonNull ProgressBar progressIcons, @NonNull ProgressBar progressInsta,
            @NonNull RecyclerView recyclerInstaImages, @NonNull TextView report,
            @NonNull TextView textInsta, @NonNull TextView username, @NonNull TextView videoCall) {
        this.rootView = rootView;
        this.back = back;
        this.cardMessage = cardMessage;
        this.country = country;
        this.flagImageId = flagImageId;
        this.friendRowLayout = friendRowLayout;
        this.icons = icons;
        this.image = image;
        this.imageLayout = imageLayout;
        this.lastseen = lastseen;
        this.layoutButtons = layoutButtons;
        this.layoutConnectInsta = layoutConnectInsta;
        this.layoutInstaImages = layoutInstaImages;
        this.layoutVideoCall = layoutVideoCall;
        this.love = love;
        this.loveCount = loveCount;
        this.message = message;
        this.name = name;
        this.profilePicture = profilePicture;
        this.progressIcons = progressIcons;
        this.progressInsta = progressInsta;
        this.recyclerInstaImages = recyclerInstaImages;
        this.report = report;
        this.textInsta = textInsta;
        this.username = username;
        this.videoCall = videoCall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileOtherUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: no container layout params, no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileOtherUnknownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root here. The parent, when present, is used only to
        // generate the root's layout params.
        View root = inflater.inflate(R.layout.activity_profile_other_unknown, parent, false);
        if (attachToParent) {
            // The root is added to the parent by hand afterwards. That step needs a non-null
            // parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileOtherUnknownBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, and it is read after the labeled block to build the error
        // message.
        int id;
        missingId: {
            // Checks run in field-name order and stop at the first miss. For example, with
            // flagImageId and username both absent, the exception names flagImageId, the fourth
            // lookup, and username is never tried.
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.card_message;
            CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardMessage == null) {
                break missingId;
            }

            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.flagImageId;
            ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
            if (flagImageId == null) {
                break missingId;
            }

            // This field takes the root itself with no lookup. The cast throws ClassCastException
            // if the layout's root is not a RelativeLayout.
            RelativeLayout friendRowLayout = (RelativeLayout) rootView;

            id = R.id.icons;
            // The generic lookup casts to the declared variable type. A view with this ID but of a
            // different class throws ClassCastException instead of returning null.
            LinearLayout icons = ViewBindings.findChildViewById(rootView, id);
            if (icons == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_layout;
            RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.lastseen;
            TextView lastseen = ViewBindings.findChildViewById(rootView, id);
            if (lastseen == null) {
                break missingId;
            }

            id = R.id.layout_buttons;
            RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = R.id.layout_connect_insta;
            RelativeLayout layoutConnectInsta = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnectInsta == null) {
                break missingId;
            }

            id = R.id.layout_insta_images;
            RelativeLayout layoutInstaImages = ViewBindings.findChildViewById(rootView, id);
            if (layoutInstaImages == null) {
                break missingId;
            }

            id = R.id.layout_video_call;
            LinearLayout layoutVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoCall == null) {
                break missingId;
            }

            id = R.id.love;
            TextView love = ViewBindings.findChildViewById(rootView, id);
            if (love == null) {
                break missingId;
            }

            id = R.id.love_count;
            TextView loveCount = ViewBindings.findChildViewById(rootView, id);
            if (loveCount == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.profile_picture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.progress_icons;
            ProgressBar progressIcons = ViewBindings.findChildViewById(rootView, id);
            if (progressIcons == null) {
                break missingId;
            }

            id = R.id.progress_insta;
            ProgressBar progressInsta = ViewBindings.findChildViewById(rootView, id);
            if (progressInsta == null) {
                break missingId;
            }

            id = R.id.recycler_insta_images;
            // Only the reference is captured; no adapter or layout manager is set on it here.
            RecyclerView recyclerInstaImages = ViewBindings.findChildViewById(rootView, id);
            if (recyclerInstaImages == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.text_insta;
            TextView textInsta = ViewBindings.findChildViewById(rootView, id);
            if (textInsta == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.video_call;
            TextView videoCall = ViewBindings.findChildViewById(rootView, id);
            if (videoCall == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. rootView is passed both as the root and
            // as friendRowLayout, so the two fields share one object.
            return new ActivityProfileOtherUnknownBinding((RelativeLayout) rootView, back,
                    cardMessage, country, flagImageId, friendRowLayout, icons, image, imageLayout,
                    lastseen, layoutButtons, layoutConnectInsta, layoutInstaImages, layoutVideoCall,
                    love, loveCount, message, name, profilePicture, progressIcons, progressInsta,
                    recyclerInstaImages, report, textInsta, username, videoCall);
        }
        // The numeric ID is turned into its full resource name for the message. A layout missing
        // one of these IDs therefore fails immediately at bind time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
