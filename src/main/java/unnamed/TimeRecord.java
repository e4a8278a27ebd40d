/*
 * Mutable holder for a name, text, tag and zoned or local time, all null until set.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

public final class TimeRecord {
	public String name=null, text=null, tag=null;
	public ZonedDateTime zonedTime=null;
	public LocalDateTime localTime=null;
}
