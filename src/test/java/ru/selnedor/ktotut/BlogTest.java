/*
 * Robolectric tests of the blog screen against the running chat server process. The first test
 * checks that the article list loads three entries, that a tapped entry loads into a WebView with
 * its title in the action bar, and that up and home return and close. Two further tests freeze the
 * server process with SIGSTOP so that requests hang and then fail. They check that a failing list
 * shows an error toast and ends empty, and that an article left before its request fails raises no
 * toast of its own.
 */
package ru.selnedor.ktotut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogTest extends ServerWait {


    /**
     * Sends a down event and an up event 50 ms apart at the row's centre, dispatched through the
     * parent list. getLeft and getTop are relative to that parent, so the point is in the list's
     * coordinates. The view must sit directly in a RecyclerView, or the cast throws.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        RecyclerView list = (RecyclerView) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theListFillsFromTheServerAndATapOpensTheArticle() {
        Blog blog = fromDrawer(R.id.blog, Blog.class).get();
        assertEquals("Блог", blog.getSupportActionBar().getTitle().toString());
        RecyclerView list = blog.findViewById(R.id.blog_list);
        // Both counts are awaited: the adapter holds three entries and three rows are laid out, so
        // getChildAt(1) below exists.
        until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("Как начать разговор с незнакомцем", Blog_list.news.get(0).title);

        tap(list.getChildAt(1));
        WebView web = blog.findViewById(R.id.web);
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The shadow records the data passed to loadDataWithBaseURL, so the article's HTML is
        // checked as text rather than rendered.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("не делитесь чужими личными данными"));
        assertEquals("Правила чата: коротко о главном", blog.getSupportActionBar().getTitle().toString());

        blog.onSupportNavigateUp();
        idle();
        until(() -> blog.findViewById(R.id.blog_list) != null);
        shadowOf(blog).clickMenuItem(android.R.id.home);
        assertTrue(blog.isFinishing());
    }

    /** Runs the steps while the chat server's stand-in is stopped, so that requests wait and then fail. */
    static void whileTheServerIsStopped(Runnable steps) throws Exception {
        // The PID file path is resolved relative to the working directory.
        String pid = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/chat-server/server.pid"))).trim();
        // SIGSTOP freezes the process without closing its sockets, so connections hang instead of
        // being refused.
        new ProcessBuilder("kill", "-STOP", pid).start().waitFor();
        try {
            // Toasts are reset so that checks inside the steps see only the toasts raised while
            // the server is stopped.
            ShadowToast.reset();
            steps.run();
        } finally {
            // The server is resumed in finally, so a failed assertion inside the steps does not
            // leave it frozen for later tests.
            new ProcessBuilder("kill", "-CONT", pid).start().waitFor();
        }
    }

    @Test
    public void aFailingListSaysSo() throws Exception {
        Blog blog = fromDrawer(R.id.blog, Blog.class).get();
        RecyclerView list = blog.findViewById(R.id.blog_list);
        until(() -> list.getAdapter().getItemCount() == 3);
        // A short list, so that scrolling binds rows that were not shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10);
        // Inside, the refresh is called directly on the list fragment, which is the first child of
        // the primary navigation fragment, and the scroll then binds new rows while the request
        // hangs.
        whileTheServerIsStopped(() -> {
            ((Blog_list) blog.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0)).onRefresh();
            list.scrollBy(0, 500);
            until(() -> "Ошибка при обновлении".equals(ShadowToast.getTextOfLatestToast()));
            // A failed refresh leaves the static news list empty.
            assertEquals(0, Blog_list.news.size());
        });
    }

    @Test
    public void anArticleLeftBeforeItsRequestFailsSaysNothing() throws Exception {
        Blog blog = fromDrawer(R.id.blog, Blog.class).get();
        RecyclerView list = blog.findViewById(R.id.blog_list);
        until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        whileTheServerIsStopped(() -> {
            tap(list.getChildAt(1));
            blog.onSupportNavigateUp();
            idle();
            // The reloaded list was asked after the article, so its error comes last.
            until(() -> "Ошибка при обновлении".equals(ShadowToast.getTextOfLatestToast()));
            // Exactly one toast appears: the article's own failed request raises none once the
            // article has been left.
            assertEquals(1, ShadowToast.shownToastCount());
        });
    }
}
