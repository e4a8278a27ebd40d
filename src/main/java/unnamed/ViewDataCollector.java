package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gathers entries in a shared list and hands them out on flush; pause and resume do nothing.
 */
public final class ViewDataCollector implements ViewDataListener {

  public final ArrayList data = new ArrayList<>();

  // Hands over a copy of the collected entries, then clears them.
  @Override
  public final synchronized void flush(
      HashMap results, Context context, View view) {
    // Stored under the empty-string key, replacing any earlier list there; copying first keeps the
    // handed-out list intact after the clear.
    results.put("", new ArrayList<>(data));
    data.clear();
  }

  @Override
  public final void onPause(HashMap persistableBundle) {}

  @Override
  public final void onResume(HashMap persistableBundle) {}
}
