/*
 * Carries an ad failure between components as a Parcelable. The constructor holds the code,
 * message, domain, an optional nested cause and a response info binder. writeToParcel flattens
 * these in a fixed order and CREATOR reads them back in that same order. toAdError keeps only the
 * code, message and domain.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad failure as passed between the ad components: code, message, domain, the failure that
 * caused it and the response info binder, if any.
 */
public class Callback implements Parcelable {
    public final int code;
    public final String message;
    public final String domain;
    public final Callback cause;
    public final IBinder responseInfo;

    public Callback(int code, String message, String domain, Callback cause, IBinder responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }

    public AdError toAdError() {
        return new AdError(code, message, domain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(domain);
        // The write order (code, message, domain, cause, binder) must match createFromParcel
        // exactly; changing one side alone misaligns every later read.
        ParcelUtils.writeParcelable(dest, cause);
        dest.writeStrongBinder(responseInfo);
    }

    public static final Creator<Callback> CREATOR = new Creator<Callback>() {
        @Override
        public Callback createFromParcel(Parcel source) {
            int code = source.readInt();
            String message = source.readString();
            String domain = source.readString();
            // The nested cause is read through this same CREATOR, so a chain of causes is rebuilt
            // one level at a time.
            Callback cause = (Callback) ParcelUtils.readParcelable(source, this);
            IBinder responseInfo = source.readStrongBinder();
            return new Callback(code, message, domain, cause, responseInfo);
        }

        @Override
        public Callback[] newArray(int size) {
            return new Callback[size];
        }
    };

    @Override
    public String toString() {
        // The cause and the binder are left out of the text.
        return "Callback{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
