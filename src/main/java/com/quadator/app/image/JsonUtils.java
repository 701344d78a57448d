/*
 * Converts a map into a `JSONObject`, turning nested maps into nested objects.
 */
package com.quadator.app.image;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class that handles json objects
 */

public class JsonUtils {


    /**
     * Convert generic map to a json object
     */
    public static JSONObject toJsonObject(Map<String, Object> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null map yields an empty object instead of an error.
        if (map == null) {
            return jsonObject;
        }

        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof Map) {
                // Nested maps are converted recursively; lists and other values are put unchanged.
                value = toJsonObject((Map) value);
            }

            // In org.json, putting a null value removes the key, so null entries are dropped.
            jsonObject.put(key, value);
        }

        return jsonObject;
    }
}
