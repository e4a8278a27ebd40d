package unnamed;

import java.time.LocalDateTime;

/**
 * One day of a weather forecast: its date, an icon (an emoji, a drawable URI or an image URL)
 * and the day's low and high temperature as display text.
 */
public class DailyForecast {

    public LocalDateTime date;
    public String icon;
    public String maxTemp;
    public String minTemp;

    /**
     * A day with its low and high, in that order. The icon and temperatures also fill iconUrl,
     * minTemperature and maxTemperature, which the weather widgets read.
     */
    public DailyForecast(LocalDateTime date, String icon, String minTemp, String maxTemp) {
        this.date = date;
        this.icon = icon;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.iconUrl = icon;
        this.minTemperature = minTemp;
        this.maxTemperature = maxTemp;
    }

    // Weather data of WeatherFetcher: entry 0 of a forecast list (or a single result) holds the
    // current conditions, the later entries one day each.
    public String locationName;
    /** The current temperature with its unit; starts empty, not null. */
    public String temperature = "";
    public String humidity;
    public String description;
    /** The icon: an image URL or an android.resource drawable URI. */
    public String iconUrl;
    /** The OpenWeather icon as a colour drawable (the "c_" asset) and as a round one ("r_"). */
    public String colorIconPath;
    public String roundIconPath;
    /** The OpenWeather icon as an emoji; ClockAppWidget6 draws it (roundIconPath for the OpenWeather3 styles). */
    public String emoji;
    public String minTemperature;
    public String maxTemperature;

    /** Longest time current conditions are shown after they were observed. */
    public static final long STALE_AFTER_MINUTES = 180;

    /** Set when the fetch failed: the message to show and a code (an HTTP status or 1 to 5). */
    public String errorMessage;
    public int errorCode;

    /** An empty entry, filled field by field. */
    public DailyForecast() {
    }

    /** A failed fetch carrying only its message; "" is a placeholder, not an error. */
    public DailyForecast(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DailyForecast(String errorMessage, int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public final void setStatus(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** True when this entry carries an error message instead of weather data. */
    public final boolean isError() {
        return errorMessage != null && !errorMessage.isEmpty();
    }

    /**
     * True when this current-conditions entry failed or was observed (its date) more than
     * {@link #STALE_AFTER_MINUTES} ago, so it is not shown.
     */
    public final boolean isStale() {
        if (isError()) {
            return true;
        }
        return date != null && date.plusMinutes(STALE_AFTER_MINUTES).isBefore(LocalDateTime.now());
    }

    public final boolean hasData() {
        return !isError();
    }
}
