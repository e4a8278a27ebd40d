package unnamed;

/** The owner of a ContinuationWrapper: resumed with it once its result is stored. */
public abstract class ContinuationOwner {
    public abstract Object resume(ContinuationWrapper continuation);
}
