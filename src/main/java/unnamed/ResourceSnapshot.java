/*
 * Copies five values out of a ResponseInfo into final fields at construction: an unwrapped
 * drawable, a URI, an aspect ratio, a count and an index. Each read has its own try block, so a
 * RemoteException logs through AdLogger and substitutes a default for that field alone: null for
 * the drawable and URI, 1.0 for the ratio, and -1 for count and index.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class ResourceSnapshot {
    public final ResponseInfo source;

    public final Drawable drawable;

    public final double aspectRatio;

    public final Uri uri;

    public final int count;

    public final int index;

    public ResourceSnapshot(ResponseInfo responseInfo) {
        this.source = responseInfo;
        Drawable drawable;
        try {
            ResultCallback wrapper = responseInfo.getWrapper();
            // A null wrapper gives a null drawable; otherwise the unwrapped object is cast to
            // Drawable.
            drawable = (wrapper != null) ? ((Drawable)Wrappers.unwrap(wrapper)) : null;
        } catch (RemoteException remoteException) {
            AdLogger.e();
            drawable = null;
        }
        this.drawable = drawable;
        Uri uri;
        try {
            uri = responseInfo.getUri();
        } catch (RemoteException remoteException) {
            AdLogger.e();
            uri = null;
        }
        this.uri = uri;
        double aspectRatio;
        try {
            aspectRatio = responseInfo.getRatio();
        } catch (RemoteException remoteException) {
            AdLogger.e();
            aspectRatio = 1.0D;
        }
        this.aspectRatio = aspectRatio;
        int count;
        try {
            // count comes from getLevel and index from getCode.
            count = responseInfo.getLevel();
        } catch (RemoteException remoteException) {
            AdLogger.e();
            count = -1;
        }
        this.count = count;
        int index;
        try {
            index = responseInfo.getCode();
        } catch (RemoteException remoteException) {
            AdLogger.e();
            index = -1;
        }
        this.index = index;
    }
}
