/*
 * FutureFactory subclass that only passes its initial value to the parent constructor.
 */
package unnamed;

public final class TaggedInt extends FutureFactory {

    public TaggedInt(int initialValue) {
        super(initialValue);
    }
}
