package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The loader registry handed to loader factories: the loaders built so far. */
public class DataSourceArg {
    public final List<DataLoader> loaders = new ArrayList<>();
}
