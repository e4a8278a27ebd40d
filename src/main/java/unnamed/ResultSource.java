/*
 * Supplies a Result on demand through its single method.
 */
package unnamed;

public interface ResultSource {
    Result result();
}
