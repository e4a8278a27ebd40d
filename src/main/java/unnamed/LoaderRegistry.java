package unnamed;

/** Looks up the loader registered for a model class and a data class. */
public interface LoaderRegistry {
    DataLoader build(Class<?> modelClass, Class<?> dataClass);
}
