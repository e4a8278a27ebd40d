package unnamed;

import android.content.Context;
import com.oblavel.lockscreen.R;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class WeatherFetcher extends WidgetConfig {
    
    
    public static final List countryCodes = Arrays.asList("at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");
    
    
    public String fahrenheitUnit = "\u00B0F";
    
    /**
     * Looks up the NWS point for the location, reads temperature, sky text and icon from the
     * hourly forecast, and reads humidity from the grid data. The grid data also supplies the
     * temperature when the hourly step gives none. Returns null only when the thread was
     * interrupted; every other failure returns a forecast carrying an error code.
     */
    public final DailyForecast fetchWeather(Context context, Vector2D localGeographic)
    {
        DailyForecast dailyForecast = new DailyForecast();

        if(isNetworkConnected(context)) {
            try {
                // x goes first, so it must hold latitude for the points endpoint.
                String pointResponse = fetchUrlContent("https://api.weather.gov/points/" + localGeographic.x + "," + localGeographic.y);
                Object pointJson = GsonHolder.getInstance().parser.parse(pointResponse);
                String hrfUri = (String) JsonValues.get(pointJson, "$.properties.forecastHourly");
                String gridUri = (String) JsonValues.get(pointJson, "$.properties.forecastGridData");
                String cityName = (String) JsonValues.get(pointJson, "$.properties.relativeLocation.properties.city");

                ZonedDateTime nowTime = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES);

                // Sentinels of about 694 days in minutes. Any sample inside that range replaces
                // them.
                long humidityLastDiffSmallestNeg = -999999, humidityLastDiffSmallest = 999999;
                String humidity = "";

                // hourly forecast data
                String temperature = "", description = "";
                String icon = null;
                if(hrfUri != null && !hrfUri.isEmpty()) {
                    // The suffix is year, month, day, hour and quarter-hour index, so the URL
                    // changes every 15 minutes. At 14:37 it ends in "142".
                    String forecastResponse = fetchUrlContent(hrfUri + "?=" + String.format(Locale.ENGLISH,"%04d%02d%02d%02d%d", nowTime.getYear(), nowTime.getMonthValue(), nowTime.getDayOfMonth(), nowTime.getHour(), nowTime.getMinute() / 15));
                    // without an hourly response, temperature, description and icon stay empty
                    if(forecastResponse != null) {
                        Object forecastJson = GsonHolder.getInstance().parser.parse(forecastResponse);
                        List foreCastPeriod = (List) JsonValues.get(forecastJson, "$.properties.periods");
                        
                        int foreCastSize = foreCastPeriod == null ? 0 : foreCastPeriod.size();
                        long hourlyLastDiffSmallestNeg = -999999, hourlyLastDiffSmallest = 999999;
                        Integer lastTempAfter = null, lastTempBefore = null;
                        Long lastDiffAfter = null, lastDiffBefore = null;
                        String tempUnit = null;
                        // Only the first 12 periods are scanned. The nearest midpoint ahead of now
                        // goes into the Before values, and the nearest one already passed goes
                        // into the After values.
                        for(int i = 0; i < 12 && i < foreCastSize; i++) {
                            ZonedDateTime startTime = ZonedDateTime.parse((String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].startTime"), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                            // Measures from the middle of each hourly period. A negative l means
                            // that midpoint is still ahead of now.
                            startTime = startTime.plusMinutes(30);

                            long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                            Integer temp = (Integer) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].temperature");
                            // Overwritten on every pass, so the unit of the last scanned period is
                            // used.
                            tempUnit = "°" + JsonValues.get(forecastJson, "$.properties.periods[" + i + "].temperatureUnit");
                            
                            if(l < 0 && l > hourlyLastDiffSmallestNeg) {
                                lastDiffBefore = l;
                                lastTempBefore = temp;
                                hourlyLastDiffSmallestNeg = l;
                                // Icon and text come from whichever side is nearer now, compared
                                // against the best found on the other side so far.
                                if(Math.abs(l) < hourlyLastDiffSmallest) {
                                    icon = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].icon");
                                    description = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].shortForecast");
                                }
                            } else if(l >= 0 && l < hourlyLastDiffSmallest) {
                                lastDiffAfter = l;
                                lastTempAfter = temp;
                                hourlyLastDiffSmallest = l;
                                if(l < Math.abs(hourlyLastDiffSmallestNeg)) {
                                    icon = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].icon");
                                    description = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].shortForecast");
                                }
                            }
                        }

                        // Blends linearly only when the two midpoints are exactly an hour apart.
                        // With 20 min past A (After = 20) and 40 min before B (Before = -40),
                        // (40*tA + 20*tB)/60 gives 62 for tA = 60 and tB = 66. Long arithmetic
                        // drops the fraction.
                        if(lastTempAfter != null && lastTempBefore != null && lastDiffAfter - lastDiffBefore == 60)
                            temperature = (int) (((60 - (lastDiffAfter)) * lastTempAfter + (lastDiffBefore + 60) * lastTempBefore)/60) + tempUnit;
                        else if(lastTempBefore != null)
                            temperature = lastTempBefore + tempUnit;
                        else if(lastTempAfter != null)
                            temperature = lastTempAfter + tempUnit;
                    }
                }


                // grid data
                if(gridUri != null && !gridUri.isEmpty()) {
                    String gridResponse = fetchUrlContent(gridUri + "?=" + String.format(Locale.ENGLISH,"%04d%02d%02d%02d%d", nowTime.getYear(), nowTime.getMonthValue(), nowTime.getDayOfMonth(), nowTime.getHour(), nowTime.getMinute() / 15));
                    // Unlike the hourly call, a missing grid response ends the whole fetch as a
                    // timeout (error 2).
                    if(gridResponse == null)
                        throw new SocketTimeoutException();

                    Object gridJson = GsonHolder.getInstance().parser.parse(gridResponse);

                    // The grid temperature is a fallback used only when the hourly data produced
                    // nothing.
                    if(temperature.isEmpty()) {
                        String tempUnit = (String) JsonValues.get(gridJson, "$.properties.temperature.uom");
                        List tempValues = (List) JsonValues.get(gridJson, "$.properties.temperature.values");
                        
                        int tempValueSize = tempValues == null ? 0 : tempValues.size();
                        
                        Double lastTempAfter = null, lastTempBefore = null;
                        Long lastDiffAfter = null, lastDiffBefore = null;
                        long gridLastDiffSmallestNeg = -999999, gridLastDiffSmallest = 999999;
                        for(int i = 0; i < tempValueSize; i++) {
                            String validTime = (String) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].validTime");
                            int idx = validTime.indexOf("/");
                            // validTime is a start/duration interval, and only the start instant
                            // is parsed.
                            if(idx >= 0) validTime = validTime.substring(0, idx);
                            
                            ZonedDateTime startTime = ZonedDateTime.parse(validTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                            startTime = startTime.plusMinutes(30);

                            long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                            Double temp;
                            try {
                                temp = (Double) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].value");
                            } catch(ClassCastException cce) {
                                // Whole numbers arrive as Integer rather than Double.
                                temp = new Double((Integer) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].value"));
                            }

                            if (l < 0 && l > gridLastDiffSmallestNeg) {
                                lastDiffBefore = l;
                                lastTempBefore = temp;
                                gridLastDiffSmallestNeg = l;
                            } else if (l >= 0 && l < gridLastDiffSmallest) {
                                lastDiffAfter = l;
                                lastTempAfter = temp;
                                gridLastDiffSmallest = l;
                            }
                            
                            // Stops at the first pair that brackets now. This is the nearest pair
                            // only if the values are in time order.
                            if(lastTempBefore != null && lastTempAfter != null)
                                break;
                            
                        }

                        if(lastTempBefore != null && lastTempAfter != null && lastDiffAfter - lastDiffBefore == 60) {
                            // The blend and the 9/5 step both use integer arithmetic, so fractions
                            // are dropped. A blended 21 becomes 21*9/5 = 37, plus 32 = 69 °F.
                            int finalTemp = (int) ((60 - (lastDiffAfter)) * lastTempAfter + (lastDiffBefore + 60) * lastTempBefore) / 60;
                            finalTemp = finalTemp * 9 / 5 + 32;
                            temperature = new BigDecimal(finalTemp).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        } else if(lastTempBefore != null) {
                            lastTempBefore = lastTempBefore * 9 / 5 + 32.0; // Celsius -> Fahrenheit
                            temperature = new BigDecimal(lastTempBefore).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        } else if(lastTempAfter != null) {
                            lastTempAfter = lastTempAfter * 9 / 5 + 32.0; // Celsius -> Fahrenheit
                            temperature = new BigDecimal(lastTempAfter).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        }
                    }
                    
                    List humidityValues = (List) JsonValues.get(gridJson, "$.properties.relativeHumidity.values");
                    int humidityValuesSize = humidityValues == null ? 0 : humidityValues.size();
                    
                    Integer lastHumidityAfter = null, lastHumidityBefore = null;
                    Long lastDiffAfter = null, lastDiffBefore = null;
                    for(int i = 0; i < humidityValuesSize; i++) {
                        String validTime = (String) JsonValues.get(gridJson, "$.properties.relativeHumidity.values[" + i + "].validTime");
                        int idx = validTime.indexOf("/");
                        if(idx >= 0) validTime = validTime.substring(0, idx);
                        
                        ZonedDateTime startTime = ZonedDateTime.parse(validTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                        startTime = startTime.plusMinutes(30);

                        long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                        Integer temp = (Integer) JsonValues.get(gridJson, "$.properties.relativeHumidity.values[" + i + "].value");
                        
                        if (l < 0 && l > humidityLastDiffSmallestNeg) {
                            lastDiffBefore = l;
                            lastHumidityBefore = temp;
                            humidityLastDiffSmallestNeg = l;
                        } else if (l >= 0 && l < humidityLastDiffSmallest) {
                            lastDiffAfter = l;
                            lastHumidityAfter = temp;
                            humidityLastDiffSmallest = l;
                        }
                        
                        if(lastHumidityBefore != null && lastHumidityAfter != null)
                            break;
                        
                    }
                    // Same hour-apart linear blend as the hourly temperature, truncated to a whole
                    // percent.
                    if(lastHumidityBefore != null && lastHumidityAfter != null && lastDiffAfter - lastDiffBefore == 60)
                        humidity = (int) (((60 - (lastDiffAfter)) * lastHumidityAfter + (lastDiffBefore + 60) * lastHumidityBefore)/60) + "%";
                    else if(lastHumidityBefore != null)
                        humidity = lastHumidityBefore + "%";
                    else if(lastHumidityAfter != null)
                        humidity = lastHumidityAfter + "%";
                }

                // The city is set even when temperature, humidity or description stayed empty.
                dailyForecast.city = cityName;
                dailyForecast.temperature = temperature;
                dailyForecast.humidity = humidity;
                dailyForecast.description = description;
                dailyForecast.icon = icon;
                return dailyForecast;

            }catch (SocketTimeoutException ste) {
                ste.printStackTrace();
                dailyForecast.setError(2, context.getResources().getString(R.string.network_timeout));
                return dailyForecast;
            }catch (ErrorCodeException e) {
                e.printStackTrace();
                // A 404 maps to error 4 (not available in your area). Any other HTTP status maps
                // to 5.
                if (e.errorCode == 404) {
                    dailyForecast.setError(4, context.getResources().getString(R.string.not_available_in_your_area));
                    return dailyForecast;
                }
                dailyForecast.setError(5, context.getResources().getString(R.string.http_status_error));
                return dailyForecast;
            }catch (Exception e) {
                // An interruption is recognized only by this exact message. It yields null instead
                // of an error forecast, so callers must handle null.
                if (!"thread interrupted".equals(e.getMessage())) {
                    e.printStackTrace();
                    dailyForecast.setError(3, context.getResources().getString(R.string.retrieve_data_failed));
                    return dailyForecast;
                }
                ThreadHelper.onInterrupted();
                return null;
            }
        } else {
            // Error 1 is set without attempting any request.
            dailyForecast.setError(1, context.getResources().getString(R.string.network_disconnected));
            return dailyForecast;
        }
    }
    
}
