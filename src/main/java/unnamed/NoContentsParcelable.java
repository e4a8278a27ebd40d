/*
 * Fixes describeContents at 0 for every subclass; because the method is final, subclasses cannot
 * change it.
 */
package unnamed;

public abstract class NoContentsParcelable implements SafeParcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
