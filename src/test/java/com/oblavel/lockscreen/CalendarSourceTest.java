/*
 * Tests that the Calendar data source, built from a JSON config, reads events from a content
 * provider registered under the calendar authority. A weekly rule must expand into its separate
 * occurrences, and nothing may be read without the READ_CALENDAR permission. For any path starting
 * with /calendars, SystemCalendar answers with a fixed two-calendar table; every other query gets
 * whatever the static rows list holds. Each test registers the provider, clears and fills rows,
 * builds the source, and then inspects the source's eventsByStart map, which is keyed by start
 * time. The rows list is static and DataSourceEditorTest fills it too, so each test clears it
 * before adding its own rows.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import unnamed.CalendarEvent;
import unnamed.HolidayCalendarProvider;
import unnamed.WidgetContent;

/** The Calendar source reads the events of the system calendar provider (here a stand-in serving fixed rows and two calendars). */
@RunWith(RobolectricTestRunner.class)
public class CalendarSourceTest {

    /**
     * The order here is the column index layout that event() fills. Tests also patch rows by
     * position (0 is organizer, 3 is calendar_id), so reordering these names would silently move
     * those values.
     */
    private static final String[] COLUMNS = {"organizer", "calendar_displayName", "original_id", "calendar_id",
            "_sync_id", "original_sync_id", "isPrimary", "account_name", "ownerAccount", "allDay", "title",
            "description", "dtstart", "dtend", "duration", "eventTimezone", "rrule", "rdate", "exrule", "exdate",
            "deleted", "eventStatus"};

