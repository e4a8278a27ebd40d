/*
 * Draws a divider under each RecyclerView child whose holder is an enabled PreferenceViewHolder
 * followed by a checked one. getItemOffsets reserves the divider's height as bottom space and
 * onDraw paints in that space; both use shouldDrawDivider, so offsets and drawing cover the same
 * children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerItemDecoration {
    /**
     * While null, onDraw paints nothing, but getItemOffsets still reserves dividerHeight.
     */
    public Drawable divider;
    public int dividerHeight;
    public final BasePreferenceFragment callbacks;
    public boolean drawLast = false;

    public DividerItemDecoration(BasePreferenceFragment callbacks) {
        this.callbacks = callbacks;
        drawLast = true;
    }

    /**
     * True for an enabled preference row only when the next child's holder is checked. For the
     * last child it returns drawLast, which the constructor sets to true.
     */
    public final boolean shouldDrawDivider(View view, RecyclerView parent) {
        ViewHolderRef holder = parent.K(view);
        boolean revision;
        if (holder instanceof PreferenceViewHolder && (
                (PreferenceViewHolder) holder)
                .enabled) {
            revision = drawLast;
            int index = parent.indexOfChild(view);
            if (index >= parent.getChildCount() - 1) {
                return revision;
            }
            holder = parent.K(parent.getChildAt(index + 1));
            if (holder instanceof PreferenceViewHolder && (
                    (PreferenceViewHolder) holder)
                    .checked) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent) {
        if (shouldDrawDivider(view, parent)) {
            rect.bottom = dividerHeight;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        final Drawable divider = this.divider;
        if (divider != null) {
            final int childCount = parent.getChildCount();
            final int width = parent.getWidth();
            for (int i = 0; i < childCount; ++i) {
                final View view = parent
                        .getChildAt(i);
                if (shouldDrawDivider(view, parent)) {
                    // Puts the divider right under the child's current y plus height and stretches
                    // it across the full parent width.
                    final int n = (int) view.getY() + view.getHeight();
                    divider.setBounds(0, n, width, this.dividerHeight + n);
                    divider.draw(canvas);
                }
            }
        }
    }
}
