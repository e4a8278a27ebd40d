/*
 * Plain mutable holder for offsets, a position, two views, saved state, boolean states and related
 * objects; it has no behavior and its fields start at Java defaults.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewHolderState {
    public int endOffset;
    public int startOffset;
    public int position;
    public View primaryView;
    public View secondaryView;
    public pb1 tracker;
    public ListMenuHost animator;
    public nv listener;
    public Bundle savedState;
    public boolean changed;
    public boolean selected;
    public boolean visible;
    public boolean enabled;
    public boolean pressed;
    public byte flags;
    public PanelHost owner;
}
