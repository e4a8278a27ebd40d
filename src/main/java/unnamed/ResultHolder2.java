/*
 * Mutable holder for one PendingResult, null until assigned.
 */
package unnamed;

public final class ResultHolder2 {
  public PendingResult result;
}
