package ru.selnedor.ktotut;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one saved conversation, named by the "title" extra, as chat rows.
 */
public class ReadHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HistoryDBAdapter db = new HistoryDBAdapter(this).open();
        List<ChatBubble> messages = bubbles(db.get_messages(title));
        db.close();

        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MessageListAdapter(this, messages, new Reader()));
    }

    /**
     * What the end and long-wait rows call: a saved conversation has no partner and no search, so
     * "back" closes the reader and the rest does nothing.
     */
    public class Reader extends Chat_fragment {
        @Override
        public void gotomain() {
            finish();
        }

        @Override
        public void restart_dialog() {
        }

        @Override
        public void ignore() {
        }
    }

    /**
     * Rows of history or history_last as chat rows. Their columns: _id, content, ufrom, did, type
     * (the row's id), sex, hide_avatar.
     */
    static List<ChatBubble> bubbles(Cursor cursor) {
        List<ChatBubble> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(new ChatBubble(cursor.getString(1), cursor.getString(2), false, cursor.getString(4),
                    cursor.getInt(5), cursor.getInt(6) == 1, ""));
        }
        cursor.close();
        return rows;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
