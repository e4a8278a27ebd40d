package unnamed;

/**
 * The class of a view model to create.
 */
public class ModelSpec {
    public final Class modelClass;

    public ModelSpec(Class modelClass) {
        this.modelClass = modelClass;
    }
}
