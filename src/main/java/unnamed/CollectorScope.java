package unnamed;

/** A block run with a receiver and the continuation that takes its outcome. */
public interface CollectorScope {
    Object invoke(Object receiver, Object completion);
}
