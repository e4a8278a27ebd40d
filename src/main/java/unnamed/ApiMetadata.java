/*
 * Parcelable value holding a ComplianceConfig and a compliance flag, with a shared EMPTY instance
 * built once at class load. Equality and hashing cover the options, dataWritten and compliant,
 * while toString shows only the options. writeToParcel either serializes both fields or, when
 * dataWritten is set, writes nothing and moves the parcel's position and size back by 4 bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApiMetadata extends NoContentsParcelable {
    public static final Parcelable.Creator<ApiMetadata> CREATOR;
    public static final ApiMetadata EMPTY;
    /**
     * Mutable and never set by the constructor; when true it sends writeToParcel down the rewind
     * path, and it takes part in equals and hashCode.
     */
    public boolean dataWritten;
    public final ComplianceConfig complianceOptions;
    public final boolean compliant;

    public ApiMetadata(ComplianceConfig complianceOptions, boolean compliant) {
        this.complianceOptions = complianceOptions;
        this.compliant = compliant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ApiMetadata) {
            ApiMetadata other = (ApiMetadata) obj;
            return EqualityUtils.equal(complianceOptions, other.complianceOptions) && dataWritten == other.dataWritten && compliant == other.compliant;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.complianceOptions, Boolean.valueOf(this.dataWritten), Boolean.valueOf(this.compliant)});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.complianceOptions);
        int length = valueOf.length();
        // Capacity 31 is the combined length of the two literals (30 and 1), so options that print
        // as "null" give 35.
        return ew.s(new StringBuilder(length + 31), "ApiMetadata(complianceOptions=", valueOf, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        if (dataWritten) {
            parcel.setDataPosition(parcel.dataPosition() - 4);
            parcel.setDataSize(parcel.dataSize() - 4);
            return;
        }

        parcel.writeInt(-204102970);
        int beginObjectHeader = cs2.I(parcel, 20293);
        cs2.w(parcel, 1, complianceOptions, flags);
        cs2.E(parcel, 2, 4);
        parcel.writeInt(compliant ? 1 : 0);
        cs2.M(parcel, beginObjectHeader);
    }

    static {
        ApiMetadata apiMetadata = new ApiMetadata(null, false);
        apiMetadata.dataWritten = false;
        EMPTY = apiMetadata;
        CREATOR = ParcelCreatorFactory.apiMetadataCreator;
    }
}
