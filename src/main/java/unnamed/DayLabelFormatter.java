/*
 * Builds the styled header label for one weekday in a date picker. It moves the picker style's
 * shared calendar to the requested day and chooses narrow or short localized names, depending on
 * whether every short name fits a tile. It colours the label with the weekend or weekday colour,
 * according to the weekend sets the weekend key belongs to. Finally it applies the configured size
 * and typeface through a custom span.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

public final class DayLabelFormatter implements LabelFormatter {
    public final float textSize;
    public final Typeface typeface;
    public final String weekendKey;
    public final int weekendColor;
    public final int weekdayColor;
    public final DatePickerStyle pickerStyle;

    public DayLabelFormatter(DatePickerStyle datePickerStyle,
            float textSize, Typeface typeface, String weekendKey, int weekendColor, int weekdayColor) {
        this.textSize = textSize;
        this.typeface = typeface;
        this.weekendKey = weekendKey;
        this.weekendColor = weekendColor;
        this.weekdayColor = weekdayColor;
        this.pickerStyle = datePickerStyle;
    }

    @Override
    public final CharSequence format(DayOfWeek day) {
        SpannableString spannable = null;
        final Locale locale = this.pickerStyle.locale;
        final Calendar calendar = this.pickerStyle.calendar;
        // java.time numbers Monday 1 to Sunday 7, while Calendar numbers Sunday 1 to Saturday 7.
        // So value % 7 + 1 maps Sunday 7 to 1 and Monday 1 to 2. This call changes the calendar
        // that the picker style shares.
        calendar.set(Calendar.DAY_OF_WEEK, day.getValue() % 7 + 1);
        // The Paint is set up like the drawn label, so measured widths match what the tile will
        // show.
        final Paint paint = new Paint();
        paint.setTextSize(this.textSize);
        paint.setTypeface(this.typeface);
        // Narrow names are used when any short name is too long for a tile
        for (final DayOfWeek dayOfWeek : DayOfWeek.values()) {
            final String displayName = dayOfWeek.getDisplayName(TextStyle.SHORT, locale);
            if (displayName.length() > 3 || paint.measureText(displayName) > this.pickerStyle.getTileWidth()) {
                spannable = new SpannableString(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, locale));
                break;
            }
        }
        if (spannable == null)
            spannable = new SpannableString(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale));
        final String key = this.weekendKey;
        // A day gets the weekend colour when the key is in any weekend set that includes that day.
        // For example, Saturday is coloured for both the Saturday-Sunday and the Friday-Saturday
        // sets.
        if (day == DayOfWeek.SUNDAY && (DatePickerStyle.sundayWeekendKeys.contains(key) || DatePickerStyle.saturdaySundayWeekendKeys.contains(key))) {
            spannable.setSpan(new ForegroundColorSpan(this.weekendColor), 0, spannable.length(), 0);
        } else if (day == DayOfWeek.SATURDAY && (DatePickerStyle.saturdaySundayWeekendKeys.contains(key) || DatePickerStyle.fridaySaturdayWeekendKeys.contains(key))) {
            spannable.setSpan(new ForegroundColorSpan(this.weekendColor), 0, spannable.length(), 0);
        } else if (day == DayOfWeek.FRIDAY && (DatePickerStyle.fridaySaturdayWeekendKeys.contains(key) || DatePickerStyle.fridayWeekendKeys.contains(key))) {
            spannable.setSpan(new ForegroundColorSpan(this.weekendColor), 0, spannable.length(), 0);
        } else {
            spannable.setSpan(new ForegroundColorSpan(this.weekdayColor), 0, spannable.length(), 0);
        }
        spannable.setSpan(new CustomTypefaceSpan(this.textSize, this.typeface), 0, spannable.length(), 0);
        return spannable;
    }
}
