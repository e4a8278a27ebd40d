package unnamed;

import android.view.View;

/** Bounds of a parent and its children along one axis. */
public interface ChildBoundsCallback {
    int getParentStart();

    int getParentEnd();

    int getChildStart(View child);

    int getChildEnd(View child);

    View getChildAt(int index);
}
