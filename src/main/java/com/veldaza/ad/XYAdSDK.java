package com.veldaza.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.veldaza.ad.topon.ToponAdSDKHelper;
import com.xy.group.xysdk.model.init.InitParams;

/**
 * Forwards every call to ToponAdSDKHelper, which holds all the state.
 */
public class XYAdSDK {

    private static XYAdSDK instance;

    public static XYAdSDK getInstance() {
        if (null == instance) {
            synchronized (XYAdSDK.class) {
                if (null == instance) {
                    instance = new XYAdSDK();
                }
            }
        }
        return instance;
    }

    public void initApp(Application application, InitParams initParams) {
        ToponAdSDKHelper.getInstance().initApp(application, initParams);
    }

    /**
     * context is not passed on; only the activity reaches the ad SDK.
     */
    public void init(Activity activity, Context context,  XYAdCallback xyAdCallback) {
        ToponAdSDKHelper.getInstance().init(activity, xyAdCallback);
    }

    public void loadVideo(){
        ToponAdSDKHelper.getInstance().loadVideo();
    }

    public void showVideo(){
        ToponAdSDKHelper.getInstance().showVideo();
    }
}
