/*
 * Connects to the Play Store install-referrer service and reports the setup outcome to a callback
 * as an integer code. fetchInstallReferrer reads the shared ReferrerConnectionState in connection.
 * It answers at once when that state is ready or is 1 or 3. Otherwise it looks up, version-checks
 * and binds the service, setting the state back to 0 on each failure so that a later call goes
 * through the binding path again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

public final class InstallReferrerConnector {
   public ReferrerConnectionState connection;
   public final Context context;

   public InstallReferrerConnector(Context context) {
      this.context = context;
   }

   public final void fetchInstallReferrer(HandlerWrapper callback) {
      // connection must be set before this call; its context, not the one passed to the
      // constructor, is used for every lookup and for binding.
      ReferrerConnectionState connection = this.connection;
      Context context = (Context) connection.context;
      if (connection.isReady()) {
         ReferrerLog.logVerbose();
         callback.onSetupFinished(0);
      } else {
         // States 1 and 3 both yield code 3; every other state that is not ready goes on to bind.
         byte state = connection.state;
         if (state == (byte)1) {
            ReferrerLog.logWarn();
            callback.onSetupFinished(3);
         } else if (state == (byte)3) {
            ReferrerLog.logWarn();
            callback.onSetupFinished(3);
         } else {
            ReferrerLog.logVerbose();
            Intent serviceIntent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            serviceIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (services != null && !services.isEmpty()) {
               // Only the first resolved service is checked: it must belong to com.android.vending
               // and have a class name.
               ServiceInfo serviceInfo = services.get(0).serviceInfo;
               if (serviceInfo != null) {
                  String packageName = serviceInfo.packageName;
                  String className = serviceInfo.name;
                  boolean isPlayStore = "com.android.vending".equals(packageName) && className != null;

                  if (isPlayStore) {
                     // the referrer service needs a recent enough Play Store
                     boolean supported;
                     try {
                        supported = context.getPackageManager().getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
                     } catch (PackageManager.NameNotFoundException e) {
                        supported = false;
                     }

                     if (supported) {
                        // The callback is handed to the new ReferrerServiceConnection stored on
                        // connection, and is not called here when binding succeeds.
                        serviceIntent = new Intent(serviceIntent);
                        ReferrerServiceConnection serviceConnection = new ReferrerServiceConnection(connection, callback);
                        connection.serviceConnection = serviceConnection;

                        boolean bindResult;
                        // A SecurityException from binding gives code 4, and a false bind result
                        // gives code 1.
                        try {
                           bindResult = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        } catch (SecurityException e) {
                           ReferrerLog.logWarn();
                           connection.state = (byte)0;
                           callback.onSetupFinished(4);
                           return;
                        }

                        if (bindResult) {
                           ReferrerLog.logVerbose();
                        } else {
                           ReferrerLog.logWarn();
                           connection.state = (byte)0;
                           callback.onSetupFinished(1);
                        }

                        return;
                     }
                  }

                  // Reached when the package or class check fails or the installed Play Store is
                  // too old or missing; all of these give code 2.
                  ReferrerLog.logWarn();
                  connection.state = (byte)0;
                  callback.onSetupFinished(2);
                  return;
               }
            }

            // No resolved service or no ServiceInfo also gives code 2.
            connection.state = (byte)0;
            ReferrerLog.logVerbose();
            callback.onSetupFinished(2);
         }
      }
   }
}
