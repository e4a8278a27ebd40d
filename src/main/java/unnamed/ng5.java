package unnamed;

/** Creates the handler (thread) a component runs its work on. */
public interface ng5 {
    Object createHandler();
}
