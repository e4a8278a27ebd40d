/*
 * Maps a few Play services status codes to fixed English messages, and gives a generic message
 * with the number for any other code.
 */
package unnamed;

import android.content.Context;

/**
 * English messages for Play services error codes.
 */
public final class ErrorStrings {
    private ErrorStrings() {}

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "Get Google Play services";
            case 2:
                return "Update Google Play services";
            case 3:
                return "Enable Google Play services";
            case 9:
                return "This app won't run unless you update Google Play services.";
            case 18:
                return "Google Play services is updating";
            // An unlisted code such as 7 gives "Google Play services error 7".
            default:
                return "Google Play services error " + errorCode;
        }
    }
}
