/*
 * Wraps another BaseAdapter for a ListView and forwards every data and observer call to it
 * unchanged. getView puts each row inside a SwipeItemLayout. That layout holds one hidden view per
 * direction in swipeLayouts, with the wrapped adapter's row on top. attachTo should run before
 * rows are built: it creates the SwipeTouchListener, sets it as the list's touch listener and,
 * through a bridge, as its scroll listener. getView then gives the same listener to each new row
 * layout.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SwipeAdapterWrapper extends BaseAdapter {
    public final BaseAdapter adapter;
    /**
     * Maps a SwipeDirection to a layout resource id. Only the entries present when a row layout is
     * first built shape that row.
     */
    public final HashMap swipeLayouts;
    public SwipeCallback swipeCallback;
    /**
     * Null until attachTo runs, so rows built before then get a null listener.
     */
    public SwipeTouchListener touchListener;
    public ListView listView;

    public SwipeAdapterWrapper(BaseAdapter baseAdapter) {
        this.adapter = baseAdapter;
        this.swipeLayouts = new HashMap();
    }

    public final void attachTo(ListView listView) {
        this.listView = listView;
        SwipeTouchListener listener = new SwipeTouchListener();
        listener.viewWidth = 1;
        listener.pendingDismisses = new ArrayList();
        listener.dismissAnimationRefCount = 0;
        listener.swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        listener.slop = configuration.getScaledTouchSlop();
        // The minimum fling speed is 16 times the platform value, so a scaled minimum of 50
        // becomes 800.
        listener.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        listener.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        listener.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        listener.listView = listView;
        listener.adapterWrapper = this;
        this.touchListener = listener;
        this.listView.setOnTouchListener(listener);
        AbsListView absListView = this.listView;
        SwipeTouchListener currentListener = this.touchListener;
        currentListener.getClass();
        absListView.setOnScrollListener(new ScrollListenerBridge(currentListener, (byte) 1));
        // Lets swipe views drawn past a row's bounds stay visible instead of being clipped.
        this.listView.setClipChildren(false);
        this.touchListener.getClass();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return this.adapter.getDropDownView(i, view, viewGroup);
    }

    @Override
    public final Object getItem(int i) {
        return this.adapter.getItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return this.adapter.getItemId(i);
    }

    @Override
    public final int getItemViewType(int i) {
        return this.adapter.getItemViewType(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Any recycled view is assumed to come from this method, so a view of another type would
        // fail this cast.
        SwipeItemLayout itemLayout = (SwipeItemLayout) view;
        // Swipe views are built only for a fresh layout. A recycled layout keeps its existing
        // swipe views and listener, so later changes to swipeLayouts reach only new rows.
        if (itemLayout == null) {
            itemLayout = new SwipeItemLayout(viewGroup.getContext());
            itemLayout.contentView = null;
            itemLayout.swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
            itemLayout.swipeViews = new HashMap();
            // 393216 blocks focus for descendants
            itemLayout.setDescendantFocusability(393216);
            for (Map.Entry entry : (Set<Map.Entry>) this.swipeLayouts.entrySet()) {
                View swipeView = View.inflate(viewGroup.getContext(), ((Integer) entry.getValue()).intValue(), null);
                SwipeDirection direction = (SwipeDirection) entry.getKey();
                HashMap swipeViews = itemLayout.swipeViews;
                // Drops any view already stored for this direction, so each direction keeps one
                // child.
                if (swipeViews.get(direction) != null) {
                    itemLayout.removeView((View) swipeViews.get(direction));
                }
                // Hidden but still laid out.
                swipeView.setVisibility(View.INVISIBLE);
                swipeViews.put(direction, swipeView);
                itemLayout.addView(swipeView);
            }
            itemLayout.touchListener = this.touchListener;
        }
        View contentView = itemLayout.getContentView();
        // The old content view is offered back to the wrapped adapter for reuse, with the row
        // layout as its parent.
        View itemView = this.adapter.getView(i, contentView, itemLayout);
        View previousView = itemLayout.contentView;
        // The old content is detached before the new view is added. If the adapter hands back the
        // same view, it is removed and re-added instead of added while still attached, which
        // addView rejects.
        if (previousView != null) {
            itemLayout.removeView(previousView);
        }
        // Added after the swipe views, so the content is drawn over them.
        itemLayout.addView(itemView);
        itemLayout.contentView = itemView;
        return itemLayout;
    }

    @Override
    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(int i) {
        return this.adapter.isEnabled(i);
    }

    @Override
    public final void notifyDataSetChanged() {
        // Observers are registered on the wrapped adapter as well, so notifying it reaches the
        // ListView.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        this.adapter.notifyDataSetInvalidated();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.unregisterDataSetObserver(dataSetObserver);
    }
}
