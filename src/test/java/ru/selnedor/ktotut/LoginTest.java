/*
 * Drives the app's login screen under Robolectric by tapping views, filling dialog text fields and
 * checking toasts, dialog titles, stored preferences and the fragment left in the container. The
 * static helpers walk a dialog's view tree and idle the paused main looper after each click, so
 * that queued handlers run before the asserts. Every test except one begins with start() from the
 * base class, and anything that depends on a server answer is polled with until(). Some tests
 * create rooms with direct HTTP calls, or connect a Peer that joins a room and leaves it.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerWait {

    /**
     * Presses one of an AlertDialog's buttons and then runs the main looper's queue, because the
     * dialog's listeners and any work they post only run when the paused looper is idled; a dialog
     * that is not an androidx AlertDialog fails the cast.
     */
    static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /**
     * Depth-first, parent before children: the root itself wins if it matches, then the first
     * match in child order, and null comes back when the tree holds none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first EditText in tree order under the dialog window's decor view, which is the
     * text box that the tests type into.
     */
    static EditText field(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE);
    }

    void search() {
        activity.findViewById(R.id.search).performClick();
        idle();
    }

    /**
     * Polls through the base's until, which gives up after 15 seconds, because the chat screen
     * replaces the login screen only after the server answers.
     */
    Chat_fragment chatOpens() {
        until(() -> screen() instanceof Chat_fragment);
        return (Chat_fragment) screen();
    }

    @Test
    public void searchAsksForTheRulesOnceThenOpensTheChat() {
        start();
        search();
        // The first search shows the green room's rules dialog instead of searching.
        assertEquals("В зелёной комнате запрещено:", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Accepting with the checkbox unticked is refused with a toast, and the login screen
        // stays.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Примите пользовательнское соглашение и политику конфиденциальности!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login_fragment);

        search();
        ((CheckBox) dialog().findViewById(R.id.checkBox)).setChecked(true);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        Chat_fragment chat = chatOpens();
        // With no room picked the default room is green, so "intim" is false.
        assertFalse(chat.requireArguments().getBoolean("intim"));
        // The acceptance is saved, which is why the rules are asked for only once.
        assertTrue(prefs().getBoolean(Login_fragment.PREFERENCES_GREENULES, false));
    }

    @Test
    public void genderChoicesPairOppositeGendersAndAreKept() {
        start();
        Spinner mygender = activity.findViewById(R.id.mygender);
        Spinner stgender = activity.findViewById(R.id.stgender);
        Spinner room = activity.findViewById(R.id.room_type);
        // A partner's gender needs one's own first: the choice snaps back to "anyone".
        stgender.setSelection(1);
        idle();
        assertEquals(0, stgender.getSelectedItemPosition());

        // A touch-down at (1, 1) is sent to the spinner before the selection, as a finger tapping
        // it would send.
        mygender.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mygender.setSelection(1);
        idle();
        // Picking own gender 1 moves the partner choice to 2, the other gender.
        assertEquals(2, stgender.getSelectedItemPosition());
        assertEquals(1, prefs().getInt(Login_fragment.PREFERENCES_SEXM, -1));
        assertEquals(2, prefs().getInt(Login_fragment.PREFERENCES_SEXS, -1));

        // The red room offers only "anyone" or the opposite gender.
        room.setSelection(1);
        idle();
        // The red room cuts the partner list to two entries, "anyone" and the opposite gender, and
        // the adapter's items are the shown strings.
        assertEquals(2, stgender.getCount());
        assertEquals("девушку", stgender.getSelectedItem());
        // Choosing the red room is saved as the adult flag.
        assertTrue(prefs().getBoolean(Login_fragment.PREFERENCES_ADULT, false));
    }

    @Test
    @Config(application = TestApps.Banned.class)
    public void aBannedUserGetsTheBanAndCanAppeal() {
        start();
        search();
        // The ban dialog appears only after the server's answer, so it is polled for.
        until(() -> dialog() != null && dialog().isShowing());
        // Finds the dialog text that holds the ban id "1001".
        TextView text = find(dialog().getWindow().getDecorView(), TextView.class) == null ? null
                : findText(dialog().getWindow().getDecorView(), "бан: 1001");
        assertTrue(text.getText().toString().startsWith("Доступ в чат ограничен  на "));
        Spanned spanned = (Spanned) text.getText();
        // Clicks the first clickable span in that text, which puts the ban id into the clipboard,
        // as the next lines check.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("бан: 1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(dialog(), AlertDialog.BUTTON_NEGATIVE);          // "Хочу разбан"
        click(dialog(), AlertDialog.BUTTON_POSITIVE);          // the rules: "Понятно"
        Dialog appeal = dialog();
        field(appeal).setText("мало");
        // An appeal reason under 20 characters is refused with a toast.
        click(appeal, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Укажите причину для разбана! минимум 20 символов", ShadowToast.getTextOfLatestToast());

        // These three presses lead to another appeal dialog, whose field gets a 37-character
        // reason that passes the 20-character minimum.
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        field(dialog()).setText("Я больше не буду грубить собеседникам");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The server's answer arrives asynchronously, so the toast is polled for; its text starts
        // with a space and is compared exactly.
        until(() -> " Ура! Вы сократили время бана на 15 минут".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof Login_fragment);
    }

    /** A ban for good comes with its kind and reason alone, and is still told. */
    void aBanWithNoTimeOrIdIsShown(String reason) {
        start();
        search();
        until(() -> dialog() != null && dialog().isShowing());
        // Only the reason line is checked, because a permanent ban carries no time or id to show.
        assertTrue(findText(dialog().getWindow().getDecorView(), "Причина: " + reason) != null);
        // A ban keeps the user on the login screen.
        assertTrue(screen() instanceof Login_fragment);
    }

    @Test
    @Config(application = TestApps.BannedForGood.class)
    public void aBanForGoodIsShown() {
        aBanWithNoTimeOrIdIsShown("угрозы собеседникам");
    }

    @Test
    @Config(application = TestApps.GreenBarredForGood.class)
    public void aGreenRoomBarForGoodIsShown() {
        aBanWithNoTimeOrIdIsShown("пошлость в зелёной комнате");
    }

    /**
     * Works like find but matches a TextView whose text contains part; a Chip is a TextView, so
     * chips are found this way too.
     */
    static TextView findText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(application = TestApps.RedBarred.class)
    public void anIdBarredFromTheRedRoomIsToldSo() {
        // Builds the activity without start(), because start() waits for the search button to read
        // "Найти", while this user's button reads "Доступ запрещен" instead; controller stays
        // null, and the base's cleanup skips null entries.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button search = activity.findViewById(R.id.search);
        until(() -> search.getText().toString().equals("Доступ запрещен"));
    }

    @Test
    public void aSecretCodeNeedsSixDigits() {
        start();
        // Marks the user rules as accepted before opening the code dialog from the menu.
        prefs().edit().putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        shadowOf(activity).clickMenuItem(R.id.action_code);
        // Three digits are refused with the six-character toast.
        field(dialog()).setText("123");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Код должен состоять из 6 символов", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_code);
        field(dialog()).setText("654321");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Six digits open the chat with the code passed as the "code" argument.
        assertEquals("654321", chatOpens().requireArguments().getString("code"));
    }

    /**
     * A blocking GET with a 10-second read timeout that returns the body as text;
     * try-with-resources closes the response even when reading fails.
     */
    static String get(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void customRoomsOfTheRoomTypeBecomeChipsThatOpenTheChat() throws Exception {
        start();
        prefs().edit().putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        ChipGroup chips = activity.findViewById(R.id.chips);
        // The nanoTime suffix makes each run's room names new, so rooms left on the server by
        // earlier runs cannot match.
        String red = "Ночные разговоры " + System.nanoTime();
        String green = "Кино и сериалы " + System.nanoTime();
        get("https://chat.example/api/v1/check_room2/" + URLEncoder.encode(red, "utf-8") + "/true");
        get("https://chat.example/api/v1/check_room2/" + URLEncoder.encode(green, "utf-8") + "/false");
        // The room created with false turns into a chip under the default green room type.
        until(() -> findText(chips, green) != null);
        // The room created with true belongs to the red room and gets no chip under the green
        // type.
        assertEquals(null, findText(chips, red));

        ((Chip) findText(chips, green)).performClick();
        idle();
        // Tapping the chip opens the chat with the room's name as its code.
        assertEquals(green, chatOpens().requireArguments().getString("code"));
    }

    @Test
    public void creatingATopicShowsTheServersRefusal() {
        start();
        activity.findViewById(R.id.create_room).performClick();
        idle();
        field(dialog()).setText("ааааа");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The server refuses a run of repeated letters; its toast arrives asynchronously and the
        // login screen stays.
        until(() -> "Бессмысленный набор символов".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof Login_fragment);
    }

    @Test
    public void drawerReportsAProblemAndKeepsItsSwitches() {
        start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Runs the drawer item's action directly, which opens the problem report dialog.
        drawer.getMenu().performIdentifierAction(R.id.truble, 0);
        field(dialog()).setText("не работает");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // A two-word report is refused as too short; the longer one below is thanked.
        assertEquals("Слишком мало информации", ShadowToast.getTextOfLatestToast());
        drawer.getMenu().performIdentifierAction(R.id.truble, 0);
        field(dialog()).setText("Собеседники не находятся уже полчаса");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Спасибо что поделились.", ShadowToast.getTextOfLatestToast());

        ((Switch) drawer.getMenu().findItem(R.id.sound_switch).getActionView()).setChecked(false);
        ((Switch) drawer.getMenu().findItem(R.id.custom_rooms_switch).getActionView()).setChecked(false);
        // Turning the custom rooms switch off hides the chip row.
        assertEquals(View.GONE, activity.findViewById(R.id.chips).getVisibility());
        // The default is true here, so reading false shows the switch saved its state.
        assertFalse(prefs().getBoolean(Login_fragment.PREFERENCES_SOUND, true));

        // Back on the login screen asks for confirmation before leaving.
        activity.onBackPressed();
        idle();
        assertEquals("Выйти?", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aRoomsChipGoesWhenItsLastUserLeaves() throws Exception {
        start();
        ChipGroup chips = activity.findViewById(R.id.chips);
        String topic = "Настольные игры " + System.nanoTime();
        get("https://chat.example/api/v1/check_room2/" + URLEncoder.encode(topic, "utf-8") + "/false");
        until(() -> findText(chips, topic) != null);
        Peer peer = new Peer("peer-room");
        try {
            // The peer joins the room as a green-room search with both genders 0.
            peer.search(false, topic, 0, 0);
            // Gives the server time to register the peer in the room before it leaves.
            Thread.sleep(300);
            peer.socket.emit("leave");
            until(() -> findText(chips, topic) == null);
        } finally {
            // Closing in finally drops the peer's socket even when the wait above times out.
            peer.close();
        }
    }
}
