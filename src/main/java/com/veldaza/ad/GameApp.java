package com.veldaza.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class GameApp{

    private static final String TAG = GameApp.class.getSimpleName();
    private static XYAdResultListener xyAdResultListener;

    /*
        初始化
    */
    public static  void initApp(Application application, InitParams params){
        // Must run before init, because it stores the app id, key and reward placement that init
        // and loadVideo read.
        XYAdSDK.getInstance().initApp(application, params);
    }

    /*
        初始化
    */
    public static  void init(Activity ctx, Context context, String json) {

        // Each event is passed on only if GameAdv has already set a listener. Events that arrive
        // earlier are dropped.
        XYAdSDK.getInstance().init(ctx, context, new XYAdCallback() {
            @Override
            public void onAdShow(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdShow(type);
                }
            }

            @Override
            public void onAdFail(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdFail(type);
                }
            }

            @Override
            public void onAdClicked(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdClicked(type);
                }
            }

            @Override
            public void onAdLeave(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdLeave(type);
                }
            }

            @Override
            public void onRewarded() {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onRewarded();
                }
            }

            @Override
            public void onAdClose(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdClose(type);
                }
            }

            @Override
            public void onAdLoadSuccess(int type) {
                if (null != xyAdResultListener) {
                    xyAdResultListener.onAdLoadSuccess(type);
                }
            }

            @Override
            public void onAdLoadFail(int type) {
                if (null != xyAdResultListener) {
                    LogUtils.d(TAG + " ---- xyAdResultListener: " + xyAdResultListener);
                    xyAdResultListener.onAdLoadFail(type);
                }
            }

        });
    }

    /*
    ** 广告加载与展示
     */
    public static void GameAdv(final Context ctx, final String ad_type,  final String ad_mode,
                               final JSONObject msg, final XYAdResultListener xyAdResultCallback_) {
        LogUtils.d(TAG + "----------GameAdv---------xyAdResultCallback: " + xyAdResultCallback_);
        // Only one listener is kept, and every call replaces it. Events from ads requested earlier
        // reach whichever listener was set last.
        xyAdResultListener = xyAdResultCallback_;

        //广告加载
        if (ad_type.equals("1")) {
            XYAdSDK.getInstance().loadVideo();
        }
        //广告展示
        else if (ad_type.equals("2")) {
            XYAdSDK.getInstance().showVideo();
        }
    }
}
