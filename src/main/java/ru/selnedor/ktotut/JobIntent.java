/*
 * A JobIntentService whose enqueueWork queues intents under the fixed job id 1, while onHandleWork
 * ignores them, so queued work completes doing nothing.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class JobIntent  extends JobIntentService {

    public static final int JOB_ID = 1;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, JobIntent.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }
}
