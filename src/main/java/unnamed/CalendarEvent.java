package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * One calendar event instance read from the calendar provider (ids, title, all-day flag, start
 * and end), or a day header in an event list (only `date` set).
 */
public class CalendarEvent {
    public String originalId;
    public Integer calendarId;
    public String syncId;
    public String accountName;
    public String title;
    public boolean allDay;
    public LocalDateTime start;
    public LocalDateTime end;
    /** The day of a header row; null for an event. */
    public LocalDate date;

    public CalendarEvent() {
    }

    public CalendarEvent(String originalId, Integer calendarId, String syncId, String accountName, String title,
                         boolean allDay, LocalDateTime start, LocalDateTime end) {
        this.originalId = originalId;
        this.calendarId = calendarId;
        this.syncId = syncId;
        this.accountName = accountName;
        this.title = title;
        this.allDay = allDay;
        this.start = start;
        this.end = end;
    }

    public CalendarEvent(LocalDate date) {
        this.date = date;
    }
}
