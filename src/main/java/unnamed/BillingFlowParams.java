package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a purchase flow: whether the products are of another package (a), the
 * subscription update (b), the products (c, of jh) and the legacy SKU details (d).
 */
public final class BillingFlowParams {
    public boolean a;
    public SubscriptionUpdateParams b;
    public List c;
    public ArrayList d;
}
