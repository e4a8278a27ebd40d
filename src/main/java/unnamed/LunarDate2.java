/*
 * Builds on a LunarDate computed from the SolarDate of a Date and adds names loaded from Android
 * resources at construction: the leap label, the month_entries array, and a map from term keys to
 * jie_qi_entries names. The name methods index these arrays by the inherited numeric fields.
 * getSolarTermName matches the source date against termMap.
 */
package unnamed;

import android.content.Context;

import com.oblavel.lockscreen.R;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LunarDate2 extends LunarDate {
  public final HashMap<String, String> solarTermNames = new HashMap<>();
  public final String leapLabel;
  public final String[] monthNames;

  /** Day of the lunar month (1..30). */
  public final int day;
  /** The lunar day again, as the moon phase follows it. */
  public final int phase;

  public LunarDate2(Context context, Date date) {
    super(new SolarDate(date));
    // Both day and phase copy the inherited month field, so they always hold the same number.
    day = month;
    phase = month;
    leapLabel = context.getString(R.string.leap);
    monthNames = context.getResources().getStringArray(R.array.month_entries);
    String[] solarTerms = context.getResources().getStringArray(R.array.jie_qi_entries);
    // Pairs monthKeys[i] with jie_qi_entries[i] by index; if either holds fewer than 24 entries,
    // an ArrayIndexOutOfBoundsException is thrown here.
    for (int i = 0; i < 24; i++) {
      solarTermNames.put(monthKeys[i], solarTerms[i]);
    }
  }

  @Override
  public final String getYearName() {
    // A negative year adds the leap prefix and indexes by its absolute value, so year -4 gives
    // leapLabel plus monthNames[4].
    return (year < 0 ? leapLabel : "") + monthNames[Math.abs(year)];
  }

  /** The lunar month in Chinese numerals, with the leap mark for a leap month. */
  public final String monthName() {
    return (year < 0 ? "\u95f0" : "") + LunarNames.yearNames[Math.abs(year)];
  }

  /** The lunar day in Chinese, e.g. 初一. */
  public final String dayName() {
    return LunarNames.monthNames[day];
  }

  /** The traditional festival on this lunar day, or "" when there is none. */
  public final String festival() {
    // Each check needs an exact (year, day) pair and at most one can match, so the order of the
    // checks does not matter.
    if (year == 1 && day == 1) return "\u6625\u8282";
    if (year == 1 && day == 15) return "\u5143\u5bb5\u8282";
    if (year == 5 && day == 5) return "\u7aef\u5348\u8282";
    if (year == 7 && day == 7) return "\u4e03\u5915\u8282";
    if (year == 7 && day == 15) return "\u4e2d\u5143\u8282";
    if (year == 8 && day == 15) return "\u4e2d\u79cb\u8282";
    if (year == 9 && day == 9) return "\u91cd\u9633\u8282";
    if (year == 12 && day == 8) return "\u814a\u516b\u8282";
    return "";
  }

  public final String getSolarTermName() {
    String key = "";
    // Scans termMap in iteration order and stops at the first entry whose SolarDate has the
    // source's year, month and day.
    for (Object item : ((LinkedHashMap) termMap).entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      SolarDate date = (SolarDate) entry.getValue();
      SolarDate current = (SolarDate) source;
      if (date.year == current.year
          && date.month == current.month
          && date.day == current.day) {
        key = normalizeTerm((String) entry.getKey());
        break;
      }
    }
    // No match returns an empty string; a normalized key that is absent from solarTermNames
    // returns null.
    return key.isEmpty() ? "" : solarTermNames.get(key);
  }

  @Override
  public final String toString() {
    return toDigitString() + "年" + getYearName() + "月" + super.getMonthName();
  }
}
