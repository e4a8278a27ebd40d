/*
 * Runs one of four calls on the SDK's MeasurementDynamiteService, chosen by kind: 0 sets a user
 * property from the payload, 1 sets a conditional user property from a Bundle, 2 retrieves and
 * uploads batches with a callback, and 3 or any other value logs a data-loss health record for an
 * exception. The general constructor passes true to MeasurementTask and the error constructor
 * passes false. Each call uses the timestamp held by the base class.
 */
package unnamed;

import android.os.Bundle;

public final class MeasurementUploadTask extends MeasurementTask {
   public final byte kind;
   public final Object payload;
   public final MeasurementSdk owner;

   public MeasurementUploadTask(MeasurementSdk sdk, Object payload, byte kind) {
      super(sdk, true);
      this.kind = kind;
      this.payload = payload;
      this.owner = sdk;
   }

   public MeasurementUploadTask(MeasurementSdk sdk, Exception error) {
      super(sdk, false);
      this.kind = 3;
      this.payload = error;
      this.owner = sdk;
   }

   @Override
   public final void execute() {
      byte kind = this.kind;
      Object payload = this.payload;
      MeasurementSdk owner = this.owner;
      switch (kind) {
         case 0:
            MeasurementDynamiteService service = owner.service;
            // owner.service is read at run time, not at construction, so a service that is missing
            // when the task runs fails this check.
            NullChecks.checkNotNull(service);
            WrappedObject value = new WrappedObject(payload);
            // Passes the task's timestamp, not the current time.
            service.setUserProperty("", "", value, true, this.timestamp);
            break;
         case 1:
            Bundle properties = (Bundle)payload;
            MeasurementDynamiteService propertyService = owner.service;
            NullChecks.checkNotNull(propertyService);
            propertyService.setConditionalUserProperty(properties, this.timestamp);
            break;
         case 2:
            UploadBatchesCallback callback = (UploadBatchesCallback)payload;
            MeasurementDynamiteService uploadService = owner.service;
            NullChecks.checkNotNull(uploadService);
            // The listener receives this task along with the callback.
            uploadService.retrieveAndUploadBatches(new UploadBatchesListener(this, callback));
            break;
         default:
            Exception error = (Exception)payload;
            MeasurementDynamiteService healthService = owner.service;
            NullChecks.checkNotNull(healthService);
            WrappedObject wrappedError = new WrappedObject(error);
            // Only the first of the three value slots carries data; the other two wrap null.
            WrappedObject emptySecond = new WrappedObject(null);
            WrappedObject emptyThird = new WrappedObject(null);
            healthService.logHealthData(5, "Error with data collection. Data lost.", wrappedError, emptySecond, emptyThird);
      }
   }
}
