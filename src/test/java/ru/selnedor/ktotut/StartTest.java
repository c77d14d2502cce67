package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLoginAndConnects() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof Login_fragment);
        Button search = activity.findViewById(R.id.search);
        TextView online = activity.findViewById(R.id.main_online_text);
        ServerWait.until(() -> search.getText().toString().equals("Найти") && online.getText().toString().matches("онлайн \\d+"));
        assertEquals("Найти", search.getText().toString());
    }
}
