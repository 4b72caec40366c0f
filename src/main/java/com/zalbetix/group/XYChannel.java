package com.zalbetix.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xy.group.XYGameSDK;
import com.xy.group.manage.channel.Channel;
import com.xy.group.util.ToastUtils;
import com.xy.group.xysdk.model.init.InitParams;
import com.zalbetix.sdk.callback.XYBaseCallback;
import com.zalbetix.sdk.ui.XYBaseImpl;

import org.json.JSONObject;

/**
 * SDK 自有账号渠道（SdkManager 按类名反射创建，需无参构造）：各事件交给 XYBaseImpl，
 * XYBaseImpl 的回调转给 XYGameSDK
 */
public class XYChannel extends Channel {

    private final XYBaseCallback mCallback = new XYBaseCallback() {
        @Override
        public void xyLoginNotify(int code, JSONObject result) {
            XYGameSDK.getInstance().cLoginNotify(code, result);
        }

        @Override
        public void xyExitGame(int status) {
            XYGameSDK.getInstance().cExitGame(status);
        }

        @Override
        public void xySwitchAccountNotify(int status) {
            XYGameSDK.getInstance().cSwitchAccountNotify(status);
        }

        @Override
        public void xyRealNameNotify(boolean isSuccess, JSONObject data) {
            XYGameSDK.getInstance().cRealNameNotify(isSuccess, data);
        }

        @Override
        public void xySwitchAccountNotify() {
            XYGameSDK.getInstance().cSwitchAccountNotify();
        }

        @Override
        public void xyLoginOrderNotify(int loginStatus, JSONObject result) {
            // 未登录状态同样是登录结果
            XYGameSDK.getInstance().cLoginNotify(loginStatus, result);
        }

        @Override
        public void xyPayNotify(int code, String msg) {
            XYGameSDK.getInstance().cPayNotify(code, msg);
        }
    };

    @Override
    public void init(Activity activity) {
        XYBaseImpl.getInstance().init(activity, mCallback);
    }

    @Override
    public void initApplication(Application application, InitParams initParams) {
        XYBaseImpl.getInstance().initApplication(application, initParams);
    }

    @Override
    public void hideFloatView() {
        XYBaseImpl.getInstance().hideFloatView();
    }

    @Override
    public void login(Activity activity) {
        XYBaseImpl.getInstance().login(activity);
    }

    @Override
    public void alignLogin(Activity activity) {
        XYBaseImpl.getInstance().alignLogin(activity);
    }

    @Override
    public void quickAccount(Activity activity) {
        XYBaseImpl.getInstance().quickAccount(activity);
    }

    @Override
    public void pay(Activity activity, JSONObject jsonObject) {
        XYBaseImpl.getInstance().pay(activity, jsonObject);
    }

    @Override
    public void showRealName(Activity activity) {
        XYBaseImpl.getInstance().showRealName(activity);
    }

    @Override
    public void exit(Activity activity) {
        XYBaseImpl.getInstance().exitGame(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        XYBaseImpl.getInstance().switchAccount();
    }

    /**
     * 在 init 传入的游戏界面上提示，init 之前仍用应用 Context
     */
    @Override
    public void showToast(String msg) {
        if (XYBaseImpl.mActivity != null) {
            ToastUtils.show(XYBaseImpl.mActivity, msg);
        } else {
            super.showToast(msg);
        }
    }

    @Override
    public void onResume(Activity activity) {
        XYBaseImpl.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XYBaseImpl.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XYBaseImpl.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XYBaseImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
