/*
 * Static hook that forwards an Application and its InitParams to XYSDK.initApp, which passes them
 * to YYBSDKHelper.
 */
package com.xy.sdk.platform;

import android.app.Application;
import android.util.Log;

import com.xy.group.xysdk.model.init.InitParams;
import com.xy.sdk.qdsdk.XYSDK;

public class XYApp {
    public static void initApp(Application app, InitParams params) {
        Log.d("XYApp", "XYApp ---> initApp");
        XYSDK.getInstance().initApp(app, params);
    }
}
