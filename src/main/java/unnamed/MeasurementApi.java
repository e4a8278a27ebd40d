/*
 * Declares a measurement service contract for reading app, instance and screen identifiers,
 * reading and setting plain and conditional user properties, logging events through public and
 * internal entry points, and marking the start and end of exposure for a unit id.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
   long generateEventId();

   String getAppInstanceId();

   List getConditionalUserProperties(String name, String prefix);

   String getCurrentScreenClass();

   String getCurrentScreenName();

   String getGmpAppId();

   int getMaxUserProperties(String name);

   Map getUserProperties(String name, String prefix, boolean includeInternal);

   void logEvent(String name, Bundle params, String origin);

   void logEventInternal(String name, Bundle params, String origin);

   void setConditionalUserProperty(Bundle properties);

   void beginExposure(String unitId);

   void endExposure(String unitId);
}
