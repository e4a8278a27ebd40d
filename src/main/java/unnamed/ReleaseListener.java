package unnamed;

/** Told when the given object is released. */
public interface ReleaseListener {
    void onRelease(Object released);
}
