/*
 * Turns a list of chat entries into the rows of a chat screen, with one row kind per entry. Each
 * entry's lowercased sender string and its hide-avatar flag choose the row kind: text, image or
 * art, voice, an ad, a wait notice, call prompts, end-of-chat controls or a centered service line.
 * RecyclerView calls getItemViewType, then onCreateViewHolder inflates the layout for that type
 * and wraps it in a holder, and onBindViewHolder fills the holder from the entry. The adapter
 * shares the caller's message list, which row actions read and change, and keeps counters for the
 * entrance animation and the tap debounce. End-of-chat and wait rows call back into the owning
 * fragment, and the save action copies the whole list into the history database.
 */
package ru.selnedor.ktotut;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vanniktech.emoji.EmojiInformation;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.EmojiUtils;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Row kinds are plain int codes that are chosen in getItemViewType and checked again in both
 * onCreateViewHolder and onBindViewHolder, so a new kind must be added in all three places or its
 * rows will be inflated or bound as the wrong holder.
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_MESSAGE_SERVICE = 3;
    private static final int VIEW_TYPE_MESSAGE_ENDME = 4;
    private static final int VIEW_TYPE_MESSAGE_ENDHE = 5;

    private static final int VIEW_TYPE_MESSAGE_SENT_NO_AVATAR = 14;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED_NO_AVATAR = 15;

    private static final int VIEW_TYPE_IMAGE_ME_no_avatar = 16;
    private static final int VIEW_TYPE_IMAGE_HE_no_avatar = 17;
    private static final int VIEW_TYPE_ART_ME_no_avatar = 18;
    private static final int VIEW_TYPE_ART_HE_no_avatar = 19;

    private static final int VIEW_TYPE_VOICE_ME_no_avatar = 22;
    private static final int VIEW_TYPE_VOICE_HE_no_avatar = 23;

    private static final int VIEW_TYPE_MESSAGE_RING = 13;
    private static final int VIEW_TYPE_MESSAGE_DORING = 12;
    private static final int VIEW_TYPE_LONGWAIT = 11;
    private static final int VIEW_TYPE_ADS = 10;

    private static final int VIEW_TYPE_ART_HE = 9;
    private static final int VIEW_TYPE_ART_ME = 8;
    private static final int VIEW_TYPE_IMAGE_ME = 6;
    private static final int VIEW_TYPE_IMAGE_HE = 7;

    private static final int VIEW_TYPE_VOICE_ME = 20;
    private static final int VIEW_TYPE_VOICE_HE = 21;


    /**
     * Held by reference to the caller's list, not copied, so removals made here (see RingHolder)
     * change the caller's data too, and outside changes show up here after a notify call.
     */
    private final List<ChatBubble> mMessageList;
    private final HistoryDBAdapter mDbHelper;
    private final Context mContext;
    private final Chat_fragment fragment;
    /**
     * Static, so one request object is shared by every adapter instance; getad and each
     * AdsHolder.bind replace it.
     */
    private static AdRequest adRequest;
    /**
     * Highest position that has played the entrance animation; it starts at -1 so that position 0
     * animates on its first bind.
     */
    private int lastPosition = -1;
    private int mPosition;
    /**
     * Set to the position of the last text row bound; only MessageHolder writes it.
     */
    private int last_msg = 0;
    private final int first = 0;
    /**
     * Time of the last accepted search tap, in elapsedRealtime milliseconds; it lives on the
     * adapter, so every end-of-chat row shares one debounce window.
     */
    private long mLastClickTime = 0;
    Chat app;

    /**
     * Builds a history-database helper for the given context and does not open it; EndHolder's
     * save action opens and closes it around each save.
     */
    public MessageListAdapter(Context context, List<ChatBubble> messageList, Chat_fragment fragment) {
        mContext = context;
        mMessageList = messageList;
        mDbHelper = new HistoryDBAdapter(context);
        this.fragment = fragment;
    }
    /**
     * Replaces the shared static ad request with a new default one; AdsHolder.bind builds its own
     * before it loads, so this only sets the starting value.
     */
    public static void getad(){
        adRequest = new AdRequest.Builder().build();
    }
    @Override
    public int getItemCount() {
        return mMessageList.size();
    }
    /**
     * Counts rows whose lowercased sender contains "arthe", "imagehe" or "аноним". Any other kind
     * of row is not counted.
     */
    public int getIncomingCount() {
        int out =0;
        for (int i=0; i<mMessageList.size(); i++){
            if (mMessageList.get(i).getFrom().toLowerCase().contains("arthe")||mMessageList.get(i).getFrom().toLowerCase().contains("imagehe")|| mMessageList.get(i).getFrom().toLowerCase().contains("аноним")){
                out++;
            }
        }
        return out;
    } @Override
    public int getItemViewType(int position) {
        ChatBubble message = mMessageList.get(position);
        if(message.getFrom().toLowerCase().contains("я") && message.get_hide_avatar() == false) return VIEW_TYPE_MESSAGE_SENT;
        else if(message.getFrom().toLowerCase().contains("я") && message.get_hide_avatar() == true) return VIEW_TYPE_MESSAGE_SENT_NO_AVATAR;
        else if(message.getFrom().toLowerCase().contains("ads")) return VIEW_TYPE_ADS;
        else if(message.getFrom().toLowerCase().contains("longwait")) return VIEW_TYPE_LONGWAIT;
        else if(message.getFrom().toLowerCase().contains("аноним") && message.get_hide_avatar() == false) return VIEW_TYPE_MESSAGE_RECEIVED;
        else if(message.getFrom().toLowerCase().contains("аноним") && message.get_hide_avatar() == true) return VIEW_TYPE_MESSAGE_RECEIVED_NO_AVATAR;
        else if(message.getFrom().toLowerCase().contains("imageme") && message.get_hide_avatar() == false) return VIEW_TYPE_IMAGE_ME;
        else if(message.getFrom().toLowerCase().contains("imageme") && message.get_hide_avatar() == true) return VIEW_TYPE_IMAGE_ME_no_avatar;
        else if(message.getFrom().toLowerCase().contains("imagehe") && message.get_hide_avatar() == false) return VIEW_TYPE_IMAGE_HE;
        else if(message.getFrom().toLowerCase().contains("imagehe") && message.get_hide_avatar() == true) return VIEW_TYPE_IMAGE_HE_no_avatar;
        else if(message.getFrom().toLowerCase().contains("artme") && message.get_hide_avatar() == false) return VIEW_TYPE_ART_ME;
        else if(message.getFrom().toLowerCase().contains("artme") && message.get_hide_avatar() == true) return VIEW_TYPE_ART_ME_no_avatar;
        else if(message.getFrom().toLowerCase().contains("arthe") && message.get_hide_avatar() == false) return VIEW_TYPE_ART_HE;
        else if(message.getFrom().toLowerCase().contains("arthe") && message.get_hide_avatar() == true) return VIEW_TYPE_ART_HE_no_avatar;
        else if(message.getFrom().toLowerCase().contains("voiceme") && (message.get_hide_avatar() == false)) return VIEW_TYPE_VOICE_ME;
        else if(message.getFrom().toLowerCase().contains("voiceme") && (message.get_hide_avatar() == true)) return VIEW_TYPE_VOICE_ME_no_avatar;
        else if(message.getFrom().toLowerCase().contains("voicehe") && (message.get_hide_avatar() == false)) return VIEW_TYPE_VOICE_HE;
        else if(message.getFrom().toLowerCase().contains("voicehe") && (message.get_hide_avatar() == true)) return VIEW_TYPE_VOICE_HE_no_avatar;
        else if(message.getFrom().toLowerCase().contains("endme")) return VIEW_TYPE_MESSAGE_ENDME;
        else if(message.getFrom().toLowerCase().contains("doring")) return VIEW_TYPE_MESSAGE_DORING;
        else if(message.getFrom().toLowerCase().contains("ringring")) return VIEW_TYPE_MESSAGE_RING;
        else if(message.getFrom().toLowerCase().contains("endhe")) return VIEW_TYPE_MESSAGE_ENDHE;
        else return VIEW_TYPE_MESSAGE_SERVICE;
    }
    /**
     * Text kinds 1, 2, 14 and 15 only pick a layout here and then reach the shared MessageHolder
     * at the end. Every other listed kind returns its own holder at once. Image and art kinds use
     * the same image layouts and ImgHolder; the two end kinds share one layout and EndHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Given a value only by the text-row branches below; other kinds return before the final
        // line.
        View view = null;
        if (viewType == VIEW_TYPE_MESSAGE_SENT) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_chat_bubble, parent, false);
        else if (viewType == VIEW_TYPE_MESSAGE_SENT_NO_AVATAR) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_chat_bubble_no_avatar, parent, false);
        else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_chat_bubble, parent, false);
        else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED_NO_AVATAR) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_chat_bubble_no_avatar, parent, false);
        else if (viewType == VIEW_TYPE_MESSAGE_RING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ring, parent, false);
            return new RingHolder(view);
        }
        else if (viewType == VIEW_TYPE_ADS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_item, parent, false);
            return new AdsHolder(view);
        }
        else if (viewType == VIEW_TYPE_MESSAGE_DORING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.do_ring_bubble, parent, false);
            return new DoRingHolder(view);
        }
        else if (viewType == VIEW_TYPE_LONGWAIT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.longwait_chat_bubble, parent, false);
            return new longwaitHolder(view);
        }
        else if (viewType == VIEW_TYPE_MESSAGE_ENDME || viewType == VIEW_TYPE_MESSAGE_ENDHE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.end_chat_bubble, parent, false);
            return new EndHolder(view);
        }
        else if (viewType == VIEW_TYPE_IMAGE_ME) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_image_chat_bubble, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_IMAGE_ME_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_image_chat_bubble_no_avatar, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_IMAGE_HE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_image_chat_bubble, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_IMAGE_HE_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_image_chat_bubble_no_avatar, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_ART_ME) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_image_chat_bubble, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_ART_ME_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_image_chat_bubble_no_avatar, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_VOICE_ME) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_voice_chat_bubble, parent, false);
            return new VoiceHolder(view);
        }
        else if (viewType == VIEW_TYPE_VOICE_ME_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_voice_chat_bubble_no_avatar, parent, false);
            return new VoiceHolder(view);
        }
        else if (viewType == VIEW_TYPE_VOICE_HE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_voice_chat_bubble, parent, false);
            return new VoiceHolder(view);
        }
        else if (viewType == VIEW_TYPE_VOICE_HE_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_voice_chat_bubble_no_avatar, parent, false);
            return new VoiceHolder(view);
        }
        else if (viewType == VIEW_TYPE_ART_HE ) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_image_chat_bubble, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_ART_HE_no_avatar) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_image_chat_bubble_no_avatar, parent, false);
            return new ImgHolder(view);
        }
        else if (viewType == VIEW_TYPE_MESSAGE_SERVICE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.center_chat_bubble, parent, false);
            return new ServiceMessageHolder(view);
        }
        return new MessageHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read by the position argument, while the holder's own binding position is
        // stored separately and not used further here.
        ChatBubble message = mMessageList.get(position);
        mPosition = holder.getBindingAdapterPosition();
        // Each branch casts to the holder class that onCreateViewHolder built for the same code,
        // so the two methods have to agree on the code-to-holder pairing.
        if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_SENT) {
            ((MessageHolder) holder).bind(message, position);
            // Text rows animate the message text view and not the whole row; service, end, wait,
            // ad, call and voice rows get no animation.
            setAnimation(((MessageHolder) holder).messageText, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_RECEIVED_NO_AVATAR) {
            ((MessageHolder) holder).bind(message, position);
            setAnimation(((MessageHolder) holder).messageText, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_SENT_NO_AVATAR) {
            ((MessageHolder) holder).bind(message, position);
            setAnimation(((MessageHolder) holder).messageText, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_RECEIVED) {
            ((MessageHolder) holder).bind(message, position);
            setAnimation(((MessageHolder) holder).messageText, position);

        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_ENDME || holder.getItemViewType() == VIEW_TYPE_MESSAGE_ENDHE) {
            ((EndHolder) holder).bind(message);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_LONGWAIT) {
            ((longwaitHolder) holder).bind(message);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_ADS) {
            ((AdsHolder) holder).bind(message);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_DORING) {
            ((DoRingHolder) holder).bind(message);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_MESSAGE_RING) {
            ((RingHolder) holder).bind(message, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_ART_HE || holder.getItemViewType() == VIEW_TYPE_ART_ME || holder.getItemViewType() == VIEW_TYPE_ART_HE_no_avatar || holder.getItemViewType() == VIEW_TYPE_ART_ME_no_avatar) {
            ((ImgHolder) holder).bind(message);
            // Image and art rows animate only the picture view, which ImgHolder.bind has just
            // hidden until the load callback shows it again.
            setAnimation(((ImgHolder) holder).img, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_VOICE_HE || holder.getItemViewType() == VIEW_TYPE_VOICE_ME || holder.getItemViewType() == VIEW_TYPE_VOICE_HE_no_avatar || holder.getItemViewType() == VIEW_TYPE_VOICE_ME_no_avatar) {
            ((VoiceHolder) holder).bind(message);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_IMAGE_HE) {
            ((ImgHolder) holder).bind(message);
            setAnimation(((ImgHolder) holder).img, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_IMAGE_HE_no_avatar) {
            ((ImgHolder) holder).bind(message);
            setAnimation(((ImgHolder) holder).img, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_IMAGE_ME) {
            ((ImgHolder) holder).bind(message);
            setAnimation(((ImgHolder) holder).img, position);
        }
        else if (holder.getItemViewType() == VIEW_TYPE_IMAGE_ME_no_avatar) {
            ((ImgHolder) holder).bind(message);
            setAnimation(((ImgHolder) holder).img, position);
        }
        else if(holder.getItemViewType() == VIEW_TYPE_MESSAGE_SERVICE) {
            ((ServiceMessageHolder) holder).bind(message);
        }
    }

    /**
     * Puts the text on the system clipboard as plain text with a fixed label, then shows a short
     * toast that includes the copied text.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Текст скопирован: " + text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Incoming-call prompt row; answering removes the prompt row from the list.
     */
    private class RingHolder extends RecyclerView.ViewHolder {
        Button answer;
        Button cancel;

        RingHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both buttons are looked up again on every bind, not once in the constructor.
         */
        void bind(ChatBubble message, int position) {
            answer = itemView.findViewById(R.id.button2);
            cancel = itemView.findViewById(R.id.button);
            try {
                answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Removes the item at the row's current position. Any failure from
                            // the list or the notify call is printed, not rethrown.
                            mMessageList.remove(getBindingAdapterPosition());
                            notifyItemRemoved(getBindingAdapterPosition());
                        }catch (Exception er){er.printStackTrace();}
                    }
                });

                // The cancel listener has an empty body, so a tap on it has no effect.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Centered row that shows only the entry's content; the sex field is declared but never set
     * here.
     */
    private class ServiceMessageHolder extends RecyclerView.ViewHolder {
        EmojiTextView messageText;
        ImageView sex;

        ServiceMessageHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.txt_msg_center_bubble);
        }

        void bind(ChatBubble message) {
            messageText.setText(message.getContent());
        }
    }

    /**
     * Banner ad row for the Yandex Mobile Ads SDK; the view is set up once per holder and an ad is
     * requested on each bind.
     */
    private class AdsHolder extends RecyclerView.ViewHolder {
        private static final String BLOCK_ID = "YOUR_AD_UNIT_ID";
        private BannerAdView mAdView = null;

        AdsHolder(View itemView) {
            super(itemView);
            mAdView = itemView.findViewById(R.id.adView);
            // Clears any child views from the banner before the ad unit and size are set.
            mAdView.removeAllViews();

            mAdView.setAdUnitId(BLOCK_ID);

            // Converts the screen size from pixels to density-independent units for the inline
            // banner size. For example, 1080 px wide at density 2.75 gives 392.7, which rounds to
            // 393.
            DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
            int h = Math.round(outMetrics.heightPixels / outMetrics.density);
            int w = Math.round(outMetrics.widthPixels / outMetrics.density);

            BannerAdSize adSize = BannerAdSize.inlineSize(mContext, w, h);
            mAdView.setAdSize(adSize);
        }

        /**
         * Each bind sets a new listener and a new request, so a recycled ad row loads another ad.
         * Load failures log the SDK's error description, success logs the banner size, and the
         * other callbacks do nothing.
         */
        void bind(ChatBubble message) {
            try {
                // Logs the banner's current pixel size, which is 0 by 0 if the view has not been
                // laid out yet.
                Log.d("KTOTUT!!!", "___________________________________________________________________________" + String.valueOf(mAdView.getHeight() + " " + String.valueOf(mAdView.getWidth())));
                BannerAdEventListener eventListener = new BannerAdEventListener() {
                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        Log.d("KTOTUT!!!", adRequestError.getDescription());
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("KTOTUT!!!", "ADS LOADED");
                        Log.d("KTOTUT!!!", "___________________________________________________________________________" + String.valueOf(mAdView.getHeight() + " " + String.valueOf(mAdView.getWidth())));
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onLeftApplication() {
                    }

                    @Override
                    public void onReturnedToApplication() {
                    }

                    @Override
                    public void onImpression(ImpressionData impressionData) {
                    }
                };

                mAdView.setBannerAdEventListener(eventListener);
                // Overwrites the adapter-wide static request with a fresh one before loading.
                adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
    }

    /**
     * Holder for sent and received text bubbles, with or without an avatar.
     */
    private class MessageHolder extends RecyclerView.ViewHolder {
        EmojiTextView messageText;
        ImageView sex;

        /**
         * The avatar view is looked up in every text layout; bind touches it only when the entry's
         * avatar is shown.
         */
        MessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.txt_msg);
            sex = itemView.findViewById(R.id.ava);

        }

        /**
         * Avatar codes: 1 shows the man drawable, 2 the girl drawable, and 0 or any other value
         * the bag drawable. Errors while setting the avatar are printed and binding carries on
         * with the text.
         */
        void bind(ChatBubble message, int position) {
            try {Log.d("MESSAGE", "________________________________________");
                Log.d("MESSAGE", "________________________________________");
                if (message.get_hide_avatar() == false) {
                    if (message.getSex() == 0) {
                        sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
                    } else if (message.getSex() == 1) {
                        sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.man));
                    } else if (message.getSex() == 2) {
                        sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.girl));
                    } else {
                        sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
                    }
                }
            }catch (Exception er) {er.printStackTrace();}

            // Scales emoji by content. A message that is exactly one emoji gets the single-emoji
            // size, a message of two or more emoji and nothing else gets the only-emojis size, and
            // any message with other text keeps the default size. For example, one heart emoji
            // uses the single size, and a heart followed by "hi" uses the default.
            EmojiInformation emojiInformation = EmojiUtils.emojiInformation(message.getContent());
            int emojisize = R.dimen.emoji_size_default;
            if (emojiInformation.isOnlyEmojis && emojiInformation.emojis.size() == 1) emojisize = R.dimen.emoji_size_single_emoji;
            else if (emojiInformation.isOnlyEmojis && emojiInformation.emojis.size() > 1) emojisize = R.dimen.emoji_size_only_emojis;
            // The size is set without forcing a redraw because setText on the next line lays the
            // text out again with the new size.
            messageText.setEmojiSizeRes(emojisize, false);
            messageText.setText(message.getContent());


            // Tapping the text copies the entry's content to the clipboard through setClipboard.
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (message.getFrom() != "service"){
                        setClipboard(mContext, message.getContent());
                    }
                }
            });
            last_msg = position;
        }


    }

    /**
     * "Long wait" notice row: it shows the entry's text and a back button that returns to the
     * fragment's main screen.
     */
    private class longwaitHolder extends RecyclerView.ViewHolder {
        private static final String BLOCK_ID = "YOUR_AD_UNIT_ID";
        TextView messageText;
        Button back;

        longwaitHolder(View itemView) {
            super(itemView);
            back = itemView.findViewById(R.id.back);
            messageText = itemView.findViewById(R.id.txt_msg);
        }

        void bind(ChatBubble message) {

            messageText.setText(message.getContent());
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    fragment.gotomain();
                }
            });
        }

    }

    /**
     * Outgoing-call row; bind only looks up its button and sets no listener.
     */
    private class DoRingHolder extends RecyclerView.ViewHolder {
        Button ring;

        DoRingHolder(View itemView) {
            super(itemView);
        }

        void bind(ChatBubble message) {
            ring = itemView.findViewById(R.id.button);
        }

    }
    /**
     * Voice message row: avatar plus a player that streams the audio file named by the entry's
     * content.
     */
    private class VoiceHolder extends RecyclerView.ViewHolder {
        VoicePlayerView  voice;
        ImageView sex;
        String voice_url = "";

        VoiceHolder(View itemView) {
            super(itemView);

            voice = itemView.findViewById(R.id.voicePlayerView);
            sex = itemView.findViewById(R.id.ava);

        }

        /**
         * Avatar codes work as in MessageHolder, but here the avatar is always set, even for
         * no-avatar layouts, so those layouts must still contain an ava view.
         */
        void bind( ChatBubble message) {
            if (message.getSex() == 0) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
            } else if (message.getSex() == 1) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.man));
            } else if (message.getSex() == 2) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.girl));
            } else {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
            }
            // The content is used as a file name that is appended to a fixed base address to form
            // the audio URL.
            voice_url = message.getContent();

            // This test is case-sensitive, unlike getItemViewType, which lowercases the sender
            // first; only senders with "voiceme" in lowercase get the sent-voice background.
            if (message.getFrom().contains("voiceme")) voice.setViewBackgroundColor(R.color.color_bg_voice_send);
            voice.setAudio("https://chat-service.example/voice/" + voice_url);
        }

    }
    /**
     * Image and art row. While Glide loads, a spinner shows in place of the picture; the picture
     * can be opened full-screen with a tap.
     */
    private class ImgHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        ImageView img;
        ImageView sex;
        /**
         * Kept as a field so the tap listener reads the address from the most recent bind of this
         * holder.
         */
        String img_url = "";


        ImgHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            progress = itemView.findViewById(R.id.progress);
            sex = itemView.findViewById(R.id.ava);

        }

        /**
         * The avatar codes are the same as in MessageHolder, and this holder also always sets the
         * avatar.
         */
        void bind(ChatBubble message) {
            if (message.getSex() == 0) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
            } else if (message.getSex() == 1) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.man));
            } else if (message.getSex() == 2) {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.girl));
            } else {
                sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bag));
            }

            // The view is reset to its loading state on every bind, because a recycled holder may
            // still be showing the previous row's image.
            img.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            // Unless the entry id contains "gif", the content is a file name that is appended to a
            // fixed files address; an id with "gif" means the content is already a full URL and is
            // used as it is.
            if (message.getId().contains("gif") == false) img_url = "https://chat-service.example:443/files/" + message.getContent();
            else img_url = message.getContent();

            progress.setVisibility(View.VISIBLE);

            // Opens the zoom screen with the image address under "img" and the raw sender under
            // "from".
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent(mContext, ZoomInZoomOut.class);
                    intent.putExtra("img", img_url);
                    intent.putExtra("from", message.getFrom());
                    mContext.startActivity(intent);
                }
            });
            // The hide flag picks the request. Hidden images are loaded at 30 by 30 pixels, shown
            // ones at 260 by 260 with 10 px rounded corners; both send a fixed referer header and
            // cache the transformed resource on disk.
            if (message.getHide() == true) {
                GlideUrl glideUrl = new GlideUrl(img_url, new LazyHeaders.Builder().addHeader("referer", "https://chat-service.example:443/").build());
                Glide.with(mContext).load(glideUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        try {
                            if (message.getFrom().contains("imagehe") || message.getFrom().contains("arthe"))
                                fragment.scroll(false, "675");
                            else
                                fragment.scroll(false, "676");
                        } catch (Exception error) {
                        }
                        // Returning false leaves Glide to set the loaded drawable on the view.
                        return false;
                    }
                }).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.nophoto)
                        .override(30, 30)
                        .fitCenter()
                ).into(img);


            } else {
                // The shown-image branch builds the same referer-tagged URL as the hidden branch
                // above.
                GlideUrl glideUrl = new GlideUrl(img_url, new LazyHeaders.Builder().addHeader("referer", "https://chat-service.example:443/").build());
                Glide.with(mContext).load(glideUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        try {
                            if (message.getFrom().contains("imagehe") || message.getFrom().contains("arthe"))
                                fragment.scroll(false, "729");
                            else
                                fragment.scroll(false, "730");
                        } catch (Exception error) {
                        }
                        return false;
                    }
                }).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.nophoto)
                        .override(260, 260)
                        .fitCenter()
                        .transform(new FitCenter(), new RoundedCorners(10))
                ).into(img);


            }


        }

    }

    /**
     * End-of-chat row with four actions: start a new search, go back, save the conversation, and
     * ignore the partner.
     */
    private class EndHolder extends RecyclerView.ViewHolder {
        private static final String BLOCK_ID = "YOUR_AD_UNIT_ID";
        TextView messageText;
        ImageButton search;
        ImageButton ignore;
        ImageButton back;
        ImageButton save;

        EndHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.txt_msg);
            search = itemView.findViewById(R.id.search);
            back = itemView.findViewById(R.id.back);
            ignore = itemView.findViewById(R.id.ignore);
            save = itemView.findViewById(R.id.save);
        }

        /**
         * The save button is made visible on every bind because a saved row hides it, and a
         * recycled holder would otherwise keep it hidden.
         */
        void bind(ChatBubble message) {
            save.setVisibility(View.VISIBLE);
            messageText.setText(message.getContent());
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // ignore repeated taps within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    fragment.restart_dialog();

                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    fragment.gotomain();

                }
            });
            // Writes a new dialog record named "Беседа " plus the current local time in yyyy.MM.dd
            // HH:mm form, then one message record per list entry in list order. Each record holds
            // content, sender, dialog name, id, sex, and the hide-avatar flag as 1 for true and 0
            // for false. The database is opened before the loop and closed after it, and the
            // button is then hidden so this row cannot save twice.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mDbHelper.open();
                    String name_dialog = "Беседа ";
                    name_dialog += new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
                    mDbHelper.create_dialog(name_dialog);
                    for (int i = 0; i < mMessageList.size(); i++) {
                        // Every row kind in the list is stored, including ads, service and end
                        // rows, with its sender string unchanged.
                        mDbHelper.create_message(mMessageList.get(i).getContent(), mMessageList.get(i).getFrom(), name_dialog, mMessageList.get(i).getId(), mMessageList.get(i).getSex(), mMessageList.get(i).get_hide_avatar() == true ? 1 : 0);
                    }
                    mDbHelper.close();
                    save.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Диалог сохранен: " + name_dialog, Toast.LENGTH_LONG).show();
                }
            });
            // Asks for confirmation first; "Да" calls the fragment's ignore action and shows a
            // long toast, and "Нет" only closes the dialog.
            ignore.setOnClickListener(new View.OnClickListener() {
                final String partner = message.getId();

                @Override
                public void onClick(final View view) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                    adb.setTitle("Игнорировать собеседника ? \n");
                    adb.setPositiveButton("Да", (dialog, which) -> {
                        fragment.ignore();
                        Toast.makeText(mContext, "Вы не встретитесь с этим собеседником 60 минут", Toast.LENGTH_LONG).show();
                    });
                    adb.setNegativeButton("Нет", (dialog, which) -> dialog.dismiss());
                    adb.show();
                }
            });
        }
    }

    /**
     * Returns the text after the last dot, for example "pic.jpg" gives "jpg". With no dot,
     * lastIndexOf gives -1, so the substring starts at 0 and the whole string comes back; a dot in
     * a folder name also counts, so "a.b/c" gives "b/c".
     */
    public static String getFileExt(String url) {
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * Plays a 300 ms scale-up from zero to full size about the view's center, with an overshoot,
     * only for positions past the highest one animated so far. Binding rows 0, 1 and 2 animates
     * each of them and leaves lastPosition at 2; scrolling back to row 1 does not animate it
     * again. Row kinds without animation do not raise lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(300);
            anim.setInterpolator(new OvershootInterpolator());
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
}
