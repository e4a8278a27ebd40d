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
        // The work is also tagged with this worker's class name; the other tag, when there is one,
        // is the package of the notification that armed the start. Without it the extra is
        // omitted.
        while (it.hasNext()) {
            String tag = (String) it.next();
            if (!StartNotificationWorker.class.getName().equals(tag)) {
                intent.putExtra("notificationPackageName", tag);
                break;
            }
        }
        getApplicationContext().sendBroadcast(intent);
        return Result.success();
    }
}
