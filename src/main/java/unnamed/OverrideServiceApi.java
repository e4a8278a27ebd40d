package unnamed;

import android.os.IInterface;

/** The billing test companion's override service (IBillingOverrideService). */
public interface OverrideServiceApi extends IInterface {
}
