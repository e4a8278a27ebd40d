package unnamed;

import android.view.View;
import android.widget.TextView;

import com.oblavel.lockscreen.R;

/** The binding of fragment_purchase_item_list: its views and the bound BillingViewModel. */
public abstract class PurchaseItemListBinding extends DataBinding {
    public final TextView textViewPremiumDesc;
    public final TextView buyPremiumButton;
    public final TextView subscriptionPremiumButton;
    public BillingViewModel billingViewModel;
    /** Which bound values changed since the last executeBindings (guarded by this binding). */
    public long dirtyFlags;

    protected PurchaseItemListBinding(View root, int localFieldCount) {
        super(root, localFieldCount);
        textViewPremiumDesc = root.findViewById(R.id.textViewPremiumDesc);
        buyPremiumButton = root.findViewById(R.id.buy_premium_button);
        subscriptionPremiumButton = root.findViewById(R.id.subscription_premium_button);
    }
}
