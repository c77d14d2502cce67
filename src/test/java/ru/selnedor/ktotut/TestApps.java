/*
 * Provides Chat subclasses that the tests select with Config. Each one writes a fixed user id and
 * the accepted user-rules flag into preferences before calling super.onCreate().
 */
package ru.selnedor.ktotut;

import android.content.Context;

/** Chat applications whose user id is one of the ids that the server's bans.json names. */
final class TestApps {
    private TestApps() {
    }

    /**
     * commit() writes synchronously, so both values are in place before super.onCreate() runs.
     */
    static void prepare(Context context, String id) {
        context.getSharedPreferences(Chat.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(Chat.PREFERENCES_ID, id).putBoolean(Login_fragment.PREFERENCES_USERRULES, true).commit();
    }

    /**
     * Starts the app as the user with a timed ban and an id.
     */
    public static class Banned extends Chat {
        @Override
        public void onCreate() {
            prepare(this, "banned-user-1");
            super.onCreate();
        }
    }

    /**
     * Starts the app as the user barred from the red room.
     */
    public static class RedBarred extends Chat {
        @Override
        public void onCreate() {
            prepare(this, "red-barred-1");
            super.onCreate();
        }
    }

    /**
     * Starts the app as the user banned for good.
     */
    public static class BannedForGood extends Chat {
        @Override
        public void onCreate() {
            prepare(this, "banned-for-good-1");
            super.onCreate();
        }
    }

    /**
     * Starts the app as the user barred from the green room for good.
     */
    public static class GreenBarredForGood extends Chat {
        @Override
        public void onCreate() {
            prepare(this, "green-barred-for-good-1");
            super.onCreate();
        }
    }
}
