package ru.selnedor.ktotut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the chat server's stand-in: starts the real start
 * activity, idles the paused main looper until server answers are in, and disconnects the app's
 * socket afterwards so that no test's user waits on the server for the next one.
 */
abstract class ServerWait {
    MainActivity activity;
    ActivityController<MainActivity> controller;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        until(() -> activity.<android.widget.Button>findViewById(R.id.search).getText().toString().equals("Найти"));
        return activity;
    }

    private final java.util.List<ActivityController<?>> others = new java.util.ArrayList<>();

    /** Starts another screen of the app; it is destroyed after the test like the start activity. */
    <T extends android.app.Activity> ActivityController<T> open(Class<T> type, android.content.Intent intent) {
        ActivityController<T> other = Robolectric.buildActivity(type, intent).setup();
        others.add(other);
        return other;
    }

    /** Taps a login drawer item and starts the screen it asks for. */
    <T extends android.app.Activity> ActivityController<T> fromDrawer(int item, Class<T> type) {
        start();
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the chat server");
    }

    @After
    public void disconnect() {
        ((Chat) RuntimeEnvironment.getApplication()).getSocket().disconnect();
        others.add(controller);
        for (ActivityController<?> screen : others) {
            if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }
}
