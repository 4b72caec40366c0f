/*
 * Writes a value under the "oiad" key of "xygame_prefs", the entry SDKDataConfig.getOIAD reads.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.SharePrefController;

public class SDKOaidConfig extends SharePrefController {

    public static void putOIAD(Context ctx, String value) {
        putStringData("xygame_prefs", ctx, "oiad", value);
    }

}
