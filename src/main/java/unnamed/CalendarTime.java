/*
 * Holds a date and time as separate int fields backed by a GregorianCalendar, and, when built with
 * the two-layout constructor, measures the child views of a ConstraintLayout instead. The calendar
 * methods cast `calendar` to GregorianCalendar, so they work only on instances built with the
 * String constructor. Calendar writes (reset, setTimeInMillis2, copyFrom, clear) end in
 * syncFromCalendar, which copies the calendar's values back into the int fields. parse goes the
 * other way: it fills the fields from a compact date-time string, then sets the calendar from
 * them. measure reads paddings and parent specs from the same int fields and writes its answer
 * into a MeasureResult.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class CalendarTime {
    // The GregorianCalendar in calendar mode, a second ConstraintLayout in measuring mode.
    public final Object calendar;
    /**
     * Values as java.util.Calendar returns them: month is zero-based and hour runs 0 to 23.
     */
    public int day;
    public int hour;
    // The time zone id in calendar mode, the measured ConstraintLayout in measuring mode.
    public Object idFullDay;
    /**
     * In measuring mode this is the parent's width measure spec.
     */
    public int minute;
    public int month;
    /**
     * In measuring mode this is the parent's height measure spec.
     */
    public int second;
    /**
     * In measuring mode year plus month gives the vertical padding.
     */
    public int year;

    /**
     * Measuring-mode constructor. The date fields stay 0 until the caller sets the paddings and
     * specs.
     */
    public CalendarTime(ConstraintLayout layout, ConstraintLayout container) {
        this.idFullDay = layout;
        this.calendar = container;
    }

    /** Starts a change made directly on the calendar; endUpdate() takes the fields back from it. */
    public final void beginUpdate() {
        ((GregorianCalendar) this.calendar).setLenient(true);
    }

    public final void endUpdate() {
        syncFromCalendar();
    }

    /** Day of the month as the recurrence code writes it (kept with the calendar's own field). */
    public int monthDay;
    /** Time zone id set by the recurrence code; setMillis applies it. */
    public String timezone;

    /** Clears the calendar to the epoch in this time's zone. */
    public final void clear() {
        GregorianCalendar gregorianCalendar = (GregorianCalendar) this.calendar;
        gregorianCalendar.clear();
        // A zone set through `timezone` wins over the stored id. With neither set, the device's
        // default zone is used.
        String zone = this.timezone != null ? this.timezone : (String) this.idFullDay;
        gregorianCalendar.setTimeZone(zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault());
        syncFromCalendar();
    }

    /** Takes the fields back from the calendar. */
    public final void recompute() {
        syncFromCalendar();
    }

    /** Sets the instant, in the zone set through `timezone` when there is one. */
    public final void setMillis(long millis) {
        // Copied into idFullDay first because setTimeInMillis2 runs reset, and reset reads the
        // zone only from idFullDay.
        if (this.timezone != null) {
            this.idFullDay = this.timezone;
        }
        setTimeInMillis2(millis);
    }

    /**
     * Field numbers go through toCalendarField, so 4 asks for the days in the current month, e.g.
     * 29 for February of a leap year.
     */
    public final int getActualMaximum(int field) {
        return getActualMaximum2(field);
    }

    /**
     * Reads DAY_OF_MONTH (5) live from the calendar, whereas the day field holds the value from
     * the last sync.
     */
    public final int getDay() {
        return ((GregorianCalendar) this.calendar).get(5);
    }

    /** The actual maximum of the field (field numbers as toCalendarField takes them). */
    public final int getMaximum(int field) {
        return getActualMaximum2(field);
    }

    /**
     * Clears all fields and sets HOUR_OF_DAY (11) to 0. It applies the zone from idFullDay and
     * sets ISO-8601 week rules: Monday (2) first, at least four days in the first week. It does
     * not sync the int fields.
     */
    public final void reset() {
        GregorianCalendar gregorianCalendar = (GregorianCalendar) this.calendar;
        gregorianCalendar.clear();
        gregorianCalendar.set(11, 0);
        String str = (String) this.idFullDay;
        gregorianCalendar.setTimeZone(str != null ? TimeZone.getTimeZone(str) : TimeZone.getDefault());
        gregorianCalendar.setFirstDayOfWeek(2);
        gregorianCalendar.setMinimalDaysInFirstWeek(4);
    }

    /**
     * An unknown field number is reported by toCalendarField and then passed on as 0.
     */
    public final int getActualMaximum2(int field) {
        return ((GregorianCalendar) this.calendar).getActualMaximum(toCalendarField(field));
    }

    public final int getDayOfMonth() {
        return ((GregorianCalendar) this.calendar).get(5);
    }

    /**
     * MONTH (2) is zero-based, so January reads 0.
     */
    public final int getMonth() {
        return ((GregorianCalendar) this.calendar).get(2);
    }

    /**
     * Builds a width and a height MeasureSpec from the widget's dimension modes and measures the
     * companion view. Where clamping or the ratio changes a size, it measures again with exact
     * specs. The sizes, the baseline and whether they changed go into measureResult. When the
     * shortcut guarded by optimization flag 256 applies, the widget's current size is reported
     * without measuring.
     */
    public final void measure(ConstraintWidget constraintWidget, MeasureResult measureResult) {
        int horizontalSpec;
        int verticalSpec;
        int margin;
        ConstraintLayout constraintLayout = (ConstraintLayout) this.idFullDay;
        if (constraintWidget == null) {
            return;
        }
        ConstraintAnchor startAnchor = constraintWidget.startAnchor;
        ConstraintAnchor endAnchor = constraintWidget.endAnchor;
        // Visibility 8, the value of View.GONE, gives a zero size and baseline.
        if (constraintWidget.visibility == 8) {
            measureResult.measuredWidth = 0;
            measureResult.measuredHeight = 0;
            measureResult.measuredBaseline = 0;
            return;
        }
        ConstraintWidget proxy = constraintWidget.proxy;
        // Without a proxy widget the method returns and leaves measureResult untouched.
        if (proxy == null) {
            return;
        }
        int widthMode = measureResult.widthMode;
        int heightMode = measureResult.heightMode;
        int widthHint = measureResult.widthHint;
        int heightHint = measureResult.heightHint;
        // In measuring mode the date fields hold the paddings and the parent's measure specs.
        int verticalPadding = this.year + this.month;
        int horizontalPadding = this.day;
        View view = constraintWidget.companionView;
        // Ordinal 0 gives an exact spec of widthHint. 1 gives a wrap-content spec against the
        // parent spec in minute. 2 gives the same spec but may pin it to the widget's width. 3
        // gives match-parent with the anchor margins added to the padding. Any other ordinal gives
        // 0.
        int widthOrdinal = StringUtils.ordinalOf(widthMode);
        if (widthOrdinal == 0) {
            // 1073741824 is View.MeasureSpec.EXACTLY.
            horizontalSpec = View.MeasureSpec.makeMeasureSpec(widthHint, 1073741824);
        } else if (widthOrdinal == 1) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the child may take up to the parent's
            // space minus horizontalPadding.
            horizontalSpec = ViewGroup.getChildMeasureSpec(this.minute, horizontalPadding, -2);
        } else if (widthOrdinal == 2) {
            horizontalSpec = ViewGroup.getChildMeasureSpec(this.minute, horizontalPadding, -2);
            boolean wrapWidth;
            if (constraintWidget.horizontalBehaviour == 1) {
                wrapWidth = true;
            } else {
                wrapWidth = false;
            }
            int strategy = measureResult.strategy;
            // Under strategy 2 the width is always pinned to the widget's current width. Under
            // strategy 1 it is pinned unless the widget wraps horizontally, its measured height
            // changed and its width is not fixed.
            if (strategy == 1 || strategy == 2) {
                boolean heightStable = view.getMeasuredHeight() == constraintWidget.getHeight();
                if (measureResult.strategy == 2 || !wrapWidth || (wrapWidth && heightStable) || constraintWidget.isHorizontalFixed()) {
                    horizontalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(), 1073741824);
                }
            }
        } else if (widthOrdinal != 3) {
            horizontalSpec = 0;
        } else {
            // The margin is the sum of the end and start anchors' margins, with a null anchor
            // adding 0. The -1 below is MATCH_PARENT.
            if (endAnchor != null) {
                margin = endAnchor.margin;
            } else {
                margin = 0;
            }
            horizontalSpec = ViewGroup.getChildMeasureSpec(this.minute, horizontalPadding + (startAnchor != null ? margin + startAnchor.margin : margin), -1);
        }
        int heightOrdinal = StringUtils.ordinalOf(heightMode);
        if (heightOrdinal == 0) {
            verticalSpec = View.MeasureSpec.makeMeasureSpec(heightHint, 1073741824);
        } else if (heightOrdinal == 1) {
            verticalSpec = ViewGroup.getChildMeasureSpec(this.second, verticalPadding, -2);
        } else if (heightOrdinal == 2) {
            verticalSpec = ViewGroup.getChildMeasureSpec(this.second, verticalPadding, -2);
            boolean wrapHeight;
            if (constraintWidget.verticalBehaviour == 1) {
                wrapHeight = true;
            } else {
                wrapHeight = false;
            }
            int strategy = measureResult.strategy;
            // Mirrors the width rule: pinned always under strategy 2, and under 1 unless the
            // widget wraps vertically, its width changed and its height is not fixed.
            if (strategy == 1 || strategy == 2) {
                boolean widthStable = view.getMeasuredWidth() == constraintWidget.getWidth();
                if (measureResult.strategy == 2 || !wrapHeight || (wrapHeight && widthStable) || constraintWidget.isVerticalFixed()) {
                    verticalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(), 1073741824);
                }
            }
        } else if (heightOrdinal != 3) {
            verticalSpec = 0;
        } else {
            // Match-parent height adds the bottom and top anchors' margins to verticalPadding,
            // against the parent spec in second.
            if (endAnchor != null) {
                margin = constraintWidget.bottomAnchor.margin;
            } else {
                margin = 0;
            }
            verticalSpec = ViewGroup.getChildMeasureSpec(this.second, verticalPadding + (startAnchor != null ? margin + constraintWidget.topAnchor.margin : margin), -1);
        }
        // Skips measuring when flag 256 is set and the view's measured size and baseline already
        // equal the widget's. Both sizes must also be below the proxy's, the widget must not be
        // shrinking, and each new spec must be compatible with the last spec used.
        if (proxy != null && BaseService.hasFlag(constraintLayout.getOptimizationLevel(), 256) && view.getMeasuredWidth() == constraintWidget.getWidth() && view.getMeasuredWidth() < proxy.getWidth() && view.getMeasuredHeight() == constraintWidget.getHeight() && view.getMeasuredHeight() < proxy.getHeight() && view.getBaseline() == constraintWidget.baseline && !constraintWidget.isShrinking() && isSpecCompatible(constraintWidget.lastHorizontalSpec, horizontalSpec, constraintWidget.getWidth()) && isSpecCompatible(constraintWidget.lastVerticalSpec, verticalSpec, constraintWidget.getHeight())) {
            measureResult.measuredWidth = constraintWidget.getWidth();
            measureResult.measuredHeight = constraintWidget.getHeight();
            measureResult.measuredBaseline = constraintWidget.baseline;
            return;
        }
        boolean widthMatch;
        boolean heightMatch;
        boolean heightFixed;
        boolean widthFixed;
        boolean widthUsesRatio;
        boolean heightUsesRatio;
        // The match flags mark mode 3 and the fixed flags mark modes 1 or 4. A ratio applies only
        // to a mode-3 side with a positive dimensionRatio.
        if (widthMode == 3) {
            widthMatch = true;
        } else {
            widthMatch = false;
        }
        if (heightMode == 3) {
            heightMatch = true;
        } else {
            heightMatch = false;
        }
        if (heightMode == 4 || heightMode == 1) {
            heightFixed = true;
        } else {
            heightFixed = false;
        }
        if (widthMode == 4 || widthMode == 1) {
            widthFixed = true;
        } else {
            widthFixed = false;
        }
        if (widthMatch && constraintWidget.dimensionRatio > 0.0f) {
            widthUsesRatio = true;
        } else {
            widthUsesRatio = false;
        }
        if (heightMatch && constraintWidget.dimensionRatio > 0.0f) {
            heightUsesRatio = true;
        } else {
            heightUsesRatio = false;
        }
        if (view != null) {
            ConstraintLayoutParams constraintLayoutParams = (ConstraintLayoutParams) view.getLayoutParams();
            int strategy = measureResult.strategy;
            int resultWidth = 0;
            int resultHeight = 0;
            int resultBaseline = 0;
            // The view is measured only under strategy 1 or 2, or when either side is not mode 3,
            // or when either behaviour is nonzero. Otherwise width, height and baseline are
            // reported as 0.
            if (strategy == 1 || strategy == 2 || !widthMatch || constraintWidget.horizontalBehaviour != 0 || !heightMatch || constraintWidget.verticalBehaviour != 0) {
                // Views implementing MeasureCallback measure a nested container widget themselves.
                if ((view instanceof MeasureCallback) && (constraintWidget instanceof ConstraintWidgetContainer)) {
                    ((MeasureCallback) view).measure((ConstraintWidgetContainer) constraintWidget, horizontalSpec, verticalSpec);
                } else {
                    view.measure(horizontalSpec, verticalSpec);
                }
                // Storing the specs lets the isSpecCompatible shortcut reuse this measurement on a
                // later pass.
                constraintWidget.lastHorizontalSpec = horizontalSpec;
                constraintWidget.lastVerticalSpec = verticalSpec;
                constraintWidget.dirty = false;
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                resultBaseline = view.getBaseline();
                // Min and max apply only when positive, and max is applied last, so it wins. E.g.
                // min 120, max 100 and measured 80 give max(120,80)=120, then min(100,120)=100.
                int minWidth = constraintWidget.minWidth;
                if (minWidth > 0) {
                    resultWidth = Math.max(minWidth, measuredWidth);
                } else {
                    resultWidth = measuredWidth;
                }
                int maxWidth = constraintWidget.maxWidth;
                if (maxWidth > 0) {
                    resultWidth = Math.min(maxWidth, resultWidth);
                }
                int minHeight = constraintWidget.minHeight;
                if (minHeight > 0) {
                    resultHeight = Math.max(minHeight, measuredHeight);
                } else {
                    resultHeight = measuredHeight;
                }
                int maxHeight = constraintWidget.maxHeight;
                if (maxHeight > 0) {
                    resultHeight = Math.min(maxHeight, resultHeight);
                }
                // Unless flag 1 is set, a ratio side is derived from the fixed side and rounded
                // half up. E.g. height 50 at ratio 1.5 gives width (int)(75+0.5)=75, and width 100
                // at ratio 1.5 gives height (int)(66.67+0.5)=67.
                if (!BaseService.hasFlag(constraintLayout.getOptimizationLevel(), 1)) {
                    if (widthUsesRatio && heightFixed) {
                        resultWidth = (int) ((resultHeight * constraintWidget.dimensionRatio) + 0.5f);
                    } else if (heightUsesRatio && widthFixed) {
                        resultHeight = (int) ((resultWidth / constraintWidget.dimensionRatio) + 0.5f);
                    }
                }
                // Only a side whose size moved is forced exact. The view is measured again so its
                // own size matches what is reported.
                if (measuredWidth != resultWidth || measuredHeight != resultHeight) {
                    if (measuredWidth != resultWidth) {
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(resultWidth, 1073741824);
                    }
                    if (measuredHeight != resultHeight) {
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(resultHeight, 1073741824);
                    }
                    view.measure(horizontalSpec, verticalSpec);
                    constraintWidget.lastHorizontalSpec = horizontalSpec;
                    constraintWidget.lastVerticalSpec = verticalSpec;
                    constraintWidget.dirty = false;
                    resultWidth = view.getMeasuredWidth();
                    resultHeight = view.getMeasuredHeight();
                    resultBaseline = view.getBaseline();
                }
            }
            boolean hasBaseline;
            boolean changed;
            // View.getBaseline returns -1 when the view has no baseline.
            if (resultBaseline != -1) {
                hasBaseline = true;
            } else {
                hasBaseline = false;
            }
            // changed compares against the hints passed in. It is also set when a real baseline
            // differs from the one stored on the widget.
            if (resultWidth != measureResult.widthHint || resultHeight != measureResult.heightHint) {
                changed = true;
            } else {
                changed = false;
            }
            measureResult.changed = changed;
            // Params that ask for a baseline report hasBaseline even when the baseline is -1.
            if (constraintLayoutParams.needsBaseline) {
                hasBaseline = true;
            }
            if (hasBaseline && resultBaseline != -1 && constraintWidget.baseline != resultBaseline) {
                measureResult.changed = true;
            }
            measureResult.measuredWidth = resultWidth;
            measureResult.measuredHeight = resultHeight;
            measureResult.hasBaseline = hasBaseline;
            measureResult.measuredBaseline = resultBaseline;
        }
    }

    /**
     * reset runs first so the zone from idFullDay and the week rules are in place. The fields then
     * show that instant's wall time in that zone.
     */
    public final void setTimeInMillis2(long millis) {
        reset();
        ((GregorianCalendar) this.calendar).setTimeInMillis(millis);
        syncFromCalendar();
    }

    /**
     * Copies YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND into the fields, with
     * monthDay mirroring day. Reading through get lets a lenient calendar normalize, so day 32 of
     * month 0 reads as day 1 of month 1.
     */
    public final void syncFromCalendar() {
        this.year = ((GregorianCalendar) this.calendar).get(1);
        this.month = ((GregorianCalendar) this.calendar).get(2);
        this.day = ((GregorianCalendar) this.calendar).get(5);
        this.monthDay = this.day;
        this.hour = ((GregorianCalendar) this.calendar).get(11);
        this.minute = ((GregorianCalendar) this.calendar).get(12);
        this.second = ((GregorianCalendar) this.calendar).get(13);
    }

    /**
     * Takes the other time's zone id and instant, so both show the same wall time. The source must
     * be in calendar mode.
     */
    public final void copyFrom(CalendarTime calendarTime) {
        reset();
        GregorianCalendar gregorianCalendar = (GregorianCalendar) this.calendar;
        String str = (String) calendarTime.idFullDay;
        this.idFullDay = str;
        gregorianCalendar.setTimeZone(str != null ? TimeZone.getTimeZone(str) : TimeZone.getDefault());
        gregorianCalendar.setTimeInMillis(((GregorianCalendar) calendarTime.calendar).getTimeInMillis());
        syncFromCalendar();
    }

    /**
     * Accepts YYYYMMDD (8 characters) or YYYYMMDDTHHMMSS (15), optionally followed by Z. Month
     * digits 0 and 3 give month 2 because the field is zero-based.
     */
    public final void parse(String str) {
        if (str != null) {
            int length = str.length();
            if (length >= 8) {
                boolean z = true;
                // Lengths 9 to 14 are rejected with a warning. Only position 15 is read past the
                // time part, so longer strings are accepted.
                if (length > 8 && length < 15) {
                    z = false;
                }
                if (z) {
                    // Each digit is weighted by its place, and a non-digit counts as 0 with a
                    // warning. E.g. year digits 2, 0, x, 4 give 2000+0+0+4=2004.
                    this.year = parseDigit(0, 1000, str) + parseDigit(1, 100, str) + parseDigit(2, 10, str) + parseDigit(3, 1, str);
                    this.month = (parseDigit(4, 10, str) + parseDigit(5, 1, str)) - 1;
                    this.day = parseDigit(6, 10, str) + parseDigit(7, 1, str);
                    if (length > 8) {
                        // expectChar only logs, so a wrong separator does not stop parsing.
                        expectChar(str, 8, 'T');
                        this.hour = parseDigit(9, 10, str) + parseDigit(10, 1, str);
                        this.minute = parseDigit(11, 10, str) + parseDigit(12, 1, str);
                        this.second = parseDigit(13, 10, str) + parseDigit(14, 1, str);
                        if (length > 15) {
                            expectChar(str, 15, 'Z');
                            // Without a trailing Z the zone stays as it was.
                            this.idFullDay = "UTC";
                        }
                    } else {
                        this.hour = 0;
                        this.minute = 0;
                        this.second = 0;
                    }
                    // reset applies the zone, then the parsed wall time is set with MILLISECOND
                    // (14) at 0. The int fields are not normalized here, so day 31 in a 30-day
                    // month stays 31 until a later sync.
                    reset();
                    GregorianCalendar gregorianCalendar = (GregorianCalendar) this.calendar;
                    gregorianCalendar.set(this.year, this.month, this.day, this.hour, this.minute, this.second);
                    gregorianCalendar.set(14, 0);
                    return;
                }
                Logger2.warn(StringUtils.concat("String is too short: \"", str, "\" If there are more than 8 characters there must be at least 15."));
                return;
            }
            Logger2.warn(StringUtils.concat("String is too short: \"", str, "\" Expected at least 8 characters."));
            return;
        }
        Logger2.error("time string is null");
    }

    /**
     * Calendar-mode constructor: builds a GregorianCalendar in the given zone with the default
     * locale, then resets and syncs it. Afterwards the fields hold the epoch's wall time in that
     * zone.
     */
    public CalendarTime(String str) {
        if (str != null) {
            this.idFullDay = str;
            this.calendar = new GregorianCalendar(this.idFullDay != null ? TimeZone.getTimeZone((String) this.idFullDay) : TimeZone.getDefault(), Locale.getDefault());
            String timeZoneId = (String) this.idFullDay;
            reset();
            syncFromCalendar();
            this.idFullDay = timeZoneId;
            ((GregorianCalendar) this.calendar).setTimeZone(this.idFullDay != null ? TimeZone.getTimeZone((String) this.idFullDay) : TimeZone.getDefault());
            return;
        }
        Logger2.error("timezone cannot be null.");
        // After logging, `throw null` raises a NullPointerException.
        throw null;
    }

    /**
     * An old measurement can be reused when the specs are equal. It can also be reused when the
     * new spec is EXACTLY at the current dimension and the old mode was AT_MOST
     * (Integer.MIN_VALUE) or UNSPECIFIED (0). E.g. old AT_MOST 500 and new EXACTLY 200 with
     * dimension 200 give true, but new EXACTLY 180 gives false.
     */
    public static boolean isSpecCompatible(int parentMeasureSpec, int childMeasureSpec, int dimension) {
        if (parentMeasureSpec != childMeasureSpec) {
            int mode = View.MeasureSpec.getMode(parentMeasureSpec);
            int childMode = View.MeasureSpec.getMode(childMeasureSpec);
            int size = View.MeasureSpec.getSize(childMeasureSpec);
            if (childMode != 1073741824 || ((mode != Integer.MIN_VALUE && mode != 0) || dimension != size)) {
                return false;
            }
        }
        return true;
    }

    /**
     * charAt throws when pos is past the end, which parse's length checks prevent.
     */
    public static int parseDigit(int pos, int multiplier, String str) {
        char charAt = str.charAt(pos);
        if (Character.isDigit(charAt)) {
            return Character.getNumericValue(charAt) * multiplier;
        }
        Logger2.warn(StringUtils2.prefixed(pos, "Parse error at pos="));
        return 0;
    }

    /**
     * A mismatch is only logged; nothing is thrown and the caller carries on.
     */
    public static void expectChar(String str, int pos, char c) {
        char charAt = str.charAt(pos);
        if (charAt != c) {
            Log2.log("Unexpected character 0x%02d at pos=%d.  Expected 0x%02d ('%c').", new Object[]{Integer.valueOf(charAt), Integer.valueOf(pos), Integer.valueOf(c), Character.valueOf(c)});
        }
    }

    /**
     * Maps 1 to 9 onto Calendar SECOND, MINUTE, HOUR_OF_DAY, DAY_OF_MONTH, MONTH, YEAR,
     * DAY_OF_WEEK, DAY_OF_YEAR and WEEK_OF_YEAR, in that order. Any other number is reported and
     * gives 0.
     */
    public static int toCalendarField(int field) {
        switch (field) {
            case 1:
                return 13;
            case 2:
                return 12;
            case 3:
                return 11;
            case 4:
                return 5;
            case 5:
                return 2;
            case 6:
                return 1;
            case 7:
                return 7;
            case 8:
                return 6;
            case 9:
                return 3;
            default:
                ErrorLog.report(StringUtils2.prefixed(field, "bad field="));
                return 0;
        }
    }
}
