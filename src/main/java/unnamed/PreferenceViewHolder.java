/*
 * Caches a preference row's child views by id so that repeated lookups avoid findViewById, and
 * keeps the row's initial background and title colors. The constructor pre-fills five ids, and
 * findCachedView falls back to a search of itemView on a miss.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavel.lockscreen.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
  /**
   * Entries may hold null when the constructor's lookup found nothing; findCachedView treats those
   * entries as misses.
   */
  public final SparseArray views = new SparseArray<View>(4);

  public final Drawable background;
  public boolean checked;
  public boolean enabled;
  public ColorStateList titleColors;

  public PreferenceViewHolder(View itemView) {
    super(itemView);
    TextView titleView = (TextView) itemView.findViewById(android.R.id.title);
    views.put(android.R.id.title, titleView);
    views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
    views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
    views.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
    views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

    // Keep the original background and title colors.
    background = itemView.getBackground();
    if (titleView != null) titleColors = titleView.getTextColors();
  }

  // Looks up a child view by id and caches the result.
  public final View findCachedView(int viewId) {
    SparseArray views = this.views;
    View view = (View) views.get(viewId);
    if (view != null) {
      return view;
    }
    View itemView = this.itemView;
    view = itemView.findViewById(viewId);
    // Only found views are stored, so an absent id is searched again on each call.
    if (view != null) {
      views.put(viewId, view);
    }
    return view;
  }
}
