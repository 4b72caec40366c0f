package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos engine's JavaScript bridge. There is no JavaScript engine here: every
 * evaluated text is logged and kept in {@link #evaluated}, in order, for the start driver and tests.
 */
public class CocosJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String value) {
        Log.i("CocosJavascript", "evalString: " + value);
        evaluated.add(value);
    }
}
