/*
 * Single-method interface that maps one long time value to another.
 */
package unnamed;

public interface TimeConverter {

  long convert(long timeUs);
}
