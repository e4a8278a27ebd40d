/*
 * Static helpers that each forward one framework call: an unchecked cast to TelephonyCallback,
 * creating a ContentInfo.Builder and setting its flags, link Uri and extras, and reading rounded
 * display corners from WindowInsets. Callers can keep these newer-API calls in one place.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyCallback;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ApiCompat
{
    /**
     * Throws ClassCastException when o is not a TelephonyCallback.
     */
    public static TelephonyCallback asTelephonyCallback(final Object o) {
        return (TelephonyCallback)o;
    }
    
    public static ContentInfo.Builder newContentInfoBuilder(final ClipData clipData, final int n) {
        return new ContentInfo.Builder(clipData, n);
    }
    
    public static RoundedCorner getTopLeftCorner(final WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display
        // reports no corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(final WindowInsets windowInsets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return windowInsets.getRoundedCorner(1);
    }

    public static void setFlags(final ContentInfo.Builder builder, final int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(final ContentInfo.Builder builder, final Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(final ContentInfo.Builder builder, final Bundle extras) {
        builder.setExtras(extras);
    }
}
