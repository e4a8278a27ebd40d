package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/** Widget limits and the default view-model factory and extras of a store owner. */
public final class AppHelpers {
    /**
     * The most widgets of one position ("Widget-N" is index N - 1) that may be placed, with or
     * without premium.
     */
    public static final int[] widgetLimits = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10};

    private AppHelpers() {
    }

    /** The owner's default factory, or the plain no-argument factory when the owner has none. */
    public static ViewModelProvider.Factory getDefaultFactory(ViewModelStoreOwner owner) {
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory();
        }
        return new ViewModelProvider.NewInstanceFactory();
    }

    /** The owner's default creation extras, or empty extras when the owner has none. */
    public static CreationExtras getDefaultExtras(ViewModelStoreOwner owner) {
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
