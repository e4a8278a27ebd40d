/*
 * Parcelable that carries either a set of string fields or an Intent, plus a LaunchCallback that
 * is written to the parcel as a binder. The two short constructors wrap the callback in a
 * BinderWrapper and pass it to the full constructor. The full constructor unwraps the binder back
 * into a LaunchCallback, so direct and binder-based construction take the same path. writeToParcel
 * writes each field under its own numbered tag inside one object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentCallbackParcel extends NoContentsParcelable {
    public static final Parcelable.Creator<IntentCallbackParcel> CREATOR;
    public final String id;
    public final String packageName;
    public final String className;
    public final String action;
    public final String data;
    public final String title;
    public final String message;
    public final Intent intent;
    public final LaunchCallback callback;
    public final boolean flag;
    public final Bundle extras;

    static {
        // The creator is a shared ParcelableCreator selected by its byte argument.
        CREATOR = new ParcelableCreator((byte) 12);
    }

    public IntentCallbackParcel(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final LaunchCallback callback) {
        // Both short constructors set flag to false and start with an empty extras Bundle.
        this(s, s2, s3, s4, s5, s6, s7, null, new BinderWrapper(callback), false, new Bundle());
    }

    public IntentCallbackParcel(final Intent intent, final LaunchCallback callback) {
        this(null, null, null, null, null, null, null, intent, new BinderWrapper(callback), false, new Bundle());
    }

    public IntentCallbackParcel(final String id, final String packageName, final String className, final String action, final String data, final String title, final String message, final Intent intent, final IBinder binder, final boolean flag, final Bundle extras) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.action = action;
        this.data = data;
        this.title = title;
        this.message = message;
        this.intent = intent;
        // Wrapping and then unwrapping means this field holds a LaunchCallback whether the binder
        // came from a local callback or from elsewhere.
        this.callback = (LaunchCallback)BinderWrapper.unwrap(BinderWrapper.fromBinder(binder));
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The header opened here must be closed by finishObjectHeader after the last field, so any
        // new field has to be written between the two calls.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.id);
        ParcelWriter.writeString(parcel, 3, this.packageName);
        ParcelWriter.writeString(parcel, 4, this.className);
        ParcelWriter.writeString(parcel, 5, this.action);
        ParcelWriter.writeString(parcel, 6, this.data);
        ParcelWriter.writeString(parcel, 7, this.title);
        ParcelWriter.writeString(parcel, 8, this.message);
        ParcelWriter.writeParcelable(parcel, 9, this.intent, flags);
        // The callback is wrapped as a binder again on each write; no binder is stored.
        ParcelWriter.writeBinder(parcel, 10, (IBinder)new BinderWrapper(this.callback));
        // The boolean has no dedicated writer: a tag 11 header with a length of 4 is written by
        // hand, then a single int, 1 for true and 0 for false.
        ParcelWriter.writeHeader(parcel, 11, 4);
        int flag;
        if (this.flag) {
            flag = 1;
        } else {
            flag = 0;
        }
        parcel.writeInt(flag);
        ParcelWriter.writeBundle(parcel, 12, this.extras);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
