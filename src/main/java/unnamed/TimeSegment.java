package unnamed;

/**
 * A span of time in one unit: amount whole units (negative in the past) and the delta in
 * milliseconds that remains below that unit.
 */
public class TimeSegment {
    /** Units from the largest down; MILLISECOND is not precise and is left out of texts. */
    public enum Unit {
        YEAR(31556926000L, true),
        MONTH(2629743830L, true),
        WEEK(604800000L, true),
        DAY(86400000L, true),
        HOUR(3600000L, true),
        MINUTE(60000L, true),
        SECOND(1000L, true),
        MILLISECOND(1L, false);

        public final long millisPerUnit;
        public final boolean precise;

        Unit(long millisPerUnit, boolean precise) {
            this.millisPerUnit = millisPerUnit;
            this.precise = precise;
        }

        public boolean isPrecise() {
            return precise;
        }

        public long getMillisPerUnit() {
            return millisPerUnit;
        }
    }

    public final Unit unit;
    public final long amount;
    public final long delta;

    public TimeSegment(Unit unit, long amount, long delta) {
        this.unit = unit;
        this.amount = amount;
        this.delta = delta;
    }

    public boolean isInFuture() {
        return amount > 0 || (amount == 0 && delta > 0);
    }
}
