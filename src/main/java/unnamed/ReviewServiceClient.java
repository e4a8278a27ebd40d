package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Client of the Play Store's in-app review service. connection is null when the Play Store is
 * not installed (then every request fails at once).
 */
public final class ReviewServiceClient {
    public static final ReviewLogger LOGGER = new ReviewLogger("ReviewService");
    public static final String SERVICE_ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";
    public static final String PLAY_STORE = "com.android.vending";

    public final Context context;
    public final String packageName;
    public final ServiceConnector connection;

    public ReviewServiceClient(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.connection = hasPlayStore(context)
                ? new ServiceConnector(context, new Intent(SERVICE_ACTION).setPackage(PLAY_STORE), "ReviewService")
                : null;
    }

    public static boolean hasPlayStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