    /**
     * This list is static so the provider instance Robolectric creates can read it without a
     * reference to the test. Nothing clears it between tests, so each user must clear it first.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** Stand-in for the system's calendar provider: serves the rows the test puts in. */
    public static class SystemCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and sort order are all ignored. Any filtering by
         * calendar or time that a test observes therefore happens after the cursor is returned,
         * not here.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The calendars query gets ids 1 (Personal) and 2 (Work). Event rows refer to these
            // ids through their calendar_id column.
            if (uri.getPath().startsWith("/calendars")) {
                MatrixCursor calendars = new MatrixCursor(new String[] {"_id", "calendar_displayName"});
                calendars.addRow(new Object[] {1, "Personal"});
                calendars.addRow(new Object[] {2, "Work"});
                return calendars;
            }
            // A new cursor is built from the current rows on every query, so rows added before the
            // source is built are the ones it sees.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        /**
         * None of the write methods or getType changes anything, so the provider only ever serves
         * what the test put in rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Converts with the JVM's default zone, the same zone event() writes as eventTimezone.
     * Converting back in that zone then gives exactly the LocalDateTime that titlesAt looks up.
     */
    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Builds a row in COLUMNS order: calendar 1, not all-day, not deleted, eventStatus 1, and
     * dtstart/dtend as decimal millisecond strings. A null end leaves dtend null, so the length
     * must come from duration: "P3600S" gives one hour.
     */
    static Object[] event(String syncId, String title, LocalDateTime start, LocalDateTime end, String duration, String rrule) {
        return new Object[] {"me@example.com", "Personal", null, 1, syncId, null, "1", "me@example.com",
                "me@example.com", 0, title, "", String.valueOf(millis(start)), end == null ? null : String.valueOf(millis(end)),
                duration, ZoneId.systemDefault().getId(), rrule, null, null, null, 0, 1};
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * lastSyncTime is static and would otherwise carry over from an earlier build or test;
     * clearing it gives every source the same start. The cast relies on type Calendar producing a
     * HolidayCalendarProvider.
     */
    private HolidayCalendarProvider source() throws Exception {
        HolidayCalendarProvider.lastSyncTime = null;
        return (HolidayCalendarProvider) BaseWidgetProvider.parseWidgetConfig(app,
                new JSONObject("{\"type\":\"Calendar\",\"style_key\":\"CalendarEvent\"}"));
    }

    /**
     * eventsByStart maps a start time to a queue of events. A missing key yields an empty list, so
     * a test can assert that an occurrence is absent with List.of().
     */
    private static List<String> titlesAt(HolidayCalendarProvider source, LocalDateTime start) {
        List<String> titles = new ArrayList<>();
        Object queue = source.eventsByStart.get(start);
        if (queue != null) for (Object e : (Queue) queue) titles.add(((CalendarEvent) e).title);
        return titles;
    }

    @Test
    public void anEventAndTheOccurrencesOfAWeeklyOneAreListed() throws Exception {
        // Registering under CalendarContract.AUTHORITY makes the calendar content URIs resolve to
        // SystemCalendar.
        Robolectric.buildContentProvider(SystemCalendar.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Both events are dated tomorrow so they lie after the LocalDateTime.now() passed to
        // buildContent.
        LocalDateTime tomorrow10 = LocalDate.now().plusDays(1).atTime(10, 0);
        LocalDateTime tomorrow18 = LocalDate.now().plusDays(1).atTime(18, 0);
        rows.clear();
        rows.add(event("a", "Dentist", tomorrow10, tomorrow10.plusHours(1), null, null));
        // Choir has no end but lasts one hour and repeats weekly three times. Its occurrences fall
        // at tomorrow18, +1 week and +2 weeks, and there must be none at +3 weeks.
        rows.add(event("b", "Choir", tomorrow18, null, "P3600S", "FREQ=WEEKLY;COUNT=3"));

        HolidayCalendarProvider source = source();
        WidgetContent content = source.buildContent(app, LocalDateTime.now());

        assertTrue(content.success);
        assertEquals(List.of("Dentist"), titlesAt(source, tomorrow10));
        assertEquals(List.of("Choir"), titlesAt(source, tomorrow18));
        assertEquals(List.of("Choir"), titlesAt(source, tomorrow18.plusWeeks(1)));
        assertEquals(List.of("Choir"), titlesAt(source, tomorrow18.plusWeeks(2)));
        assertEquals(List.of(), titlesAt(source, tomorrow18.plusWeeks(3)));
        // The second occurrence must end at its own start plus the duration (19:00 one week
        // later), not at the first occurrence's end.
        CalendarEvent choir = (CalendarEvent) ((Queue) source.eventsByStart.get(tomorrow18.plusWeeks(1))).peek();
        assertEquals(tomorrow18.plusWeeks(1).plusHours(1), choir.end);
    }

    /**
     * Same rows, but no permission is granted. Building still succeeds and simply leaves the map
     * empty, so a missing permission is not reported as a failure.
     */
    @Test
    public void withoutCalendarPermissionNoEventIsRead() throws Exception {
        Robolectric.buildContentProvider(SystemCalendar.class).create(CalendarContract.AUTHORITY);
        rows.clear();
        rows.add(event("a", "Dentist", LocalDate.now().plusDays(1).atTime(10, 0), null, null, null));

        HolidayCalendarProvider source = source();
        WidgetContent content = source.buildContent(app, LocalDateTime.now());

        assertTrue(content.success);
        assertTrue(source.eventsByStart.isEmpty());
    }

    @Test
    public void anEventWithoutOrganizerIsListed() throws Exception {
        Robolectric.buildContentProvider(SystemCalendar.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        LocalDateTime tomorrow10 = LocalDate.now().plusDays(1).atTime(10, 0);
        rows.clear();
        Object[] local = event("c", "Lunch", tomorrow10, tomorrow10.plusHours(1), null, null);
        // Index 0 is organizer. Setting it to null checks that an event created without an
        // organizer is still read.
        local[0] = null;
        rows.add(local);

        HolidayCalendarProvider source = source();
        source.buildContent(app, LocalDateTime.now());

        assertEquals(List.of("Lunch"), titlesAt(source, tomorrow10));
    }
}
