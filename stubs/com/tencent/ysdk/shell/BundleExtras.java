package com.tencent.ysdk.shell;

import android.os.Bundle;

/**
 * Stands in for the YSDK's reading of a wake-up intent's extras: key=value pairs joined by '&'.
 */
public class BundleExtras {
    public static String toExtInfo(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(bundle.get(key));
        }
        return sb.toString();
    }
}
