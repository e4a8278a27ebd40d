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

    public DailyForecast(LocalDateTime date, String icon, String maxTemp, String minTemp) {
        this.date = date;
        this.icon = icon;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
    }
}
