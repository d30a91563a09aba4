/*
 * Binds the activity_profile_other layout, a RelativeLayout root, to one public final field per
 * required child view. inflate creates the view tree and then defers to bind; bind can also be
 * used on a root the caller already has. bind looks up the 28 IDs in a fixed order and stops at
 * the first one not found. It then throws an exception naming that ID, so a binding object only
 * exists once every view has been found. The instance shares its views with the hierarchy and
 * keeps no other state.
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
 * All fields are final and set once in the constructor, so a binding never picks up views added to
 * or replaced in the tree after bind.
 */
public final class ActivityProfileOtherBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView audioCall;

    @NonNull
    public final TextView back;

    @NonNull
    public final CardView cardAudioCall;

    @NonNull
    public final CardView cardMessage;

    @NonNull
    public final CardView cardUnfriend;

    @NonNull
    public final TextView country;

    @NonNull
    public final ImageView flagImageId;

    /**
     * Not found by ID: bind fills this with the root view itself, so it is the same object getRoot
     * returns.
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
    public final TextView unfriend;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView videoCall;

    /**
     * Private, so instances come only from bind, which has already checked every view argument for
     * null.
     */
    private ActivityProfileOtherBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView audioCall, @NonNull TextView back, @NonNull CardView cardAudioCall,
            @NonNull CardView cardMessage, @NonNull CardView cardUnfriend,
            @NonNull TextView country, @NonNull ImageView flagImageId,
            @NonNull RelativeLayout friendRowLayout, @NonNull LinearLayout icons,
            @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
            @NonNull TextView lastseen, @NonNull RelativeLayout layoutButtons,
            @NonNull RelativeLayout layoutConnectInsta, @NonNull RelativeLayout layoutInstaImages,
            @NonNull LinearLayout layoutVideoCall, @NonNull TextView love,
            @NonNull TextView loveCount, @NonNull TextView message, @NonNull TextView name,
            @NonNull ImageView profilePicture, @NonNull ProgressBar progressIcons,
            @NonNull ProgressBar progressInsta, @NonNull RecyclerView recyclerInstaImages,
            @NonNull TextView report, @NonNull TextView textInsta, @NonNull TextView unfriend,
            @NonNull TextView username, @NonNull TextView videoCall) {
        this.rootView = rootView;
        this.audioCall = audioCall;
        this.back = back;
        this.cardAudioCall = cardAudioCall;
        this.cardMessage = cardMessage;
        this.cardUnfriend = cardUnfriend;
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
        this.unfriend = unfriend;
        this.username = username;
        this.videoCall = videoCall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent: the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent, when non-null, is used only to
        // build layout params for the root.
        View root = inflater.inflate(R.layout.activity_profile_other, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating. It needs a non-null parent whenever
            // attachToParent is true, otherwise addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileOtherBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so its last value survives the break and can be
        // turned into a resource name for the error.
        int id;
        missingId: {
            // Lookups run in field-name order, and the block is left at the first miss. For
            // example, if both card_message and report are absent, the exception names
            // card_message, because it is checked fourth and report is never reached.
            id = R.id.audio_call;
            TextView audioCall = ViewBindings.findChildViewById(rootView, id);
            if (audioCall == null) {
                break missingId;
            }

            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.card_audio_call;
            CardView cardAudioCall = ViewBindings.findChildViewById(rootView, id);
            if (cardAudioCall == null) {
                break missingId;
            }

            id = R.id.card_message;
            CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardMessage == null) {
                break missingId;
            }

            id = R.id.card_unfriend;
            CardView cardUnfriend = ViewBindings.findChildViewById(rootView, id);
            if (cardUnfriend == null) {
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

            // This field takes the root itself instead of a lookup. The cast throws
            // ClassCastException if the root is not a RelativeLayout, before any later lookup
            // runs.
            RelativeLayout friendRowLayout = (RelativeLayout) rootView;

            id = R.id.icons;
            // findChildViewById is generic, so the view type comes from the variable it is
            // assigned to. A view with this ID but of another class fails with ClassCastException,
            // not a null.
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
            // Only the reference is stored; bind sets no adapter or layout manager on the list.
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

            id = R.id.unfriend;
            TextView unfriend = ViewBindings.findChildViewById(rootView, id);
            if (unfriend == null) {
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

            // Reached only when all 28 lookups found a view. The root is passed twice, as rootView
            // and again as friendRowLayout, so both fields hold the same object.
            return new ActivityProfileOtherBinding((RelativeLayout) rootView, audioCall, back,
                    cardAudioCall, cardMessage, cardUnfriend, country, flagImageId, friendRowLayout,
                    icons, image, imageLayout, lastseen, layoutButtons, layoutConnectInsta,
                    layoutInstaImages, layoutVideoCall, love, loveCount, message, name,
                    profilePicture, progressIcons, progressInsta, recyclerInstaImages, report,
                    textInsta, unfriend, username, videoCall);
        }
        // getResourceName turns the numeric ID into its full resource name for the message. A
        // layout that drops or renames one of these IDs therefore fails here, at bind time, rather
        // than later when a field is used.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
