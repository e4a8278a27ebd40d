/*
 * Builds calendar widget content from the device calendar provider, keeping in-memory indexes of
 * upcoming events and of holiday dates. buildContent reloads these indexes from
 * CalendarContract.Events when no sync time is recorded or the query date has moved to a later
 * day. During a reload it expands recurring events into single instances and sorts each row into
 * the event map or one of two holiday maps. After that it prunes events that ended before the
 * query time and returns a template that carries the query date and a flag saying whether anything
 * changed. The three maps belong to each instance, but the last sync time is static and shared by
 * all instances.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.oblavel.lockscreen.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public final class HolidayCalendarProvider extends WidgetConfig {

    /**
     * Keys are instance start times in the device zone; values are ConcurrentLinkedQueues of
     * CalendarEvent, with one entry for each start time plus one for each later midnight that a
     * multi-day event spans.
     */
    public ConcurrentSkipListMap eventsByStart;
    /**
     * Date of the most recent reload; a query on a later day triggers a new reload.
     */
    public LocalDate lastQueryDate;
    /**
     * Maps each date to a LinkedHashSet of holiday titles, keeping insertion order and dropping
     * duplicate titles on the same day.
     */
    public ConcurrentSkipListMap holidaysByDate;
    /**
     * Same shape as holidaysByDate, for holiday-calendar events whose description or calendar name
     * matches neither holiday label.
     */
    public ConcurrentSkipListMap thirdPartyHolidaysByDate;
    /**
     * Null until the first reload in the process, then replaced with a new AtomicLong after every
     * reload attempt.
     */
    public static AtomicLong lastSyncTime;

    @Override
	public final WidgetContent buildContent(Context context, LocalDateTime queryDate) {
        ConcurrentSkipListMap map = this.eventsByStart;
        // style holds the chosen calendars setting; when it is null or empty the widget returns
        // disabled content with one empty string and reads no data.
        String calendars = this.style;
        if (calendars == null || calendars.isEmpty()) {
            List<String> content = Arrays.asList("");
            return new WidgetContent(false, "$1", content);
        }
        boolean needsUpdate = false;
        LocalDate lastQuery = this.lastQueryDate;
        // Only a move to a later date counts, so repeated queries on the same day reuse the cached
        // maps.
        if (lastQuery == null || lastQuery.isBefore(queryDate.toLocalDate())) {
            this.lastQueryDate = queryDate.toLocalDate();
            needsUpdate = true;
        }
        if (lastSyncTime == null || needsUpdate) {
            ConcurrentSkipListMap thirdPartyHolidays = this.thirdPartyHolidaysByDate;
            ConcurrentSkipListMap holidays = this.holidaysByDate;
            LocalDateTime now = LocalDateTime.now();
            // A result of 0 is treated as granted; without the permission the maps keep their
            // previous contents, but the sync time is still updated below.
            if (PermissionChecker.checkPermission(context, Manifest.permission.READ_CALENDAR) == 0) {
                try {
                    // A null projection returns every column; ascending dtstart order lets
                    // cancelled exception rows usually arrive after the occurrences they cancel,
                    // which the removal step further down depends on.
                    Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, "dtstart ASC");
                    cursor.moveToFirst();
                    // The maps are cleared only after the query succeeds, so a failed query keeps
                    // the old data.
                    map.clear();
                    // getColumnIndex returns -1 for an absent column; only the time zone and
                    // isPrimary indexes are checked before use.
                    int column_Organizer = cursor.getColumnIndex("organizer");
                    int column_calendarName = cursor.getColumnIndex("calendar_displayName");
                    int column_OriginalId = cursor.getColumnIndex("original_id");
                    int column_CalId = cursor.getColumnIndex("calendar_id");
                    int column_SyncId = cursor.getColumnIndex("_sync_id");
                    int column_OriginalSyncId = cursor.getColumnIndex("original_sync_id");
                    int column_CalendarType = cursor.getColumnIndex("isPrimary");
                    int column_CalendarOwned = cursor.getColumnIndex("account_name");
                    int column_OwnerSelf = cursor.getColumnIndex("ownerAccount");
                    int column_AllDay = cursor.getColumnIndex("allDay");
                    int column_Title = cursor.getColumnIndex("title");
                    int column_Description = cursor.getColumnIndex("description");
                    int column_StartDateTime = cursor.getColumnIndex("dtstart");
                    int column_EndDateTime = cursor.getColumnIndex("dtend");
                    int column_Duration = cursor.getColumnIndex("duration");
                    int column_TimeZone = cursor.getColumnIndex("eventTimezone");
                    int column_RRule = cursor.getColumnIndex("rrule");
                    int column_RDate = cursor.getColumnIndex("rdate");
                    int column_ExRule = cursor.getColumnIndex("exrule");
                    int column_ExDate = cursor.getColumnIndex("exdate");
                    int column_Deleted = cursor.getColumnIndex("deleted");
                    int column_EventStatus = cursor.getColumnIndex("eventStatus");
                    // Holds strings of sync id plus start time for cancelled occurrences that had
                    // no queued match when they were read; recurring expansions skip instances
                    // whose key is in this set.
                    HashSet processedEventIds = new HashSet();
                    holidays.clear();
                    thirdPartyHolidays.clear();
                    // Both labels are resolved for the system's first locale rather than the app's
                    // configuration, so they match calendar text written in the device language.
                    String third_party_holiday_calendar = LocalizedResources.forLocale(context, Resources.getSystem().getConfiguration().getLocales().get(0)).getString(R.string.third_party_holiday_calendar_name);
                    String public_holiday = LocalizedResources.forLocale(context, Resources.getSystem().getConfiguration().getLocales().get(0)).getString(R.string.public_holiday_desc);
                    // The observed-holiday label comes from a user preference and falls back to
                    // "Public holiday".
                    String observed_holiday = context.getSharedPreferences(AppPreferences.getPrefsName(context), 0).getString("calendar_holiday_description", "Public holiday");
                    // The cursor advances in the loop update, so each continue moves on to the
                    // next row.
                    for (int i = 0; i < cursor.getCount(); cursor.moveToNext(), ++i) {
                        ZonedDateTime zonedEndTime;
                        ZonedDateTime zonedStartTime;
                        LocalDateTime start = null;
                        try {
                            String timezoneString = null;
                            ZoneId timezone = null;
                            // A missing column, a null value or an id that ZoneId.of rejects all
                            // leave the zone null and fall back to UTC.
                            if (column_TimeZone >= 0) {
                                try {
                                    timezoneString = cursor.getString(column_TimeZone);
                                    if (timezoneString != null) timezone = ZoneId.of(timezoneString);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (timezone == null) timezone = ZoneId.of("UTC");
                            // dtstart is epoch milliseconds; the instant is read in the event's
                            // zone and then converted to the device zone for display.
                            long dt_start = Long.parseLong(cursor.getString(column_StartDateTime));
                            zonedStartTime = Instant.ofEpochMilli(dt_start).atZone(timezone);
                            start = zonedStartTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
                            zonedEndTime = null;
                            long dt_end = 0;
                            LocalDateTime end = null;
                            String endTimeStr = cursor.getString(column_EndDateTime);
                            // dt_end stays 0 and end stays null when dtend is empty, which is
                            // usual for recurring rows that give a duration instead.
                            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                                dt_end = Long.parseLong(endTimeStr);
                                zonedEndTime = Instant.ofEpochMilli(dt_end).atZone(timezone);
                                end = zonedEndTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
                            }
                            String rrule = cursor.getString(column_RRule);
                            // Skip old events unless they recur without end or until recently
                            if (!(rrule != null && (dt_end == 0 || end != null && end.isAfter(now.minusMonths(2L)))) && !start.isAfter(now.minusYears(1L))) continue;
                            String organizer = cursor.getString(column_Organizer);
                            String calendarName = cursor.getString(column_calendarName);
                            String original_id = cursor.getString(column_OriginalId);
                            int calendarId = cursor.getInt(column_CalId);
                            String event_sync_id = cursor.getString(column_SyncId);
                            String original_sync_id = cursor.getString(column_OriginalSyncId);
                            String strOwnedCalendar = cursor.getString(column_CalendarOwned);
                            String descriptionStr = cursor.getString(column_Description);
                            int is_deleted = cursor.getInt(column_Deleted);
                            int eventStatus = cursor.getInt(column_EventStatus);
                            // These values are read but not used
                            if (column_CalendarType >= 0) {
                                cursor.getString(column_CalendarType);
                            } else {
                                strOwnedCalendar.equals(cursor.getString(column_OwnerSelf));
                            }
                            // Rows flagged as deleted in the provider are skipped entirely.
                            if (is_deleted != 0) continue;
                            // A row counts as holiday data if the organizer contains "holiday" or
                            // the calendar display name equals the fixed name compared here.
                            boolean isHolidayCalendar = (organizer != null && organizer.contains("holiday")) || calendarName.equals("香港公眾假期");
                            CalendarEvent eventData = new CalendarEvent();
                            eventData.allDay = false;
                            eventData.originalId = original_id;
                            eventData.calendarId = calendarId;
                            eventData.syncId = event_sync_id;
                            eventData.accountName = strOwnedCalendar;
                            String title = cursor.getString(column_Title);
                            if (title == null) title = "";
                            eventData.title = title;
                            boolean allDay = cursor.getShort(column_AllDay) == 1;
                            String duration = cursor.getString(column_Duration);
                            String rdate = cursor.getString(column_RDate);
                            String exrule = cursor.getString(column_ExRule);
                            String exdate = cursor.getString(column_ExDate);
                            eventData.allDay = allDay;
                            eventData.start = start;
                            eventData.end = end;
                            // All-day events keep the wall-clock time of their own zone rather
                            // than being converted to the device zone. Otherwise a midnight-UTC
                            // start would become the previous evening on a device west of UTC and
                            // land on the wrong date.
                            if (allDay) {
                                eventData.start = zonedStartTime.toLocalDateTime();
                                if (zonedEndTime != null) eventData.end = zonedEndTime.toLocalDateTime();
                            }
                            // An empty set admits every calendar. Otherwise only calendar ids
                            // contained in the set (the calendars picked in the editor) are processed.
                            if (this.calendarIds.isEmpty() || this.calendarIds.contains(calendarId)) {
                                if (rrule != null) {
                                    // expandTimes is given the event's start time in its own zone
                                    // and the range dt_start to dt_end, and returns instance start
                                    // times in milliseconds.
                                    BroadcastSender processor = new BroadcastSender((byte) 2);
                                    RecurrenceSet rule = new RecurrenceSet(rrule, rdate, exrule, exdate);
                                    CalendarTime startCalTime = new CalendarTime(TimeZone.getDefault().getID());
                                    startCalTime.idFullDay = timezoneString;
                                    ((GregorianCalendar) startCalTime.calendar).setTimeZone(timezoneString != null ? TimeZone.getTimeZone(timezoneString) : TimeZone.getDefault());
                                    startCalTime.setTimeInMillis2(dt_start);
                                    // An open-ended rule is expanded up to 366 days from now,
                                    // which is 31,622,400,000 ms.
                                    if (dt_end == 0) dt_end = (new Date()).getTime() + 1000L * 60 * 60 * 24 * 366;
                                    long[] eventTimes = null;
                                    try {
                                        eventTimes = processor.expandTimes(startCalTime, rule, dt_start, dt_end);
                                    } catch (DateException event) {
                                        throw new RuntimeException(event);
                                    }
                                    // An empty expansion also goes to the per-row catch, which
                                    // shows this message at the event's start time.
                                    if (eventTimes.length == 0) {
                                        RuntimeException exception = new RuntimeException("can't use this method on first instance");
                                        throw exception;
                                    }
                                    for (long ms : eventTimes) {
                                        // Instance starts stay in the event's zone, unlike the
                                        // device-zone start computed for non-recurring rows.
                                        LocalDateTime newEventStart = Instant.ofEpochMilli(ms).atZone(timezone).toLocalDateTime();
                                        LocalDateTime newEventEnd = newEventStart;
                                        // Only simple forms are understood: "P3600S" gives a count
                                        // of 3600 and adds 3600 seconds, and "P1D" adds one day.
                                        // "PT1H" fails to parse and leaves the end equal to the
                                        // start.
                                        if (duration.startsWith("P")) {
                                            int days = 0;
                                            try {
                                                days = Integer.parseInt(duration.substring(1, duration.length() - 1));
                                            } catch (NumberFormatException ex) {
                                                ex.printStackTrace();
                                            }
                                            if (duration.endsWith("S")) {
                                                newEventEnd = newEventStart.plusSeconds(days);
                                            } else if (duration.endsWith("D")) {
                                                newEventEnd = newEventStart.plusDays(days);
                                            }
                                        }
                                        // Holiday instances are recorded only by date; their times
                                        // and the dedup set are ignored.
                                        if (isHolidayCalendar) {
                                            LocalDate holidayDate = newEventStart.toLocalDate();
                                            // An instance goes to holidaysByDate when its
                                            // description matches either holiday label or its
                                            // calendar is the localized third-party holiday
                                            // calendar; all other holiday instances go to
                                            // thirdPartyHolidaysByDate.
                                            if (public_holiday.equals(descriptionStr) || observed_holiday.equals(descriptionStr) || calendarName.equals(third_party_holiday_calendar)) {
                                                ConcurrentSkipListMap m = holidays;
                                                LinkedHashSet holidayEvents = (LinkedHashSet) m.get(holidayDate);
                                                if (holidayEvents == null) {
                                                    holidayEvents = new LinkedHashSet();
                                                }
                                                holidayEvents.add(title);
                                                m.put(holidayDate, holidayEvents);
                                            } else {
                                                ConcurrentSkipListMap m = thirdPartyHolidays;
                                                LinkedHashSet holidayEvents = (LinkedHashSet) m.get(holidayDate);
                                                if (holidayEvents == null) {
                                                    holidayEvents = new LinkedHashSet();
                                                }
                                                holidayEvents.add(title);
                                                m.put(holidayDate, holidayEvents);
                                            }
                                        } else {
                                            // A queue may be created here and stay empty if the
                                            // instance is skipped; the pruning loop below removes
                                            // empty queues.
                                            ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) map.get(newEventStart);
                                            if (queue == null) {
                                                queue = new ConcurrentLinkedQueue();
                                                map.put(newEventStart, queue);
                                            }

                                            // The key is the sync id followed by the start time's
                                            // text form, the same shape that cancelled rows store
                                            // in processedEventIds.
                                            if (!processedEventIds.contains(eventData.syncId + newEventStart)) {
                                                // A new CalendarEvent is made for each instance
                                                // because eventData is shared by every instance of
                                                // the row.
                                                CalendarEvent modifiedEventData = new CalendarEvent(eventData.originalId, eventData.calendarId, eventData.syncId, eventData.accountName, eventData.title, eventData.allDay, newEventStart, newEventEnd);
                                                queue.add(modifiedEventData);
                                            }
                                        }
                                    }
                                } else if (isHolidayCalendar) {
                                    // A single holiday marks each date from its start up to, but
                                    // not including, the end date, and always at least the start
                                    // date. For example, start D and end D+3 marks D, D+1 and D+2.
                                    LocalDate startDate = zonedStartTime.toLocalDate();
                                    // Unlike the recurring branch, this test compares the calendar
                                    // name with the fixed display name instead of the localized
                                    // third-party calendar name.
                                    if (!(public_holiday.equals(descriptionStr) || observed_holiday.equals(descriptionStr) || calendarName.equals("香港公眾假期"))) {
                                        while (true) {
                                            ConcurrentSkipListMap m = thirdPartyHolidays;
                                            LinkedHashSet holidayEvents = (LinkedHashSet) m.get(startDate);
                                            if (holidayEvents == null) {
                                                holidayEvents = new LinkedHashSet();
                                            }
                                            holidayEvents.add(title);
                                            m.put(startDate, holidayEvents);
                                            startDate = startDate.plusDays(1L);
                                            if (eventData.end != null && startDate.isBefore(eventData.end.toLocalDate())) continue;
                                            break;
                                        }
                                    } else {
                                        while (true) {
                                            ConcurrentSkipListMap m = holidays;
                                            LinkedHashSet holidayEvents = (LinkedHashSet) m.get(startDate);
                                            if (holidayEvents == null) {
                                                holidayEvents = new LinkedHashSet();
                                            }
                                            holidayEvents.add(title);
                                            m.put(startDate, holidayEvents);
                                            startDate = startDate.plusDays(1L);
                                            if (eventData.end != null && startDate.isBefore(eventData.end.toLocalDate())) continue;
                                            break;
                                        }
                                    }
                                } else {
                                    // A one-off event is queued at its start time and again at
                                    // each following midnight before its end. For example, 22:00
                                    // to 02:00 the next day fills the 22:00 slot and the next
                                    // day's 00:00 slot.
                                    LocalDateTime slot = eventData.start;
                                    while (true) {
                                        ConcurrentLinkedQueue conList = (ConcurrentLinkedQueue) map.get(slot);
                                        if (conList == null) {
                                            conList = new ConcurrentLinkedQueue();
                                            map.put(slot, conList);
                                        }
                                        // Status 2 is CalendarContract's cancelled status; such
                                        // rows are exceptions that cancel one occurrence of
                                        // another event.
                                        if (eventStatus == 2) {
                                            // Remove the matching occurrence, or remember it if none is queued yet
                                            Iterator iterator = conList.iterator();
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    processedEventIds.add(original_sync_id + eventData.start);
                                                    break;
                                                }
                                                CalendarEvent calendarEvent = (CalendarEvent) iterator.next();
                                                // A match must be a master entry (originalId null)
                                                // whose sync id equals this row's original sync id
                                                // and whose start equals this row's start.
                                                if (calendarEvent.originalId == null && original_sync_id.equals(calendarEvent.syncId) && calendarEvent.start.equals(eventData.start)) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                        } else {
                                            conList.add(eventData);
                                        }
                                        // Later slots always start at midnight, whatever the time
                                        // of day of the first slot.
                                        slot = slot.toLocalDate().atStartOfDay().plusDays(1L);
                                        LocalDateTime localDateTime = eventData.end;
                                        // A null end stops after the first slot.
                                        if (localDateTime == null || !slot.isBefore(localDateTime)) break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) map.get(start);
                            if (queue == null) {
                                queue = new ConcurrentLinkedQueue();
                                map.put(start, queue);
                            }
                            String msg = ex.getMessage();
                            CalendarEvent errorEvent = new CalendarEvent(null, null, null, null, msg, false, start, start.plusDays(1L));

                            queue.add(errorEvent);
                        }
                    }
                    // The cursor is closed only when the loop finishes; an exception escaping the
                    // loop skips this call.
                    cursor.close();
                } catch (Exception ex) {
                    // Query-level failures are only logged; the sync time below is still recorded.
                    ex.printStackTrace();
                }
            }
            // The sync time is taken from the same moment that was used as "now" for the age
            // filter above.
            long syncMillis = now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            lastSyncTime = new AtomicLong(syncMillis);
            // needsUpdate is forced after any reload, even one that read nothing.
            needsUpdate = true;
        }
        // Pruning runs on every call, including calls without a reload. An event is dropped once
        // both its start and its end are before queryDate, and an event with no end is dropped
        // once its start has passed. For example, at a query time of 11:00, a 09:00–10:00 event
        // goes and a 09:00–12:00 event stays.
        Iterator iter1 = map.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry e = (Map.Entry) iter1.next();
            Iterator iter2 = ((ConcurrentLinkedQueue) e.getValue()).iterator();
            while (iter2.hasNext()) {
                CalendarEvent eventData = (CalendarEvent) iter2.next();
                if (eventData.start.isBefore(queryDate)) {
                    LocalDateTime end = eventData.end;
                    if (end == null || end.isBefore(queryDate)) {
                        Objects.toString(eventData.start);
                        iter2.remove();
                        needsUpdate = true;
                        continue;
                    }
                }
            }
            // Start-time entries whose queue is now empty are removed from the map.
            if (((ConcurrentLinkedQueue) e.getValue()).size() == 0) iter1.remove();
        }
        // The content is the query date in ISO form, which the template places between calendar
        // tags.
        List<String> eventsOnIndex = Arrays.asList(queryDate.toLocalDate().toString());
        // needsUpdate is true after a day change, a reload, or the removal of any ended event.
        return new WidgetContent(true, needsUpdate, "<calendar>$1</calendar>", eventsOnIndex);
	}

    @Override
    public final boolean isSyncable() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

 
}
