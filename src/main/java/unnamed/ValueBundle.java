package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

/**
 * Parcelable wrapper around a {@link Bundle}.
 *
 */
public final class ValueBundle extends NoContentsParcelable implements Iterable {

    public static final Parcelable.Creator<ValueBundle> CREATOR = new ParcelableCreator((byte) 14);


    public final Bundle bundle;


    public ValueBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    /**
     * Returns the value stored under the given key.
     *
     * @param key Key of the value.
     * @return The value associated with the specified key.
     */
    public final Object getExtra(String key) {
        return bundle.get(key);
    }

    public final Double getAmount() {
        return bundle.getDouble("value");
    }

    public final String getCurrency() {
        return bundle.getString("currency");
    }

    public final Bundle getBundleCopy() {
        return new Bundle(bundle);
    }

    @Override
    public final Iterator iterator() {
        return new BundleKeyIterator(this);
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final int size = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeBundle(dest, 2, getBundleCopy());
        ParcelWriter.finishObject(dest, size);
    }
}
