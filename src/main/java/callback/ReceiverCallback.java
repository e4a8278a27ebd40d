package callback;

import android.os.Bundle;
import android.os.ResultReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands a Tasker plugin result (result code, extras) back to Tasker through its result receiver.
 */
public final class ReceiverCallback implements Function2<Integer, Bundle, Unit> {
    private final ResultReceiver receiver;

    /** kind names the callback's use; 1, a condition query's answer, is the only one. */
    public ReceiverCallback(ResultReceiver receiver, int kind) {
        this.receiver = receiver;
    }

    @Override
    public Unit invoke(Integer resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
        return Unit.INSTANCE;
    }
}
