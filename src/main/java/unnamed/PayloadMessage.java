/*
 * Moves an ad request across a Parcel as three values in fixed order: the extras bundle, the
 * config JSON string, then the config values bundle. The Parcel constructor reads them back in
 * that same order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** An ad request: its extras and its configuration, as an object and/or as JSON. */
public class PayloadMessage implements Parcelable {
    public Bundle extras = new Bundle();
    public RequestConfig config;
    public String configJson;

    public PayloadMessage() {
    }

    protected PayloadMessage(Parcel in) {
        extras = in.readBundle(PayloadMessage.class.getClassLoader());
        // A missing extras bundle becomes an empty one, so extras is never null after
        // unparcelling.
        if (extras == null) {
            extras = new Bundle();
        }
        configJson = in.readString();
        Bundle configValues = in.readBundle(PayloadMessage.class.getClassLoader());
        // The config object is rebuilt from its values bundle; a null config was written as a null
        // bundle and reads back as null.
        config = configValues == null ? null : new RequestConfig(configValues);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
        dest.writeString(configJson);
        dest.writeBundle(config == null ? null : config.values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayloadMessage> CREATOR = new Creator<PayloadMessage>() {
        @Override
        public PayloadMessage createFromParcel(Parcel in) {
            return new PayloadMessage(in);
        }

        @Override
        public PayloadMessage[] newArray(int size) {
            return new PayloadMessage[size];
        }
    };
}
