/*
 * RecyclerView adapter that shows each slide string as a line of text plus an emoji image. Binding
 * splits each string at its last comma. Item count and contents are read from the list each time
 * the adapter is asked, so they follow whatever the list holds at that moment.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiInformation;
import com.vanniktech.emoji.EmojiUtils;

import java.util.ArrayList;

import ru.selnedor.ktotut.databinding.ViewpagerItemBinding;

/**
 * Pages of the login screen's carousel. Each slide is a "text,emoji" string: the text goes to
 * rank and the emoji's image to flag. The list is the caller's, edited in place.
 */
public class slydeAdapter extends RecyclerView.Adapter<slydeAdapter.SlideHolder> {
    private final Context context;
    private final ArrayList<String> slides;

    public slydeAdapter(Context context, ArrayList<String> slides) {
        this.context = context;
        this.slides = slides;
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideHolder(ViewpagerItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        String slide = slides.get(position);
        // The last comma is the split point, so the text may contain commas of its own: "a, b,X"
        // gives the text "a, b" and the emoji input "X".
        int comma = slide.lastIndexOf(',');
        holder.binding.rank.setText(comma < 0 ? slide : slide.substring(0, comma));
        // Without a comma, the whole string becomes the text and an empty string is searched,
        // which yields no emoji.
        EmojiInformation emoji = EmojiUtils.emojiInformation(comma < 0 ? "" : slide.substring(comma + 1));
        if (emoji.emojis.isEmpty()) {
            // The image is cleared explicitly so that a recycled holder does not keep the previous
            // slide's emoji.
            holder.binding.flag.setImageDrawable(null);
        } else {
            // Only the first emoji found is drawn; anything after it is ignored.
            holder.binding.flag.setImageDrawable(emoji.emojis.get(0).emoji.getDrawable(context));
        }
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    static class SlideHolder extends RecyclerView.ViewHolder {
        final ViewpagerItemBinding binding;

        SlideHolder(ViewpagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
