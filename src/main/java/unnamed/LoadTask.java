/*
 * Callable that calls ResultLoader.load with its key, context and flags. The kind decides how the
 * payload is turned into the request list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final byte kind;
    public final String key;
    public final Context context;
    public final Object payload;
    public final int flags;

    public LoadTask(String key, Context context, Object payload, int flags, byte kind) {
        this.kind = kind;
        this.key = key;
        this.context = context;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        // Kind 0 treats the payload as one Tag. Any other kind treats it as an ArrayList. In that
        // case any Throwable, including a failed cast or a failure inside load, becomes
        // LoadResult(-3).
        switch (this.kind) {
            case 0:
                {
                    // Wraps the single request in an unmodifiable one-element list.
                    Object[] requests = {(Tag) this.payload};
                    ArrayList list = new ArrayList<>(1);
                    Object request = requests[0];
                    // A null payload throws NullPointerException here, and the kind 0 branch does
                    // not catch it.
                    Objects.requireNonNull(request);
                    list.add(request);
                    return ResultLoader.load(this.key, this.context, Collections.unmodifiableList(list), this.flags);
                }
            default:
                try {
                    return ResultLoader.load(this.key, this.context, (ArrayList) this.payload, this.flags);
                } catch (Throwable e) {
                    return new LoadResult(-3);
                }
        }
    }
}
