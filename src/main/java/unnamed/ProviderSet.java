package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Supplies a list of the values of its providers, followed by the elements of the collections its
 * collection providers give.
 */
public final class ProviderSet implements AdTypeProvider {
    /** How many sets have been built in this process. */
    public static int count;

    public final List providers;
    public final List collectionProviders;

    public ProviderSet(List providers, List collectionProviders) {
        this.providers = providers;
        this.collectionProviders = collectionProviders;
        count++;
    }

    @Override
    public Object get() {
        List values = new ArrayList(providers.size());
        for (Object provider : providers) {
            values.add(((AdTypeProvider) provider).get());
        }
        for (Object provider : collectionProviders) {
            values.addAll((Collection) ((AdTypeProvider) provider).get());
        }
        return values;
    }
}
