/*
 * Parcelable that wraps a View and a Map: the constructor unwraps both from IBinders through
 * BinderWrapper, and writeToParcel wraps each back into a BinderWrapper and writes them as fields
 * 1 and 2 inside an object header.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Map;

public final class ViewMapBundle extends NoContentsParcelable {
    public final View view;
    public final Map map;

    public ViewMapBundle(IBinder view, IBinder map) {
        this.view = (View) BinderWrapper.unwrap(BinderWrapper.fromBinder(view));
        this.map = (Map) BinderWrapper.unwrap(BinderWrapper.fromBinder(map));
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here is passed to finishObjectHeader after both fields are written.
        int header = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeBinder(out, 1, new BinderWrapper(this.view));
        ParcelWriter.writeBinder(out, 2, new BinderWrapper(this.map));
        ParcelWriter.finishObjectHeader(out, header);
    }

    public static final Parcelable.Creator<ViewMapBundle> CREATOR = new ParcelableCreator((byte) 26);
}
