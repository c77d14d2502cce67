/*
 * Lets the user pick a chat background from eight drawables shown in a horizontal gallery. The
 * saved index is read from the "chat" preferences under "bg" and restored into both the static pos
 * and the adapter's static selected_position. A tap previews the image on this screen, moves the
 * white highlight and updates pos. Done stores pos and returns the drawable id under "id" with
 * result code 1111, while Up closes without saving.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class Background extends AppCompatActivity {
    /**
     * Index of the current choice. It is static and written both by onCreate and by the adapter's
     * click handler, and the Done handler reads it when saving.
     */
    public static int pos;
    SharedPreferences mSettings;
    public final static String PREFERENCES = "chat";
    private NestedScrollView mNestedScrollView;
    public final static String PREFERENCES_BG="bg";
    /**
     * Positions in this array are the indices saved in preferences. The adapter keeps its own
     * copy, which must list the same drawables in the same order, or the preview and the returned
     * id will not match the tapped image.
     */
    static final Integer[] image_ids = {
            R.drawable.sbg1,
            R.drawable.sbg2,
            R.drawable.sbg3,
            R.drawable.sbg4,
            R.drawable.sbg5,
            R.drawable.sbg6,
            R.drawable.sbg7,
            R.drawable.sbg8
    };
    /**
     * pos must be 0 to 7, or the array lookup throws.
     */
    public void setbg(int pos)
    {
        ConstraintLayout background = findViewById(R.id.bgbg);
        background.setBackgroundResource(image_ids[pos]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_background, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Background.this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView gallery =  findViewById(R.id.background_gallery);
        gallery.setHasFixedSize(true);
        gallery.setLayoutManager(layoutManager);
        gallery.setAdapter(new ImageGalleryAdapter(Background.this));
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Фон беседы");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Reads and later writes the same private "chat" preferences file, under the "bg" key.
        mSettings = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        ConstraintLayout background = findViewById(R.id.bgbg);
        // A stored index out of range is swallowed here and leaves the layout's default
        // background, but the same index is still copied into pos and the highlight below.
        try {
            background.setBackgroundResource(image_ids[mSettings.getInt(PREFERENCES_BG, 0)]);} catch (Exception e){}
        // The highlight and pos start at the saved index. On first run both default to 0, the
        // first image.
        ImageGalleryAdapter.setpos(mSettings.getInt(PREFERENCES_BG, 0));
        pos=mSettings.getInt(PREFERENCES_BG, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without writing preferences, so a previewed choice is dropped.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // apply writes the choice asynchronously. The caller gets the drawable resource id, not
        // the index, and must check for result code 1111.
        if (item.getItemId() == R.id.bg_done) {
            Intent intent = new Intent();
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(PREFERENCES_BG, pos);
            editor.apply();
            intent.putExtra("id", image_ids[pos]);
            setResult(1111,intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each background as a row and reports taps back to the owning Background activity.
     */
    public static class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

        private final Context mContext;

        public ImageGalleryAdapter(Context context) {
            mContext =context;
        }

        @Override

        public ImageGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.background_img_row, parent, false);

            return new MyViewHolder(view);

        }

        /**
         * Static, so it is shared by every adapter instance and survives the activity. setpos must
         * run before rows bind, or the previous screen's selection is highlighted.
         */
        static int selected_position;

        public static void setpos(int pos)
        {
            selected_position=pos;
        }

        @Override
        public void onBindViewHolder(ImageGalleryAdapter.MyViewHolder holder, int position) {

            // Glide decodes the drawable off the main thread and sets it into the row's image view
            // when ready.
            Glide.with(mContext)

                    .load(image_ids[position])

                    .into(holder.mPhotoImageView);

            // Every bind sets the color explicitly, so a recycled row that was highlighted loses
            // its white background.
            holder.itemView.setBackgroundColor(selected_position == position ? Color.WHITE : Color.TRANSPARENT);

        }
        private final Integer[] image_ids = {
                R.drawable.sbg1,
                R.drawable.sbg2,
                R.drawable.sbg3,
                R.drawable.sbg4,
                R.drawable.sbg5,
                R.drawable.sbg6,
                R.drawable.sbg7,
                R.drawable.sbg8
        };
        @Override

        public int getItemCount() {

            return image_ids.length;

        }

        /**
         * Holds one row's image and makes the whole row clickable.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView mPhotoImageView;

            public MyViewHolder(View itemView) {

                super(itemView);

                mPhotoImageView = itemView.findViewById(R.id.bgimg);

                itemView.setOnClickListener(this);

            }

            @Override

            public void onClick(View view) {

                // NO_POSITION is returned while the holder is not bound to an item, for example
                // during a pending layout, and such taps are ignored.
                int position = getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    ((Background)mContext).setbg(position);
                    pos=position;
                    // Order matters: the old row is repainted first so it clears its highlight,
                    // then the selection moves and the new row is repainted. For example, with 2
                    // selected and a tap on 5, row 2 turns transparent and row 5 turns white.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }

            }

        }

    }
}
