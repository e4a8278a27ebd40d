package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * The fused-location client, over the platform's location service. getLastLocation gives the
 * newest last known fix of the enabled providers (null when there is none); c runs a
 * current-location request (CurrentLocationCall), whose task completes on the main thread with a
 * fresh fix (null when none comes). The caller holds the location permission.
 */
public class ListenerRegistrar {
    public final LocationManager locationManager;
    public final Executor executor;

    public ListenerRegistrar(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.executor = ContextCompat.getMainExecutor(context);
    }

    public com.google.android.gms.tasks.Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = fix;
            }
        }
        return Tasks.forResult(newest);
    }

    public Task c(int kind, ApiCallBuilder.Call call) {
        Task task = new Task();
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        LocationManagerCompat.getCurrentLocation(locationManager, provider, (android.os.CancellationSignal) null, executor, task::setResult);
        return task;
    }
}
