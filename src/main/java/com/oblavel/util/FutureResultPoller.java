/*
 * Runs repeatedly on the dialog's handler to collect the CalendarTask loaders that have finished.
 * Each run waits up to 100 ms for each pending task and removes the ones that are done. It merges
 * their results into StyleListPreference.cache and shows a toast for a non-zero result. The poller
 * reposts itself every 500 ms while loaders remain, using retryCount as its limit across runs.
 * When loading ends, it hides the adapter's loading bar and redraws the list.
 */
package com.oblavel.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.CalendarTask;
import unnamed.WidgetContent;

/**
 * Poller to update style preview items.
 */
public final class FutureResultPoller implements Runnable {
    /**
     * Associate owner.
     */
    public final StyleListPreference.StyleListDialogFragment host;
    /**
     * Poll retry count.
     */
    public int retryCount;

    /**
     * Constructor.
     *
     * @param myOwner Owner of the instance.
     */
    public FutureResultPoller(
            final StyleListPreference.StyleListDialogFragment myOwner) {
        this.host = myOwner;
        // The count lives across runs of the same instance, so each poller can repost itself at
        // most 10 times.
        this.retryCount = 0;
    }

    /**
     * Poll finished loaders and update UI.
     */
    @Override
    public void run() {
        StyleListPreference.StyleListDialogFragment dialog = this.host;
        HashMap <String, CalendarTask> loaders = dialog.loaders;
        Context context;
        try {
            int updateCount = 0;
            for (Iterator<Map.Entry<String, CalendarTask>> iterator
                    = loaders.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, CalendarTask> entry = iterator.next();
                CalendarTask task = entry.getValue();
                try {
                    // A task that is still running throws TimeoutException after 100 ms and stays
                    // in the map for the next run.
                    Long result = (Long) task.get(100, TimeUnit.MILLISECONDS);
                    updateCount += 1;
                    // Finished entries are removed through the iterator, so the map can be changed
                    // while it is being walked.
                    iterator.remove();
                    // For a non-zero result, the message is the first line of the last invalid
                    // content. It is an empty string if every content is valid.
                    if (result.longValue() != 0L) {
                        String message = "";
                        WidgetContent content;
                        for (Iterator<WidgetContent> iterator2
                             = task.results.values().iterator();
                             iterator2.hasNext();) {
                            content = iterator2.next();
                            if (!content.valid) {
                                message = (String) content.lines.get(0);
                            }
                        }
                        context = dialog.getContext();
                        if (context != null) {
                            Toast toast = Toast.makeText(context, message,
                                Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                    // Results are cached whether the task returned zero or not.
                    StyleListPreference.cache.putAll(task.results);
                } catch (TimeoutException e) {
                    // keep waiting
                } catch (ExecutionException e) {
                    // A task that failed is dropped and never polled again.
                    iterator.remove();
                    e.printStackTrace();
                }
            }
            // Starting from 0, the poller reposts while retryCount is below 10, so there are at
            // most 11 runs. After that, loading is marked finished even if some tasks are still
            // pending.
            if (loaders.size() > 0 && this.retryCount < 10) {
                this.retryCount += 1;
                dialog.handler.postDelayed(this, 500);
            } else {
                StylePreviewAdapter adapter = dialog.adapter;
                adapter.showLoading = false;
                View loadingBar = adapter.loadingBar;
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.INVISIBLE);
                }
            }
            // The list is redrawn only when at least one task finished in this run.
            if (updateCount > 0) {
                dialog.adapter.notifyDataSetChanged();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
