/*
 * Builds the content of a battery widget from the sticky battery-changed broadcast, the
 * BatteryManager and the battery samples queued in BackgroundService.pendingQueue. buildContent
 * reads level, status, temperature, voltage and current, then estimates the time left to full and
 * to 80 percent and works out whether the battery is low. It returns a WidgetContent tagged by the
 * configured style. A cache key kept in lastKey marks whether the result changed since the
 * previous call. formatChargeTime and formatTime turn millisecond estimates into display text,
 * using DateFormatter segments to show a completion time in CJK locales.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.icu.text.DateFormat;
import android.os.BatteryManager;
import android.os.Build;

import com.oblavel.lockscreen.BackgroundService;
import com.oblavel.lockscreen.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class BatteryWidget extends WidgetConfig {

    /**
     * Taken from the application context in the constructor. It supplies capacity, current and the
     * charge counter, and on API P and later the system's charge-time estimate.
     */
    public final BatteryManager batteryManager;

    /**
     * Static and detected only while null, so every instance shares the first country found. The
     * value "us" switches the temperature to Fahrenheit.
     */
    public static String region;

    /**
     * Static and set in buildContent only while null, so once computed it keeps its value for
     * later calls and instances unless other code resets it.
     */
    public static Boolean charging;

    /**
     * Static factor used only in the fallback estimate that compares the charge of two queued
     * samples. It is never assigned in this class.
     */
    public static int chargeRate;
    // The cache key of the last content built, to tell whether it changed.
    public String lastKey;

    /**
     * Matched against Locale.getLanguage(). For these languages a full-charge estimate is shown as
     * a completion time rather than as hours and minutes.
     */
    public static final HashSet<String> cjkLanguages = new HashSet<>(Arrays.asList("ja", "ko", "zh", "zh-cn", "zh-hk", "zh-tw"));

    public BatteryWidget(Context context) {
        title = "Battery";

        batteryManager = (BatteryManager) context.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);

        if (region == null) {
            region = CommonUtils.detectCountry(context);
        }
    }

    /**
     * Turns a millisecond estimate into text. For a CJK language at capacity 100 it adds
     * chargeMillis to now, formats the gap with formatTime and appends the charging_completed
     * string. Otherwise it builds hours and minutes: 4,000,000 ms is 66 minutes, giving " 1" plus
     * the h string and " 6" plus the min string, then a check mark, with an extra marker after it
     * when capacity is 80.
     */
    public static String formatChargeTime(Context context, Locale locale, int capacity, long chargeMillis) {
        if (cjkLanguages.contains(locale.getLanguage()) && capacity == 100) {
            DateFormatter dateFormatter = new DateFormatter();
            dateFormatter.setLocale(locale);

            LocalDateTime dateTime = LocalDateTime.now().plus(chargeMillis, ChronoUnit.MILLIS);
            ZoneId zoneId = ZoneId.systemDefault();
            Instant instant = dateTime != null ? dateTime.atZone(zoneId).toInstant() : null;
            if (instant == null) {
                instant = Instant.now();
            }

            return formatTime(dateFormatter, instant, Instant.now()) +
                    context.getString(R.string.charging_completed);
        } else {
            Duration chargeTime = Duration.ofMillis(chargeMillis);
            String hours = "";
            if (chargeTime.toMinutes() >= 60) {
                hours = " " + (chargeTime.toMinutes() / 60) + context.getString(R.string.h);
            }

            if (capacity == 80) {
                return hours + " " + (chargeTime.toMinutes() % 60) + context.getString(R.string.min) + " \u2713\u324f";
            } else {
                return hours + " " + (chargeTime.toMinutes() % 60) + context.getString(R.string.min) + " \u2713";
            }
        }
    }

    /**
     * Splits the span from src to dstFormat into unit segments with the formatter and joins the
     * formatted segments with spaces. The unit formatter of the last segment then wraps the joined
     * text. The first segment is always kept, and later ones are kept only when their unit is
     * precise.
     */
    private static String formatTime(DateFormatter formatter, Instant dstFormat, Instant src) {
        // Collect precise time segments until the remainder is zero or a unit repeats.
        List<TimeSegment> segments = new ArrayList<>();
        TimeSegment segment = formatter.splitDuration(dstFormat.toEpochMilli() - src.toEpochMilli());
        segments.add(segment);

        // Each split leaves a remainder in delta, which is split again. A unit equal to the last
        // kept one ends the loop even when delta is not zero, so the same unit is never split
        // twice in a row.
        while (0 != segment.delta) {
            segment = formatter.splitDuration(segment.delta);
            // Stop populating the list once a unit repeats.
            if (!segments.isEmpty() && ((TimeSegment) Utils.getFromEnd(1, segments)).unit.equals(segment.unit)) {
                break;
            }
            if (segment.unit.isPrecise()) {
                segments.add(segment);
            }
        }

        StringBuilder text = new StringBuilder();
        if (segments.isEmpty()) {
            text.append(formatter.formatDuration(formatter.durationSince(new Date())));
        } else {
            StringBuilder format = new StringBuilder();
            UnitFormatter unitFormatter = null;
            for (int i = 0; i < segments.size(); i++) {
                segment = segments.get(i);
                unitFormatter = formatter.getUnitFormatter(segment.unit);
                format.append(unitFormatter.formatUnrounded(segment));
                if (i < segments.size() - 1) {
                    format.append(" ");
                }
            }

            // After the loop, unitFormatter and segment still hold the values of the last segment,
            // so the decoration follows the smallest kept unit.
            text.append(unitFormatter.decorateUnrounded(segment, format.toString()));
        }
        return text.toString();
    }

    @Override
    public final int getLayoutType() {
        return 1;
    }

    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime dateTime) {
        // Without a style the widget returns a placeholder with a single empty value, and nothing
        // below runs.
        if (style == null || style.isEmpty()) {
            return new WidgetContent(false, "$1", Arrays.asList(""));
        }

        // Passing a null receiver only reads the last sticky battery broadcast. Nothing is
        // registered, so nothing needs unregistering.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to a percentage, so level 57 of scale 200 gives 28. When either
        // extra is missing, the value falls back to BatteryManager property 4.
        Integer capacity = level >= 0 && scale > 0 ? (level * 100) / scale : batteryManager.getIntProperty(4);

        String tempVal;
        // The temperature arrives in tenths of a degree Celsius: 250 gives 250*9/50+32 = 77°F, or
        // 250/10 = 25°C.
        if ("us".equals(region)) {
            // Fahrenheit
            tempVal = new Integer((temp * 9 / 50 + 32)).toString() + "\u00b0F";
        } else {
            // Celsius
            tempVal = new Integer((temp / 10)).toString() + "\u00b0C";
        }

        if (charging == null) {
            charging = status == 2 || status == 5;
        }
        String voltageVal = "", useVal = "";
        if ("CustomBattery".equals(style)) {
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // The voltage is in millivolts: 4123 becomes 4.123V with three decimals, and values
            // under 1000 are shown raw.
            voltageVal = voltage >= 1000 ? new BigDecimal(voltage / 1000.0f).setScale(
                    3, RoundingMode.HALF_UP) + "V" : voltage + "V";

            // The guard keeps the division away from zero. For example, a counter of 2,000,000 at
            // capacity 50 gives 2,000,000/50/10 = 4000mAh.
            if (capacity >= 10) {
                //剩余电量/ 电池电量 / 10 为毫安时
                useVal = (batteryManager.getLongProperty(
                        BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / capacity / 10) +
                        "mAh";
            }
        }

        String current = "";
        String chargeCurrent = "";

        if (showCurrent || "CustomBattery".equals(style)) {
            // The reading is made positive and then negated unless the status is charging, so
            // discharging shows a negative current.
            int curr = Math.abs(batteryManager.getIntProperty(2));
            if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
                curr = -curr;
            }
            // On the brand and device checks here the value is printed as it is. Elsewhere,
            // magnitudes of 1000 or more go through integer division by 1000 (1500 gives 1mA), and
            // smaller ones get three decimals (500 gives 0.500mA).
            if ("OPPO".equals(Build.BRAND) ||
                    CommonUtils.isSamsungDevice()) {
                current = curr + "mA";
            } else {
                if (Math.abs(curr) >= 1000) {
                    current = curr / 1000 + "mA";
                } else {
                    current = new BigDecimal(curr / 1000.0f).setScale(
                            3, RoundingMode.HALF_UP) + "mA";
                }
            }
            // chargeCurrent stays empty unless the battery is charging, so the icon styles show no
            // current while discharging.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                chargeCurrent = current;
            }
        }

        // A value of -1 means no estimate. On API P and later the system estimate is tried first,
        // and -1 or 0 from it falls through to the queue-based estimates.
        Long chargeTimeRemaining = -1L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            chargeTimeRemaining = batteryManager.computeChargeTimeRemaining();
        }
        if (chargeTimeRemaining == -1L || chargeTimeRemaining == 0L) {
            BatterySample candidate = null, prevLow = null, prevHigh = null;
            // prevHigh follows samples at its own level. A sample at another level goes to prevLow
            // or candidate, and candidate becomes prevLow when a third distinct level appears. For
            // levels 60, 60, 59, 58, 57, prevHigh ends at the second 60 and prevLow at 58.
            for (BatterySample sample : (ConcurrentLinkedDeque<BatterySample>) BackgroundService.pendingQueue) {
                if (prevHigh != null && prevHigh.level != sample.level) {
                    if (prevLow == null || prevLow.level == sample.level) {
                        prevLow = sample;
                    } else if (candidate != null && candidate.level != sample.level) {
                        prevLow = candidate;
                    } else {
                        candidate = sample;
                    }
                    continue;
                }
                prevHigh = sample;
            }
            // This needs a gap of more than one level. For example, levels 60 and 57 reached
            // 300,000 ms apart at capacity 60 give 40*300,000/3 = 4,000,000.
            if (prevLow != null && prevHigh != null && prevHigh.level - prevLow.level > 1) {
                int level3 = prevLow.level;
                chargeTimeRemaining = (100L - capacity) * (prevHigh.timestamp - prevLow.timestamp) / (prevHigh.level - level3);
            } else {
                // This fallback needs at least five samples. It compares the first with the
                // fourth, scaling the time between them by the remaining percentage and chargeRate
                // over their charge difference. With capacity 50, samples 60,000 ms apart,
                // chargeRate 100 and a charge difference of 50, the result is
                // 50*60,000*100/(50*100) = 60,000 ms. With one to four samples the estimate is -1,
                // and an empty queue keeps the earlier value.
                Iterator<BatterySample> iterator = BackgroundService.pendingQueue.iterator();
                if (iterator.hasNext()) {
                    chargeTimeRemaining = -1L;
                    BatterySample now = iterator.next();
                    if (iterator.hasNext()) {
                        iterator.next();
                        if (iterator.hasNext()) {
                            iterator.next();
                            if (iterator.hasNext()) {
                                BatterySample before = iterator.next();
                                if (iterator.hasNext()) {
                                    chargeTimeRemaining = (100L - capacity) * (now.timestamp - before.timestamp) * chargeRate / ((now.charge - before.charge) * 100);
                                }
                            }
                        }
                    }
                }
            }
        }

        Long chargeTime80 = -1L;
        // The time to 80 percent is zero at or above 80. Below it, the full-charge estimate is
        // scaled by the share of the way left to 80, so 4,000,000 ms at capacity 60 gives
        // 4,000,000*20/40 = 2,000,000. It stays -1 without a positive estimate.
        if (capacity >= 80) {
            chargeTime80 = 0L;
        } else {
            if (chargeTimeRemaining > 0) {
                chargeTime80 = chargeTimeRemaining * (80 - capacity) / (100 - capacity);
            }
        }

        boolean needRecharge = false;           //是否需要充电
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            needRecharge = batteryIntent.getBooleanExtra(
                    BatteryManager.EXTRA_BATTERY_LOW, false);
        } else {
            // Before API P the low mark comes from the platform's internal integer resource
            // config_lowBatteryWarningLevel, read by reflection. If the lookup throws one of the
            // caught exceptions, needRecharge stays false.
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$integer");
                Field field = clazz.getDeclaredField("config_lowBatteryWarningLevel");
                field.setAccessible(true);
                int value = context.getResources().getInteger(field.getInt(null));
                if (capacity <= value) {
                    needRecharge = true;
                }
            } catch (ClassNotFoundException | NoSuchFieldException |
                     IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Update cache key.
        String newKey;
        // A positive estimate collapses to "C", so a changing estimate alone does not mark the
        // content as updated, while -1 or 0 appear literally. For example, capacity 57, charging,
        // a positive estimate and an empty current give "57YC".
        if (showCurrent) {
            newKey = capacity.toString() +
                    (charging ? "Y" : "N") + (chargeTimeRemaining <= 0L ? chargeTimeRemaining : "C") +
                    chargeCurrent;
        } else {
            newKey = capacity.toString() +
                    (charging ? "Y" : "N") + (chargeTimeRemaining <= 0L ? chargeTimeRemaining : "C") +
                    current;
        }
        // The key is compared with the one from the previous call and then stored, so the first
        // call, with lastKey null, always reports an update.
        boolean update = !newKey.equals(lastKey);
        lastKey = newKey;

        // Line, Bar, the horizontal icons and the default style share one value list: capacity, Y
        // or N for charging and for low battery, the raw time estimate, the temperature and the
        // charge current.
        if ("Line".equals(style)) {
            return new WidgetContent(true, update, "LINE",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            chargeTimeRemaining.toString(),
                            tempVal,
                            chargeCurrent));
        } else if ("Bar".equals(style)) {
            return new WidgetContent(true, update, "BAR",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            chargeTimeRemaining.toString(),
                            tempVal,
                            chargeCurrent));
        } else if ("IconHorizontal".equals(style) || "IconHorizontalLeft".equals(style)) {
            return new WidgetContent(true, update, "BATTERY_HORIZONTAL",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            chargeTimeRemaining.toString(),
                            tempVal,
                            chargeCurrent));
        } else if ("IconDate".equals(style)) {
            Resources resources = context.getResources();
            // The ICU MMMEd skeleton gives a short month, day and weekday in the system's first
            // locale, for the time passed in as dateTime.
            String date = DateFormat.getPatternInstance("MMMEd",
                    Resources.getSystem().getConfiguration().getLocales().get(0))
                    .format(Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()));
            return new WidgetContent(true, update, "BATTERY_DATE",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            date));
        } else if ("IconAlarm".equals(style)) {
            Resources resources = context.getResources();
            Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            // The pattern holds the locale's short time format. With no "a" (the AM/PM field) it
            // counts as 24-hour, and true is passed on.
            String is24Hour = DateTimeFormatterBuilder
                    .getLocalizedDateTimePattern(
                            null, FormatStyle.SHORT,
                            IsoChronology.INSTANCE, locale);
            String nextAlarm = ClockDisplay.nextAlarmText(context, locale,
                    !is24Hour.contains("a"));
            return new WidgetContent(true, update, "BATTERY_ALARM",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            nextAlarm));
        } else if ("Circle".equals(style)) {
            return new WidgetContent(true, update, "CIRCLE_BATTERY",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N"));
        } else if ("CircleLed".equals(style)) {
            return new WidgetContent(true, update, "CIRCLE_BATTERY_LED",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N"));
        } else if ("Led".equals(style)) {
            return new WidgetContent(true, update, "LED_BATTERY",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N"));
        } else if ("CustomBattery".equals(style)) {
            Resources resources = context.getResources();
            Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);

            String chargeTime = "", chargeTimeTo80 = "";
            // Estimates are shown only while charging: -1 shows "..." and 0 leaves the text empty.
            // The 80 percent text also shows "..." below 80 when the full estimate is -1.
            if (charging) {
                if (chargeTimeRemaining > 0) {
                    chargeTime = formatChargeTime(context, locale, 100, chargeTimeRemaining);
                } else if (chargeTimeRemaining == -1L) {
                    chargeTime = "...";
                }

                if (chargeTime80 > 0) {
                    chargeTimeTo80 = formatChargeTime(context, locale, 80, chargeTime80);
                } else if (capacity.intValue() < 80 && chargeTimeRemaining == -1L) {
                    chargeTimeTo80 = "...";
                }
            }

            TemplateBuilder builder = new TemplateBuilder((byte) 0);
            builder.put("tt", tempVal);         // Temperature
            builder.put("CC", useVal);         // Capacity
            builder.put("vv", voltageVal);         // voltage
            builder.put("cc", current);         // current
            builder.put("aa", chargeCurrent);         // Charge current
            builder.put("pp", capacity.toString() + "%");         // power percentage
            builder.put("RR", chargeTime);         // Remaining time
            builder.put("rr", chargeTimeTo80);         // Remaining time to 80%
            // The template values fill batteryFormat, and the filled text is wrapped as the single
            // value.
            return new WidgetContent(true, update, "<wrap>$1</wrap>",
                    Arrays.asList(builder.build(batteryFormat)));
        } else {
            return new WidgetContent(true, update, "BATTERY",
                    Arrays.asList(capacity.toString(),
                            charging ? "Y" : "N",
                            needRecharge ? "Y" : "N",
                            chargeTimeRemaining.toString(),
                            tempVal,
                            chargeCurrent));
        }
    }
}
