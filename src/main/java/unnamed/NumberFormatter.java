package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/** Numbers as shown in lists: in the digits of the default locale. */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(int number) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number);
    }

    /**
     * Ties a phone state listener to the subscription subId (its hidden mSubId field), so that it
     * reports that SIM's state. Platforms that refuse the access leave the listener on the
     * default subscription.
     */
    public static void bindSubscription(android.telephony.PhoneStateListener listener, int subId) {
        try {
            java.lang.reflect.Field field = android.telephony.PhoneStateListener.class.getDeclaredField("mSubId");
            field.setAccessible(true);
            field.set(listener, subId);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the listener keeps its default subscription
        }
    }

    /** Rounds half up to the nearest int. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
