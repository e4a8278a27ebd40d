package query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginConditionResult;
import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginRunnerCondition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Answers a Tasker condition query (QUERY_CONDITION) with the condition runner the intent names.
 */
public final class ConditionQuery {
    /** TaskerPlugin.Condition's RESULT_CONDITION_UNKNOWN. */
    private static final int RESULT_CONDITION_UNKNOWN = 18;
    private static final String EXTRA_VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";

    private ConditionQuery() {
    }

    /**
     * Runs the condition and passes its result code (unknown when no runner answers) and the
     * extras, with the runner's output variables, to callback.
     */
    public static void run(Context context, Intent intent, Bundle extras, Function2<? super Integer, ? super Bundle, Unit> callback) {
        if (context == null) {
            return;
        }
        TaskerPluginConditionResult result = TaskerPluginRunnerCondition.Companion.getResultFromIntent$taskerpluginlibrary_release(context, intent);
        int resultCode = RESULT_CONDITION_UNKNOWN;
        if (result != null) {
            resultCode = result.getCode();
            extras.putBundle(EXTRA_VARIABLES, result.getBundle());
        }
        callback.invoke(resultCode, extras);
    }
}
