/*
 * Holds a scheme type string and an array of SchemeEntry values ordered by UUID, and moves both
 * through a Parcel. The class is its own Comparator: the first constructor sorts the array with
 * compare, while the Parcel constructor keeps the entries in the order they were written. equals
 * and the cached hashCode both cover the type and the array contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class SchemeInitData implements Comparator, Parcelable {
    public static final Creator<SchemeInitData> CREATOR = new ParcelCreator((byte) 7);
    public final String schemeType;
    public final SchemeEntry[] schemeData;
    public final int schemeCount;
    public int hashCodeCache;
    
    /**
     * When mutate is false the caller's own array is sorted in place and kept, so the caller sees
     * the new order; only mutate set to true sorts a clone.
     */
    public SchemeInitData(String schemeType, boolean mutate, SchemeEntry... schemeData) {
        this.schemeType = schemeType;
        SchemeEntry[] copy = schemeData;
        if (mutate) {
            copy = (SchemeEntry[]) schemeData.clone();
        }
        this.schemeData = copy;
        schemeCount = schemeData.length;
        Arrays.sort(copy, this);
    }
    
    public SchemeInitData(Parcel in) {
        schemeType = in.readString();
        SchemeEntry[] schemes = in.createTypedArray(SchemeEntry.CREATOR);
        String value = Constants2.value;
        schemeData = schemes;
        schemeCount = schemes.length;
    }
    
    /**
     * Returns this when the type is unchanged. Otherwise the new object shares the current array
     * without cloning it, and since that array is already sorted the sort in the constructor keeps
     * its order.
     */
    public final SchemeInitData withSchemeType(String schemeType) {
        return Objects.equals(this.schemeType, schemeType) ? this :
                new SchemeInitData(schemeType, false, schemeData);
    }
    
    @Override
    public final int compare(Object lhs, Object rhs) {
        SchemeEntry left = (SchemeEntry) lhs;
        SchemeEntry right = (SchemeEntry) rhs;

        // Entries with the default UUID sort after all others
        UUID uuid = UuidConstants.DEFAULT_UUID;
        final UUID lhsUuid = left.uuid;
        return uuid.equals(lhsUuid) ? uuid.equals(right.uuid) ? 0 : 1 : lhsUuid.compareTo(right.uuid);
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SchemeInitData.class != o.getClass()) return false;
        SchemeInitData other = (SchemeInitData) o;
        // Arrays.equals compares entries position by position, so two objects holding the same
        // entries in different orders are not equal.
        return Objects.equals(schemeType, other.schemeType) &&
                Arrays.equals(schemeData, other.schemeData);
    }
    
    /**
     * A cache value of zero means the hash has not been computed yet, so an object whose real hash
     * is 0 recomputes it on every call. A null type counts as 0, which leaves just Arrays.hashCode
     * of the entries.
     */
    @Override
    public final int hashCode() {
        int hash = hashCodeCache;
        if (hash == 0) {
            String str = schemeType;
            hash = (str == null ? 0 : str.hashCode()) * 31 + Arrays.hashCode(schemeData);
            hashCodeCache = hash;
        }
        return hash;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeType);
        // The entries are written with flags 0 rather than the flags passed in.
        dest.writeTypedArray(schemeData, 0);
    }
    
}
