package unnamed;

import android.view.View;

/** A task on a target chosen by kind; kind 17 hands a click on a registered view to its registry. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final byte kind;

    public IndexedRunnable(Object target, Object arg, byte kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                ((Registry) target).dispatchClick((View) arg);
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
