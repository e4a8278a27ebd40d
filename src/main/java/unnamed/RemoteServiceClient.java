/*
 * A binder proxy whose b sends the parcel from h0 through a1 with nothing added.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceClient extends OneWayBinderProxy implements ri4 {
   public RemoteServiceClient(IBinder binder, String descriptor, byte kind) {
      super(binder, descriptor, kind);
   }

   @Override
   public final void b() {
      this.a1(this.h0());
   }
}
