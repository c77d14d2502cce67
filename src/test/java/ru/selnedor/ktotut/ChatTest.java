/*
 * Robolectric tests of a conversation between the app and a Peer client that joins the server over
 * its own socket. converse brings both sides together. The tests then cover text and typing
 * signals in both directions, vibration and notifications, photos and voice, ending by back or by
 * the partner leaving, ignoring a partner, the no-match row, and recreation. Rows are read
 * straight from the message adapter's private list by reflection. Row views come from laying the
 * list out tall enough to bind every row, and closePeer closes the peer after each test.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerWait {
    Peer peer;
    Chat_fragment chat;

    /** The app searches in the green room with the rules accepted; the peer answers. */
    void converse(String peerId) throws Exception {
        start();
        // Chat.ads is a static field, so it is set here to give every conversation the same
        // starting value.
        Chat.ads = 0;
        // The flag is written before the click so that the search button leads into Chat_fragment.
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        activity.findViewById(R.id.search).performClick();
        until(() -> screen() instanceof Chat_fragment);
        chat = (Chat_fragment) screen();
        // The progress bar is visible while the app waits for a match.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        peer = new Peer(peerId);
        peer.search(false, "", 0, 0);
        // The wait ends when the peer has its match and the app's list holds exactly one row.
        until(() -> peer.found != null && rows().size() == 1);
    }

    List<ChatBubble> rows() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Off the chat screen there is no list, and an empty row list is returned instead of an
        // error.
        return list == null ? List.of() : messages(list);
    }

    @SuppressWarnings("unchecked")
    static List<ChatBubble> messages(RecyclerView list) {
        try {
            // Reads the adapter's private mMessageList by reflection and returns that list object
            // itself, not a snapshot.
            java.lang.reflect.Field field = MessageListAdapter.class.getDeclaredField("mMessageList");
            field.setAccessible(true);
            return (List<ChatBubble>) field.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            // A missing field surfaces as a failed test, so callers need not handle a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The view of a row, with the list laid out so that every row has one. */
    View row(int position) {
        return row(activity.findViewById(R.id.recyclerView), position);
    }

    static View row(RecyclerView list, int position) {
        // A measure spec of 0 means UNSPECIFIED with size 0. The 1000 by 10000 layout that follows
        // gives every row a bound holder, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    ChatBubble last() {
        // Reads the list twice; on an empty list the index is -1 and get throws.
        return rows().get(rows().size() - 1);
    }

    void type(String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        activity.findViewById(R.id.sendbtn).performClick();
        idle();
    }

    @After
    public void closePeer() {
        // Tests that never call converse leave peer null.
        if (peer != null) peer.close();
    }

    @Test
    public void partnerFoundThenTextBothWays() throws Exception {
        converse("peer-text");
        // Row 0 is the service row that announces the match.
        assertEquals("service", rows().get(0).getFrom());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        String room = peer.found.getString("room");
        // The matched room is stored as the last room in preferences.
        assertEquals(room, activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE)
                .getString(Login_fragment.PREFERENCES_LAST_ROOM, ""));

        type("Привет!");
        until(() -> peer.got("аноним", "Привет!"));
        // The sent message is also added locally as the last row.
        assertEquals("я", last().getFrom());

        peer.socket.emit("typing");
        until(() -> activity.findViewById(R.id.writing).getVisibility() == View.VISIBLE);
        peer.socket.emit("message", "Привет, как дела?");
        peer.socket.emit("message", "Я тут");
        // Four rows: the service row, the sent message, and the two incoming messages.
        until(() -> rows().size() == 4);
        assertEquals("аноним", rows().get(2).getFrom());
        assertEquals("Привет, как дела?", rows().get(2).getContent());
        // Of two consecutive incoming rows, the first shows its avatar and the second hides it.
        assertFalse(rows().get(2).get_hide_avatar());
        assertTrue(rows().get(3).get_hide_avatar());
        assertEquals(View.GONE, activity.findViewById(R.id.writing).getVisibility());

        type("   ");
        idle();
        // A message of spaces only is not sent, so the count stays at four.
        assertEquals(4, rows().size());
        peer.typing = false;
        // The peer's typing flag is cleared and the main looper is moved on three seconds, so the
        // next send must again reach the peer as a typing signal along with the message.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        type("ещё");
        until(() -> peer.got("аноним", "ещё") && peer.typing);

        // Back on the main screen, the drawer's code item shows the last conversation's room in a
        // toast.
        chat.gotomain();
        idle();
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.codeid, 0);
        assertEquals(room, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncomingRowVibratesAndNotifiesWhileTheScreenIsAway() throws Exception {
        converse("peer-alert");
        android.os.Vibrator vibrator = (android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        android.app.NotificationManager notifications = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        peer.socket.emit("message", "ты тут?");
        until(() -> last().getContent().equals("ты тут?"));
        // While the activity is resumed, an incoming row vibrates for 200 ms and posts no
        // notification.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(0, shadowOf(notifications).size());

        // Once the activity is paused and vibration is turned off, the next incoming row posts one
        // notification and does not vibrate.
        controller.pause();
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_VIBRO, false).commit();
        shadowOf(vibrator).reset();
        peer.socket.emit("message", "ау");
        until(() -> last().getContent().equals("ау"));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void photosGoBothWaysAndAreBlurredWhileImagesAreOff() throws Exception {
        converse("peer-photo");
        File picture = File.createTempFile("photo", ".png");
        // Eight bytes, the PNG file signature, are enough of a file to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // The file arrives as a successful activity result, as it would from a picker.
        chat.onActivityResult(42, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until(() -> peer.rows.stream().anyMatch(r -> r.optString("from").equals("imagehe")));
        assertEquals("imageme", last().getFrom());
        assertEquals(last().getContent(), peer.rows.get(peer.rows.size() - 1).optString("content"));
        // The app's upload is fetched back from the files URL and must end with the same bytes.
        assertTrue(LoginTest.get(Chat_fragment.FILES_URL + last().getContent()).endsWith("PNG\r\n\u001a\n"));

        // With images turned off, an incoming image row is marked hidden, yet clicking it still
        // opens the zoom screen with the file's full URL.
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_IMG, false).commit();
        String name = Peer.upload("files", new byte[]{1, 2, 3}, "image/png");
        peer.socket.emit("image", name);
        until(() -> last().getFrom().equals("imagehe"));
        assertEquals(name, last().getContent());
        assertTrue(last().getHide());
        row(rows().size() - 1).findViewById(R.id.image).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomInZoomOut.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://chat-service.example:443/files/" + name, zoom.getStringExtra("img"));

        // Peer.upload stores the bytes on the server and returns the name that the peer then
        // sends.
        String voice = Peer.upload("voice", new byte[]{4, 5, 6}, "audio/mp4");
        peer.socket.emit("voice", voice);
        until(() -> last().getFrom().equals("voicehe"));
        // An incoming voice row must contain a VoicePlayerView.
        assertTrue(row(rows().size() - 1).findViewById(R.id.voicePlayerView) != null);
    }

    @Test
    public void backEndsTheConversationAndTheEndRowSavesIt() throws Exception {
        converse("peer-end");
        type("пока");
        // Back ends the conversation: an endme row is added locally, and the peer receives an
        // endhe row.
        activity.onBackPressed();
        idle();
        assertEquals("endme", last().getFrom());
        until(() -> peer.rows.stream().anyMatch(r -> r.optString("from").equals("endhe")));

        View end = row(rows().size() - 1);
        // Saving hides the save button and writes one conversation of three messages to the
        // history database.
        end.findViewById(R.id.save).performClick();
        assertEquals(View.GONE, end.findViewById(R.id.save).getVisibility());
        HistoryDBAdapter db = new HistoryDBAdapter(activity).open();
        android.database.Cursor dialogs = db.dialog_list();
        assertTrue(dialogs.moveToFirst());
        assertEquals(3, db.get_messages(dialogs.getString(0)).getCount());
        db.close();

        // The back button on the end row returns to Login_fragment.
        end.findViewById(R.id.back).performClick();
        idle();
        assertTrue(screen() instanceof Login_fragment);
    }

    @Test
    public void thePartnerLeavingEndsItAndANewSearchStartsOver() throws Exception {
        converse("peer-leave");
        peer.socket.emit("leave");
        until(() -> last().getFrom().equals("endhe"));
        // restart_dialog clears every row and shows the progress bar again for a new search.
        chat.restart_dialog();
        idle();
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // peer.found is cleared so that the wait detects the new match rather than the old one.
        peer.found = null;
        peer.search(false, "", 0, 0);
        until(() -> peer.found != null && rows().size() == 1);
    }

    @Test
    public void anIgnoredPartnerIsNotFoundAgain() throws Exception {
        converse("peer-ignored");
        peer.socket.emit("leave");
        until(() -> last().getFrom().equals("endhe"));
        // After ignore and a restart, the same peer searching again must find nobody.
        chat.ignore();
        chat.restart_dialog();
        peer.found = null;
        // These are real sleeps because matching happens in the server process, outside the main
        // looper; the 1500 ms sleep is the window in which no match may arrive.
        Thread.sleep(300);
        peer.search(false, "", 0, 0);
        Thread.sleep(1500);
        idle();
        assertNull(peer.found);
    }

    @Test
    public void nobodyFoundGivesTheLongWaitRowWhoseBackReturns() {
        start();
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        // A code is entered through the code dialog instead of pressing the search button.
        shadowOf(activity).clickMenuItem(R.id.action_code);
        LoginTest.field(dialog()).setText("909090");
        LoginTest.click(dialog(), androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
        // With no partner, the chat shows a longwait row, and its back button returns to
        // Login_fragment.
        until(() -> screen() instanceof Chat_fragment && !rows().isEmpty() && last().getFrom().equals("longwait"));
        row(0).findViewById(R.id.back).performClick();
        idle();
        assertTrue(screen() instanceof Login_fragment);
    }

    @Test
    public void theConversationSurvivesRecreationAndGoesOfflineWithTheSocket() throws Exception {
        converse("peer-recreate");
        type("до пересоздания");
        // recreate returns a new activity instance, which replaces the field for the checks that
        // follow.
        activity = controller.recreate().get();
        idle();
        assertEquals("до пересоздания", last().getContent());
        ((Chat) activity.getApplication()).getSocket().disconnect();
        // Once the application's socket is disconnected, the offline indicator must appear.
        until(() -> activity.findViewById(R.id.offline).getVisibility() == View.VISIBLE);
    }
}
