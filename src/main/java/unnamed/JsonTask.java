/*
 * Runs on an AsyncTask worker thread. doInBackground copies this task's settings into a
 * preview-mode FeedSource, asks it for content at the current time and keeps that content in
 * result. result is volatile, so other threads see it once it is set.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Builds the preview content of a JSON source in the background: the values at the given paths
 * of the document at url, written with formatExpression. result holds the content once done.
 */
public final class JsonTask extends AsyncTask<List, Void, WidgetContent> {
    public final Context context;
    public final String url;
    public final int mainColor;
    public final String formatExpression;
    public final String requestOption;
    public final boolean showTitle;
    public volatile List paths;
    public volatile WidgetContent result;

    public JsonTask(Context context, String url, int mainColor, String formatExpression, String requestOption, boolean showTitle) {
        // The application context is kept so that the task does not hold the caller's context,
        // such as an activity, while it runs.
        this.context = context.getApplicationContext();
        this.url = url == null ? "" : url;
        this.mainColor = mainColor;
        this.formatExpression = formatExpression == null ? "" : formatExpression;
        this.requestOption = requestOption == null ? "" : requestOption;
        this.showTitle = showTitle;
    }

    @Override
    protected WidgetContent doInBackground(List... params) {
        // Without a paths argument, the source's own paths are left in place.
        paths = params.length > 0 ? params[0] : null;
        FeedSource source = new FeedSource((byte) 1);
        source.url = url;
        if (paths != null) {
            source.paths = paths;
        }
        source.mainColor = mainColor;
        source.formatExpression = formatExpression;
        source.key = requestOption;
        source.showTitle = showTitle;
        source.previewMode = true;
        try {
            result = source.buildContent(context, LocalDateTime.now());
        } catch (InterruptedException e) {
            // On interruption the interrupt flag is restored, and result keeps its earlier value,
            // which is null unless it was set before.
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
