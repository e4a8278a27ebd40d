/*
 * Holds the answer parcelled back from the GASS service: a version and either a parsed
 * SignalResponse or the raw bytes it came from.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GASS service's answer: the signal, or its bytes still to be parsed.
 */
public final class GassResponse implements Parcelable {
    public final int version;
    public SignalResponse signal;
    public byte[] bytes;

    public GassResponse(int version, byte[] bytes) {
        this.version = version;
        this.bytes = bytes;
    }

    /**
     * Exactly one of signal and bytes must be set.
     */
    public void validate() {
        // A response built by createFromParcel passes only when its byte array was non-null, since
        // signal starts null.
        if (signal == null && bytes == null) {
            throw new IllegalStateException("Invalid GassResponse: neither signal nor bytes are set");
        }
        if (signal != null && bytes != null) {
            throw new IllegalStateException("Invalid GassResponse: both signal and bytes are set");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        // A set signal is written as its serialized bytes in place of bytes, so the parcel form is
        // the same either way; with both null, writeByteArray writes a null array.
        dest.writeByteArray(signal != null ? signal.toByteArray() : bytes);
    }

    public static final Creator<GassResponse> CREATOR = new Creator<GassResponse>() {
        @Override
        public GassResponse createFromParcel(Parcel source) {
            // Reading always yields the bytes form; signal stays null until something sets it.
            return new GassResponse(source.readInt(), source.createByteArray());
        }

        @Override
        public GassResponse[] newArray(int size) {
            return new GassResponse[size];
        }
    };
}
