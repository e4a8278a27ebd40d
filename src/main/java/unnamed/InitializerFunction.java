package unnamed;

/** Creates a model from the creation extras. */
public interface InitializerFunction {
    Object invoke(Object extras);
}
