package unnamed;

/** The store a ContextHolder2 keeps. */
public class LocalStore {
}
