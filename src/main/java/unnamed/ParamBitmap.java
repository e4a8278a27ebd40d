/*
 * Ten int slots with a bit mask recording which indices were set; setValue ignores indices outside
 * 0 to 9.
 */
package unnamed;

public final class ParamBitmap {

    public final int[] values = new int[10];
    public int mask;

    public final void setValue(int index, int dimenValue) {
        if (index >= 0 && index < values.length) {
            mask |= (1 << index);
            values[index] = dimenValue;
        }
    }

    public final int getValue() {
        // Bit 0x10 is index 4; if index 4 was never set, the result is 65535.
        if ((mask & 0x10) != 0) {
            return values[4];
        } else {
            return 65535;
        }
    }
}
