package com.oblavel.lockscreen;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashSet;
import java.util.Iterator;

public class StartNotificationWorker extends Worker {
    public final HashSet tags;

    public StartNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.tags = new HashSet(workerParams.getTags());
    }

    @Override
    public final Result doWork() {
        Intent intent = new Intent("com.oblavel.start_notification");
        Iterator it = tags.iterator();
        // Only the first tag is sent. HashSet order is unspecified, so with several tags the
        // choice is arbitrary. With none, the extra is omitted.
        if (it.hasNext()) {
            intent.putExtra("notificationPackageName", (String)it.next());
        }
        getApplicationContext().sendBroadcast(intent);
        return Result.success();
    }
}
