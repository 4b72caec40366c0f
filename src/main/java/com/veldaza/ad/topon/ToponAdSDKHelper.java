package com.veldaza.ad.topon;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATNetworkConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.network.gdt.GDTATInitConfig;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.veldaza.ad.XYAdCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.model.init.InitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToponAdSDKHelper {
    private static String TAG = ToponAdSDKHelper.class.getSimpleName();
    public static ToponAdSDKHelper instance;
    /**
     * appId and appKey start as "", so init always passes non-null strings. rewardId stays null
     * until initApp sets it.
     */
    private String  appId="", appKey="", rewardId;

    private Activity mActivity;
    private ATRewardVideoAd mRewardVideoAd;

    private XYAdCallback mAdCallback;

    public static ToponAdSDKHelper getInstance() {

        if (null == instance) {
            synchronized(ToponAdSDKHelper.class) {
               if (null == instance) {
                   instance = new ToponAdSDKHelper();
               }
            }
        }

        return instance;
    }

    public void initApp(Application application, InitParams initParams) {
        // A value that is empty is not stored; only a log line is written.
        if (!initParams.getGuangAppid().equals("") && !TextUtils.isEmpty((initParams.getGuangAppid())))  {
            this.appId = initParams.getGuangAppid();
        } else {
            LogUtils.d(TAG + " --- appid为空");
        }
        if (!initParams.getGuangAppkey().equals("") && !TextUtils.isEmpty((initParams.getGuangAppkey())))  {
            this.appKey = initParams.getGuangAppkey();
        } else {
            LogUtils.d(TAG + " --- appKey为空");
        }

        if (!initParams.getGuaranteedRewordId().equals("") && !TextUtils.isEmpty(initParams.getGuaranteedRewordId()))  {
            this.rewardId = initParams.getGuaranteedRewordId();
        } else {
            LogUtils.d(TAG + " --- rewardId为空");
        }

        // From Android 9, WebView cannot share one data directory between processes of the same
        // app. Any process other than the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 9.0+
            String processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) { //判断不等于默认进程名称
                // This must happen before any WebView is created in this process.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void init(Activity activity, XYAdCallback xyAdCallback) {
        mActivity = activity;
        mAdCallback = xyAdCallback;

        ATSDK.setNetworkLogDebug(false);
        // Only logs the device info the SDK reports.
        ATSDK.testModeDeviceInfo(mActivity, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
                LogUtils.d(TAG + " --- deviceInfo: " + s);
            }
        });

        List<ATInitConfig> list = new ArrayList<>();
        //add gdt config
        GDTATInitConfig gdtConfig = new GDTATInitConfig(appId);
        list.add(gdtConfig);
        ATNetworkConfig.Builder builder = new ATNetworkConfig.Builder();
        builder.withInitConfigList(list);
        ATNetworkConfig config = builder.build();

        // Uses the values stored by initApp, so initApp must have run first.
        ATSDK.init(mActivity, appId, appKey, config);
    }

    //加载广告
    public void loadVideo() {
        // The ad object and its listener are created once. Later calls reuse them and only load
        // again.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(mActivity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Every event below reports type 2, matching what GameApp forwards.
                    mAdCallback.onAdLoadSuccess(2);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    mAdCallback.onAdLoadFail(2);
                    LogUtils.d(TAG + " --- onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    mAdCallback.onAdShow(2);

                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    mAdCallback.onAdFail(2);
                    LogUtils.d(TAG + " --- onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    mAdCallback.onAdClose(2);
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // The reward arrives as its own event, apart from the close event.
                    mAdCallback.onRewarded();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    mAdCallback.onAdClicked(2);
                }
            });
        }

        // The same user id and custom data are attached to every load.
        String userid = "test_userid_001";
        String userdata = "test_userdata_001";
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", userid);
        localMap.put("user_custom_data", userdata);
        mRewardVideoAd.setLocalExtra(localMap);
        mRewardVideoAd.load();
    }

    //展示广告
    public void showVideo() {
        // Entry to the scenario is recorded on every call, whether or not an ad is ready.
        ATRewardVideoAd.entryAdScenario(rewardId, "YOUR_SCENARIO_ID");
        // loadVideo must have run first, since mRewardVideoAd is created there. If the ad is not
        // ready, nothing is shown and no callback fires.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(mActivity);
        }
    }
}
