package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/** Collects data about views and hands it over into a result map. */
public interface ViewDataListener {
    /** Puts the collected data into results. */
    void flush(HashMap results, Context context, View view);

    void onPause(HashMap state);

    void onResume(HashMap state);
}
