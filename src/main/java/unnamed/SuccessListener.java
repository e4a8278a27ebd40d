package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Hears the successful result of a task. Implementations override onResult or onLocationChanged
 * (for location results).
 */
public interface SuccessListener extends OnSuccessListener<Object> {
    @Override
    default void onSuccess(Object result) {
        onResult(result);
    }

    default void onResult(Object result) {
        onLocationChanged(result);
    }

    default void onLocationChanged(Object result) {
    }
}
