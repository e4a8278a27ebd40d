/*
 * Holds one boolean flag, "measurement.edpb.service", which defaults to false and is built once
 * from the flag content URI.
 */
package unnamed;

import android.net.Uri;

public final class EdpbFlags {
    public static final Flag edpbServiceFlag;

    static {
        Uri uri = FlagContentUri.get();
        edpbServiceFlag = new TaggedValue(uri, true, true).createBooleanEntry("measurement.edpb.service", false);
    }
}
