package unnamed;

import org.json.JSONObject;

/**
 * Sends active-view updates to the ad's JavaScript through bridge.
 */
public class ActiveViewUpdater {
    public final JsBridge bridge;

    public ActiveViewUpdater(JsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Calls a JavaScript function with a JSON argument.
     */
    public interface JsBridge {
        void invoke(String function, JSONObject argument);
    }
}
