/*
 * Checks login-screen rules that need no server flow, namely the time formatter, alongside ones
 * that do: the red room's own rules dialog, a six-character code starting a green-room chat, and a
 * second start being dropped. The flow tests set preferences or spinners, call the login
 * fragment's starts() directly or press search, then poll until the chat fragment appears.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends ServerWait {

    @Test
    public void timeFormatFoldsDaysIntoHours() {
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", Login_fragment.timeFormat(3_725_000));
        // 125,999 ms is 125.999 s; the fraction is dropped, leaving 2 min 5 s.
        assertEquals("00:02:05", Login_fragment.timeFormat(125_999));
        // 90,000,000 ms is 25 h, which stays in the hours field with no days.
        assertEquals("25:00:00", Login_fragment.timeFormat(90_000_000));
        assertEquals("00:00:00", Login_fragment.timeFormat(0));
    }

    /**
     * Reads the title of the latest AlertDialog from AppCompat's title view.
     */
    static String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void theRedRoomHasItsOwnRulesAndAcceptingEitherCoversBoth() {
        start();
        ((Spinner) activity.findViewById(R.id.room_type)).setSelection(1);
        idle();
        activity.findViewById(R.id.search).performClick();
        idle();
        // With the red room selected, search shows the red room's rules.
        assertEquals("В красной комнате запрещено:", title());
        ((CheckBox) dialog().findViewById(R.id.checkBox)).setChecked(true);
        LoginTest.click(dialog(), AlertDialog.BUTTON_POSITIVE);
        until(() -> screen() instanceof Chat_fragment);
        // Starting from the red room passes "intim" as true.
        assertTrue(((Chat_fragment) screen()).requireArguments().getBoolean("intim"));
        assertTrue(activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).getBoolean(Login_fragment.PREFERENCES_REDRULES, false));
    }

    @Test
    public void aSixCharacterCodeGoesToTheGreenRoomWithoutGenders() {
        start();
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        ((Spinner) activity.findViewById(R.id.room_type)).setSelection(1);
        idle();
        ((Login_fragment) screen()).starts("777777");
        until(() -> screen() instanceof Chat_fragment);
        // Although the red room is selected, the six-character code opens a green chat with no
        // partner gender and leaves the adult flag unset.
        assertEquals(false, ((Chat_fragment) screen()).requireArguments().getBoolean("intim"));
        assertEquals(0, ((Chat_fragment) screen()).requireArguments().getInt("sexs"));
        assertEquals(false, activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).getBoolean(Login_fragment.PREFERENCES_ADULT, true));
    }

    @Test
    public void aSecondStartWithinFiveSecondsIsDropped() throws InterruptedException {
        start();
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        // A one-element array, because the anonymous callback cannot assign a local variable but
        // can change an element of it.
        int[] chats = {0};
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                if (fragment instanceof Chat_fragment) chats[0]++;
            }
        }, false);
        Login_fragment login = (Login_fragment) screen();
        login.starts("");
        // The second call comes right after the first, well inside five seconds.
        login.starts("");
        until(() -> screen() instanceof Chat_fragment);
        // Waits a little longer and idles again, so that a second chat fragment would have been
        // created by now if the second start had gone through.
        Thread.sleep(500);
        idle();
        assertEquals(1, chats[0]);
    }
}
