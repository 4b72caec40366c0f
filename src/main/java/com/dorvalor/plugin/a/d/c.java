package com.dorvalor.plugin.a.d;

import org.json.JSONArray;

// Settings of a search: e lists the keys whose values are copied out.
public class c {
    public JSONArray e;
}
