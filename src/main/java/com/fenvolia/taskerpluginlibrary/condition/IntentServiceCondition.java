package com.fenvolia.taskerpluginlibrary.condition;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.internal.measurement.d4_2;

import query.ConditionQuery;

import callback.ReceiverCallback;

import service.BaseIntentService;
import service.RunnerExtensions;
import service.PluginRunner;

public final class IntentServiceCondition extends BaseIntentService {
    public IntentServiceCondition() {
        super("IntentServiceTaskerCondition");
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Runs first, so even an intent lacking a result receiver still gets the foreground start.
        RunnerExtensions.startForegroundIfNeeded(PluginRunner.Companion, this, null, true, 2);
        ResultReceiver resultReceiver = (ResultReceiver) d4_2.a(intent, "net.dinglisch.android.tasker.EXTRA_RESULT_RECEIVER", ResultReceiver.class);
        // With no receiver the outcome cannot be reported, so the query is skipped.
        if (resultReceiver == null) {
            return;
        }
        ConditionQuery.run(this, intent, new Bundle(), new ReceiverCallback(resultReceiver, 1));
    }
}
