/*
 * Empty final subclass of SupportBase that adds no members of its own.
 */
package unnamed;

public final class SupportStub extends SupportBase {
}
