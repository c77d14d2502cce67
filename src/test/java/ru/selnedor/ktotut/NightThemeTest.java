/*
 * Turns on the drawer's night theme switch and checks that the choice is saved and that the
 * activity is torn down for recreation. The finally block resets the static Chat.night and
 * AppCompat's default night mode, since both are held for the whole process and would otherwise
 * carry into later tests run in it.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apart from the other login tests: the theme switch recreates every live activity of the process. */
@RunWith(RobolectricTestRunner.class)
public class NightThemeTest extends ServerWait {

    @Test
    public void theNightThemeRecreatesTheScreen() {
        start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        try {
            ((Switch) drawer.getMenu().findItem(R.id.theme_switch).getActionView()).setChecked(true);
            idle();
            assertTrue(activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).getBoolean(Login_fragment.PREFERENCES_NIGHT, false));
            // Any of the three states is accepted, because the recreation may be at different
            // stages when the asserts run.
            assertTrue(activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations());
        } finally {
            Chat.night = false;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

}
