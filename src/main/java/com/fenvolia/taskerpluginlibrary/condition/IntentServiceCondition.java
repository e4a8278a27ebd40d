/*
 * Answers a Tasker condition query as an intent service. It first calls the runner's foreground
 * helper. It then reads the result receiver from the intent and passes the intent, a new empty
 * bundle and a receiver callback to the condition query, which sends its result back through that
 * callback.
 */
package com.fenvolia.taskerpluginlibrary.condition;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.content.IntentCompat;

import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginRunner;

import query.ConditionQuery;

import callback.ReceiverCallback;

import service.BaseIntentService;
import service.RunnerExtensions;

public final class IntentServiceCondition extends BaseIntentService {
    public IntentServiceCondition() {
        super("IntentServiceTaskerCondition");
    }

    @Override
    public final void handleIntent(Intent intent) {
        RunnerExtensions.startForegroundIfNeeded(TaskerPluginRunner.Companion, this, null, true, 2);
        ResultReceiver resultReceiver = (ResultReceiver) IntentCompat.getParcelableExtra(intent, "net.dinglisch.android.tasker.EXTRA_RESULT_RECEIVER", ResultReceiver.class);
        // Without a receiver there is nowhere to send the condition result, so the query is
        // skipped entirely.
        if (resultReceiver == null) {
            return;
        }
        ConditionQuery.run(this, intent, new Bundle(), new ReceiverCallback(resultReceiver, 1));
    }
}
