/*
 * Immutable value object holding an activity, an optional ad overlay, a query id and a uri, with
 * value-based equals, hashCode and toString. All three methods dereference the activity, so it
 * must not be null. The other three fields may be null and are handled null-safely.
 */
package unnamed;

import android.app.Activity;

public final class OfflineUtilsParams {
    public final Activity activity;
    public final AdOverlayInfo adOverlay;
    public final String gwsQueryId;
    public final String uri;

    public OfflineUtilsParams(Activity activity, AdOverlayInfo adOverlay, String gwsQueryId, String uri) {
        this.activity = activity;
        this.adOverlay = adOverlay;
        this.gwsQueryId = gwsQueryId;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OfflineUtilsParams) {
            OfflineUtilsParams that = (OfflineUtilsParams) o;
            // A null activity here throws NullPointerException. For the other fields, two nulls
            // are equal and null against non-null is different.
            if (this.activity.equals(that.activity)) {
                AdOverlayInfo adOverlayInfo = this.adOverlay;
                AdOverlayInfo adOverlayInfo2 = that.adOverlay;
                if (adOverlayInfo != null ? adOverlayInfo.equals(adOverlayInfo2) : adOverlayInfo2 == null) {
                    String str = this.gwsQueryId;
                    String str2 = that.gwsQueryId;
                    if (str != null ? str.equals(str2) : str2 == null) {
                        String str3 = this.uri;
                        String str4 = that.uri;
                        if (str3 != null ? str3.equals(str4) : str4 == null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from activity.hashCode() ^ 1000003, then folds in adOverlay, gwsQueryId and uri
        // in that order as h = (h * 1000003) ^ fieldHash. A null field adds 0, so equal objects
        // get equal hashes.
        int hash = this.activity.hashCode();
        AdOverlayInfo adOverlayInfo = this.adOverlay;
        int hash2 = adOverlayInfo == null ? 0 : adOverlayInfo.hashCode();
        String str = this.gwsQueryId;
        int hash3 = str == null ? 0 : str.hashCode();
        String str2 = this.uri;
        return ((hash3 ^ ((((hash ^ 1000003) * 1000003) ^ hash2) * 1000003)) * 1000003) ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String concat = "OfflineUtilsParams{activity=";
        String activityString = this.activity.toString();
        int activityLength = activityString.length();
        String adOverlayString = String.valueOf(this.adOverlay);
        String gwsString = this.gwsQueryId;
        int gwsLength = String.valueOf(gwsString).length();
        String str = "}";


        // The capacity is only an estimate; a null field counts as the four characters of "null",
        // and any shortfall just makes the builder grow.
        int length = activityLength + 40 + adOverlayString.length() + 13 + gwsLength + 6 + String.valueOf(this.uri).length();
        StringBuilder sb = new StringBuilder(length + 1);
        sb.append(concat).append(activityString).append(", adOverlay=").append(adOverlayString).append(", gwsQueryId=").append(gwsString).append(", uri=");
        // A null uri is appended as "null", giving for example OfflineUtilsParams{activity=A,
        // adOverlay=null, gwsQueryId=q1, uri=null}.
        sb.append(uri).append(str);
        return sb.toString();
    }
}
