/*
 * Binds chat history entries to rows that show either an incoming or an outgoing bubble, chosen by
 * comparing each entry's sender with the id from Session. onBindViewHolder first resets the gift
 * animation and image views. It then sorts the message into empty, markup text, plain text, or an
 * image or gift payload, and shows only the matching layout. Image payloads are JSON whose
 * image_url is loaded with Glide. The gift image URL is the fallback, routed through
 * loadJSONImageToView, which picks Glide or a Lottie animation by the URL's ending.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvevik.videocalling.model.ChatHistoryModel;

import io.square1.richtextlib.ui.RichContentView;

import java.util.List;

import org.json.JSONObject;

import ralneRex.Session;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same entries;
     * insertMessage appends to it directly.
     */
    private List<ChatHistoryModel> messagesModelList;
    private Activity activity;
    /**
     * Overwritten on every bind with the first ten characters of the bound entry's formatted date,
     * so after binding it holds the date of whichever row was bound last, not of any particular
     * row.
     */
    private String message_date = "";
    /**
     * Replaced by a new Session on each onBindViewHolder call; its id decides which side a message
     * is drawn on.
     */
    private Session session;

    public ChatHistoryAdapter(List<ChatHistoryModel> messagesModelList, Activity activity) {
        this.messagesModelList = messagesModelList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_history_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ChatHistoryModel chatHistoryModel = messagesModelList.get(position);
        session = new Session(activity);
        // Recycled holders may have had their image swapped for a Lottie animation by
        // loadJSONImageToView, so the animations are hidden and the image views restored before
        // any branch runs.
        holder.receiver_anim.setVisibility(View.GONE);
        holder.iv_receiver.setVisibility(View.VISIBLE);
        holder.sender_anim.setVisibility(View.GONE);
        holder.iv_sender.setVisibility(View.VISIBLE);

        String imageUrl = chatHistoryModel.getGiftsConfigImageUrl();
        // True only for a non-blank gift image URL; it lets the image branches fall back to that
        // URL when the message carries no image_url or cannot be parsed.
        boolean visible = false;
        if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase(""))
            visible = true;

        String message = chatHistoryModel.getMessage();
        // Null, blank, the literal text "null" and the friend-request marker all hide both
        // bubbles, so such entries occupy a row with nothing shown.
        if (message == null || message.trim().equalsIgnoreCase("") || message.equalsIgnoreCase("null") || message.trim().equalsIgnoreCase("**friend**request**")) {
            holder.layout_receiver.setVisibility(View.GONE);
            holder.layout_sender.setVisibility(View.GONE);
        } else if (chatHistoryModel.getSender() == null || !chatHistoryModel.getSender().equals(session.getid())) {



            // Entries with no sender, or whose sender differs from the session id, use the
            // receiver views; the rich view is hidden first so that only the markup branch below
            // shows it.
            holder.richTextView.setVisibility(View.GONE);
            // Text containing "p>" or "<pre" is treated as markup and rendered by RichContentView,
            // unless it mentions image_url or the entry is gifted, in which case the image branch
            // handles it.
            if ((message.contains("p>") || message.contains("<pre")) && !message.contains("image_url") && !chatHistoryModel.isGifted()) {
                holder.richTextView.setText(message);
                holder.richTextView.setVisibility(View.VISIBLE);

                holder.layout_image_receiver.setVisibility(View.GONE);
                holder.layout_image_sender.setVisibility(View.GONE);

                holder.tvMessageReceiver.setVisibility(View.GONE);
                holder.tvMessageReceiverDate.setVisibility(View.GONE);
                holder.layout_receiver.setVisibility(View.VISIBLE);
                holder.layout_sender.setVisibility(View.GONE);

                try {
                    // Characters 0 to 9 of the formatted date become the day label and 11 to 15
                    // the time; a string shorter than 16 characters throws, and the catch keeps
                    // whatever was already set before the failing call.
                    message_date = chatHistoryModel.getFormattedMessageDate().substring(0, 10);
                    String messageDt = chatHistoryModel.getFormattedMessageDate().substring(11, 16);
                    holder.tvMessageReceiverDate.setText(messageDt);
                    holder.date.setText(message_date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (!message.contains("image_url") && !chatHistoryModel.isGifted()) {
                // Plain incoming text: both image containers are hidden so a recycled row that
                // last held an image shows only the text.
                holder.layout_image_receiver.setVisibility(View.GONE);
                holder.layout_image_sender.setVisibility(View.GONE);


                //message
                holder.tvMessageReceiver.setText(message);
                holder.tvMessageReceiver.setVisibility(View.VISIBLE);
                // The time text is filled in below but stays hidden for this kind of row.
                holder.tvMessageReceiverDate.setVisibility(View.GONE);
                holder.layout_receiver.setVisibility(View.VISIBLE);
                holder.layout_sender.setVisibility(View.GONE);


                try {
                    message_date = chatHistoryModel.getFormattedMessageDate().substring(0, 10);
                    String messageDt = chatHistoryModel.getFormattedMessageDate().substring(11, 16);
                    holder.tvMessageReceiverDate.setText(messageDt);
                    holder.date.setText(message_date);
                } catch (Exception e) {
                    Log.d("devtag", "onBindViewHolder: bb " + e.getLocalizedMessage());
                }
            } else {

                String url = null;
                JSONObject jsonObject;
                JSONObject oj;
                try {
                    // The payload must be JSON whose "message" field is itself a JSON string;
                    // non-JSON text or a missing field throws and lands in the catch, which tries
                    // the gift image instead.
                    jsonObject = new JSONObject(message);
                    oj = new JSONObject(jsonObject.getString("message"));

                    if (oj.has("image_url")) {
                        url = oj.getString("image_url");
                        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The progress indicator is hidden only when the image arrives;
                                // onLoadFailed returns false so Glide applies its own failure
                                // handling and the spinner stays visible.
                                holder.progress_image_receiver.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.iv_receiver);
                        holder.layout_image_receiver.setVisibility(View.VISIBLE);
                    } else if (visible) {
                        loadJSONImageToView(imageUrl, holder.progress_image_receiver, holder.iv_receiver, holder.receiver_anim);
                        holder.layout_image_receiver.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    if (visible) {
                        try {
                            loadJSONImageToView(imageUrl, holder.progress_image_receiver, holder.iv_receiver, holder.receiver_anim);

                            holder.layout_image_receiver.setVisibility(View.VISIBLE);
                        }catch (Exception exception){
                            Log.d("devtag", "onBindViewHolder: "+exception.getLocalizedMessage());
                        }
                    }
                }

                // The text is set and then hidden at the end of this block, so an incoming image
                // entry shows only the picture and the day label.
                holder.tvMessageReceiver.setText(message);
                holder.tvMessageReceiver.setVisibility(View.VISIBLE);
                holder.tvMessageReceiverDate.setVisibility(View.GONE);
                holder.layout_receiver.setVisibility(View.VISIBLE);
                holder.layout_sender.setVisibility(View.GONE);
                holder.tvMessageReceiver.setVisibility(View.GONE);
                try {
                    String messageDt = chatHistoryModel.getFormattedMessageDate().substring(11, 16);
                    holder.tvMessageReceiverDate.setText(messageDt);

                    message_date = chatHistoryModel.getFormattedMessageDate().substring(0, 10);
                    holder.date.setText(message_date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            if (message.equalsIgnoreCase("**friend**request**")) {
                holder.layout_receiver.setVisibility(View.GONE);
                holder.layout_sender.setVisibility(View.GONE);
            } else if (message.contains("image_url") || chatHistoryModel.isGifted()) {
                String url = null;
                JSONObject jsonObject;
                JSONObject oj;
                try {
                    jsonObject = new JSONObject(message);
                    // the image data may be wrapped in a "message" field
                    if (jsonObject.has("message")) {
                        oj = new JSONObject(jsonObject.getString("message"));
                    } else {
                        oj = jsonObject;
                    }

                    // Unlike the incoming branch, a flat object carrying image_url is accepted
                    // here as well as the wrapped form.
                    if (oj.has("image_url")) {
                        url = oj.getString("image_url");
                        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progress_image_sender.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.iv_sender);
                        holder.layout_image_sender.setVisibility(View.VISIBLE);
                    } else if (visible) {
                        loadJSONImageToView(imageUrl, holder.progress_image_sender, holder.iv_sender, holder.sender_anim);
                        holder.layout_image_sender.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure is logged and, when a gift image URL exists, that URL is
                    // loaded instead; a failure in this fallback is also only logged.
                    try {
                        Log.d("devtag", "onBindViewHolder: " + e.getLocalizedMessage());
                        if (visible) {
                            loadJSONImageToView(imageUrl, holder.progress_image_sender, holder.iv_sender, holder.sender_anim);
                            holder.layout_image_sender.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception ee){
                        Log.d("devtag", "onBindViewHolder: "+ee.getLocalizedMessage());
                    }
                }
                // These substring calls are outside any try, so an outgoing entry's formatted date
                // must have at least 16 characters or the bind throws.
                message_date = chatHistoryModel.getFormattedMessageDate().substring(0,10);
                holder.date.setText(message_date);
                //message
                holder.tvMessageSender.setText(message);
                holder.tvMessageSender.setVisibility(View.VISIBLE);
                holder.tvMessageSenderDate.setText(chatHistoryModel.getFormattedMessageDate().substring(11,16));
                holder.tvMessageSenderDate.setVisibility(View.GONE);
                holder.layout_receiver.setVisibility(View.GONE);
                holder.layout_sender.setVisibility(View.VISIBLE);
                // As on the incoming side, the text is set and then hidden so only the image
                // remains visible.
                holder.tvMessageSender.setVisibility(View.GONE);


            } else {
                // Plain outgoing text: the image containers are hidden for recycled rows, and the
                // time is set but left hidden.
                holder.layout_image_receiver.setVisibility(View.GONE);
                holder.layout_image_sender.setVisibility(View.GONE);

                message_date = chatHistoryModel.getFormattedMessageDate().substring(0,10);
                holder.date.setText(message_date);

                holder.tvMessageSender.setText(message);
                holder.tvMessageSender.setVisibility(View.VISIBLE);
                String sender_message_date = chatHistoryModel.getFormattedMessageDate().substring(11,16);
                holder.tvMessageSenderDate.setText(sender_message_date);
                holder.tvMessageSenderDate.setVisibility(View.GONE);
                holder.layout_sender.setVisibility(View.VISIBLE);
                holder.layout_receiver.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Chooses the loader by the URL's ending: anything ending in "json" is fetched as a Lottie
     * composition, anything else as an image through Glide. Despite the parameter names, the
     * incoming branches pass their receiver views here too.
     */
    private void loadJSONImageToView(String otherUserImage, final ProgressBar progress_image_sender, final ImageView iv_sender, final LottieAnimationView sender_anim) {


        if (!otherUserImage.endsWith("json")) {
            Glide.with(activity).load(otherUserImage).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress_image_sender.setVisibility(View.GONE);
                    return false;
                }
            }).into(iv_sender);
        } else {
            // Once the composition loads, the progress bar and static image are hidden and the
            // animation is shown and started; the reset at the start of each bind undoes this for
            // recycled rows.
            LottieCompositionFactory.fromUrl(activity, otherUserImage).addListener(result -> {
                progress_image_sender.setVisibility(View.GONE);
                sender_anim.setComposition(result);
                sender_anim.setVisibility(View.VISIBLE);
                iv_sender.setVisibility(View.GONE);
                sender_anim.playAnimation();
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so any outside change to that list needs a
        // notify call before the next layout.
        return messagesModelList.size();
    }

    public void insertMessage(ChatHistoryModel chatModel) {
        // Adding at index size() appends at the end; notifyDataSetChanged then rebinds every row
        // rather than only the new one.
        messagesModelList.add(messagesModelList.size(), chatModel);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view of the row once, when the row is created, so binds only change text,
     * images and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        private RelativeLayout layout_receiver;
        private RelativeLayout layout_sender;
        private TextView tvMessageReceiver;
        private TextView tvMessageReceiverDate;
        private TextView tvMessageSender;
        private TextView tvMessageSenderDate;

        private RelativeLayout layout_image_receiver;
        private RelativeLayout layout_image_sender;
        private ImageView iv_sender, iv_receiver;
        private RichContentView richTextView;
        private LottieAnimationView receiver_anim;
        private LottieAnimationView sender_anim;

        private ProgressBar progress_image_sender, progress_image_receiver;

        public MyViewHolder(View view) {
            super(view);

            layout_receiver = view.findViewById(R.id.layout_receiver);
            layout_sender = view.findViewById(R.id.layout_sender);
            date = view.findViewById(R.id.date);

            tvMessageReceiver = view.findViewById(R.id.tv_message_receiver);
            tvMessageReceiverDate = view.findViewById(R.id.tv_message_receiver_date);
            tvMessageSender = view.findViewById(R.id.tv_message_sender);
            tvMessageSenderDate = view.findViewById(R.id.tv_message_sender_date);

            layout_image_receiver = view.findViewById(R.id.layout_image_receiver);
            layout_image_sender = view.findViewById(R.id.layout_image_sender);
            // The gift animation views sit beside the image views and are switched in by
            // loadJSONImageToView.
            receiver_anim = view.findViewById(R.id.gift_receiver_Anim);
            sender_anim = view.findViewById(R.id.gift_sender_Anim);
            iv_sender = view.findViewById(R.id.iv_sender);
            iv_receiver = view.findViewById(R.id.iv_receiver);
            progress_image_sender= view.findViewById(R.id.progress_image_sender);
            progress_image_receiver= view.findViewById(R.id.progress_image_receiver);
            richTextView = view.findViewById(R.id.richTextView);

        }
    }
}
