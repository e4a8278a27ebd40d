/*
 * Defers a call into the owner's engine as a Callable: call() checks that the engine is ready,
 * then passes the bundle and request to it and returns what the engine gives back.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleTaskCallable implements Callable {
    public final byte taskType;
    public final AppMetadata request;
    public final Bundle arguments;
    public final TaskService owner;

    public BundleTaskCallable(TaskService owner, AppMetadata request, Bundle arguments, byte taskType) {
        this.taskType = taskType;
        this.request = request;
        this.arguments = arguments;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        byte taskType = this.taskType;
        Bundle arguments = this.arguments;
        AppMetadata request = this.request;
        TaskService owner = this.owner;
        // Case 1 is empty and falls out of the switch to the code below it, so every taskType, 1
        // included, ends in the same checkReady then handleBundle sequence.
        switch (taskType) {
            default: {
                TaskEngine engine = owner.engine;
                engine.checkReady();
                return engine.handleBundle(arguments, request);
            }
            case 1: {
            }
        }
        TaskEngine engine = owner.engine;
        engine.checkReady();
        return engine.handleBundle(arguments, request);
    }
}
