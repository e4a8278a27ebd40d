package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Loads weather content in the background, one result per key passed to execute. A key is the
 * weather type the content is built for (e.g. "LTH_PREVIEW_OpenWeather" for a style preview).
 * The result is the number of keys whose content came back invalid (0 when every load worked).
 */
public final class CalendarTask extends AsyncTask<String, Void, Long> {
    /** The result of a load in which every key gave valid content. */
    public static final Object DEFAULT = Long.valueOf(0L);

    /** Content by key, filled as each key finishes. */
    public HashMap<String, WidgetContent> results = new HashMap<>();
    /** Keys passed to execute whose content has not arrived yet. */
    public HashSet<String> pendingKeys = new HashSet<>();
    /** When false, a key already in results is not loaded again. */
    public boolean forceLoad;
    /** When true, a key whose content comes back invalid is loaded once more. */
    public boolean retry = true;
    public boolean loading;
    public boolean loaded;
    public boolean failed;
    public boolean finished;
    public Context context;

    public String source = "";
    public String coordinates = "";
    public boolean showHumidity = true;
    public boolean showTemperature;
    public boolean showTemperatureHighLow;
    public boolean showLocation = true;
    public boolean showTitle;
    public String weatherFormat = "";
    public String weatherProvider = "";
    private final List<String> keys = new ArrayList<>();

    public CalendarTask() {
    }

    public CalendarTask(Context context, String source, String coordinates, boolean showHumidity, boolean showTemperature,
                        boolean showTemperatureHighLow, boolean showLocation, boolean showTitle, String weatherFormat,
                        String weatherProvider) {
        this.context = context;
        this.source = source;
        this.coordinates = coordinates;
        this.showHumidity = showHumidity;
        this.showTemperature = showTemperature;
        this.showTemperatureHighLow = showTemperatureHighLow;
        this.showLocation = showLocation;
        this.showTitle = showTitle;
        this.weatherFormat = weatherFormat;
        this.weatherProvider = weatherProvider;
    }

    /** True when this task loads the given type with the same weather settings. */
    public boolean matches(String displayMode, String coordinates, boolean showHumidity, boolean showTemperature,
                           boolean showTemperatureHighLow, boolean showLocation, boolean showTitle, String weatherFormat,
                           String weatherProvider) {
        synchronized (keys) {
            if (!keys.contains(displayMode)) {
                return false;
            }
        }
        return Objects.equals(this.coordinates, coordinates) && this.showHumidity == showHumidity
                && this.showTemperature == showTemperature && this.showTemperatureHighLow == showTemperatureHighLow
                && this.showLocation == showLocation && this.showTitle == showTitle
                && Objects.equals(this.weatherFormat, weatherFormat) && Objects.equals(this.weatherProvider, weatherProvider);
    }

    @Override
    protected void onPreExecute() {
        loading = true;
    }

    @Override
    protected Long doInBackground(String... typeKeys) {
        long invalid = 0;
        synchronized (keys) {
            for (String key : typeKeys) {
                keys.add(key);
            }
        }
        synchronized (pendingKeys) {
            for (String key : typeKeys) {
                pendingKeys.add(key);
            }
        }
        for (String key : typeKeys) {
            if (isCancelled()) {
                break;
            }
            WidgetContent content;
            synchronized (results) {
                content = forceLoad ? null : results.get(key);
            }
            try {
                if (content == null) {
                    content = load(key);
                    if (!content.valid && retry && !isCancelled()) {
                        content = load(key);
                    }
                }
            } catch (InterruptedException e) {
                break;
            }
            if (!content.valid) {
                invalid++;
                failed = true;
            }
            synchronized (results) {
                results.put(key, content);
            }
            synchronized (pendingKeys) {
                pendingKeys.remove(key);
            }
            loaded = true;
        }
        return invalid;
    }

    private WidgetContent load(String key) throws InterruptedException {
        WeatherFetcher fetcher = new WeatherFetcher(context);
        fetcher.type = key;
        fetcher.displayMode = key;
        // WeatherFetcher reads the type as its style, and the place as its location.
        fetcher.style = key;
        fetcher.source = source;
        fetcher.coordinates = coordinates;
        fetcher.location = LocationInfo.parse(coordinates);
        fetcher.showHumidity = showHumidity;
        fetcher.showTemperature = showTemperature;
        fetcher.showTemperatureHighLow = showTemperatureHighLow;
        fetcher.showLocation = showLocation;
        fetcher.showTitle = showTitle;
        fetcher.weatherFormat = weatherFormat;
        fetcher.weatherProvider = weatherProvider;
        return fetcher.buildContent(context, LocalDateTime.now());
    }

    @Override
    protected void onPostExecute(Long result) {
        loading = false;
        finished = true;
    }

    @Override
    protected void onCancelled(Long result) {
        loading = false;
        finished = true;
    }
}
