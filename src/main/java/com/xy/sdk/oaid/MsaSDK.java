package com.xy.sdk.oaid;

import android.app.Application;

import com.xy.group.oaid.MiitHelper;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

/**
 * OAID module, reached by ReflectOaid. MiitHelper stores the OAID it gets, and
 * MSDKInitManager derives the device id from it.
 */
public class MsaSDK {

    public void initApp(final Application app) {
        new MiitHelper(app).getDeviceIds(app, new MiitHelper.OaidListener() {
            @Override
            public void onOaidFetchComplete() {
                LogUtils.d("MsaSDK ---> oaid: " + SDKDataConfig.getOIAD(app));
            }

            @Override
            public void onOaidFetchFailed() {
                LogUtils.d("MsaSDK ---> no oaid");
            }
        });
    }
}
