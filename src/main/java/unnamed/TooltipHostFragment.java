/*
 * Builds the sheet's content as a ConstraintLayout holding an optional title text and a grid of
 * circular palette swatches. Tapping a swatch stores its color in selectedColor and redraws the
 * grid so the highlight ring follows the choice. selectedColor is reset to initialColor each time
 * the content is built, and onPositiveClick passes it to pickerCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A bottom sheet for picking a color from a palette. The color chosen when the positive button is
 * pressed goes to pickerCallback. titleText (in accentColor on containerColor) describes the
 * title icon button, if one is set; spanCount is the number of palette columns.
 */
public class TooltipHostFragment extends SheetBaseFragment {

    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF607D8B, 0xFF000000, 0xFFFFFFFF, 0xFF80CBC4, 0xFFB39DDB, 0xFFFFCC80,
    };

    public boolean suppressed;
    public String titleText;
    public int accentColor;
    public int containerColor;
    public PickerMode mode = PickerMode.TEMPLATE;
    public int initialColor;
    public int spanCount = 6;
    public String tag = "ColorSheet";
    public Context windowContext;
    public ColorPickerCallback pickerCallback;
    public int selectedColor;

    @Override
    public ConstraintLayout createContentLayout() {
        Context context = requireContext();
        // Rebuilding the content discards any earlier taps and starts again from initialColor.
        this.selectedColor = this.initialColor;
        ConstraintLayout root = new ConstraintLayout(context);
        // 16 dp turned into pixels, e.g. density 2.0 gives 32 px; half of it is used for spacing
        // and vertical title padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView hint = null;
        // A null or empty titleText adds no view, and the grid then anchors to the parent's top.
        if (this.titleText != null && !this.titleText.isEmpty()) {
            hint = new TextView(context);
            hint.setId(View.generateViewId());
            hint.setText(this.titleText);
            hint.setTextColor(this.accentColor);
            hint.setBackgroundColor(this.containerColor);
            hint.setPadding(pad, pad / 2, pad, pad / 2);
            // Width 0 with both start and end constrained makes the view stretch across the
            // parent.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            root.addView(hint, lp);
        }

        final GridView grid = new GridView(context);
        grid.setId(View.generateViewId());
        // A spanCount of zero or below still gives one column.
        grid.setNumColumns(Math.max(1, this.spanCount));
        grid.setVerticalSpacing(pad / 2);
        grid.setHorizontalSpacing(pad / 2);
        grid.setPadding(pad, pad, pad, pad);
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // Each swatch is a square of 40 dp, e.g. 120 px at density 3.0.
        final int cell = (int) (40 * context.getResources().getDisplayMetrics().density);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PALETTE.length;
            }

            @Override
            public Object getItem(int position) {
                return PALETTE[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused, but its background is rebuilt each time so the
                // highlight always matches selectedColor.
                View v = convertView != null ? convertView : new View(parent.getContext());
                v.setLayoutParams(new GridView.LayoutParams(cell, cell));
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(PALETTE[position]);
                boolean chosen = PALETTE[position] == selectedColor;
                // The chosen swatch gets a ring one eighth of the cell wide (15 px for a 120 px
                // cell) in the accent color, or dark gray when accentColor is 0; others get a 2 px
                // light gray ring.
                circle.setStroke(chosen ? cell / 8 : 2, chosen ? accentOr(Color.DKGRAY) : Color.LTGRAY);
                v.setBackground(circle);
                // The alpha byte is masked off, so 0xFF123456 is described as "#123456".
                v.setContentDescription(String.format("#%06X", PALETTE[position] & 0xFFFFFF));
                return v;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Notifying the adapter redraws every swatch, which moves the ring from the old choice
            // to the new one.
            this.selectedColor = PALETTE[position];
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        grid.setGravity(Gravity.CENTER);
        ConstraintLayout.LayoutParams glp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        glp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        glp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The grid sits below the title when one exists, otherwise at the top.
        if (hint != null) {
            glp.topToBottom = hint.getId();
        } else {
            glp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        root.addView(grid, glp);
        return root;
    }

    private int accentOr(int fallback) {
        // An accentColor of 0 counts as unset.
        return this.accentColor != 0 ? this.accentColor : fallback;
    }

    @Override
    public void onPositiveClick() {
        // A selectedColor of 0 counts as no choice, so with initialColor 0 and no tap the callback
        // is not called.
        if (this.pickerCallback != null && this.selectedColor != 0) {
            this.pickerCallback.onColorSelected(this.selectedColor);
        }
    }
}
