package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerWait {

    @Test
    public void startShowsLoginConnectedWithTheOnlineCount() {
        start();
        assertTrue(screen() instanceof Login_fragment);
        TextView online = activity.findViewById(R.id.main_online_text);
        until(() -> online.getText().toString().matches("онлайн \\d+"));
        TextView header = activity.findViewById(R.id.htitle);
        assertEquals(online.getText().toString(), header.getText().toString());
    }

    @Test
    public void anUncaughtExceptionLeavesATraceFile() {
        start();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] traces = new File(activity.getCacheDir(), "crash_info").listFiles((dir, name) -> name.endsWith(".trace"));
        assertEquals(1, traces.length);
    }
}
