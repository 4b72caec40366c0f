package com.dorvalor.plugin.a.d;

import org.json.JSONObject;

// The result of a search: the values copied out, by key.
public class a {
    public JSONObject a;
}
