/*
 * Starts the app and checks what the login screen does once connected: the online count in the
 * main text and the header, slides that turn after a delay, and a recreation that leaves one
 * "online" listener and one slide timer. A final test calls the default uncaught exception handler
 * and looks for the trace file it writes. Timing is driven through the paused main looper, using
 * idleFor to move its clock forward.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerWait {

    @Test
    public void startShowsLoginConnectedWithTheOnlineCount() {
        start();
        assertTrue(screen() instanceof Login_fragment);
        TextView online = activity.findViewById(R.id.main_online_text);
        // The online count comes from the server, so the text is polled until it reads "онлайн"
        // and a number.
        until(() -> online.getText().toString().matches("онлайн \\d+"));
        TextView header = activity.findViewById(R.id.htitle);
        assertEquals(online.getText().toString(), header.getText().toString());

        ViewPager2 slides = activity.findViewById(R.id.viewPager22);
        int before = slides.getCurrentItem();
        // Moving the looper clock past the slide delay by 100 ms runs the slide timer once,
        // turning one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Login_fragment.DELAY + 100));
        assertEquals(before + 1, slides.getCurrentItem());
    }

    @Test
    public void aRecreatedLoginScreenLeavesNoTimerOrListenerBehind() {
        start();
        // Builds the text that a pending message with the slide runnable shows in a looper dump.
        String slides = "callback=" + ((Login_fragment) screen()).runnable.getClass().getName() + " ";
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(screen() instanceof Login_fragment);
        // After the recreation the socket has exactly one "online" listener, so the old screen's
        // listener was removed.
        assertEquals(1, ((Chat) activity.getApplication()).getSocket().listeners("online").size());
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // A split with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: one pending slide message gives two pieces, and so 1.
        assertEquals(1, queue.toString().split(java.util.regex.Pattern.quote(slides), -1).length - 1);
    }

    @Test
    public void anUncaughtExceptionLeavesATraceFile() {
        start();
        // Calls the default handler directly rather than throwing, so the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] traces = new File(activity.getCacheDir(), "crash_info").listFiles((dir, name) -> name.endsWith(".trace"));
        // listFiles gives null when the folder is missing, which makes this line throw and fail
        // the test.
        assertEquals(1, traces.length);
    }
}
