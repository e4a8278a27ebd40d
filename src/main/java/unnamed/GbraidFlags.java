/*
 * Builds two boolean flag entries on one TaggedValue backed by the flag content URI, and keeps
 * only the stop_lgclid entry in a field.
 */
package unnamed;

import android.net.Uri;

public final class GbraidFlags {
    public static final Flag gbraidStopLgclidFlag;

    static {
        Uri uri = FlagContentUri.get();
        TaggedValue taggedValue = new TaggedValue(uri, true, true);
        // The client entry defaults to true; its returned Flag is not stored.
        taggedValue.createBooleanEntry("measurement.gbraid_campaign.gbraid.client", true);
        gbraidStopLgclidFlag = taggedValue.createBooleanEntry("measurement.gbraid_campaign.stop_lgclid", false);
    }
}
