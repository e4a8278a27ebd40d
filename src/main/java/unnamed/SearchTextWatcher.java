/*
 * Debounces typing into place searches: each edit cancels the pending delayed runnable and, for
 * non-empty trimmed text, posts a new one on the main looper that shows the progress bar, runs
 * LocationSearchDialog.searchLocations on a background thread and posts the results back to the
 * main thread. The generation counter ties each result to the edit that started it, so a result is
 * dropped when a later edit has happened or the dialog is no longer added.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

/**
 * Searches places for the typed text once typing pauses for 800 ms, on a worker thread, and
 * shows the results in the dialog's list. Only the newest search updates the list.
 */
public final class SearchTextWatcher implements TextWatcher {

    private static final long DELAY_MS = 800L;

    public final LocationSearchDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    /**
     * Bumped on every edit, including empty ones, and read by the result runnable, which the
     * handler runs on the main thread.
     */
    private int generation;

    public SearchTextWatcher(LocationSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.pending != null) {
            this.handler.removeCallbacks(this.pending);
        }
        final String query = s.toString().trim();
        if (query.isEmpty()) {
            // Bumping here invalidates any search already running, so clearing the text keeps its
            // results from appearing later; the old results stay in the list.
            ++this.generation;
            this.dialog.progressBar.setVisibility(View.GONE);
            return;
        }
        final int current = ++this.generation;
        this.pending = new Runnable() {
            @Override
            public void run() {
                dialog.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList found = LocationSearchDialog.searchLocations(query);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // E.g. edits at generation 3 and then 4: the search for 3 finishes
                                // while generation is 4 and is discarded.
                                if (current != generation || !dialog.isAdded()) {
                                    return;
                                }
                                dialog.progressBar.setVisibility(View.GONE);
                                dialog.results.clear();
                                dialog.results.addAll(found);
                                dialog.resultsAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, "LocationSearch").start();
            }
        };
        this.handler.postDelayed(this.pending, DELAY_MS);
    }
}
