/*
 * Robolectric tests of the background picker opened from the navigation drawer. One test picks the
 * third of eight backgrounds and checks the highlight, the preview and the result returned by the
 * done item. It then enters a chat to see that background behind the main screen. The other test
 * leaves by the home button and checks that nothing was returned or stored.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ServerWait {


    /**
     * Returns the adapter position of the first laid-out row whose background is white, or -1 when
     * there is none; every row's background must be a ColorDrawable, or the cast throws.
     */
    static int highlighted(RecyclerView gallery) {
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View row = gallery.getChildAt(i);
            if (((ColorDrawable) row.getBackground()).getColor() == Color.WHITE) return gallery.getChildAdapterPosition(row);
        }
        return -1;
    }

    @Test
    public void aPickedBackgroundIsSavedReturnedAndShownBehindTheChat() {
        Background background = fromDrawer(R.id.background_item, Background.class).get();
        RecyclerView gallery = background.findViewById(R.id.background_gallery);
        assertEquals(8, gallery.getAdapter().getItemCount());
        // Position 0 is highlighted before any choice is made.
        assertEquals(0, highlighted(gallery));
        gallery.getChildAt(2).performClick();
        idle();
        assertEquals(2, highlighted(gallery));
        // Child 2 corresponds to sbg3, so the preview behind the gallery shows that drawable.
        assertEquals(R.drawable.sbg3, shadowOf(background.findViewById(R.id.bgbg).getBackground()).getCreatedFromResId());

        shadowOf(background).clickMenuItem(R.id.bg_done);
        ShadowActivity shadow = shadowOf(background);
        // The done item finishes the screen with result code 1111 and the chosen drawable's
        // resource ID in the "id" extra.
        assertEquals(1111, shadow.getResultCode());
        assertEquals(R.drawable.sbg3, shadow.getResultIntent().getIntExtra("id", 0));
        assertTrue(background.isFinishing());

        // The rules flag is stored so that the search button leads into Chat_fragment, where the
        // main root's background must be the picked one.
        activity.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
        activity.findViewById(R.id.search).performClick();
        until(() -> screen() instanceof Chat_fragment);
        assertEquals(R.drawable.sbg3, shadowOf(activity.findViewById(R.id.main_activity_root_view).getBackground()).getCreatedFromResId());
    }

    @Test
    public void homeLeavesWithoutSaving() {
        activity = null;
        ActivityController<Background> controller = fromDrawer(R.id.background_item, Background.class);
        Background background = controller.get();
        ((RecyclerView) background.findViewById(R.id.background_gallery)).getChildAt(1).performClick();
        // A row was clicked before leaving, so this checks that leaving by home drops a real
        // choice.
        shadowOf(background).clickMenuItem(android.R.id.home);
        assertTrue(background.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(background).getResultCode());
        // The stored background is still the default 0, so nothing was written.
        assertEquals(0, background.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).getInt(Background.PREFERENCES_BG, 0));
    }
}
