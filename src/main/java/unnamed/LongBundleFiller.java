/*
 * Puts its single stored long into a Bundle under a fixed key; the argument must be a Bundle or
 * the cast fails.
 */
package unnamed;

import android.os.Bundle;

public final class LongBundleFiller implements BundleFiller {
    public final long value;

    public LongBundleFiller(long value) {
        this.value = value;
    }

    @Override
    public final void fill(Object bundle) {
        ((Bundle) bundle).putLong("cldut", this.value);
    }
}
