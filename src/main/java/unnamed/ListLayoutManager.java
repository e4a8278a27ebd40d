/*
 * Measuring a child goes through RecyclerView first, then writes the child's decoration insets
 * into its RecyclerLayoutParams. The generate and check overrides make every child carry those
 * params, so the casts in the measure methods hold. width follows the latest measured or laid-out
 * width.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout manager that gives its children RecyclerLayoutParams, records their decoration insets
 * when they are measured, and keeps its measured width in width.
 */
public abstract class ListLayoutManager extends RecyclerView.LayoutManager {
    public int width;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // By default children are sized to their content in both directions.
        return new RecyclerLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new RecyclerLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Margin params go through the margin constructor so their margins are kept.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new RecyclerLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new RecyclerLayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Returning false makes RecyclerView replace the params through generateLayoutParams, so
        // the measure methods never see another params type.
        return lp instanceof RecyclerLayoutParams;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed, heightUsed);
        // Insets are stored in the child's own params so later layout code can read them without
        // asking again.
        calculateItemDecorationsForChild(child, ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets);
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        super.measureChild(child, widthUsed, heightUsed);
        calculateItemDecorationsForChild(child, ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, heightSize);
        // width stays 0 until the first measurement and is overwritten on each one.
        width = widthSize;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // After each layout pass, width is refreshed from the laid-out width.
        width = getWidth();
    }
}
