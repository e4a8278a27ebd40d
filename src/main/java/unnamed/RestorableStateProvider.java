/*
 * A single class provides two kinds of state saver, chosen by the constructor. Kind 0 wraps an
 * activity, asks it to prepare, and returns an empty bundle. Kind 1 keeps an insertion-ordered set
 * of class names and saves it as a string list.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class RestorableStateProvider implements StateSaver {
    public final byte kind;
    public final Object state;

    public RestorableStateProvider(final BaseActivity state) {
        this.kind = 0;
        this.state = state;
    }

    public RestorableStateProvider(final ProviderRegistry registry) {
        this.kind = 1;
        this.state = new LinkedHashSet();
        // Registers itself with the registry under a fixed key while its set is still empty.
        registry.register("androidx.savedstate.Restarter", (StateSaver) this);
    }

    @Override
    public final Bundle saveToBundle() {
        byte kind = this.kind;
        Object state = this.state;
        switch (kind) {
            // Every kind other than 0 takes this branch; the string list keeps the set's insertion
            // order.
            default: {
                final ValuePair[] array = new ValuePair[0];
                final Bundle bundle = SheetState.createBundle(Arrays.copyOf(array, array.length));
                BundleWriter.putStringList(bundle, "classes_to_restore", CollectionUtils.toList((LinkedHashSet) state));
                return bundle;
            }
            case 0: {
                final Bundle bundle2 = new Bundle();
                ((BaseActivity) state).prepareForSave();
                return bundle2;
            }
        }
    }
}
