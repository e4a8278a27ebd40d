/*
 * Maps each in-app review error code to a readable description and to a name used as a
 * documentation anchor, both filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;

/** Descriptions and documentation anchors of the in-app review error codes. */
public final class ReviewErrorCodes {
    public static final HashMap descriptions = new HashMap();
    public static final HashMap anchors = new HashMap();

    static {
        put(-1, "The Play Store app is either not installed or not the official version.", "PLAY_STORE_NOT_FOUND");
        put(-2, "Call first requestReviewFlow to get the ReviewInfo.", "INVALID_REQUEST");
        put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.", "INTERNAL_ERROR");
    }

    /**
     * The puts on raw HashMaps are unchecked; put keys both maps by the same Integer code, so they
     * stay in step.
     */
    @SuppressWarnings("unchecked")
    private static void put(int code, String description, String anchor) {
        descriptions.put(code, description);
        anchors.put(code, anchor);
    }

    private ReviewErrorCodes() {
    }
}
