/*
 * Builds the text shown by clock and date displays and a styled row of the current week's dates,
 * choosing locale-aware time and date patterns. The constructor fixes the display locale and its
 * short time pattern. buildContent then reads settings inherited from WidgetConfig (style, time
 * zone, flags) and returns a WidgetContent: a markup template plus the ordered strings its $n
 * placeholders refer to. The pattern and marker tables are filled once in the static initializer
 * and shared by every instance and by the static helpers, which look them up by a "language" or
 * "language-COUNTRY" key. Alarm text comes from AlarmManager and system settings, and buildWeekRow
 * works independently of the instance state.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.icu.text.DateFormat;
import android.icu.text.DateFormatSymbols;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DecimalStyle;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ClockDisplay extends WidgetConfig {
    /**
     * Time separator for the display locale. The constructor switches it to a dot when the chosen
     * short time pattern contains one, for example "H.mm" for fi.
     */
    public String separator = ":";
    /**
     * 24-hour patterns keyed by "language" or "language-COUNTRY", the form built from
     * Locale.getLanguage and getCountry. A miss falls back to "HH:mm" in formatTime and
     * getTwentyFourHourPattern, and to the locale's short time pattern in the constructor. The
     * maps are raw types, so every lookup casts or checks the value.
     */
    public static final HashMap hour24Patterns = new HashMap();
    /**
     * 12-hour patterns under the same keys. Whether a pattern starts or ends with the marker
     * letter a decides where buildContent places the AM/PM text. A miss means "h:mm a".
     */
    public static final HashMap hour12Patterns = new HashMap();
    /**
     * Replacement AM/PM strings for a few language-COUNTRY keys. When one applies, buildContent
     * and formatHourAmPm format through java.text with these symbols instead of the locale's own
     * markers.
     */
    public static final HashMap amPmStrings = new HashMap();
    /**
     * Marker spellings used by isAmPmMarker. buildContent uses that test to tell a bare marker
     * from a formatted time, and to keep Latin-style markers after the time.
     */
    public static final String[] amPmMarkers = {"AM", "am", "PM", "pm", "A.M.", "P.M.", "a. m.", "p. m.", "a.m.", "p.m."};
    /**
     * Display locale, set once in the constructor and read by buildContent and formatTime.
     */
    public Locale locale;
    /**
     * Short time pattern chosen by the constructor. The Time style uses it as is, or with its
     * marker removed.
     */
    public String localePattern;

    @Override
    public final int getLayoutType() {
        return 1;
    }

    @Override
    public final boolean isRefreshable() {
        return true;
    }

    /**
     * Spells a time of day in English words. hour must be 0 to 12 and m 0 to 59, because both
     * index the word tables directly. Past the half hour the phrase counts down to the next hour.
     * Example: hour 10, m 45 and afternoon false give "quarter to eleven" followed by the morning
     * suffix.
     */
    public static String spokenTime(int hour, int m, boolean afternoon) {
        // Index 0 and index 12 both read "twelve", so hour 0 names twelve and the hour after
        // eleven (index 12) does too.
        String[] hours = {"twelve", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve"};
        // Indexed by minutes 0 to 30. Entries 15 and 30 are the words used without the trailing "
        // minutes".
        String[] minutes = {"o'clock", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "quarter", "sixteen", "seventeen", "eighteen", "nineteen", "twenty", "twenty-one", "twenty-two", "twenty-three", "twenty-four", "twenty-five", "twenty-six", "twenty-seven", "twenty-eight", "twenty-nine", "half"};
        String s;
        if (m == 0) {
            s = hours[hour] + " " + minutes[m];
        } else if (m <= 30) {
            // Example: m 20 gives "twenty minutes past ..." and m 30 gives "half past ...".
            String minute = m == 15 || m == 30 ? minutes[m] : StringUtils.appendToString(new StringBuilder(), minutes[m], " minutes");
            s = StringUtils.concatBuilder(minute, " past ").append(hours[hour]).toString();
        } else {
            // Counts the minutes remaining: m 40 gives 60 - 40 = 20, "twenty minutes to". Here
            // only 15 drops the " minutes" word, since 60 - m is never 30 in this branch.
            String minute = 60 - m == 15 ? minutes[60 - m] : StringUtils.appendToString(new StringBuilder(), minutes[60 - m], " minutes");
            // (hour % 12) + 1 names the coming hour. hour 11 with m 50 gives index 12, so the
            // phrase is "ten minutes to twelve".
            s = StringUtils.concatBuilder(minute, " to ").append(hours[(hour % 12) + 1]).toString();
        }
        // The caller decides the flag; buildContent passes true for every hour from 12 on,
        // evenings included.
        String suffix = afternoon ? "in the afternoon" : "in the morning";
        return StringUtils.join3(s, " ", suffix);
    }

    /** The same row as buildWeekRow. */
    public static SpannableString createWeekSpan(Locale locale, float yFraction, int nullDayColor, int highlightColor, boolean underline, int holidayColor, boolean divider, boolean padding) {
        return buildWeekRow(locale, yFraction, nullDayColor, highlightColor, underline, holidayColor, divider, padding);
    }

    /**
     * Builds one line holding the seven dates of the current week, starting on the first weekday
     * of the locale's country. Each date is covered by a MultiplierSpan that carries its weekday
     * name, the highlight for today and a weekend color. When divider and padding are both set,
     * the short month name is prepended with a badge and a 1.5x size. The null return in the
     * Arabic loop is unreachable, since i only runs from 1 to 7.
     */
    public static SpannableString buildWeekRow(Locale locale, float yFraction, int nullDayColor, int highlightColor, boolean underline, int holidayColor, boolean divider, boolean padding) {
        StringBuilder dates = new StringBuilder();
        // Calendar in the default zone with the locale's week rules. Below it is moved back to the
        // week start and then stepped forward one day per date.
        Calendar calendar = Calendar.getInstance(locale);
        // The month is taken before the calendar moves, so it names today's month even when the
        // week began in the previous month.
        String month = new SimpleDateFormat("MMM", locale).format(calendar.getTime());
        String[] dayNames;
        // For Arabic the narrow java.time names are used. They fill indices 1 to 7 in Calendar
        // weekday order (1 = Sunday), matching the other branch's array. Index 0 stays empty.
        if (locale.getLanguage().equals("ar")) {
            dayNames = new String[8];
            dayNames[0] = "";
            for (int i = 1; i <= 7; i++) {
                DayOfWeek dayOfWeek;
                switch (i) {
                    case 1:
                        dayOfWeek = DayOfWeek.SUNDAY;
                        break;
                    case 2:
                        dayOfWeek = DayOfWeek.MONDAY;
                        break;
                    case 3:
                        dayOfWeek = DayOfWeek.TUESDAY;
                        break;
                    case 4:
                        dayOfWeek = DayOfWeek.WEDNESDAY;
                        break;
                    case 5:
                        dayOfWeek = DayOfWeek.THURSDAY;
                        break;
                    case 6:
                        dayOfWeek = DayOfWeek.FRIDAY;
                        break;
                    case 7:
                        dayOfWeek = DayOfWeek.SATURDAY;
                        break;
                    default:
                        Logger2.log("Invalid day of the week");
                        return null;
                }
                dayNames[i] = dayOfWeek.getDisplayName(TextStyle.NARROW, locale);
            }
        } else {
            // ICU's array is indexed by Calendar weekday constants with slot 0 unused, so both
            // branches yield eight entries and the loops below run i = 1 to 7.
            dayNames = new DateFormatSymbols(locale).getShortWeekdays();
        }
        DateFormat format = new SimpleDateFormat("d", locale);
        // Field 7 is Calendar.DAY_OF_WEEK: 1 for Sunday through 7 for Saturday.
        int currentDay = calendar.get(7);
        String country = locale.getCountry();
        // Lower-case copy for the WeekendCountries sets, which are queried with lower-case codes.
        String lowerCountry = country.toLowerCase(Locale.US);
        // Countries whose week starts on Monday, then those starting on Saturday
        int firstDay;
        // contains on a comma-joined list of two-letter codes only matches whole codes, because
        // any two letters that sit next to each other form a single entry. The empty check is
        // needed because the empty string is contained in every string and would otherwise select
        // a Monday start.
        if ("AD,AI,AL,AM,AO,AR,AT,AU,AW,AX,AZ,BA,BB,BE,BF,BG,BI,BJ,BL,BM,BN,BO,BQ,BY,CC,CD,CF,CG,CH,CI,CK,CL,CM,CN,CR,CS,CU,CV,CW,CX,CY,CZ,DE,DG,DK,EA,EC,EE,EH,ER,ES,FI,FJ,FK,FM,FO,FR,GA,GB,GD,GE,GF,GG,GH,GI,GL,GM,GN,GP,GQ,GR,GW,GY,HR,HT,HU,IC,IE,IM,IO,IS,IT,JE,KG,KI,KM,KN,KP,KY,KZ,LB,LC,LI,LK,LR,LS,LT,LU,LV,MA,MC,MD,ME,MF,MG,MK,ML,MN,MP,MQ,MR,MS,MU,MW,MY,NA,NC,NE,NF,NG,NL,NO,NR,NU,NZ,PF,PG,PL,PM,PN,PS,PW,RE,RO,RS,RU,RW,SB,SC,SE,SH,SI,SJ,SK,SL,SM,SN,SO,SR,SS,ST,SX,SZ,TC,TD,TG,TJ,TK,TL,TM,TN,TO,TR,TV,TZ,UA,UG,UY,UZ,VA,VC,VG,VN,VU,WF,XK,YT,ZM"
                .contains(country) && !country.isEmpty()) {
            firstDay = 2;
        } else if (!country.isEmpty() && "AE,AF,BH,DJ,DZ,EG,IQ,IR,JO,KW,LY,OM,QA,SD,SY".contains(locale.getCountry())) {
            // 7 is Calendar.SATURDAY; the 2 above is Calendar.MONDAY.
            firstDay = 7;
        } else {
            // Any other country, or an empty one, uses the Calendar's own first weekday for the
            // locale.
            firstDay = calendar.getFirstDayOfWeek();
        }
        // Steps back to the week start. Example: Wednesday (4) with a Monday start (2) gives (4 -
        // 2 + 7) % 7 = 2 days back. Monday (2) with a Saturday start (7) gives (2 - 7 + 7) % 7 =
        // 2, which is back to Saturday.
        calendar.add(Calendar.DATE, -((currentDay - firstDay + 7) % 7));
        // Appends each day-of-month number plus a space, for example "28 29 30 1 2 3 4".
        // Calendar.add rolls over month ends.
        for (int i = 1; i < dayNames.length; i++) {
            dates.append(format.format(calendar.getTime()));
            dates.append(" ");
            calendar.add(Calendar.DATE, 1);
        }
        // Drops the trailing space, so the last date runs exactly to the text end.
        dates.deleteCharAt(dates.length() - 1);
        String datesText = dates.toString();
        SpannableString string;
        int spanStart;
        // spanStart shifts every day span past the month name and its space, so offsets found in
        // datesText still line up in the combined string.
        if (divider && padding) {
            string = new SpannableString(StringUtils.concat3(month, " ", datesText));
            spanStart = month.length() + 1;
            // The size span also covers the separating space, while the badge below covers only
            // the month name.
            string.setSpan(new RelativeSizeSpan(1.5F), 0, spanStart, 0);
            // The second value of the pair from FontCache.contrastColors becomes the badge's text
            // color.
            int badgeTextColor = (Integer) FontCache.contrastColors(highlightColor, 0).second;
            string.setSpan(new TextBadgeSpan(highlightColor, badgeTextColor, month, month), 0, month.length(), 0);
        } else {
            string = new SpannableString(datesText);
            spanStart = 0;
        }
        LinkedHashMap typefaces = FontCache.typefaces;
        // Relative luminance of the base color decides whether day colors get faded
        double red = ((nullDayColor >> 16) & 0xFF) / 255.0;
        double green = ((nullDayColor >> 8) & 0xFF) / 255.0;
        double blue = (nullDayColor & 0xFF) / 255.0;
        // Standard sRGB linearization per channel: small values are divided by 12.92, larger ones
        // raised to 2.4.
        double red2 = red <= 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);
        double green2 = green <= 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);
        double blue2 = blue <= 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);
        int textColor;
        // A luminance of 0.5 or more (a light base color) fades it: alpha is scaled by 3/5, so
        // 0xFF becomes 255 * 3 / 5 = 153 (0x99) while RGB is kept. Darker colors stay unchanged.
        if (blue2 * 0.0722 + (green2 * 0.7152 + 0.2126 * red2) >= 0.5) {
            textColor = nullDayColor & 0xFFFFFF | ((nullDayColor & ~0xFFFFFF) >>> 24) * 3 / 5 << 24;
        } else {
            textColor = nullDayColor;
        }
        // The holiday color is faded the same way only when the base color was faded, so weekdays
        // and weekends keep the same relative strength.
        int weekendTextColor = textColor != nullDayColor
                ? holidayColor & 0xFFFFFF | ((holidayColor & ~0xFFFFFF) >>> 24) * 3 / 5 << 24
                : holidayColor;
        int start = 0;
        for (int i = 1; i < dayNames.length; i++) {
            // Maps position i (1..7) to its Calendar weekday. With a Monday start, i = 1 gives (2
            // + 1 - 2) % 7 + 1 = 2 (Monday) and i = 7 gives 7 % 7 + 1 = 1 (Sunday).
            int currentWeekday = (firstDay + i - 2) % 7 + 1;
            // 32 is the space character. Dates are found one after another, and the last has no
            // space after it, so it ends at the text length.
            int end = datesText.indexOf(32, start);
            if (end == -1) {
                end = datesText.length();
            }
            // Today's position in the row, found with the same arithmetic as the step back above.
            // It does not change across iterations.
            int todayIndex = (currentDay - firstDay + 7) % 7;
            int dayIndex = i - 1;
            int highlight;
            int dayColor;
            // Today's cell gets the highlight and color 0. Other cells get the text color (faded
            // or not) and no highlight.
            if (todayIndex == dayIndex) {
                highlight = highlightColor;
                dayColor = 0;
            } else {
                dayColor = textColor;
                highlight = 0;
            }
            // Sunday, Saturday and Friday count as weekend only for countries in the matching
            // WeekendCountries sets. A weekend today keeps the unfaded holiday color; other
            // weekend days use the weekend color computed above.
            if (currentWeekday == 1 && (WeekendCountries.sundayOff.contains(lowerCountry) || WeekendCountries.saturdaySundayOff.contains(lowerCountry))
                    || currentWeekday == 7 && (WeekendCountries.saturdaySundayOff.contains(lowerCountry) || WeekendCountries.fridaySaturdayOff.contains(lowerCountry))
                    || currentWeekday == 6 && (WeekendCountries.fridaySaturdayOff.contains(lowerCountry) || WeekendCountries.fridayOff.contains(lowerCountry))) {
                dayColor = todayIndex == dayIndex ? holidayColor : weekendTextColor;
            }
            // Each span receives its own weekday name from the array, the whole array, and the
            // colors and underline flag decided above.
            MultiplierSpan daySpan = new MultiplierSpan(yFraction, dayNames[currentWeekday], dayNames, highlight, dayColor, underline);
            if (!divider) {
                daySpan.compact = true;
            }
            // Offsets point into the final string, hence the spanStart shift when the month is
            // prepended.
            string.setSpan(daySpan, start + spanStart, end + spanStart, 0);
            // The next date starts just after the separating space.
            start = end + 1;
        }
        return string;
    }

    /**
     * Maps a lunar day number to one of eight space-prefixed symbol strings by range: 1; 2 to 7;
     * 8; 9 to 14; 15; 16 to 22; 23; 24 and above. Zero or negative values fall to the same result
     * as 2 to 7. Used for the MOON token and for the lunar date line.
     */
    public static String moonPhaseEmoji(int d) {
        if (d == 1) {
            return " \ud83c\udf11";
        }
        if (d >= 8) {
            if (d == 8) {
                return " \ud83c\udf13";
            }
            if (d >= 15) {
                if (d == 15) {
                    return " \ud83c\udf15";
                }
                if (d >= 23) {
                    return d == 23 ? " \ud83c\udf17" : " \ud83c\udf18";
                }
                return " \ud83c\udf16";
            }
            return " \ud83c\udf14";
        }
        return " \ud83c\udf12";
    }

    /**
     * The clock id (the analog face number) of a "Clock…" style: it drops "Clock" and turns "012"
     * or "024" into "0", so "Clock5024" gives "50".
     */
    public static String clockId(String style) {
        // The style must be at least five characters long; a shorter one makes substring throw
        // StringIndexOutOfBoundsException, and exactly five gives an empty id.
        return style.substring(5).replace("012", "0").replace("024", "0");
    }

    /**
     * Builds the content for the style. Each result holds a markup template whose $1, $2 and so
     * on refer to the parts in order. In most branches the seconds text is passed as the last part
     * even when no placeholder names it. A type not matched here falls through to 24-hour time
     * with weekday and date.
     */
    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime dateTime) {
        // style and defaultWidgetType come from WidgetConfig; the default replaces a null or empty
        // style.
        String widgetType = this.style;
        if (widgetType == null || widgetType.isEmpty()) {
            widgetType = defaultWidgetType;
        }
        String seconds = "";
        // If the default is missing too, the result is a single empty part with the first flag
        // false.
        if (widgetType == null || widgetType.isEmpty()) {
            return new WidgetContent(false, "$1", Arrays.asList(""));
        }
        // Every branch reads this one instant, taken in the configured zone; an empty id means the
        // device zone. ZoneId.of throws DateTimeException for an unknown id.
        ZonedDateTime nowWithZone = ZonedDateTime.now(!timeZoneId.isEmpty() ? ZoneId.of(timeZoneId) : ZoneId.systemDefault());
        Locale locale = this.locale;
        String language = locale.getLanguage();
        // Lookup key such as "en-US", or just "en" when the locale has no country. This is the
        // same scheme the static tables use.
        String fullLanguageTag = new StringBuilder().append(locale.getLanguage())
                .append(locale.getCountry().isEmpty() ? "" : "-").append(locale.getCountry()).toString();
        String customHour12Pattern = (String) hour12Patterns.get(fullLanguageTag);
        if (customHour12Pattern == null) {
            customHour12Pattern = "h:mm a";
        }
        // The flip style separates hour and minute with a space: "h:mm a" becomes "h mm a", and a
        // dot separator is spaced the same way.
        if ("flip".equals(clockStyle)) {
            customHour12Pattern = customHour12Pattern.replace(":", " ").replace(".", " ");
        }
        // With replacement markers, amPm comes from java.text with those symbols, and
        // dateFormatSymbols stays non-null so formatHourAmPm shows the same markers. Otherwise the
        // java.time marker is used and dateFormatSymbols is null.
        String[] amPmStr = (String[]) amPmStrings.get(fullLanguageTag);
        java.text.DateFormatSymbols dateFormatSymbols;
        String amPm;
        if (amPmStr != null) {
            dateFormatSymbols = new java.text.DateFormatSymbols(locale);
            dateFormatSymbols.setAmPmStrings(amPmStr);
            // inZone makes the marker follow the configured zone rather than the device zone.
            amPm = inZone(new java.text.SimpleDateFormat("a", dateFormatSymbols), nowWithZone).format(Date.from(nowWithZone.toInstant()));
        } else {
            amPm = nowWithZone.format(DateTimeFormatter.ofPattern("a", locale));
            dateFormatSymbols = null;
        }
        if ("Time".equals(widgetType)) {
            String timeText;
            try {
                // localePattern is the constructor's pattern, which can be 12- or 24-hour
                // depending on the locale.
                String pattern = localePattern;
                if (!this.showAmPm) {
                    // Removal goes from forms with a space or U+202F separator down to the bare
                    // letter, so the separator goes with the marker: "h:mm a" becomes "h:mm", not
                    // "h:mm ".
                    pattern = pattern.replace("\u202fa", "").replace(" a", "").replace("a\u202f", "").replace("a ", "")
                            .replace("a", "");
                }
                timeText = nowWithZone.format(DateTimeFormatter.ofPattern(pattern, locale));
                // Seconds use the locale's DecimalStyle, so their digits match the time text.
                seconds = nowWithZone.format(DateTimeFormatter.ofPattern("ss", locale).withDecimalStyle(DecimalStyle.of(locale)));
                // Without a marker the time is returned whole, with the zone label above it when a
                // zone is set.
                if (!pattern.contains("a")) {
                    if (!timeZoneId.isEmpty()) {
                        return new WidgetContent(true, "<small>$1</small><br>$2<br>", Arrays.asList(timeZoneLabel, timeText, seconds));
                    }
                    return new WidgetContent(true, "$1", Arrays.asList(timeText, seconds));
                }
            } catch (IllegalArgumentException e) {
                // If localePattern is not a valid pattern, "HH:mm" is used instead. seconds then
                // stays empty, and none of the marker suffix checks below match.
                timeText = nowWithZone.format(DateTimeFormatter.ofPattern("HH:mm"));
            }
            // CJK text longer than five characters is split after its first two characters. The
            // first two form a small part and the rest the main part, which fits a two-character
            // marker leading the time.
            if (isCjkLanguage(language) && timeText.length() > 5) {
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br><small>$2</small>$3",
                            Arrays.asList(timeZoneLabel, timeText.substring(0, 2), timeText.substring(2), seconds));
                }
                return new WidgetContent(true, "<small>$1</small>$2",
                        Arrays.asList(timeText.substring(0, 2), timeText.substring(2), seconds));
            }
            // For the font named here, the time and the marker are lower-cased with Locale.US.
            if ("Niconne".equals(fontName)) {
                Locale locale2 = Locale.US;
                timeText = timeText.toLowerCase(locale2);
                amPm = amPm.toLowerCase(locale2);
            }
            // Marker after a space: the last three characters (" AM", " pm" and so on) become the
            // small part, and dropLast(3, ...) gives the part before it. Example: "9:41 AM" splits
            // into "9:41" and " AM".
            if (timeText.endsWith(" am") || timeText.endsWith(" pm") || timeText.endsWith(" AM") || timeText.endsWith(" PM")) {
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                            Arrays.asList(timeZoneLabel, StringUtils2.dropLast(3, 0, timeText), timeText.substring(timeText.length() - 3), seconds));
                }
                return new WidgetContent(true, "$1<small>$2</small>",
                        Arrays.asList(StringUtils2.dropLast(3, 0, timeText), timeText.substring(timeText.length() - 3), seconds));
            } else if (timeText.endsWith(" a.m.") || timeText.endsWith(" p.m.") || timeText.endsWith(" A.M.") || timeText.endsWith(" P.M.")) {
                // Same split for dotted markers, five characters including the space. Example:
                // "9:41 p.m." gives "9:41" and " p.m.".
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                            Arrays.asList(timeZoneLabel, StringUtils2.dropLast(5, 0, timeText), timeText.substring(timeText.length() - 5), seconds));
                }
                return new WidgetContent(true, "$1<small>$2</small>",
                        Arrays.asList(StringUtils2.dropLast(5, 0, timeText), timeText.substring(timeText.length() - 5), seconds));
            } else if (timeText.endsWith("am") || timeText.endsWith("pm") || timeText.endsWith("AM") || timeText.endsWith("PM")) {
                // Marker with no plain space. Three characters are dropped when the character
                // before the marker is U+202F, otherwise two. The small part is the separately
                // formatted amPm with a plain space in front, not the removed tail.
                String timeOnly;
                if (timeText.charAt(timeText.length() - 3) == '\u202f') {
                    timeOnly = StringUtils2.dropLast(3, 0, timeText);
                } else {
                    timeOnly = StringUtils2.dropLast(2, 0, timeText);
                }
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                            Arrays.asList(timeZoneLabel, timeOnly, amPm, seconds));
                }
                return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(timeOnly, StringUtil.concat(" ", amPm), seconds));
            } else if (timeText.endsWith("a.m.") || timeText.endsWith("p.m.") || timeText.endsWith("A.M.") || timeText.endsWith("P.M.")
                    || timeText.endsWith("a.\u00a0m.") || timeText.endsWith("p.\u00a0m.")) {
                String timeOnly;
                // Dotted markers, including the five-character form with a U+00A0 inside. Dropping
                // 6 removes that form plus a U+202F, dropping 5 removes the four-character form
                // plus a U+202F, and dropping 4 removes a directly attached four-character form.
                // Example: "9:41" + U+202F + "a.m." has length 9 and U+202F at index 4, so 5
                // characters are dropped.
                if (timeText.charAt(timeText.length() - 6) == '\u202f') {
                    timeOnly = StringUtils2.dropLast(6, 0, timeText);
                } else if (timeText.charAt(timeText.length() - 5) == '\u202f') {
                    timeOnly = StringUtils2.dropLast(5, 0, timeText);
                } else {
                    timeOnly = StringUtils2.dropLast(4, 0, timeText);
                }
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                            Arrays.asList(timeZoneLabel, timeOnly, amPm, seconds));
                }
                return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(timeOnly, StringUtil.concat(" ", amPm), seconds));
            } else if (!timeZoneId.isEmpty()) {
                // No recognized marker: the time is shown as is, under the zone label when a zone
                // is set.
                return new WidgetContent(true, "<small>$1</small><br>$2<br>", Arrays.asList(timeZoneLabel, timeText, seconds));
            } else {
                return new WidgetContent(true, "$1", Arrays.asList(timeText, seconds));
            }
        }
        // customDateFormat is a user pattern for java.text.SimpleDateFormat. An
        // IllegalArgumentException from a bad pattern yields the invalid_date_format message with
        // the flag false.
        if ("CustomDate".equals(widgetType)) {
            try {
                Date date = Date.from(nowWithZone.toInstant());
                String pattern = this.customDateFormat;
                // With markSeconds, each "ss" becomes a fixed two-character text inside tt tags
                // instead of live seconds. applyOrdinalSuffix then quotes the tag letters so the
                // pattern stays valid.
                if (markSeconds) {
                    pattern = pattern.replace("ss", "<tt>\uff33\uff33</tt>");
                }
                // MOON is replaced by moonPhaseEmoji of the lunar day, with the lunar date built
                // from the configured zone's wall-clock date.
                if (pattern.contains("MOON")) {
                    pattern = pattern.replace("MOON", moonPhaseEmoji(new LunarDate2(context, wallClockDate(nowWithZone)).day));
                }
                // The ordinal suffix for "nn" and the markup quoting both depend on the wall-clock
                // day in the configured zone.
                String ordinalPattern = applyOrdinalSuffix(pattern, wallClockDate(nowWithZone));
                String secondsText = nowWithZone.format(DateTimeFormatter.ofPattern("ss", locale).withDecimalStyle(DecimalStyle.of(locale)));
                // The template is the literal "HTML" rather than a $ template, with the formatted
                // text and the seconds as its two parts.
                List rv = Arrays.asList(inZone(new java.text.SimpleDateFormat(ordinalPattern, locale), nowWithZone).format(date), secondsText);
                return new WidgetContent(true, "HTML", rv);
            } catch (IllegalArgumentException e2) {
                // The message string is the only part, shown small, with the flag false.
                List rv = Arrays.asList(context.getString(com.oblavel.lockscreen.R.string.invalid_date_format));
                return new WidgetContent(false, "<small>$1</small>", rv);
            }
        }
        // Every result here lists weekday, month-day, a time or face id, a marker or empty string,
        // and then hour, minute and second as plain unpadded numbers, for example "7", "5", "9".
        if (widgetType.startsWith("Clock")) {
            Date date = Date.from(nowWithZone.toInstant());
            // getPatternInstance takes ICU skeletons, so "E" and "MMMd" come out in the locale's
            // own order and punctuation. icuInZone sets the configured zone.
            String weekday = icuInZone(DateFormat.getPatternInstance("E", locale), nowWithZone).format(date);
            String monthDay = icuInZone(DateFormat.getPatternInstance("MMMd", locale), nowWithZone).format(date);
            // Upper-casing uses the display locale's case rules.
            if ("Upper".equals(textCase)) {
                weekday = weekday.toUpperCase(locale);
                monthDay = monthDay.toUpperCase(locale);
            }
            if ("Clock012".equals(widgetType)) {
                // Three-way marker placement, repeated in later 12-hour styles. (1) For non-CJK
                // languages whose pattern does not lead with a, or whose marker is a Latin
                // spelling: the full 12-hour text is used when it is not a bare marker and its
                // pattern does not end with a, or amPm starts in U+0590..U+06FF. (2) Otherwise in
                // that case, the time without a plus a separate amPm. (3) CJK languages, or a
                // leading non-Latin marker, put amPm first with h:mm, or K:mm (0 to 11) for
                // Japanese.
                if (!isCjkLanguage(language) && (!customHour12Pattern.startsWith("a") || isAmPmMarker(amPm))) {
                    String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
                    if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                        return new WidgetContent(true, "<clock>$1<small>$2</small></clock>", Arrays.asList(weekday, monthDay, hourAmPm, amPm,
                                "" + nowWithZone.getHour(), "" + nowWithZone.getMinute(), "" + nowWithZone.getSecond()));
                    }
                    // Removing " a" and then any remaining a strips the marker: "h:mm a" becomes
                    // "h:mm" and "h.mm a" becomes "h.mm".
                    String time12 = StringUtils.formatLocalized(locale,
                            DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
                    // showAmPm only decides whether the marker part holds amPm or an empty string;
                    // the number and order of parts stay the same.
                    if (this.showAmPm) {
                        return new WidgetContent(true, "<clock>$1<small>$2</small></clock>", Arrays.asList(weekday, monthDay, time12, amPm,
                                "" + nowWithZone.getHour(), "" + nowWithZone.getMinute(), "" + nowWithZone.getSecond()));
                    }
                    return new WidgetContent(true, "<clock>$1<small>$2</small></clock>", Arrays.asList(weekday, monthDay, time12, "",
                            "" + nowWithZone.getHour(), "" + nowWithZone.getMinute(), "" + nowWithZone.getSecond()));
                }
                // Case three: the marker part, or an empty one when showAmPm is off, comes before
                // the time.
                List rv = Arrays.asList(weekday, monthDay, !this.showAmPm ? "" : amPm,
                        language.equals("ja") ? StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone)
                        : StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm", locale), nowWithZone),
                        "" + nowWithZone.getHour(), "" + nowWithZone.getMinute(), "" + nowWithZone.getSecond());
                return new WidgetContent(true, "<clock><small>$1</small>$2</clock>", rv);
            }
            // Any other Clock style is 24-hour, and its face id from clockId takes the marker's
            // place in the parts.
            String whichClock = clockId(widgetType);
            String clockTime = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("HH:mm"), nowWithZone);
            return new WidgetContent(true, "<clock>$1</clock>", Arrays.asList(weekday, monthDay, clockTime, whichClock,
                    "" + nowWithZone.getHour(), "" + nowWithZone.getMinute(), "" + nowWithZone.getSecond()));
        }
        // Same three-way marker placement as Clock012, with the zone label as the first part
        // whenever a zone is set. In case two the small part is amPm after a space.
        if ("Time12".equals(widgetType)) {
            locale.toLanguageTag();
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            if (!isCjkLanguage(language) && (!customHour12Pattern.startsWith("a") || isAmPmMarker(amPm))) {
                String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
                if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                    if (this.showAmPm) {
                        if (!timeZoneId.isEmpty()) {
                            return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                                    Arrays.asList(timeZoneLabel, hourAmPm, "", secondsText));
                        }
                        return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(hourAmPm, "", secondsText));
                    }
                    if (!timeZoneId.isEmpty()) {
                        return new WidgetContent(true, "<small>$1</small><br>$2", Arrays.asList(timeZoneLabel, hourAmPm, secondsText));
                    }
                    return new WidgetContent(true, "$1", Arrays.asList(hourAmPm, secondsText));
                }
                String time12 = StringUtils.formatLocalized(locale,
                        DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
                if (this.showAmPm) {
                    if (!timeZoneId.isEmpty()) {
                        return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                                Arrays.asList(timeZoneLabel, time12, StringUtil.concat(" ", amPm), secondsText));
                    }
                    return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(time12, StringUtil.concat(" ", amPm), secondsText));
                }
                if (!timeZoneId.isEmpty()) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                            Arrays.asList(timeZoneLabel, time12, "", secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(time12, "", secondsText));
            }
            // Case three: ja uses K (0 to 11), while other languages use h (1 to 12).
            String time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern(language.equals("ja") ? "K:mm" : "h:mm", locale),
                    nowWithZone);
            // With a zone set, the marker is the small second line before the time; with showAmPm
            // off, the small slot after the time is left empty.
            if (!timeZoneId.isEmpty()) {
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small><br><small>$2</small>$3",
                            Arrays.asList(timeZoneLabel, amPm, time12, secondsText));
                }
                return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small>",
                        Arrays.asList(timeZoneLabel, time12, "", secondsText));
            }
            if (this.showAmPm) {
                return new WidgetContent(true, "<small>$1</small>$2", Arrays.asList(amPm, time12, secondsText));
            }
            return new WidgetContent(true, "$1<small>$2</small>", Arrays.asList(time12, "", secondsText));
        }
        // Only $1 is in these templates. The second part repeats the time with seconds attached,
        // for example "9:41" and "07" giving "9:41:07" through concat3.
        if ("SystemTime12".equals(widgetType)) {
            locale.toLanguageTag();
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            if (!isCjkLanguage(language) && (!customHour12Pattern.startsWith("a") || isAmPmMarker(amPm))) {
                String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
                if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                    return new WidgetContent(true, "$1", Arrays.asList(hourAmPm, StringUtils.concat3(hourAmPm, ":", secondsText)));
                }
                String time12 = StringUtils.formatLocalized(locale,
                        DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
                if (this.showAmPm) {
                    // Here the seconds go between the time and the marker: "9:41", "07" and "AM"
                    // give "9:41:07 AM".
                    return new WidgetContent(true, "$1",
                            Arrays.asList(StringUtils.concat3(time12, " ", amPm), time12 + ":" + secondsText + " " + amPm));
                }
                return new WidgetContent(true, "$1", Arrays.asList(time12, StringUtils.concat3(time12, ":", secondsText)));
            }
            String time12;
            // Case three keeps the marker before the time in both parts, again with K for
            // Japanese.
            if (language.equals("ja")) {
                time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone);
            } else {
                time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm", locale), nowWithZone);
            }
            if (this.showAmPm) {
                return new WidgetContent(true, "$1",
                        Arrays.asList(StringUtil.plus(amPm, time12), TextJoin.join4(amPm, time12, ":", secondsText)));
            }
            return new WidgetContent(true, "$1", Arrays.asList(time12, StringUtils.concat3(time12, ":", secondsText)));
        }
        // The time written out in words: Korean and Japanese through java.time patterns with fixed
        // literal characters, English through spokenTime, and every other language as Chinese
        // numerals combined with resource strings.
        if ("TimeChinese".equals(widgetType)) {
            String chi;
            if (language.equals("ko")) {
                // Korean uses H (0 to 23) together with the marker; Japanese uses K (0 to 11).
                chi = nowWithZone.format(DateTimeFormatter.ofPattern("aH\uc2dcm\ubd84").withLocale(locale));
            } else if (language.equals("ja")) {
                chi = nowWithZone.format(DateTimeFormatter.ofPattern("aK\u6642m\u5206").withLocale(locale));
            } else if (language.equals("en")) {
                // The hour goes in as 0 to 11 with an afternoon flag from the 24-hour value, and
                // the first letter is then upper-cased.
                String name = spokenTime(nowWithZone.getHour() % 12, nowWithZone.getMinute(), nowWithZone.getHour() >= 12);
                chi = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            } else {
                // h gives "1" to "12", so the hour text has one or two characters.
                String hour = nowWithZone.format(DateTimeFormatter.ofPattern("h"));
                String dayPart;
                // The day-part resource is chosen by the 24-hour value: below 5, 5 to 11, 12, 13
                // to 17, 18, then 19 and later.
                if (nowWithZone.getHour() < 5) {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_late_night);
                } else if (nowWithZone.getHour() < 12) {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_morning);
                } else if (nowWithZone.getHour() < 13) {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_noon);
                } else if (nowWithZone.getHour() < 18) {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_afternoon);
                } else if (nowWithZone.getHour() < 19) {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_twilight);
                } else {
                    dayPart = context.getString(com.oblavel.lockscreen.R.string.chi_night);
                }
                // Chinese numerals zero to ten
                String chineseDigits = "\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341";
                String chineseHour;
                // Two-digit hours: "10" maps to the ten character alone, while "11" and "12" map
                // to ten followed by index 1 or 2. A one-digit hour maps to its own index.
                // Subtracting 48 turns an ASCII digit into that index.
                if (hour.length() > 1) {
                    if (hour.equals("10")) {
                        chineseHour = TextJoin.builderOf(dayPart).append(String.valueOf(chineseDigits.charAt(10))).toString();
                    } else {
                        chineseHour = TextJoin.builderOf(dayPart).append(String.valueOf(chineseDigits.charAt(10)))
                                .append(chineseDigits.charAt(hour.charAt(1) - 48)).toString();
                    }
                } else {
                    chineseHour = TextJoin.builderOf(dayPart).append(String.valueOf(chineseDigits.charAt(hour.charAt(0) - 48))).toString();
                }
                // Minutes as two digits, "00" to "59".
                String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
                String tens;
                // Tens digit: 2 to 5 give that digit followed by ten (35 gives indices 3 and 10),
                // 1 gives ten alone, and 0 gives the zero character.
                if (minute.charAt(0) > '1') {
                    tens = String.valueOf(chineseDigits.charAt(minute.charAt(0) - 48)) + chineseDigits.charAt(10);
                } else if (minute.charAt(0) == '1') {
                    tens = String.valueOf(chineseDigits.charAt(10));
                } else {
                    tens = String.valueOf(chineseDigits.charAt(0));
                }
                // The units digit is added only when it is non-zero: 35 gives indices 3, 10, 5; 10
                // gives 10; 05 gives 0, 5; 00 gives 0.
                String chineseMin = minute.charAt(1) != '0'
                        ? TextJoin.builderOf(tens).append(String.valueOf(chineseDigits.charAt(minute.charAt(1) - 48))).toString()
                        : tens;
                // The chi_hour and chi_minute resources follow the hour and the minute words.
                chi = new StringBuilder(chineseHour).append(context.getString(com.oblavel.lockscreen.R.string.chi_hour))
                        .append(chineseMin).append(context.getString(com.oblavel.lockscreen.R.string.chi_minute)).toString();
            }
            return new WidgetContent(true, "<wrap>$1</wrap>", Arrays.asList(chi));
        }
        // Only the tag and a fixed part are returned; the row itself is not built in this method.
        if ("Week".equals(widgetType)) {
            return new WidgetContent(true, "<week>$1</week>", Arrays.asList("week"));
        }
        // Hour and minute on separate lines, each with its own marker slot. hh and KK are
        // zero-padded to two digits.
        if ("Time12-2".equals(widgetType)) {
            String hour2;
            if (language.equals("ja")) {
                hour2 = nowWithZone.format(DateTimeFormatter.ofPattern("KK", locale));
            } else {
                hour2 = nowWithZone.format(DateTimeFormatter.ofPattern("hh"));
            }
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            String second = nowWithZone.format(DateTimeFormatter.ofPattern("ss"));
            // Markers go before each line only when the pattern leads with a and the full 12-hour
            // text is not a bare marker. Otherwise the marker, when shown, trails each line.
            if (customHour12Pattern.startsWith("a") && !isAmPmMarker(formatHourAmPm(nowWithZone, locale, dateFormatSymbols))) {
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small>$2<br><small>$3</small>$4", Arrays.asList(amPm, hour2, amPm, minute, second));
                }
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small>", Arrays.asList(hour2, "", minute, "", second));
            }
            if (this.showAmPm) {
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small>", Arrays.asList(hour2, amPm, minute, amPm, second));
            }
            return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small>", Arrays.asList(hour2, "", minute, "", second));
        }
        // LTimeDate itself uses the full month name (MMMMEd), and longer names with this prefix
        // use the abbreviated one. LTime12Date and LTime-2Date do not start with this prefix and
        // reach their own branches.
        if (widgetType.startsWith("LTimeDate")) {
            DateFormat dateFormat = widgetType.equals("LTimeDate") ? DateFormat.getPatternInstance("MMMMEd", locale)
                    : DateFormat.getPatternInstance("MMMEd", locale);
            List rv = Arrays.asList(formatTime(nowWithZone), icuInZone(dateFormat, nowWithZone).format(Date.from(nowWithZone.toInstant())),
                    StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone));
            return new WidgetContent(true, "$1<br><small>$2</small>", rv);
        }
        // This branch tests the marker order the other way round. A leading-a pattern puts the
        // marker first. Next, the full 12-hour text is used when its pattern does not end with a,
        // or amPm starts in U+0590..U+06FF. Otherwise the time without a is shown with a separate
        // marker.
        if (widgetType.startsWith("LTime12Date")) {
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String dateStr = icuInZone(widgetType.equals("LTime12Date") ? DateFormat.getPatternInstance("MMMMEd", locale)
                    : DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            if (customHour12Pattern.startsWith("a") && !isAmPmMarker(formatHourAmPm(nowWithZone, locale, dateFormatSymbols))) {
                String time12;
                if (language.equals("ja")) {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone);
                } else {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm"), nowWithZone);
                }
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small>$2<br><small>$3</small>",
                            Arrays.asList(StringUtil.plus(amPm, " "), time12, dateStr, secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small><br><small>$3</small>", Arrays.asList(time12, "", dateStr, secondsText));
            }
            String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
            if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                // When amPm starts in that range the empty small slot is left out of the template.
                if (startsWithRtl(amPm)) {
                    return new WidgetContent(true, "$1<br><small>$2</small>", Arrays.asList(hourAmPm, dateStr, secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small><br><small>$3</small>", Arrays.asList(hourAmPm, "", dateStr, secondsText));
            }
            String time12 = StringUtils.formatLocalized(locale,
                    DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
            if (this.showAmPm) {
                return new WidgetContent(true, "$1<small>$2</small><br><small>$3</small>",
                        Arrays.asList(time12, StringUtil.concat(" ", amPm), dateStr, secondsText));
            }
            return new WidgetContent(true, "$1<small>$2</small><br><small>$3</small>", Arrays.asList(time12, "", dateStr, secondsText));
        }
        // Hour and minute are always 24-hour here, in bold and thin styles, and the alarm line
        // asks nextAlarmText for 24-hour text.
        if ("BoldTimeAlarm".equals(widgetType)) {
            String hour = nowWithZone.format(DateTimeFormatter.ofPattern("HH"));
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            String alarm = nextAlarmText(context, locale, true);
            // Alarm part: a fixed prefix plus the alarm text, or a fixed placeholder when there is
            // no alarm and showEmptyAlarm is set, otherwise empty.
            List rv = Arrays.asList(hour, minute,
                    alarm != null && !alarm.isEmpty() ? "\u23f0 ".concat(alarm) : showEmptyAlarm ? "\u23f0 \u2014\u2014:\u2014\u2014" : "",
                    StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone));
            return new WidgetContent(true, "<bold>$1</bold><thin>$2</thin><br><small><small>$3</small></small>", rv);
        }
        // The exact name BoldTimeDate gets a thin minute; any longer name with this prefix gets an
        // outlined minute.
        if (widgetType.startsWith("BoldTimeDate")) {
            String hour = nowWithZone.format(DateTimeFormatter.ofPattern("HH"));
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            String dateStr = icuInZone(DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            if ("BoldTimeDate".equals(widgetType)) {
                return new WidgetContent(true, "<bold>$1</bold><thin>$2</thin><br><small><small>$3</small></small>",
                        Arrays.asList(hour, minute, dateStr, secondsText));
            }
            return new WidgetContent(true, "<bold>$1</bold><outline>$2</outline><br><small><small>$3</small></small>",
                    Arrays.asList(hour, minute, dateStr, secondsText));
        }
        // Time from formatTime (the locale's 24-hour pattern) with the same alarm line as
        // BoldTimeAlarm.
        if ("TimeAlarm".equals(widgetType)) {
            String timeStr = formatTime(nowWithZone);
            String alarm = nextAlarmText(context, locale, true);
            List rv = Arrays.asList(timeStr,
                    alarm != null && !alarm.isEmpty() ? "\u23f0 ".concat(alarm) : showEmptyAlarm ? "\u23f0 \u2014\u2014:\u2014\u2014" : "",
                    StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone));
            return new WidgetContent(true, "$1<br><small><small>$2</small></small>", rv);
        }
        // Alarm alone, in 24-hour form only when hourFormat is "24hour". No alarm and no
        // placeholder gives a single empty part without the alarm tag.
        if ("Alarm".equals(widgetType)) {
            String alarm = nextAlarmText(context, locale, "24hour".equals(hourFormat));
            String alarmText;
            if (alarm != null && !alarm.isEmpty()) {
                alarmText = "\u23f0 ".concat(alarm);
            } else if (showEmptyAlarm) {
                alarmText = "\u23f0 \u2014\u2014:\u2014\u2014";
            } else {
                alarmText = "";
            }
            if (alarmText.isEmpty()) {
                return new WidgetContent(true, "$1", Arrays.asList(""));
            }
            return new WidgetContent(true, "<alarm>$1</alarm>", Arrays.asList(alarmText));
        }
        // 12-hour alarm text, then the same marker ordering as LTime12Date, with the alarm line
        // where that style shows the date.
        if ("Time12Alarm".equals(widgetType)) {
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String alarm = nextAlarmText(context, locale, false);
            String alarmText;
            if (alarm != null && !alarm.isEmpty()) {
                alarmText = "\u23f0 ".concat(alarm);
            } else if (showEmptyAlarm) {
                alarmText = "\u23f0 \u2014\u2014:\u2014\u2014";
            } else {
                alarmText = "";
            }
            if (customHour12Pattern.startsWith("a") && !isAmPmMarker(formatHourAmPm(nowWithZone, locale, dateFormatSymbols))) {
                String time12;
                if (language.equals("ja")) {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone);
                } else {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm"), nowWithZone);
                }
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small>$2<br><small><small>$3</small></small>",
                            Arrays.asList(StringUtil.plus(amPm, " "), time12, alarmText, secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small><br><small><small>$3</small></small>",
                        Arrays.asList(time12, "", alarmText, secondsText));
            }
            String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
            if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                if (startsWithRtl(amPm)) {
                    return new WidgetContent(true, "$1<br><small><small>$2</small></small>", Arrays.asList(hourAmPm, alarmText, secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small><br><small><small>$3</small></small>",
                        Arrays.asList(hourAmPm, "", alarmText, secondsText));
            }
            String time12 = StringUtils.formatLocalized(locale,
                    DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
            if (this.showAmPm) {
                return new WidgetContent(true, "$1<small>$2</small><br><small><small>$3</small></small>",
                        Arrays.asList(time12, StringUtil.concat(" ", amPm), alarmText, secondsText));
            }
            return new WidgetContent(true, "$1<small>$2</small><br><small><small>$3</small></small>",
                    Arrays.asList(time12, "", alarmText, secondsText));
        }
        // Hour over minute over date. Only the leading-marker path uses KK for Japanese; the other
        // path always uses hh.
        if ("LTime12-2Date".equals(widgetType)) {
            String dateStr = icuInZone(DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            String second = nowWithZone.format(DateTimeFormatter.ofPattern("ss"));
            if (customHour12Pattern.startsWith("a") && !isAmPmMarker(formatHourAmPm(nowWithZone, locale, dateFormatSymbols))) {
                String hour = language.equals("ja") ? nowWithZone.format(DateTimeFormatter.ofPattern("KK", locale))
                        : nowWithZone.format(DateTimeFormatter.ofPattern("hh"));
                String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small>$2<br><small>$3</small>$4<br><small>$5</small>",
                            Arrays.asList(amPm, hour, amPm, minute, dateStr, second));
                }
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small><br><small>$5</small>",
                        Arrays.asList(hour, "", minute, "", dateStr, second));
            }
            String hour = nowWithZone.format(DateTimeFormatter.ofPattern("hh"));
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            if (this.showAmPm) {
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small><br><small>$5</small>",
                        Arrays.asList(hour, amPm, minute, amPm, dateStr, second));
            }
            return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small><br><small>$5</small>",
                    Arrays.asList(hour, "", minute, "", dateStr, second));
        }
        // With a zone set, the zone label replaces the weekday header and the date gains its
        // weekday (MMMMEd), unless showYear selects yMMMd.
        if ("WeekTime12Date".equals(widgetType)) {
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String header;
            DateFormat dateFormat;
            if (!timeZoneId.isEmpty()) {
                header = timeZoneLabel;
                dateFormat = showYear ? DateFormat.getPatternInstance("yMMMd", locale)
                        : DateFormat.getPatternInstance("MMMMEd", locale);
            } else {
                // eeee is the full localized weekday name.
                header = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale));
                dateFormat = showYear ? DateFormat.getPatternInstance("yMMMd", locale)
                        : DateFormat.getPatternInstance("MMMMd", locale);
            }
            String dateStr = icuInZone(dateFormat, nowWithZone).format(Date.from(nowWithZone.toInstant()));
            if (customHour12Pattern.startsWith("a") && !isAmPmMarker(formatHourAmPm(nowWithZone, locale, dateFormatSymbols))) {
                String time12;
                if (language.equals("ja")) {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone);
                } else {
                    time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm"), nowWithZone);
                }
                if (this.showAmPm) {
                    return new WidgetContent(true, "<small>$1</small><br><small>$2</small>$3<br><small>$4</small>",
                            Arrays.asList(header, StringUtil.plus(amPm, " "), time12, dateStr, secondsText));
                }
                return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small><br><small>$4</small>",
                        Arrays.asList(header, time12, "", dateStr, secondsText));
            }
            String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
            if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                if (startsWithRtl(amPm)) {
                    return new WidgetContent(true, "<small>$1</small><br>$2<br><small>$3</small>",
                            Arrays.asList(header, hourAmPm, dateStr, secondsText));
                }
                return new WidgetContent(true, "<small>$1</small><br>$2<br><small>$3</small>",
                        Arrays.asList(header, hourAmPm, dateStr, secondsText));
            }
            String time12 = StringUtils.formatLocalized(locale,
                    DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
            if (this.showAmPm) {
                return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small><br><small>$4</small>",
                        Arrays.asList(header, time12, StringUtil.concat(" ", amPm), dateStr, secondsText));
            }
            return new WidgetContent(true, "<small>$1</small><br>$2<small>$3</small><br><small>$4</small>",
                    Arrays.asList(header, time12, "", dateStr, secondsText));
        }
        // Same header and date choice as WeekTime12Date, with the 24-hour time from formatTime.
        if ("WeekTimeDate".equals(widgetType)) {
            String timeStr = formatTime(nowWithZone);
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String header;
            DateFormat dateFormat;
            if (!timeZoneId.isEmpty()) {
                header = timeZoneLabel;
                dateFormat = showYear ? DateFormat.getPatternInstance("yMMMd", locale)
                        : DateFormat.getPatternInstance("MMMMEd", locale);
            } else {
                header = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale));
                dateFormat = showYear ? DateFormat.getPatternInstance("yMMMd", locale)
                        : DateFormat.getPatternInstance("MMMMd", locale);
            }
            return new WidgetContent(true, "<small>$1</small><br>$2<br><small>$3</small>",
                    Arrays.asList(header, timeStr, icuInZone(dateFormat, nowWithZone).format(Date.from(nowWithZone.toInstant())), secondsText));
        }
        // 24-hour time from formatTime, with the zone label above it when a zone is set.
        if ("Time24".equals(widgetType)) {
            String timeStr = formatTime(nowWithZone);
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            if (!timeZoneId.isEmpty()) {
                return new WidgetContent(true, "<small>$1</small><br>$2<br>", Arrays.asList(timeZoneLabel, timeStr, secondsText));
            }
            return new WidgetContent(true, "$1", Arrays.asList(timeStr, secondsText));
        }
        // The second part is the time with ":" and the seconds appended, for example "14:05:07".
        if ("SystemTime24".equals(widgetType)) {
            String timeStr = formatTime(nowWithZone);
            List rv = Arrays.asList(timeStr,
                    StringUtils.concat3(timeStr, ":", StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone)));
            return new WidgetContent(true, "$1", rv);
        }
        // A BatteryWidget is built for the same instant and its first four parts are reused, so
        // that content must have at least four parts or subList throws. The date is upper-cased
        // with Locale.US, then lower-cased for the font named in the check.
        if ("Time12Battery".equals(widgetType)) {
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String dateStr2 = icuInZone(DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            Locale usLocale = Locale.US;
            String upperDate = dateStr2.toUpperCase(usLocale);
            String batteryDate = "Niconne".equals(fontName) ? upperDate.toLowerCase(usLocale) : upperDate;
            BatteryWidget battery = new BatteryWidget(context);
            battery.style = "BATTERY";
            WidgetContent batteryContent = battery.buildContent(context, nowWithZone.toLocalDateTime());
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(batteryContent.parts.subList(0, 4));
            arrayList.add(batteryDate);
            // The RIGHT template covers the first two marker cases: the full text with an empty
            // marker, or the time with a separate marker. The LEFT template is for case three and
            // adds a trailing space after the marker.
            if (!isCjkLanguage(language) && (!customHour12Pattern.startsWith("a") || isAmPmMarker(amPm))) {
                String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
                if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                    arrayList.add(hourAmPm);
                    arrayList.add("");
                    arrayList.add(secondsText);
                    return new WidgetContent(true, "CIRCLE_TIME_RIGHT_AMPM", arrayList);
                }
                arrayList.add(nowWithZone.format(DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale)
                        .withDecimalStyle(DecimalStyle.of(locale))));
                arrayList.add(amPm);
                arrayList.add(secondsText);
                return new WidgetContent(true, "CIRCLE_TIME_RIGHT_AMPM", arrayList);
            }
            arrayList.add(language.equals("ja") ? StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone)
                    : StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm"), nowWithZone));
            arrayList.add(amPm + " ");
            arrayList.add(secondsText);
            return new WidgetContent(true, "CIRCLE_TIME_LEFT_AMPM", arrayList);
        }
        if ("TimeBattery".equals(widgetType)) {
            String timeStr = formatTime(nowWithZone);
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            String dateStr2 = icuInZone(DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            Locale usLocale = Locale.US;
            String upperDate = dateStr2.toUpperCase(usLocale);
            String batteryDate = "Niconne".equals(fontName) ? upperDate.toLowerCase(usLocale) : upperDate;
            BatteryWidget battery = new BatteryWidget(context);
            battery.style = "BATTERY";
            WidgetContent batteryContent = battery.buildContent(context, nowWithZone.toLocalDateTime());
            ArrayList arrayList = new ArrayList<>();
            // Battery parts, date, 24-hour time, an empty marker slot and seconds, in that order.
            arrayList.addAll(batteryContent.parts.subList(0, 4));
            arrayList.add(batteryDate);
            arrayList.add(timeStr);
            arrayList.add("");
            arrayList.add(secondsText);
            return new WidgetContent(true, "CIRCLE_TIME", arrayList);
        }
        // Time24-2 is plain, Time24-2s pads hour and minute with two spaces, and any other name
        // with this prefix uses a bold hour over an outlined minute.
        if (widgetType.startsWith("Time24-2")) {
            String hour = nowWithZone.format(DateTimeFormatter.ofPattern("HH"));
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            String second = nowWithZone.format(DateTimeFormatter.ofPattern("ss"));
            if ("Time24-2".equals(widgetType)) {
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small>", Arrays.asList(hour, "", minute, "", second));
            }
            if ("Time24-2s".equals(widgetType)) {
                return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small>",
                        Arrays.asList(StringUtil.plus(hour, "  "), "", StringUtil.concat("  ", minute), "", second));
            }
            return new WidgetContent(true, "<bold>$1</bold><br><outline>$2</outline>", Arrays.asList(hour, minute, second));
        }
        if ("LTime-2Date".equals(widgetType)) {
            String hour = nowWithZone.format(DateTimeFormatter.ofPattern("HH"));
            String minute = nowWithZone.format(DateTimeFormatter.ofPattern("mm"));
            String second = nowWithZone.format(DateTimeFormatter.ofPattern("ss"));
            List rv = Arrays.asList(hour, "", minute, "",
                    icuInZone(DateFormat.getPatternInstance("MMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant())), second);
            return new WidgetContent(true, "$1<small>$2</small><br>$3<small>$4</small><br><small>$5</small>", rv);
        }
        // ICU skeleton MMMMEd: weekday, full month and day in the locale's order.
        if ("Date".equals(widgetType)) {
            return new WidgetContent(true, "$1",
                    Arrays.asList(icuInZone(DateFormat.getPatternInstance("MMMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))));
        }
        // Weekday and "MMMM yyyy" on the left and the day on the right, padded to two characters
        // with a leading space: "7" becomes " 7".
        if ("DateModern".equals(widgetType)) {
            String weekDay = inZone(new java.text.SimpleDateFormat("EEEE", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            String day = inZone(new java.text.SimpleDateFormat("d", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            String paddedDay = day.length() == 1 ? " ".concat(day) : day;
            List rv2 = Arrays.asList(weekDay,
                    inZone(new java.text.SimpleDateFormat("MMMM yyyy", locale), nowWithZone).format(Date.from(nowWithZone.toInstant())), paddedDay);
            return new WidgetContent(true, "<left>$1<br>$2</left><right>$3</right>", rv2);
        }
        if ("DateShort".equals(widgetType)) {
            // DateFormat.SHORT and DateFormat.MEDIUM give the locale's standard date styles.
            return new WidgetContent(true, "$1",
                    Arrays.asList(icuInZone(DateFormat.getDateInstance(DateFormat.SHORT, locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))));
        }
        if ("DateMedium".equals(widgetType)) {
            return new WidgetContent(true, "$1",
                    Arrays.asList(icuInZone(DateFormat.getDateInstance(DateFormat.MEDIUM, locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))));
        }
        if ("DateLong".equals(widgetType)) {
            return new WidgetContent(true, "<wrap>$1</wrap>",
                    Arrays.asList(icuInZone(DateFormat.getPatternInstance("yMMMEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))));
        }
        // A large day number with extra lines chosen by the dateWeekMode text. Any mode containing
        // Year is handled first, then exactly Month, exactly Week, then a mode containing both
        // Month and Week. Anything else shows the day alone.
        if ("DateWeek".equals(widgetType)) {
            String day = inZone(new java.text.SimpleDateFormat("d", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            if (this.dateWeekMode.contains("Year")) {
                // CJK languages put year and month above the day; other languages put the weekday
                // above and month with year below.
                if (isCjkLanguage(language)) {
                    if (this.dateWeekMode.contains("Week")) {
                        List rv = Arrays.asList(day,
                                nowWithZone.format(DateTimeFormatter.ofPattern("yyyy MMM").withLocale(locale)).toUpperCase(locale),
                                nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)).toUpperCase(locale));
                        return new WidgetContent(true, "<day>$2<br>$1<br>$3</day>", rv);
                    }
                    List rv = Arrays.asList(day,
                            nowWithZone.format(DateTimeFormatter.ofPattern("yyyy MMM").withLocale(locale)).toUpperCase(locale));
                    return new WidgetContent(true, "<day>$2<br>$1</day>", rv);
                }
                if (this.dateWeekMode.contains("Week")) {
                    String monthYear = nowWithZone.format(DateTimeFormatter.ofPattern("MMM yyyy").withLocale(locale)).toUpperCase(locale);
                    List rv = Arrays.asList(day,
                            nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)).toUpperCase(locale), monthYear);
                    return new WidgetContent(true, "<day>$2<br>$1<br>$3</day>", rv);
                }
                String year = nowWithZone.format(DateTimeFormatter.ofPattern("yyyy").withLocale(locale)).toUpperCase(locale);
                List rv = Arrays.asList(day,
                        nowWithZone.format(DateTimeFormatter.ofPattern("MMMM").withLocale(locale)).toUpperCase(locale), year);
                return new WidgetContent(true, "<day>$1<br>$2<br>$3</day>", rv);
            }
            if ("Month".equals(this.dateWeekMode)) {
                List rv = Arrays.asList(day,
                        nowWithZone.format(DateTimeFormatter.ofPattern("MMM").withLocale(locale)).toUpperCase(locale));
                return new WidgetContent(true, "<day>$2<br>$1</day>", rv);
            }
            if ("Week".equals(this.dateWeekMode)) {
                String weekDay;
                if (isCjkLanguage(language)) {
                    weekDay = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)).toUpperCase(locale);
                } else {
                    weekDay = nowWithZone.format(DateTimeFormatter.ofPattern("eee").withLocale(locale)).toUpperCase(locale);
                }
                return new WidgetContent(true, "<day>$2<br>$1</day>", Arrays.asList(day, weekDay));
            }
            if (this.dateWeekMode.contains("Month") && this.dateWeekMode.contains("Week")) {
                String weekDay = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)).toUpperCase(locale);
                List rv = Arrays.asList(day,
                        nowWithZone.format(DateTimeFormatter.ofPattern("MMMM").withLocale(locale)).toUpperCase(locale), weekDay);
                return new WidgetContent(true, "<day>$2<br>$1<br>$3</day>", rv);
            }
            return new WidgetContent(true, "<day>$1</day>", Arrays.asList(day));
        }
        // A single line: the month for Month, the year for Year, otherwise the full weekday, all
        // upper-cased.
        if ("Weekday".equals(widgetType)) {
            String text;
            if ("Month".equals(this.dateWeekMode)) {
                text = nowWithZone.format(DateTimeFormatter.ofPattern("MMMM").withLocale(locale)).toUpperCase(locale);
            } else if ("Year".equals(this.dateWeekMode)) {
                text = nowWithZone.format(DateTimeFormatter.ofPattern("yyyy").withLocale(locale)).toUpperCase(locale);
            } else {
                text = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)).toUpperCase(locale);
            }
            return new WidgetContent(true, "$1", Arrays.asList(text));
        }
        if ("DateFull".equals(widgetType)) {
            return new WidgetContent(true, "<wrap>$1</wrap>",
                    Arrays.asList(icuInZone(DateFormat.getPatternInstance("yMMMMEEEEd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))));
        }
        // Lunar text: the lunar resource prefix, the month name, a fixed month character and the
        // day name. A non-empty festival is added inside a fixed pair of bracket characters, and
        // the moon symbol when showMoonPhase is set.
        if ("DateLunar".equals(widgetType)) {
            // Built from wallClockDate so the lunar date matches the configured zone's calendar
            // day.
            LunarDate2 lunar = new LunarDate2(context, wallClockDate(nowWithZone));
            String lunarText = context.getString(com.oblavel.lockscreen.R.string.lunar) + lunar.monthName() + "\u6708" + lunar.dayName();
            String festival = lunar.festival();
            List rv = Arrays.asList((!festival.isEmpty() ? StringUtils.concat4(lunarText, "\uff08", festival, "\uff09") : lunarText)
                    .concat(showMoonPhase ? moonPhaseEmoji(lunar.day) : ""));
            return new WidgetContent(true, "<wrap>$1</wrap>", rv);
        }
        // The | in the template separates the time from a two-line block of weekday and date.
        // Marker placement follows the three cases described at Clock012.
        if ("Time12|Date".equals(widgetType)) {
            String weekDay = nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale));
            String dateStr;
            if (showYear) {
                dateStr = icuInZone(DateFormat.getPatternInstance("yMMMd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()));
            } else {
                // Without the year the month-day text is upper-cased; the yMMMd form is left as
                // formatted.
                dateStr = icuInZone(DateFormat.getPatternInstance("MMMMd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))
                        .toUpperCase(locale);
            }
            String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
            if (!isCjkLanguage(language) && (!customHour12Pattern.startsWith("a") || isAmPmMarker(amPm))) {
                String hourAmPm = formatHourAmPm(nowWithZone, locale, dateFormatSymbols);
                if (!isAmPmMarker(hourAmPm) && (!customHour12Pattern.endsWith("a") || startsWithRtl(amPm))) {
                    return new WidgetContent(true, "$1|<small>$2</small>",
                            Arrays.asList(hourAmPm, StringUtils.concat3(weekDay, "\n", dateStr), secondsText));
                }
                String time12 = StringUtils.formatLocalized(locale,
                        DateTimeFormatter.ofPattern(customHour12Pattern.replace(" a", "").replace("a", ""), locale), nowWithZone);
                if (this.showAmPm) {
                    return new WidgetContent(true, "$1<small>$2</small>|<small>$3</small>",
                            Arrays.asList(time12, amPm, StringUtils.concat3(weekDay, "\n", dateStr), secondsText));
                }
                return new WidgetContent(true, "$1<small>$2</small>|<small>$3</small>",
                        Arrays.asList(time12, "", StringUtils.concat3(weekDay, "\n", dateStr), secondsText));
            }
            String time12;
            if (language.equals("ja")) {
                time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("K:mm", locale), nowWithZone);
            } else {
                time12 = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("h:mm", locale), nowWithZone);
            }
            if (this.showAmPm) {
                return new WidgetContent(true, "<small>$1</small>$2|<small>$3</small>",
                        Arrays.asList(StringUtil.plus(amPm, " "), time12, StringUtils.concat3(weekDay, "\n", dateStr), secondsText));
            }
            return new WidgetContent(true, "$1<small>$2</small>|<small>$3</small>",
                    Arrays.asList(time12, "", StringUtils.concat3(weekDay, "\n", dateStr), secondsText));
        }
        // Any other style: 24-hour time, then weekday and date as in Time12|Date.
        String timeStr = formatTime(nowWithZone);
        String secondsText = StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern("ss", locale), nowWithZone);
        List rv = Arrays.asList(timeStr,
                StringUtils.concat3(nowWithZone.format(DateTimeFormatter.ofPattern("eeee").withLocale(locale)), "\n",
                        showYear ? icuInZone(DateFormat.getPatternInstance("yMMMd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))
                                : icuInZone(DateFormat.getPatternInstance("MMMMd", locale), nowWithZone).format(Date.from(nowWithZone.toInstant()))
                                .toUpperCase(locale)), secondsText);
        return new WidgetContent(true, "$1|<small>$2</small>", rv);
    }

    public ClockDisplay(Context context) {
        // category is a WidgetConfig field.
        category = "Clock";
        context.getResources();
        // Uses the system-wide locale list from Resources.getSystem, not the app's own
        // configuration.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        this.locale = locale;
        // For these four languages the country is replaced by CommonUtils.detectCountry, so table
        // lookups and country-based formats follow it; other languages keep the system country.
        if (locale.getLanguage().equals("en") || this.locale.getLanguage().equals("es") || this.locale.getLanguage().equals("ar") || this.locale.getLanguage().equals("fr")) {
            this.locale = new Locale(this.locale.getLanguage(), CommonUtils.detectCountry(context));
        }
        String country = this.locale.getCountry();
        String language = "-" + country;
        String languageTag = this.locale.getLanguage() + (country.isEmpty() ? "" : language);
        HashMap hashMap = hour24Patterns;
        // The table pattern takes priority. Otherwise the locale's SHORT time pattern is taken
        // from java.time (date style null) and trimmed.
        String pattern = (String) hashMap.get(languageTag);
        if (pattern == null) {
            pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(null, FormatStyle.SHORT, IsoChronology.INSTANCE, this.locale);
            pattern = pattern.trim();
        }
        this.localePattern = pattern;
        // Example: fi gives "H.mm" and a "." separator, while fr-CA's "HH 'h' mm" keeps ":".
        if (pattern.contains(".")) {
            this.separator = ".";
        }
    }

    /**
     * Formats now with the locale's 24-hour pattern from hour24Patterns, defaulting to "HH:mm",
     * with flip separators turned into spaces. Example: da gives "HH.mm", so 14:05 shows as
     * "14.05".
     */
    public final String formatTime(ZonedDateTime now) {
        String pattern;
        StringBuilder append = new StringBuilder().append(this.locale.getLanguage());
        String str = "-";
        String country = this.locale.getCountry();
        if (country.isEmpty()) {
            str = "";
        }
        String languageTag = append.append(str).append(country).toString();
        HashMap hashMap = hour24Patterns;
        Object obj = hashMap.get(languageTag);
        // instanceof also rejects a missing (null) entry, which then gets the default.
        if (obj instanceof String) {
            pattern = (String) obj;
        } else {
            pattern = "HH:mm";
        }
        if ("flip".equals(this.clockStyle)) {
            pattern = pattern.replace(":", " ").replace(".", " ");
        }
        return StringUtils.formatLocalized(this.locale, DateTimeFormatter.ofPattern(pattern, this.locale), now);
    }

    /**
     * Text for the next system alarm clock. It is empty when no alarm is set, the system
     * next_alarm_formatted setting (possibly null) when the alarm has no show intent, and
     * otherwise a string built from the trigger time, with several device-specific overrides.
     * is24Hour only picks the pattern table used for the displayed text.
     */
    public static String nextAlarmText(Context context, Locale locale, boolean is24Hour) {
        // getNextAlarmClock returns null when no alarm clock is scheduled.
        AlarmManager.AlarmClockInfo alarmClock = ((AlarmManager) context.getSystemService("alarm")).getNextAlarmClock();
        if (alarmClock == null) {
            return "";
        }
        PendingIntent showIntent = alarmClock.getShowIntent();
        String nextAlarm = Settings.System.getString(context.getContentResolver(), "next_alarm_formatted");
        if (showIntent != null) {
            // getCreatorPackage identifies the app that set the alarm; the package comparisons
            // below rely on it.
            String packageName = showIntent.getCreatorPackage();
            long triggerTime = alarmClock.getTriggerTime();
            long current = new Date().getTime();
            String pattern;
            if (is24Hour) {
                pattern = getTwentyFourHourPattern(locale, false);
            } else {
                pattern = getTwelveHourPattern(locale, false);
            }
            // The 24-hour texts are built even for 12-hour output, because they are compared with
            // the setting below.
            String pattern24 = getTwentyFourHourPattern(locale, false);
            java.text.DateFormat format24;
            String next;
            String nextPlusHour;
            String nextPlusHour24;
            // 604800000 ms is seven days. Within that window the text is weekday plus time, for
            // example "EEE HH:mm" giving "Thu 07:30"; further out it is the short date and the
            // time.
            if (triggerTime < 604800000L + current) {
                java.text.DateFormat weekDayFormat = new java.text.SimpleDateFormat(StringUtil.concat("EEE ", pattern), locale);
                format24 = new java.text.SimpleDateFormat(StringUtil.concat("EEE ", pattern24), locale);
                next = weekDayFormat.format(new Date(triggerTime));
                // 3600000 ms is one hour. The one-hour-later texts are compared with the setting
                // and may be returned instead of the trigger text.
                long hourLater = triggerTime + 3600000L;
                nextPlusHour = weekDayFormat.format(new Date(hourLater));
                nextPlusHour24 = format24.format(new Date(hourLater));
            } else {
                // 3 is DateFormat.SHORT.
                DateFormat timeInstance = DateFormat.getDateInstance(3, locale);
                java.text.DateFormat formatWithoutDay = new java.text.SimpleDateFormat(pattern, locale);
                format24 = new java.text.SimpleDateFormat(pattern24, locale);
                next = timeInstance.format(new Date(triggerTime)) + " " + formatWithoutDay.format(new Date(triggerTime));
                long hourLater = triggerTime + 3600000L;
                nextPlusHour = timeInstance.format(new Date(hourLater)) + " " + formatWithoutDay.format(new Date(hourLater));
                nextPlusHour24 = timeInstance.format(new Date(hourLater)) + " " + format24.format(new Date(hourLater));
            }
            String trigger24 = format24.format(new Date(triggerTime));
            // A setting that is empty, ends with 00:00 or contains 12:00 triggers extra checks
            // before the AlarmManager value is used.
            if (nextAlarm != null && (nextAlarm.isEmpty() || nextAlarm.endsWith("00:00") || nextAlarm.contains("12:00"))) {
                // On devices that pass the CommonUtils check, an alarm from the calendar package
                // named here at 00:00 and less than 86400000 ms (one day) away counts as no alarm.
                if (CommonUtils.isXiaomiDevice()) {
                    if ("com.xiaomi.calendar".equals(packageName) && trigger24.endsWith("00:00")
                            && triggerTime < current + 86400000L) {
                        return "";
                    }
                } else {
                    // On other devices the alarm_alert system setting is queried. A null cursor or
                    // zero rows counts as no alarm and returns empty; only the row count affects
                    // the result, and the cursor is closed afterwards.
                    Cursor cursor = context.getContentResolver()
                            .query(Uri.parse("content://settings/system/alarm_alert"), null, null, null, null);
                    boolean hasNextAlarm;
                    if (cursor != null) {
                        cursor.getCount();
                        cursor.getColumnCount();
                        hasNextAlarm = cursor.getCount() > 0;
                        for (String columnName : cursor.getColumnNames()) {
                            System.out.println(columnName);
                        }
                        if (cursor.moveToFirst()) {
                            do {
                                for (int i = 0; i < cursor.getColumnCount(); i++) {
                                    cursor.getColumnName(i);
                                    cursor.getString(i);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } else {
                        hasNextAlarm = false;
                    }
                    if (!hasNextAlarm) {
                        return "";
                    }
                }
            }
            // The trigger text is returned, or on devices passing the check a non-empty setting,
            // unless one of two things holds. Either the setting equals the one-hour-later 24-hour
            // text, or the alarm comes from the platform desk clock package on such a device and
            // is more than an hour away. In those two cases the one-hour-later text in the chosen
            // pattern is returned.
            if (!nextPlusHour24.equals(nextAlarm) && (!"com.android.deskclock".equals(packageName) || !CommonUtils.isXiaomiDevice()
                    || triggerTime - current <= 3600000L)) {
                if (CommonUtils.isXiaomiDevice() && nextAlarm != null && !nextAlarm.isEmpty()) {
                    return nextAlarm;
                }
                return next;
            }
            return nextPlusHour;
        }
        // Without a show intent the raw setting is returned, and it can be null.
        return nextAlarm;
    }

    /**
     * Full 12-hour time with marker in now's zone, from hour12Patterns (default "h:mm a") with
     * flip spacing. Farsi bypasses the pattern: "h:mm" plus one of two fixed suffixes, chosen by
     * whether the hour is before noon. With override symbols it formats through java.text so the
     * replacement markers appear; otherwise it formats through java.time.
     */
    public final String formatHourAmPm(ZonedDateTime now, Locale locale, java.text.DateFormatSymbols dateFormatSymbols) {
        String str;
        StringBuilder append = new StringBuilder().append(locale.getLanguage());
        String str2 = "-";
        String country = locale.getCountry();
        if (country.isEmpty()) {
            str2 = "";
        }
        String languageTag = append.append(str2).append(country).toString();
        Object obj = hour12Patterns.get(languageTag);
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = "h:mm a";
        }
        String pattern = str;
        if ("flip".equals(this.clockStyle)) {
            pattern = pattern.replace(":", " ").replace(".", " ");
        }
        if ("fa".equals(locale.getLanguage())) {
            String next = inZone(new java.text.SimpleDateFormat("h:mm", locale), now).format(Date.from(now.toInstant()));
            if (now.getHour() < 12) {
                return StringUtil.plus(next, "\u0642.\u0638");
            }
            return StringUtil.plus(next, "\u0628.\u0638");
        } else if (dateFormatSymbols != null) {
            // A fresh java.text formatter with the override symbols, zoned by inZone, so the
            // markers match the ones buildContent computed for amPm.
            return inZone(new java.text.SimpleDateFormat(pattern, dateFormatSymbols), now).format(Date.from(now.toInstant()));
        } else {
            return StringUtils.formatLocalized(locale, DateTimeFormatter.ofPattern(pattern, locale).withLocale(locale), now);
        }
    }

    /**
     * Returns the 12-hour table pattern for the locale, or "h:mm a" on a miss. includeSeconds
     * inserts seconds after the minutes: "h.mm a" becomes "h.mm.ss a", while fr-CA's "h 'h' mm a"
     * has neither ":mm" nor ".mm" and stays unchanged.
     */
    public static String getTwelveHourPattern(Locale locale, boolean includeSeconds) {
        StringBuilder append = new StringBuilder().append(locale.getLanguage());
        String country = locale.getCountry();
        String str = "";
        String str2 = "-";
        if (!country.isEmpty()) {
            str = str2;
        }
        String languageTag = append.append(str).append(country).toString();
        String pattern = (String) hour12Patterns.get(languageTag);
        if (pattern == null) {
            if (includeSeconds) {
                return "h:mm:ss a";
            }
            return "h:mm a";
        } else if (!includeSeconds) {
            return pattern;
        } else {
            return pattern.replace(":mm", ":mm:ss").replace(".mm", ".mm.ss");
        }
    }

    /**
     * The 24-hour counterpart, with "HH:mm" or "HH:mm:ss" as defaults; "H.mm" with seconds becomes
     * "H.mm.ss".
     */
    public static String getTwentyFourHourPattern(Locale locale, boolean includeSeconds) {
        StringBuilder append = new StringBuilder().append(locale.getLanguage());
        String country = locale.getCountry();
        String str = "";
        String str2 = "-";
        if (!country.isEmpty()) {
            str = str2;
        }
        String languageTag = append.append(str).append(country).toString();
        String pattern = (String) hour24Patterns.get(languageTag);
        if (pattern == null) {
            if (includeSeconds) {
                return "HH:mm:ss";
            }
            return "HH:mm";
        } else if (!includeSeconds) {
            return pattern;
        } else {
            return pattern.replace(":mm", ":mm:ss").replace(".mm", ".mm.ss");
        }
    }

    /**
     * Tests a against amPmMarkers with the PackageRemovalFilter predicate. buildContent applies it
     * to amPm and to the output of formatHourAmPm.
     */
    public static boolean isAmPmMarker(String a) {
        return Arrays.stream(amPmMarkers).anyMatch(new PackageRemovalFilter(a, (byte) 0));
    }

    /**
     * Replaces each "nn" with a quoted English ordinal suffix for the date's day: 1, 21 and 31 get
     * st; 2 and 22 get nd; 3 and 23 get rd; every other day, including 11 to 13, gets th. Example:
     * on the 22nd, "d nn MMMM" becomes "d 'nd' MMMM" and formats as "22nd ...". Date.getDate reads
     * the device zone, which is why callers pass wallClockDate.
     */
    public static String applyOrdinalSuffix(String pattern, Date date) {
        String pattern2;
        int dayOfMonth = date.getDate();
        switch (dayOfMonth) {
            case 1:
                pattern2 = pattern.replace("nn", "'st'");
                break;
            case 2:
                pattern2 = pattern.replace("nn", "'nd'");
                break;
            case 3:
                pattern2 = pattern.replace("nn", "'rd'");
                break;
            case 21:
                pattern2 = pattern.replace("nn", "'st'");
                break;
            case 22:
                pattern2 = pattern.replace("nn", "'nd'");
                break;
            case 23:
                pattern2 = pattern.replace("nn", "'rd'");
                break;
            case 31:
                pattern2 = pattern.replace("nn", "'st'");
                break;
            default:
                pattern2 = pattern.replace("nn", "'th'");
                break;
        }
        // Quotes tag contents so their letters are literals: "<b>d</b>" becomes "<'b'>d<'/b'>".
        // Unquoted, a letter that SimpleDateFormat does not know would make it throw. The angle
        // brackets themselves stay outside the quotes.
        return pattern2.replace("<", "<'").replace(">", "'>");
    }

    /**
     * Chinese, Cantonese, Japanese and Korean codes. In buildContent these languages take the
     * marker-first layout or the two-character split of the Time style.
     */
    public static boolean isCjkLanguage(String language) {
        return language.equals("zh") || language.equals("yue") || language.equals("ja") || language.equals("ko");
    }

    /**
     * True for non-empty text whose first char lies from 1424 to 1791 (U+0590 to U+06FF)
     * inclusive; null or empty text gives false.
     */
    public static boolean startsWithRtl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        char firstChar = text.charAt(0);
        if (firstChar < 1424 || firstChar > 1791) {
            return false;
        }
        return true;
    }

    /**
     * Sets the formatter's zone to now's zone and returns that same formatter, so later formatting
     * shows now's wall time rather than the device's.
     */
    private static java.text.DateFormat inZone(java.text.DateFormat format, ZonedDateTime now) {
        format.setTimeZone(TimeZone.getTimeZone(now.getZone()));
        return format;
    }

    /** A Date whose device-zone fields read as now's wall time, for code that works in the device zone. */
    private static Date wallClockDate(ZonedDateTime now) {
        // Example: 00:30 on the 5th in the configured zone gives a Date whose device-zone getters
        // read the 5th at 00:30, even while the device zone is still on the 4th.
        return Date.from(now.toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * ICU counterpart of inZone. The java.time zone goes through java.util.TimeZone to get an id
     * that ICU's TimeZone accepts.
     */
    private static DateFormat icuInZone(DateFormat format, ZonedDateTime now) {
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone(TimeZone.getTimeZone(now.getZone()).getID()));
        return format;
    }

    static {
        // The tables are filled once when the class loads. Quoted text inside a pattern is
        // literal, and only keys in the language or language-COUNTRY form can match the lookups,
        // which build their key from getLanguage and getCountry.
        hour24Patterns.put("bg", "H:mm '\u0447'.");
        hour24Patterns.put("bg-BG", "H:mm '\u0447'.");
        hour24Patterns.put("ca", "H:mm");
        hour24Patterns.put("ca-AD", "H:mm");
        hour24Patterns.put("ca-ES", "H:mm");
        hour24Patterns.put("ca-FR", "H:mm");
        hour24Patterns.put("ca-IT", "H:mm");
        hour24Patterns.put("cs", "H:mm");
        hour24Patterns.put("cs-CZ", "H:mm");
        hour24Patterns.put("da", "HH.mm");
        hour24Patterns.put("da-DK", "HH.mm");
        hour24Patterns.put("da-GL", "HH.mm");
        hour24Patterns.put("dsb", "'zeg'. H:mm");
        hour24Patterns.put("dsb-DE", "'zeg'. H:mm");
        hour24Patterns.put("en-DK", "HH.mm");
        hour24Patterns.put("en-FI", "H.mm");
        hour24Patterns.put("en-IL", "H:mm");
        hour24Patterns.put("en-XA", "[HH:mm]");
        hour24Patterns.put("es", "H:mm");
        hour24Patterns.put("es-CO", "H:mm");
        hour24Patterns.put("es-EA", "H:mm");
        hour24Patterns.put("es-ES", "H:mm");
        hour24Patterns.put("es-GQ", "H:mm");
        hour24Patterns.put("es-IC", "H:mm");
        hour24Patterns.put("es-MX", "H:mm");
        hour24Patterns.put("es-PH", "H:mm");
        hour24Patterns.put("fa", "H:mm");
        hour24Patterns.put("fa-IR", "H:mm");
        hour24Patterns.put("fi", "H.mm");
        hour24Patterns.put("fi-FI", "H.mm");
        hour24Patterns.put("fr-CA", "HH 'h' mm");
        hour24Patterns.put("fur", "H:mm");
        hour24Patterns.put("fur-IT", "H:mm");
        hour24Patterns.put("he", "H:mm");
        hour24Patterns.put("he-IL", "H:mm");
        hour24Patterns.put("hsb", "H:mm 'hod\u017a'.");
        hour24Patterns.put("hsb-DE", "H:mm 'hod\u017a'.");
        hour24Patterns.put("hu", "H:mm");
        hour24Patterns.put("hu-HU", "H:mm");
        hour24Patterns.put("hy", "H:mm");
        hour24Patterns.put("hy-AM", "H:mm");
        hour24Patterns.put("id", "HH.mm");
        hour24Patterns.put("id-ID", "HH.mm");
        hour24Patterns.put("ja", "H:mm");
        hour24Patterns.put("ja-JP", "H:mm");
        hour24Patterns.put("kl", "HH.mm");
        hour24Patterns.put("kl-GL", "HH.mm");
        hour24Patterns.put("ksh", "H:mm");
        hour24Patterns.put("ksh-DE", "H:mm");
        hour24Patterns.put("mr", "H:mm");
        hour24Patterns.put("mr-IN", "H:mm");
        hour24Patterns.put("seh", "H:mm");
        hour24Patterns.put("seh-MZ", "H:mm");
        hour24Patterns.put("si", "HH.mm");
        hour24Patterns.put("si-LK", "HH.mm");
        hour24Patterns.put("sk", "H:mm");
        hour24Patterns.put("sk-SK", "H:mm");
        hour24Patterns.put("smn", "H.mm");
        hour24Patterns.put("smn-FI", "H.mm");
        hour24Patterns.put("th", "HH:mm \u0e19.");
        hour24Patterns.put("th-TH", "HH:mm \u0e19.");
        hour24Patterns.put("vi", "H:mm");
        hour24Patterns.put("vi-VN", "H:mm");
        // Indonesian is keyed under both id and in, since Java's Locale can report the legacy in
        // code for it.
        hour24Patterns.put("in-ID", "HH.mm");
        // Patterns starting with a steer buildContent to its marker-first layouts; patterns ending
        // with a lead to marker-after layouts.
        hour12Patterns.put("as", "a h:mm");
        hour12Patterns.put("as-IN", "a h:mm");
        hour12Patterns.put("bg", "h:mm '\u0447'. a");
        hour12Patterns.put("bg-BG", "h:mm '\u0447'. a");
        hour12Patterns.put("bs", "hh:mm a");
        hour12Patterns.put("bs-Cyrl", "hh:mm a");
        hour12Patterns.put("bs-Cyrl-BA", "hh:mm a");
        hour12Patterns.put("bs-Latn", "hh:mm a");
        hour12Patterns.put("bs-Latn-BA", "hh:mm a");
        hour12Patterns.put("da", "h.mm a");
        hour12Patterns.put("da-DK", "h.mm a");
        hour12Patterns.put("da-GL", "h.mm a");
        hour12Patterns.put("ee", "a 'ga' h:mm");
        hour12Patterns.put("ee-GH", "a 'ga' h:mm");
        hour12Patterns.put("ee-TG", "a 'ga' h:mm");
        hour12Patterns.put("en-DK", "h.mm a");
        hour12Patterns.put("en-FI", "h.mm a");
        hour12Patterns.put("en-XA", "[h:mm a]");
        hour12Patterns.put("fi", "h.mm a");
        hour12Patterns.put("fi-FI", "h.mm a");
        hour12Patterns.put("fr-CA", "h 'h' mm a");
        // Some entries contain no a at all, so times formatted with them show no marker.
        hour12Patterns.put("fr-CM", "h:mm");
        hour12Patterns.put("gd", "h:mma");
        hour12Patterns.put("gd-GB", "h:mma");
        hour12Patterns.put("hr", "hh:mm a");
        hour12Patterns.put("hr-BA", "hh:mm a");
        hour12Patterns.put("hr-HR", "hh:mm a");
        hour12Patterns.put("hu", "a h:mm");
        hour12Patterns.put("hu-HU", "a h:mm");
        hour12Patterns.put("id", "h.mm a");
        hour12Patterns.put("id-ID", "h.mm a");
        hour12Patterns.put("ja", "aK:mm");
        hour12Patterns.put("ja-JP", "aK:mm");
        hour12Patterns.put("ko", "a h:mm");
        hour12Patterns.put("ko-KP", "a h:mm");
        hour12Patterns.put("ko-KR", "a h:mm");
        hour12Patterns.put("lt", "hh:mm a");
        hour12Patterns.put("lt-LT", "hh:mm a");
        hour12Patterns.put("mi", "h:mm");
        hour12Patterns.put("mi-NZ", "h:mm");
        hour12Patterns.put("my", "a h:mm");
        hour12Patterns.put("my-MM", "a h:mm");
        hour12Patterns.put("si", "a h.mm");
        hour12Patterns.put("si-LK", "a h.mm");
        hour12Patterns.put("smn", "h.mm a");
        hour12Patterns.put("smn-FI", "h.mm a");
        hour12Patterns.put("ta", "a h:mm");
        hour12Patterns.put("ta-IN", "a h:mm");
        hour12Patterns.put("ta-LK", "a h:mm");
        hour12Patterns.put("ta-MY", "a h:mm");
        hour12Patterns.put("ta-SG", "a h:mm");
        hour12Patterns.put("tr", "a h:mm");
        hour12Patterns.put("tr-CY", "a h:mm");
        hour12Patterns.put("tr-TR", "a h:mm");
        hour12Patterns.put("yue", "ah:mm");
        hour12Patterns.put("yue-Hans", "ah:mm");
        hour12Patterns.put("yue-Hans-CN", "ah:mm");
        hour12Patterns.put("yue-Hant", "ah:mm");
        hour12Patterns.put("yue-Hant-HK", "ah:mm");
        hour12Patterns.put("zh", "ah:mm");
        hour12Patterns.put("zh-Hans", "ah:mm");
        hour12Patterns.put("zh-Hans-CN", "ah:mm");
        hour12Patterns.put("zh-Hans-HK", "ah:mm");
        hour12Patterns.put("zh-Hans-MO", "ah:mm");
        hour12Patterns.put("zh-Hans-SG", "ah:mm");
        hour12Patterns.put("zh-Hant", "ah:mm");
        hour12Patterns.put("zh-Hant-HK", "ah:mm");
        hour12Patterns.put("zh-Hant-MO", "ah:mm");
        hour12Patterns.put("zh-Hant-TW", "ah:mm");
        hour12Patterns.put("in-ID", "h.mm a");
        hour12Patterns.put("yue-HK", "ah:mm");
        hour12Patterns.put("zh-HK", "ah:mm");
        hour12Patterns.put("zh-TW", "ah:mm");
        hour12Patterns.put("zh-CN", "ah:mm");
        hour12Patterns.put("zh-Hans-MY", "ah:mm");
        // Only these three keys get replacement markers, AM first and PM second, the order
        // setAmPmStrings expects.
        amPmStrings.put("tr-TR", new String[]{"\u00d6\u00d6", "\u00d6S"});
        amPmStrings.put("vi-VN", new String[]{"SA", "CH"});
        amPmStrings.put("si-LK", new String[]{"\u0db4\u0dd9.\u0dc0.", "\u0db4.\u0dc0."});
    }

}
