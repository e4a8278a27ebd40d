/*
 * Single-method callback that joins a start and an end string into one.
 */
package unnamed;

public interface PairFormatter {
    String combine(String start, String end);
}
