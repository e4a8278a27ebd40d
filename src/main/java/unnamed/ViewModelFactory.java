/*
 * Three ways to obtain a view model: by class, by class with extras, or by spec.
 */
package unnamed;

/**
 * Creates view models.
 */
public interface ViewModelFactory {
    ViewModel create(Class modelClass);

    ViewModel createWithFactory(Class modelClass, CreationExtras extras);

    ViewModel createFromKey(ModelSpec modelSpec, CreationExtras extras);
}
