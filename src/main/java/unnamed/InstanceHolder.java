/*
 * The static initializer builds one instance when the class initializes.
 */
package unnamed;

public final class InstanceHolder extends HolderBase {
    static {
        new InstanceHolder();
    }
}
