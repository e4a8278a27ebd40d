package unnamed;

/** Creates the handler (thread) a component runs its work on. */
public interface HandlerFactory {
    Object createHandler();
}
