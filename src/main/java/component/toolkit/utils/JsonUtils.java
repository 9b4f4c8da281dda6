/*
 * Parses a JSON object string into a flat map from each top-level key to its value as text, using
 * org.json.
 */
package component.toolkit.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 将json串转换成Map
     *
     * @param json json串
     * @return Map
     */
    public static Map<String, String> jsonToMap(String json) {
        // Stays null when parsing fails or the object has no keys, because names() returns null
        // for an empty object, so callers must check for null.
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.names();
            if (jsonArray != null) {
                map = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String key = jsonArray.getString(i);
                    // getString turns non-string values into text: for {"a":1} the map holds a
                    // mapped to 1 as a string, and a nested object comes back as its JSON text.
                    map.put(key, jsonObject.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
