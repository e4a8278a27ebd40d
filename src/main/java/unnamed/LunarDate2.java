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

  public LunarDate2(Context context, Date date) {
    super(new SolarDate(date));
    leapLabel = context.getString(R.string.leap);
    monthNames = context.getResources().getStringArray(R.array.month_entries);
    String[] solarTerms = context.getResources().getStringArray(R.array.jie_qi_entries);
    // This assumes monthKeys and jie_qi_entries each hold at least 24 entries. Fewer entries throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 24; i++) {
      solarTermNames.put(monthKeys[i], solarTerms[i]);
    }
  }

  @Override
  public final String getYearName() {
    // A negative year marks a leap entry. For example, -4 gives leapLabel followed by
    // monthNames[4].
    return (year < 0 ? leapLabel : "") + monthNames[Math.abs(year)];
  }

  public final String getSolarTermName() {
    String key = "";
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
    // The result is empty when no term falls on this date. It is null if the normalized key has no
    // name.
    return key.isEmpty() ? "" : solarTermNames.get(key);
  }

  @Override
  public final String toString() {
    return toDigitString() + "年" + getYearName() + "月" + super.getMonthName();
  }
}
