package com.xy.group.util.device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {

    /**
     * Top-level fields of a JSON object as text; a nested object or array keeps its JSON text.
     * Text that is not a JSON object gives an empty map.
     */
    public static HashMap<String, String> jsonToMap(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> en : map.entrySet()) {
                json.put(en.getKey(), en.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
