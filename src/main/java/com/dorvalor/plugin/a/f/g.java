package com.dorvalor.plugin.a.f;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class g extends f {
    /**
     * Reads the class-name prefix from "pre", the return-type text from "mena" and the required
     * JSON key from "agu". The search starts from the object the inherited a resolves from "in_na"
     * and the source, with an empty visited path. The keys listed in settings.e are the ones
     * copied out.
     */
    public static com.dorvalor.plugin.a.d.a a(JSONObject config, com.dorvalor.plugin.a.d.c settings, String source) {
        String classPrefix = config.optString("pre");
        String returnTypeName = config.optString("mena");
        String requiredKey = config.optString("agu");
        return a(a(config.optString("in_na"), source), "", classPrefix, returnTypeName, requiredKey, config, settings.e);
    }

    // Walks the fields of objects whose class name starts with the prefix, looking for a method that
    // returns a JSONObject holding the required key, and copies the configured values out of it.
    private static com.dorvalor.plugin.a.d.a a(Object target, String visited, String classPrefix, String returnTypeName,
            String requiredKey, JSONObject config, JSONArray keys) {
        if (target != null && target.getClass().getName().startsWith(classPrefix)) {
            // The visited path lists class names, each followed by a comma, for example
            // "p.A,p.B,". The later contains test is a substring match, so a name found inside one
            // already listed also counts as visited.
            String path = visited + target.getClass().getName() + ",";

            try {
                List<Field> list = new ArrayList<>();
                a(target.getClass(), list);
                Field[] fields = new Field[list.size()];
                list.toArray(fields);

                if (fields.length == 0) {
                    return null;
                }

                for (Field field : fields) {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    // c also yields null when value is null, because the getClass call inside it
                    // throws and that is caught.
                    Method[] methods = c(value, returnTypeName);

                    if (value == null || methods == null) {
                        // Descend into classes not yet on the current path
                        if (value != null && !path.contains(value.getClass().getName())) {
                            com.dorvalor.plugin.a.d.a result = a(value, path, classPrefix, returnTypeName, requiredKey, config, keys);
                            if (result != null) {
                                return result;
                            }
                        }
                        continue;
                    }

                    for (Method method : methods) {
                        method.setAccessible(true);
                        try {
                            // Methods are invoked with no arguments. A method that needs
                            // parameters throws, the inner catch skips it, and the next method is
                            // tried.
                            Object returned = method.invoke(value);
                            // The first method whose result is a JSONObject containing the
                            // required key ends the whole search.
                            if (!(returned instanceof JSONObject) || !((JSONObject) returned).has(requiredKey)) {
                                continue;
                            }

                            JSONObject values = new JSONObject();
                            // A rule of "all" copies the whole JSON text. Any other rule is a
                            // colon-separated key path. Empty results are left out, and a failure
                            // on one key skips only that key.
                            for (int i = 0; i < keys.length(); i++) {
                                try {
                                    String key = keys.optString(i);
                                    String rule = config.optString(key);
                                    if (TextUtils.equals(rule, "all")) {
                                        values.put(key, returned.toString());
                                    } else {
                                        String found = a(rule, (JSONObject) returned);
                                        if (!TextUtils.isEmpty(found)) {
                                            values.put(key, found);
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }

                            // A result is returned once a match is found, even if no key produced
                            // a value.
                            com.dorvalor.plugin.a.d.a result = new com.dorvalor.plugin.a.d.a();
                            result.a = values;
                            return result;
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        // Null means the target is null, its class lies outside the prefix, it has no fields, or
        // nothing matched on any path.
        return null;
    }

    private static Method[] c(Object target, String returnTypeName) {
        try {
            List<Method> list = new ArrayList<>();
            for (Method method : target.getClass().getDeclaredMethods()) {
                // This is a substring match on the generic return type text, so "JSONObject"
                // matches "class org.json.JSONObject".
                if (method.getGenericReturnType().toString().contains(returnTypeName)) {
                    list.add(method);
                }
            }

            // null when nothing matches, so the caller descends into the value's fields
            return list.isEmpty() ? null : list.toArray(new Method[0]);
        } catch (Exception e) {
            return null;
        }
    }

    // Follows a colon-separated key path through nested JSON objects (or the first element of arrays)
    private static String a(String keyPath, JSONObject json) {
        try {
            // For example, "a:b:c" parses a as an object, then b as an object or the first element
            // of an array, then reads c as a string.
            String[] parts = keyPath.split(":");
            keyPath = "";
            int index = 0;

            JSONObject current;
            for (current = json; index < parts.length; ++index) {
                if (index + 1 == parts.length) {
                    // optString returns "" when the last key is absent.
                    keyPath = current.optString(parts[index]);
                } else {
                    try {
                        current = new JSONObject(current.optString(parts[index]));
                    } catch (JSONException e) {
                        current = (new JSONArray(current.optString(parts[index]))).getJSONObject(0);
                    }
                }
            }
        } catch (Throwable e) {
        }

        // After any failure past the split this returns "". A null path comes back as null.
        return keyPath;
    }
}
