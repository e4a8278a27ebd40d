package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Fetches a quote in the given language for the preview of a Quotes source in the background.
 * result holds the content once done.
 */
public final class QuotesTask extends AsyncTask<String, Void, WidgetContent> {
    public final Context context;
    public final String lang;
    public final List paths;
    public volatile WidgetContent result;

    public QuotesTask(Context context, String lang, List paths) {
        this.context = context.getApplicationContext();
        this.lang = lang == null ? "" : lang;
        this.paths = paths;
    }

    @Override
    protected WidgetContent doInBackground(String... params) {
        QuoteProvider provider = new QuoteProvider(context);
        provider.langKey = lang;
        provider.language = lang;
        if (paths != null) {
            provider.paths = paths;
        }
        provider.previewMode = true;
        result = provider.buildContent(context, LocalDateTime.now());
        return result;
    }
}
