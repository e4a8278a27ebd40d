package unnamed;

import android.content.Context;

/**
 * The context flag values are read in; null until the flags are set up, and flags then answer
 * their defaults.
 */
public final class FlagEnvironment {
    public static volatile Context context;

    private FlagEnvironment() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
