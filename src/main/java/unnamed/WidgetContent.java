package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The content a data source renders: whether it was loaded, whether it may be cached, a format
 * (an HTML-like template with $1, $2, … placeholders, or a style name such as "HTML",
 * "SYMBOLTEXT" or "WEATHER") and the values that fill it. The callers read the same parts under
 * several names, so each name below is set from the same argument.
 */
public class WidgetContent {
    /** True when the content was loaded; false when the values hold an error message. */
    public final boolean success;
    public final boolean valid;
    public final boolean shouldShow;

    /** True when the content may be cached and counts as a fresh update of its source. */
    public final boolean cacheable;
    public final boolean updated;

    /** The template or style name. */
    public final String format;
    public final String styleName;

    /** The values that fill the template. */
    public final List values;
    public final List lines;
    public final List texts;
    public final List fields;
    public final List items;
    public final List choices;
    public final List labels;
    public final List parts;

    /** Daily forecasts of weather content (format "WEATHER"); null for other content. */
    public final List forecasts;

    public WidgetContent(boolean success, String format, List<String> values) {
        this(success, success, format, values);
    }

    public WidgetContent(boolean success, boolean cacheable, String format, List<String> values) {
        this(success, cacheable, format, values, null);
    }

    /** Transport content: the arrival times (ZonedDateTime) the rows count down to. */
    public List arrivalTimes;

    /** Transport content: loaded rows with the arrival times they count down to. */
    public WidgetContent(String format, List values, List arrivalTimes) {
        this(true, true, format, values, null);
        this.arrivalTimes = arrivalTimes;
    }

    /** Weather content: the daily forecasts, shown with the "WEATHER" format. */
    public WidgetContent(List forecasts) {
        this(true, true, "WEATHER", Collections.emptyList(), forecasts);
    }

    protected WidgetContent(boolean success, boolean cacheable, String format, List values, List forecasts) {
        this.success = success;
        this.valid = success;
        this.shouldShow = success;
        this.cacheable = cacheable;
        this.updated = cacheable;
        this.format = format;
        this.styleName = format;
        this.values = values;
        this.lines = values;
        this.texts = values;
        this.fields = values;
        this.items = values;
        this.choices = values;
        this.labels = values;
        this.parts = values;
        this.forecasts = forecasts;
    }

    @Override
    public String toString() {
        return "WidgetContent(" + success + ", " + cacheable + ", " + format + ", " + values + ")";
    }
}
