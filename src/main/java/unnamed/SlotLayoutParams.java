package unnamed;

import android.view.ViewGroup;

/** Layout params of a child placed in a slot; pinned children sort after the others. */
public class SlotLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean pinned;
    public int slotIndex;

    public SlotLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlotLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
