/*
 * Shows calendar events as rows of two text columns, a date column and a title column. setStyle
 * stores fonts, size and colors, derives the badge colors and detects whether the locale writes
 * the month before the day. setEvents stores the events and measures one shared date-column width
 * and padding using the current typeface and size, so setStyle should run first for the width to
 * match the style. getView inflates or reuses a row, builds the date text with bold badge spans
 * and dims the title of undated events.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblavel.lockscreen.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public final class CalendarEventAdapter extends BaseAdapter {
    public final Context context;

    /**
     * Fixed at construction; when false the date column holds only the day and its width comes
     * from digit widths instead of month names.
     */
    public final boolean showMonth;
    /**
     * Null until setEvents; getCount treats null as empty, while getItem and getView index it
     * directly.
     */
    public CalendarEvent[] events;
    public float textSize = 12.0f;
    public final Locale locale;

    public Typeface typeface = null;
    public Typeface boldTypeface = null;
    /**
     * In month mode this only ever grows, across calls too, because each measurement is compared
     * with the current value.
     */
    public float columnWidth = 0.0f;
    public int paddingPx = 0;
    public int textColor = Color.WHITE;
    public int highlightBgColor = Color.RED;
    /**
     * Both stay 0 until setStyle derives them.
     */
    public int normalColor;
    public int highlightColor;
    /**
     * True until setStyle computes it from the locale.
     */
    public boolean monthFirst = true;

    public CalendarEventAdapter(Context context, boolean showMonth) {
        super();
        this.context = context;
        this.showMonth = showMonth;
        context.getResources();
        // Taken from the system configuration's first locale, not the context's, and never
        // refreshed afterwards.
        locale = Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public void setEvents(CalendarEvent[] events) {
        this.events = events;

        TextPaint tp = new TextPaint();
        tp.setTypeface(typeface);
        // Text size is in points, converted to pixels with the display metrics so measurements
        // match the point size getView sets.
        tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, textSize, context.getResources().getDisplayMetrics()));

        // calc Column width
        if (showMonth) {
            // Only dated events are measured, each as its short month plus a sample two-digit day;
            // CJK languages omit the space between month and day.
            for (int i = 0; i < this.events.length; i++) {
                CalendarEvent ev = this.events[i];
                if (ev.date == null)
                    continue;

                LocalDate date = (LocalDate) ev.date;
                String shortMonthname = date.format(DateTimeFormatter.ofPattern("MMM").withLocale(locale));
                var w = 0F;
                if (CommonUtils.isCjkLanguage(CommonUtils.getLanguageCode()))
                    w = tp.measureText(shortMonthname + "99 ");
                else
                    w = tp.measureText(shortMonthname + " 99 ");

                if (w > columnWidth) {
                    columnWidth = w;
                }
            }
        } else {
            // Width comes from the widest digit: at 24 px, padding is (int)1.2 = 1 and the width
            // is 1*3 + (24+2)*2 = 55; at 13.4 px, rounded to 13, padding is 0 and the width is 26.
            float[] widths = new float[10];
            tp.getTextWidths("0123456789", widths);

            float maxW = 0;
            for(float w : widths) {
                if (w > maxW) maxW = w;
            }
            maxW = Math.round(maxW);
            float padding = (int) (maxW * 0.05f);
            columnWidth = padding * 3 + (maxW + padding * 2) * 2;
        }

        // The font's top metric is negative above the baseline, hence the absolute value; a top of
        // -40 gives 8 px.
        paddingPx = Math.abs(tp.getFontMetricsInt().top) / 5;

        // invoke update to apply width
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.length;
    }

    @Override
    public Object getItem(int i) {
        return events[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(R.layout.calender_event_list_item, viewGroup, false);
        }

        TextView col1 = (TextView) row.findViewById(R.id.first_col);
        col1.setSingleLine();
        col1.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
        col1.setTextColor(textColor);
        col1.setTypeface(typeface);
        // Every row gets the same width, so the title column starts at one x position in all rows.
        col1.setWidth((int) columnWidth + paddingPx);
        col1.setGravity(Gravity.BOTTOM);

        CalendarEvent item1 = events[i];
        if (item1.date != null) {
            LocalDate date = (LocalDate) item1.date;
            var shortMonthname = date.format(DateTimeFormatter.ofPattern("MMM").withLocale(locale));
            var dayString = date.format(DateTimeFormatter.ofPattern("").withLocale(locale));
            // A one-character day gets a leading space, keeping each day two characters wide.
            if (dayString.length() == 1) dayString = " " + dayString;

            SpannableStringBuilder ssb;

            // Day-first layout is used when months are hidden or the locale puts the day first;
            // the month follows the day after a space.
            if (!showMonth || !monthFirst) {
                var txt = showMonth ? " " + shortMonthname : "";

                col1.setPaddingRelative(0, 0, 0, 0);
                col1.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                ssb = new SpannableStringBuilder(dayString + txt);

                // allDay is unboxed as a Boolean; all-day events get the highlight badge colors
                // and the others the normal ones, while both bold the day.
                if ((Boolean) item1.allDay) {
                    ssb.setSpan(new CustomTypefaceSpan(this.boldTypeface, 0), 0, dayString.length(), 0);
                    ssb.setSpan(new TextBadgeSpan(dayString, highlightColor, highlightBgColor, null), 0, dayString.length(), 0);
                } else {
                    ssb.setSpan(new CustomTypefaceSpan(this.boldTypeface, 0), 0, dayString.length(), 0);
                    ssb.setSpan(new TextBadgeSpan(dayString, normalColor, textColor, null), 0, dayString.length(), 0);
                }
            } else {
                col1.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                col1.setPaddingRelative(0, 0, paddingPx, 0);

                var spaceString = "";
                if (CommonUtils.isCjkLanguage(CommonUtils.getLanguageCode())) {
                    spaceString = "";
                } else {
                    spaceString = " ";
                }
                shortMonthname = shortMonthname + spaceString;

                ssb = new SpannableStringBuilder(shortMonthname + dayString);
                if ((Boolean) item1.allDay) {
                    // The spans cover only the day, offset past the month and separator: with "Feb
                    // " (length 4) and a two-character day, they run from 4 to 6.
                    ssb.setSpan(new CustomTypefaceSpan(this.boldTypeface, 0), shortMonthname.length(), shortMonthname.length() + dayString.length(), 0);
                    ssb.setSpan(new TextBadgeSpan(dayString, highlightColor, highlightBgColor, null), shortMonthname.length(), shortMonthname.length() + dayString.length(), 0);
                } else {
                    ssb.setSpan(new CustomTypefaceSpan(this.boldTypeface, 0), shortMonthname.length(), shortMonthname.length() + dayString.length(), 0);
                    ssb.setSpan(new TextBadgeSpan(dayString, normalColor, textColor, null), shortMonthname.length(), shortMonthname.length() + dayString.length(), 0);
                }

            }
            col1.setText(ssb);
        } else {
            // Undated rows collapse the date column to zero width, leaving the row to the title.
            col1.setWidth(0);
        }

        TextView col2 = (TextView) row.findViewById(R.id.second_col);
        col2.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
        col2.setLineSpacing(0f, 1f);

        if (item1.date == null) {
            // The mask halves the alpha and keeps RGB: white 0xFFFFFFFF becomes 0x80FFFFFF, about
            // half opacity.
            col2.setTextColor(textColor & 0x80FFFFFF);
        } else {
            col2.setTextColor(textColor);
        }
        col2.setTypeface(typeface);
        col2.setGravity(Gravity.BOTTOM);
        col2.setSingleLine();
        col2.setEllipsize(TextUtils.TruncateAt.END);

        col2.setText((CharSequence) item1.title);
        return row;
    }

    public void setStyle(Typeface typeface, Typeface boldTypeface, float textSize, int textColor, int highlightBgColor) {
        this.typeface = typeface;
        this.boldTypeface = boldTypeface;
        this.textSize = textSize;

        this.textColor = textColor;
        this.highlightBgColor = highlightBgColor;

        this.normalColor = (int) FontCache.contrastColors(textColor, Color.TRANSPARENT).value;
        // The mask clears the low five bits of each RGB channel and keeps alpha, so 0xFFFF0000
        // becomes 0xFFE00000 as the contrast partner.
        this.highlightColor = (int) FontCache.contrastColors(highlightBgColor, highlightBgColor & 0xFFE0E0E0).value;

        // a fixed sample date shows whether the locale's pattern starts with the month
        var now = LocalDateTime.of(2000, 2, 3, 0, 0, 0);
        var monthName = now.format(DateTimeFormatter.ofPattern("MMM").withLocale(locale));
        var dayName = now.format(DateTimeFormatter.ofPattern("").withLocale(locale));
        var mfInstance = DateFormat.getPatternInstance("", locale);
        var nowDate = Date.from(now.atZone(ZoneId.systemDefault()).toInstant());
        // Month-first holds when the formatted sample date begins with the locale's short month
        // name.
        monthFirst = mfInstance.format(nowDate).startsWith(monthName);
    }
}
