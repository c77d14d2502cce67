/*
 * Binds News posts to news_item rows, showing each post's title and published date and having
 * Glide load its image from the site's upload folder by appending img. nophoto appears when that
 * load fails. The list is used as passed in, so whoever changes it must notify the adapter.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Rows of the blog list: title, date and the post's image from the site's upload folder.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final Context context;
    private final ArrayList<News> news;

    public NewsAdapter(Context context, ArrayList<News> news) {
        this.context = context;
        this.news = news;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        News post = news.get(position);
        holder.title.setText(post.title);
        holder.date.setText(post.published);
        // into() on a reused row's ImageView replaces that view's earlier Glide request.
        Glide.with(context).load("https://site.example/upload/" + post.img).error(R.drawable.nophoto).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no view lookups.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final ImageView img;

        NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            date = itemView.findViewById(R.id.news_date);
            img = itemView.findViewById(R.id.news_img);
        }
    }
}
