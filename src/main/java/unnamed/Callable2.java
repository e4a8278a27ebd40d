package unnamed;

/**
 * A computation without arguments that returns a value.
 */
public interface Callable2 {
    Object invoke();
}
