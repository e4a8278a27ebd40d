package unnamed;

/** A continuation of a suspended computation: resumed with the result (or failure) it waited for. */
public interface Continuation2 {
    Object resumeWith(Object result);
}
