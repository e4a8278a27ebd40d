package unnamed;

/** Base of the state holders. */
public class BaseStateHolder {
}
