package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavel.lockscreen.FadingTextView;

/**
 * A posted step whose action depends on kind; target is cast to the type the kind expects.
 */
public final class InitTask implements Runnable {
    public final Object target;
    public final byte kind;

    public InitTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // The carousel's size changed: lay the items out again for the new keylines.
                ((RecyclerView.LayoutManager) target).requestLayout();
                return;
            case 10:
                // Delayed selection, which starts the marquee of a long text.
                ((FadingTextView) target).selectNow();
                return;
            default:
                // The other kinds belong to classes that post themselves through run(); they have
                // no step of their own here.
                if (target instanceof Runnable) {
                    ((Runnable) target).run();
                }
        }
    }
}
