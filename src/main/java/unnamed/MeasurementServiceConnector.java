/*
 * Gives ConnectionClient what it needs to bind the measurement service: the interface descriptor,
 * the start action, a minimum APK version, and a way to turn the returned binder into a service
 * object. The constructor passes everything to the base class.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceConnector extends ConnectionClient {
   @Override
   public final IInterface asInterface(IBinder binder) {
      Object service;
      // A null binder yields a null service.
      if (binder == null) {
         service = null;
      } else {
         // A binder in the same process returns its local object, which is used directly when it
         // is a MeasurementServiceInterface. Otherwise, including when there is no local object,
         // calls go through a MeasurementServiceProxy wrapped around the binder.
         IInterface local = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
         if (local instanceof MeasurementServiceInterface) {
            service = (MeasurementServiceInterface)local;
         } else {
            service = new MeasurementServiceProxy(binder);
         }
      }

      return (IInterface)service;
   }

   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.measurement.START";
   }

   public MeasurementServiceConnector(int id, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, Context context, Looper looper) {
      super(id, callbacks, failedListener, context, looper);
   }
}
