package ru.selnedor.ktotut;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

/**
 * Backs up the app's settings: the "chat" preferences with the user's id and switches.
 */
public class MyBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        addHelper("prefs", new SharedPreferencesBackupHelper(this, Chat.PREFERENCES));
    }

    public static void requestBackup(Context context) {
        new BackupManager(context).dataChanged();
    }
}
