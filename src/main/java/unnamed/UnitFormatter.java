package unnamed;

import java.util.Locale;

/** Writes an amount of one time unit in a language, and puts a text in the past or future. */
public class UnitFormatter {
    public final Locale locale;
    public final TimeSegment.Unit unit;

    public UnitFormatter(Locale locale, TimeSegment.Unit unit) {
        this.locale = locale;
        this.unit = unit;
    }

    private String language() {
        return locale == null ? "en" : locale.getLanguage();
    }

    /** The amount with its unit, e.g. "2 hours", "2小时". */
    public String formatUnrounded(TimeSegment segment) {
        long n = Math.abs(segment.amount);
        int i = segment.unit.ordinal();
        switch (language()) {
            case "zh":
                return n + new String[]{"年", "个月", "周", "天", "小时", "分钟", "秒", "毫秒"}[i];
            case "ja":
                return n + new String[]{"年", "か月", "週間", "日", "時間", "分", "秒", "ミリ秒"}[i];
            case "ko":
                return n + new String[]{"년", "개월", "주", "일", "시간", "분", "초", "밀리초"}[i];
            default:
                String name = new String[]{"year", "month", "week", "day", "hour", "minute", "second", "millisecond"}[i];
                return n + " " + name + (n == 1 ? "" : "s");
        }
    }

    /** The text as a time from now, e.g. "in 2 hours" or "2 hours ago". */
    public String decorateUnrounded(TimeSegment segment, String text) {
        boolean future = segment.isInFuture();
        switch (language()) {
            case "zh":
                return text + (future ? "后" : "前");
            case "ja":
                return text + (future ? "後" : "前");
            case "ko":
                return text + (future ? " 후" : " 전");
            default:
                return future ? "in " + text : text + " ago";
        }
    }
}
