/*
 * Immutable holder of a text and a flag. The constructors accept both values in either order, or
 * text alone with the flag false. The byte array constructor only null-checks its argument and
 * stores null text with the flag true.
 */
package unnamed;

import java.util.Objects;

public final class ValueHolder3 {
    public final String text;
    public final boolean flag;

    public ValueHolder3(boolean z, String str) {
        this.flag = z;
        this.text = str;
    }

    public ValueHolder3(String str) {
        this.text = str;
        this.flag = false;
    }

    public ValueHolder3(String str, boolean z) {
        this.text = str;
        this.flag = z;
    }

    public ValueHolder3(byte[] bArr) {
        Objects.requireNonNull(bArr);
        this.text = null;
        this.flag = true;
    }
}
