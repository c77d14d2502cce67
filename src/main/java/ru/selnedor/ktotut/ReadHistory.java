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

        // Columns of history: _id, content, ufrom, did, type (the row's id), sex, hide_avatar.
        List<ChatBubble> messages = new ArrayList<>();
        HistoryDBAdapter db = new HistoryDBAdapter(this).open();
        Cursor cursor = db.get_messages(title);
        while (cursor.moveToNext()) {
            messages.add(new ChatBubble(cursor.getString(1), cursor.getString(2), false, cursor.getString(4),
                    cursor.getInt(5), cursor.getInt(6) == 1, ""));
        }
        cursor.close();
        db.close();

        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MessageListAdapter(this, messages, null));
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
