/*
 * Robolectric tests of saved conversations: the History list, the ReadHistory reader, renaming,
 * and deleting by swipe. save writes conversations straight into HistoryDBAdapter. They are then
 * read back through the screens, or through titles, which lists the stored titles from the
 * database in the order dialog_list returns them.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerWait {

    /** Saves a conversation the way the chat's end row does. */
    void save(String title, String... texts) {
        // Writes one dialog, then a service message first, then each text as a message from the
        // same sender that incoming chat rows use.
        HistoryDBAdapter db = new HistoryDBAdapter(activity).open();
        db.create_dialog(title);
        db.create_message("Собеседник найден!", "service", title, "1", 0, 0);
        for (String text : texts) db.create_message(text, "аноним", title, "2", 1, 0);
        db.close();
    }


    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Uses the application context rather than the activity, so titles can be called after a
        // screen has stopped.
        HistoryDBAdapter db = new HistoryDBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
        // Column 0 of each dialog_list row is the title.
        Cursor cursor = db.dialog_list();
        while (cursor.moveToNext()) titles.add(cursor.getString(0));
        db.close();
        return titles;
    }

    /** Opens the history from the drawer, then the newest saved conversation in the reader. */
    ReadHistory readNewest() {
        History history = fromDrawer(R.id.dialogs, History.class).get();
        ((RecyclerView) history.findViewById(R.id.dialog_rlist)).getChildAt(0).performClick();
        // The reader is opened with the intent that the list row started.
        return open(ReadHistory.class, shadowOf(history).getNextStartedActivity()).get();
    }

    @Test
    public void savedConversationsAreListedNewestFirstAndOpen() {
        start();
        save("Беседа 2026.12.01 10:00", "первая");
        save("Беседа 2026.12.02 10:00", "вторая", "и ещё");
        History history = fromDrawer(R.id.dialogs, History.class).get();
        RecyclerView list = history.findViewById(R.id.dialog_rlist);
        // The later save is listed first.
        assertEquals("Беседа 2026.12.02 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.tvAnimalName)).getText().toString());

        list.getChildAt(0).performClick();
        Intent read = shadowOf(history).getNextStartedActivity();
        ReadHistory reader = open(ReadHistory.class, read).get();
        assertEquals("Беседа 2026.12.02 10:00", reader.getSupportActionBar().getTitle().toString());
        List<ChatBubble> rows = ChatTest.messages(reader.findViewById(R.id.recyclerView));
        // Three rows: the service row and the two texts.
        assertEquals(3, rows.size());
        assertEquals("и ещё", rows.get(2).getContent());
    }

    @Test
    public void backOnASavedEndRowClosesTheReader() {
        start();
        save("Беседа 2026.12.03 10:00", "пока");
        HistoryDBAdapter db = new HistoryDBAdapter(activity).open();
        // An endhe row is added so that the reader shows an end row at position 2 with its back
        // button.
        db.create_message("Собеседник покинул беседу", "endhe", "Беседа 2026.12.03 10:00", "3", 0, 0);
        db.close();
        ReadHistory reader = readNewest();
        ChatTest.row(reader.findViewById(R.id.recyclerView), 2).findViewById(R.id.back).performClick();
        // Back on that end row finishes the reader.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void savedArtRowsShowTheAvatarOnlyWhereTheRowAsksForIt() {
        start();
        save("Рисунки");
        HistoryDBAdapter db = new HistoryDBAdapter(activity).open();
        // The first art row is saved with 1 as its final argument and the second with 0; the
        // reader must show the avatar INVISIBLE for the first and VISIBLE for the second.
        db.create_message("a.png", "artme", "Рисунки", "3", 0, 1);
        db.create_message("b.png", "arthe", "Рисунки", "4", 0, 0);
        db.close();
        RecyclerView rows = readNewest().findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, ChatTest.row(rows, 1).findViewById(R.id.ava).getVisibility());
        assertEquals(View.VISIBLE, ChatTest.row(rows, 2).findViewById(R.id.ava).getVisibility());
    }

    @Test
    public void noConversationsShowsThePlaceholder() {
        History history = fromDrawer(R.id.dialogs, History.class).get();
        RecyclerView list = history.findViewById(R.id.dialog_rlist);
        // With nothing saved, the list holds one placeholder row, and clicking it starts no
        // activity.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Нет сохраненных бесед.", ((TextView) list.getChildAt(0).findViewById(R.id.tvAnimalName)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void renameRefusesEmptyAndTakenNames() {
        start();
        save("Первая");
        save("Вторая");
        History history = fromDrawer(R.id.dialogs, History.class).get();
        RecyclerView list = history.findViewById(R.id.dialog_rlist);
        // A name made only of spaces and punctuation and an already existing title both get the
        // same refusal toast, and neither changes any stored title.
        for (String name : new String[]{" ?'% ", "Первая"}) {
            list.getChildAt(0).performLongClick();
            LoginTest.field(dialog()).setText(name);
            LoginTest.click(dialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals("Такая беседа уже есть...", ShadowToast.getTextOfLatestToast());
        }
        // Child 0 is the newer save; the new name is stored with its double quotes removed.
        list.getChildAt(0).performLongClick();
        LoginTest.field(dialog()).setText("Про \"кино\"");
        LoginTest.click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The renamed conversation still comes first.
        assertEquals(List.of("Про кино", "Первая"), titles());
    }

    @Test
    public void aSwipeUndoneKeepsTheRowAndAKeptSwipeDeletesIt() {
        start();
        save("Старая");
        save("Новая");
        ActivityController<History> controller = fromDrawer(R.id.dialogs, History.class);
        History history = controller.get();
        RecyclerView list = history.findViewById(R.id.dialog_rlist);
        // The swipe helper is built directly and onSwiped is called without a drag gesture, with
        // History passed in.
        RecyclerItemTouchHelper swipe = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, history);

        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        // A swipe removes the row from the list at once and shows a snackbar.
        assertEquals(1, list.getAdapter().getItemCount());
        Snackbar.SnackbarLayout bar = LoginTest.find(history.getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        // Clicking the snackbar's action puts the row back.
        LoginTest.findText(bar, "Отмена").performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the older conversation; after the screen is paused and stopped, the database
        // holds only the newer title.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        idle();
        controller.pause().stop();
        assertEquals(List.of("Новая"), titles());
    }
}
