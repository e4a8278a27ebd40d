/*
 * Turns one JSON object into a result whose type each implementation chooses.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonParser {
  Object parse(JSONObject jsonValue);
}
