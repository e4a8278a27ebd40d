package unnamed;

/**
 * A drawable that plays an animation: a(count) sets how often it repeats (0 = without end).
 */
public interface ResourceHolder {
    void a(int repeatCount);
}
