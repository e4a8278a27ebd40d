package unnamed;

import android.view.View;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Binds fragment_purchase_item_list to a BillingViewModel: the owned purchases set the labels and
 * states of the two purchase buttons (MiscUtils.updatePurchaseButtons), and the buttons start the
 * purchase flow of the premium product and of the subscription.
 */
public final class FragmentPurchaseItemListBinding extends PurchaseItemListBinding {
    /** Dirty bit of the observed ownedProducts LiveData (local field 0). */
    private static final long FLAG_OWNED_PRODUCTS = 0x1L;
    /** Dirty bit of the billingViewModel variable. */
    private static final long FLAG_VIEW_MODEL = 0x20L;
    /** Everything must be evaluated (the first binding). */
    private static final long FLAG_ALL = 0x40L;

    public FragmentPurchaseItemListBinding(View root) {
        super(root, 1);
        root.setTag(null);
        synchronized (this) {
            dirtyFlags = FLAG_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object value) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= FLAG_OWNED_PRODUCTS;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final BillingViewModel viewModel = billingViewModel;
        if ((flags & (FLAG_OWNED_PRODUCTS | FLAG_VIEW_MODEL | FLAG_ALL)) != 0) {
            LiveData ownedProducts = viewModel != null ? viewModel.ownedProducts : null;
            updateLiveDataRegistration(0, ownedProducts);
            List purchases = ownedProducts != null ? (List) ownedProducts.getValue() : null;
            MiscUtils.updatePurchaseButtons(root, purchases);
        }
        if ((flags & (FLAG_VIEW_MODEL | FLAG_ALL)) != 0) {
            if (viewModel != null) {
                buyPremiumButton.setOnClickListener(v -> viewModel.launchPurchaseFlow("aod_premium"));
                subscriptionPremiumButton.setOnClickListener(v -> viewModel.launchPurchaseFlow("sub_aod"));
            } else {
                buyPremiumButton.setOnClickListener(null);
                subscriptionPremiumButton.setOnClickListener(null);
            }
        }
    }
}
