package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the callbacks registered under a key. A result for a key without a
 * started callback is kept in results until one is registered.
 */
public class ResultRegistry {
    public final Map<Integer, String> keysByIndex = new HashMap<>();
    public final Map<String, CallbackEntry> pendingByKey = new HashMap<>();
    public final ArrayList<String> pendingKeys = new ArrayList<>();
    public final Map<String, Object> unmatchedKeys = new HashMap<>();
    public final Map<String, Object> results = new HashMap<>();

    /**
     * Delivers a result for requestCode; false when no key was registered for it.
     */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        String key = keysByIndex.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = pendingByKey.get(key);
        ActivityResult result = new ActivityResult(resultCode, data);
        if (entry != null && entry.callback != null && pendingKeys.contains(key)) {
            pendingKeys.remove(key);
            entry.callback.deliver(result);
        } else {
            unmatchedKeys.remove(key);
            results.put(key, result);
        }
        return true;
    }
}
