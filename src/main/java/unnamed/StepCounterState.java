package unnamed;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The step counter's running state: today's baseline (raw sensor count at the start of the day),
 * the latest raw count and when it was last saved to the preferences.
 */
public final class StepCounterState {
    public static volatile LocalDate startDate = null;
    public static final AtomicLong startCount = new AtomicLong(0L);
    public static final AtomicLong currentCount = new AtomicLong(0L);
    public static volatile Long lastSaveTime = null;

    private StepCounterState() {
    }
}
