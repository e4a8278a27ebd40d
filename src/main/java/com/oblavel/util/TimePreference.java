package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import unnamed.TagDispatcher;

/**
 * @brief Preference that stores a start and an end time as a range.
 */
public class TimePreference extends DialogPreference {

  /**
   * Hours are on the 24-hour clock (0-23) and minutes are 0-59; LocalTime.of in formatRange throws
   * outside these ranges.
   */
  public int startHour=0, startMinute=0, endHour=0, endMinute=0;

  public TimePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The provider is created once and reused by every TimePreference.
    TagDispatcher provider = TagDispatcher.fifthInstance;
    if (provider == null) {
      provider = new TagDispatcher((byte) 15);
      TagDispatcher.fifthInstance = provider;
    }
    setSummaryProvider(provider);
  }

  /**
   * @brief Formats the time range according to the locale's preferences.
   */
  public final String formatRange() {
    DateTimeFormatter formatHm;
    // The pattern follows the device's 12/24-hour setting, while the locale comes from the system
    // configuration.
    if (DateFormat.is24HourFormat(getContext())) {
      formatHm = DateTimeFormatter.ofPattern("HH:mm");
    } else {
      Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
      String tag = locale.toLanguageTag();
      // These languages put the AM/PM marker before the time
      if (!tag.startsWith("zh") && !tag.startsWith("yue") && !tag.startsWith("ja") && !tag.startsWith("ko")) {
        formatHm = DateTimeFormatter.ofPattern("h:mma").withLocale(locale);
      } else {
        formatHm = DateTimeFormatter.ofPattern("ah:mm").withLocale(locale);
      }
    }
    // Example: 7:05 to 22:00 gives "07:05-22:00" on a 24-hour device and "7:05AM-10:00PM" with an
    // English 12-hour locale.
    LocalTime startTime = LocalTime.of(startHour, startMinute);
    LocalTime endTime = LocalTime.of(endHour, endMinute);
    return startTime.format(formatHm) + "-" + endTime.format(formatHm);
  }

  /**
   * Programmatically update the preference time range
   *
   * @param startHour start hour of the range (24-hour clock)
   * @param startMinute start minute of the range
   * @param endHour end hour of the range (24-hour clock)
   * @param endMinute ent minute of the range
   */
  public final void setTimes(int startHour, int startMinute, int endHour, int endMinute){
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.endHour = endHour;
    this.endMinute = endMinute;

    // Persist the new value!
    persistString(String.format(Locale.ENGLISH,"%02d",startHour) + ":" + String.format(Locale.ENGLISH,"%02d",startMinute) + "-" + String.format(Locale.ENGLISH,"%02d",endHour) + ":" + String.format(Locale.ENGLISH,"%02d",endMinute));
    // Update the summary with the new value.
    notifyChanged();
  }

  /**
   * Updates the time range to the specified value
   *
   * @param range value in the form HH:mm-HH:mm
   */
  public final void parseRange(String range) {
    if(range == null || range.isEmpty()) {
      return;
    }
    // Start and end are taken as the first and last five characters, e.g. "07:05-22:00" gives
    // "07:05" and "22:00".
    String s = range.substring(0, 5);
    String e = range.substring(range.length() - 5);
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
    LocalTime startTime = LocalTime.parse(s, formatter);
    LocalTime endTime = LocalTime.parse(e, formatter);
    setTimes(startTime.getHour(), startTime.getMinute(), endTime.getHour(), endTime.getMinute());
  }

  @Override
  public final Object onGetDefaultValue(TypedArray a, int index) {
    return a.getString(index);
  }

  @Override
  public final void onSetInitialValue(Object defaultValue) {
    String range;
    if (defaultValue == null)
      // Restore existing state
      range = getPersistedString("00:00-00:00");
    else {
      range = getPersistedString(defaultValue.toString());
    }
    // Same fixed-width split as parseRange; the stored string must be at least five characters
    // long.
    String s = range.substring(0, 5);
    String e = range.substring(range.length() - 5);

    int startHour=0;
    try{
      // Each part falls back to 0 on its own when it cannot be parsed, so one bad field does not
      // reset the others.
      startHour = Integer.parseInt(s.split(":")[0]);
    } catch(Exception ignored){}
    this.startHour = startHour;

    int startMinute=0;
    try{
      startMinute = Integer.parseInt(s.split(":")[1]);
    } catch(Exception ignored){}
    this.startMinute = startMinute;

    int endHour=0;
    try{
      endHour = Integer.parseInt(e.split(":")[0]);
    } catch(Exception ignored){}
    this.endHour = endHour;

    int endMinute=0;
    try{
      endMinute = Integer.parseInt(e.split(":")[1]);
    } catch(Exception ignored){}
    this.endMinute = endMinute;

  }
}
