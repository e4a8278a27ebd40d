/*
 * Decides which calendar dates are styled and which spans they get. matchesDate tests a date
 * against weekdays, an included or excluded set, a date-time collection, or else today. applyStyle
 * picks spans from whichever collection is non-null, then attaches the top and bottom icons.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class StyledDateSpan implements Styler {
    public int colorValue;
    public float sizeValue;
    public String shapeName;
    public boolean matchOnDate = false;
    public boolean isLunar = false;
    public int[] weekdays;
    public Set includedDates;
    public Set excludedDates = null;
    public Set dateTimes = null;
    public boolean underlined = false;
    public Drawable topIcon;
    public Drawable bottomIcon = null;

    /**
     * Sets up weekday and included-date matching with a top icon. excludedDates and dateTimes stay
     * null.
     */
    public StyledDateSpan(int colorValue, float sizeValue, int[] weekdays, Set includedDates, Drawable topIcon) {
        this.colorValue = colorValue;
        this.sizeValue = sizeValue;
        this.weekdays = weekdays;
        this.includedDates = includedDates;
        this.topIcon = topIcon;
    }

    /**
     * Nulls every collection, so matchesDate falls to its today-only branch. isLunar is set only
     * when shapeName is exactly "Lunar".
     */
    public StyledDateSpan(int colorVal,
                          float sizeVal,
                          String shapeName,
                          boolean matchOnDate,
                          Drawable topIcon,
                          Drawable bottomIcon) {
        this.weekdays = null;
        this.includedDates = null;
        this.excludedDates = null;
        this.dateTimes = null;
        this.topIcon = null;
        this.bottomIcon = null;
        this.colorValue = colorVal;
        this.sizeValue = sizeVal;
        this.shapeName = shapeName;
        this.isLunar = "Lunar".equals(shapeName);
        this.matchOnDate = matchOnDate;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        // The contrast color is computed and unboxed, but the result is not stored.
        if (matchOnDate) {
            ((Integer) FontCache.contrastColors(colorVal, 0).value).intValue();
        }
    }

    @Override
    public final boolean matchesDate(CalendarDate date) {
        Collection dateTimes = this.dateTimes;
        Set excludedDates = this.excludedDates;
        Set includedDates = this.includedDates;
        int[] weekdays = this.weekdays;
        // Weekdays are tested first, so a hit returns true whatever the sets hold. Values follow
        // java.time, where 1 is Monday and 7 is Sunday.
        if (weekdays != null) {
            for (int weekday : weekdays) {
                if (date.date.getDayOfWeek().getValue() == weekday) {
                    return true;
                }
            }
        }

        LocalDate source = date.date;
        LocalDate day = LocalDate.of(source.getYear(), source.getMonthValue(), source.getDayOfMonth());
        // With no criteria at all, today returns matchOnDate and every other day returns its
        // negation. With weekdays set but no match and all sets null, the final else returns
        // false.
        if (weekdays == null && includedDates == null && excludedDates == null && dateTimes == null) {
            if (LocalDate.now().isEqual(day)) {
                return this.matchOnDate;
            }

            return !this.matchOnDate;
        } else if (includedDates != null) {
            return includedDates.contains(day);
        } else if (excludedDates != null) {
            return excludedDates.contains(day);
        } else if (dateTimes != null) {
            // Compares dates only; the time part of each entry is ignored.
            Iterator iterator = dateTimes.iterator();
            while (iterator.hasNext()) {
                LocalDateTime dateTime = (LocalDateTime) iterator.next();
                if (dateTime.toLocalDate().isEqual(day)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public final void applyStyle(SpanSink spans) {
        float sizeValue = this.sizeValue;
        int colorValue = this.colorValue;
        // The span choice follows the same collections in a different order: dateTimes first, then
        // excluded, then included. A Rectangle shape scales size 40 down to 30.
        if (this.dateTimes != null) {
            if ("Rectangle".equals(this.shapeName)) {
                spans.add(new ScaledTextSpan(colorValue, sizeValue * 0.75F));
            } else {
                spans.add(new ScaledTextSpan(colorValue, sizeValue));
            }
        } else if (this.excludedDates != null) {
            spans.add(new UnderlineStyleSpan(colorValue, this.underlined));
        } else if (this.includedDates != null) {
            spans.add(new ForegroundColorSpan(colorValue));
        } else {
            spans.add(new ForegroundColorSpan(colorValue));
            if (this.isLunar) {
                // The size is truncated before the integer division, so 40.9 gives 40 / 3 = 13.
                // The other branch divides first: 40.9 / 2.75 is about 14.87, which truncates to
                // 14.
                spans.add(new AbsoluteSizeSpan((int)sizeValue / 3));
            } else {
                spans.add(new AbsoluteSizeSpan((int)(sizeValue / 2.75F)));
            }
        }
        Drawable icon = this.topIcon;
        if (icon != null) {
            // hasDrawables is only ever set to true here, never cleared.
            spans.topDrawable = icon;
            spans.hasDrawables = true;
        }

        icon = this.bottomIcon;
        if (icon != null) {
            spans.bottomDrawable = icon;
            spans.hasDrawables = true;
        }

    }

    /**
     * Leaves every collection and icon null and the color and size at 0.
     */
    public StyledDateSpan() {
    }
}
