package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.time.LocalDateTime;

/**
 * Builds the preview content of an RSS News source (the item titles of the feed at url) in the
 * background. result holds the content once done.
 */
public final class RssNewsTask extends AsyncTask<Void, Void, WidgetContent> {
    public final Context context;
    public final String requestOption;
    public final String url;
    public volatile WidgetContent result;

    public RssNewsTask(Context context, String requestOption, String url) {
        this.context = context.getApplicationContext();
        this.requestOption = requestOption == null ? "" : requestOption;
        this.url = url == null ? "" : url;
    }

    @Override
    protected WidgetContent doInBackground(Void... params) {
        FeedSource source = new FeedSource((byte) 2);
        source.url = url;
        source.key = requestOption;
        source.previewMode = true;
        try {
            result = source.buildContent(context, LocalDateTime.now());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
