package ru.selnedor.ktotut;

import android.app.NotificationChannel;

/*
 * External R8/D8 synthetic code outline.
 */

public final /* synthetic */ class CrashHandler$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void m() {
    }
}
