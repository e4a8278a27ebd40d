package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loader registry handed to loader factories: loaders are registered by model class and data
 * class, and {@link #build} returns the loader of a pair.
 */
public class DataSourceArg {
    public final List<DataLoader> loaders = new ArrayList<>();
    public final Map<String, DataLoader> loadersByPair = new HashMap<>();

    public void register(Class<?> model, Class<?> data, DataLoader loader) {
        loadersByPair.put(model.getName() + "->" + data.getName(), loader);
        loaders.add(loader);
    }

    /** The loader registered for loading data of class data from models of class model. */
    public DataLoader build(Class<?> model, Class<?> data) {
        DataLoader loader = loadersByPair.get(model.getName() + "->" + data.getName());
        if (loader == null) {
            throw new IllegalStateException("No loader registered for " + model.getName() + " -> " + data.getName());
        }
        return loader;
    }
}
