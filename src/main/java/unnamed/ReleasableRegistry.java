package unnamed;

/** Keeps lifecycle listeners: finishRelease adds one, removeReleasable takes one out again. */
public interface ReleasableRegistry {
    void finishRelease(Releasable listener);

    void removeReleasable(Releasable listener);
}
