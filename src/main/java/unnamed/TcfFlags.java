/*
 * Registers three boolean flags, each defaulting to true, under the URI from bm6.a(); only the
 * consent-fix entry is kept in a field.
 */
package unnamed;

import android.net.Uri;

public final class TcfFlags {
    public static final dm6 TCF_CONSENT_FIX;

    static {
        Uri uri = bm6.a();
        TaggedValue tagged = new TaggedValue(uri, true, true);
        TCF_CONSENT_FIX = tagged.createBooleanEntry("measurement.tcf.consent_fix", true);
        tagged.createBooleanEntry("measurement.tcf.client", true);
        tagged.createBooleanEntry("measurement.tcf.empty_pref_fix", true);
    }
}
