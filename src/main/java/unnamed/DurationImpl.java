/*
 * A signed amount of a Unit plus a separate delta, with value equality. absRoundedAmount uses the
 * delta to decide whether the absolute amount is bumped up by one.
 */
package unnamed;

import java.util.Objects;

public final class DurationImpl extends TimeSegment {
    public long amount;
    public long delta;
    public Unit unit;

    public DurationImpl(Unit unit, long amount, long delta) {
        super(unit, amount, delta);
        this.unit = unit;
        this.amount = amount;
        this.delta = delta;
    }

    /**
     * Adds 1 to |amount| only when delta is nonzero and delta as a percentage of the unit's
     * getMillisPerUnit() exceeds i. Example: amount -5, delta 300, millis per unit 1000 gives 30%;
     * with i = 20 the result is 6, with i = 50 it is 5.
     */
    public final long absRoundedAmount(int i) {
        long abs = Math.abs(this.amount);
        long j = this.delta;
        return (j == 0 || Math.abs((((double) j) / ((double) this.unit.getMillisPerUnit())) * 100.0d) <= ((double) i)) ? abs : abs + 1;
    }

    /**
     * An amount of zero counts as positive, because only amount < 0 is negative.
     */
    public final boolean isPositive() {
        return !isNegative();
    }

    public final boolean isNegative() {
        return this.amount < 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so any other type, or null, is never equal.
        if (obj == null || DurationImpl.class != obj.getClass()) {
            return false;
        }
        DurationImpl durationImpl = (DurationImpl) obj;
        long j = this.delta;
        if (j != durationImpl.delta) {
            return false;
        }
        if (this.amount == durationImpl.amount && Objects.equals(this.unit, durationImpl.unit)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the same three fields that equals compares, so equal objects hash alike.
        return Objects.hashCode(this.unit) + StringUtils2.i(StringUtils2.i(31, 31, this.delta), 31, this.amount);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DurationImpl [" + this.amount + " " + this.unit + ", delta=" + this.delta + "]";
    }
}
