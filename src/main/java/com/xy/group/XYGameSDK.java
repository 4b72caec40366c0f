package com.xy.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.manage.SdkManager;
import com.xy.group.manage.channel.Channel;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.platform.PlatformSDK;
import com.xy.group.privacy.PrivatyUtil;
import com.xy.group.reflect.ReflectAd;
import com.xy.group.reflect.ReflectOaid;
import com.xy.group.reflect.ReflectQd;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.view.DownApkDialog;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.MLoginHandle;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;
import com.xy.group.xysdk.model.init.SDKDataConfig;
import com.xy.group.xysdk.pay.MPayInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's entry to the SDK. usesdk 100 in XYgame_sys.json routes to the SDK's own accounts
 * (the channel of SdkManager, com.zalbetix.group.XYChannel), any other value to the YSDK platform
 * (ReflectQd.initXY). The own-account screens report back through AllCallback.
 */
public class XYGameSDK implements AllCallback {

    private static XYGameSDK instance;

    /**
     * The game activity given to initSDK; TimerNewUtils shows its dialogs on it.
     */
    public WeakReference<Activity> reference;
    private InitParams initParams;
    private HttpManager httpManager;
    /** YSDK mode only, set once init has succeeded. */
    private PlatformSDK platformSDK;
    private XYResultListener loginListener;
    private XYResultListener payListener;
    private XYResultListener exitListener;
    private XYResultListener backToLoginListener;
    private RealNameResultListener realNameListener;

    public static synchronized XYGameSDK getInstance() {
        if (instance == null) {
            instance = new XYGameSDK();
        }
        return instance;
    }

    private boolean isOwn() {
        return initParams == null || initParams.getUsesdk() == 100;
    }

    private Channel channel() {
        return SdkManager.getInstance.getChannel();
    }

    private Activity activity() {
        return reference == null ? null : reference.get();
    }

    /**
     * Application-level setup runs on the first call only (there is no Application class). Then
     * the privacy agreement, device ids and configs, and the init request; on success the ad
     * plug-in and the mode's channel or platform are set up and the update check runs. A later
     * call after a failure only repeats the request.
     */
    public void initSDK(final Activity activity, final String appkey, final XYResultListener listener) {
        reference = new WeakReference<>(activity);
        httpManager = new HttpManager(activity);
        if (initParams == null) {
            Application app = activity.getApplication();
            initParams = MSDKInitManager.getInstance().getMultiConfig(activity, appkey);
            SdkManager.getInstance.initApplication(app);
            if (!isOwn()) {
                PlatformSDK.initPlatformApp(app);
            }
            ReflectAd.invokeGameAPP(app, initParams);
            ReflectOaid.invokeMsaSDK(app);
            if (isOwn()) {
                channel().initApplication(app, initParams);
            }
        }
        PrivatyUtil.privacyDialog(activity, initParams, new PrivatyUtil.privacyDialogCallBack() {
            @Override
            public void requirePermission(boolean isContinue) {
                MSDKInitManager.getInstance().getGameConfig(activity, listener);
                MSDKInitManager.getInstance().init(activity, appkey, initParams, new XYResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ReflectAd.invokeGameInit(activity, activity.getApplicationContext(), SDKDataConfig.getCCHID(activity));
                        if (isOwn()) {
                            channel().init(activity);
                        } else {
                            platformSDK = ReflectQd.initXY(activity, listener);
                            if (platformSDK != null && backToLoginListener != null) {
                                platformSDK.setBackToLoginListener(backToLoginListener);
                            }
                        }
                        checkAppUpdate(activity);
                        listener.onSuccess(bundle);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        listener.onFail(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Only where the init answer gave an app_update address (own accounts). An answer with a
     * down_url offers the update.
     */
    private void checkAppUpdate(final Activity activity) {
        if (TextUtils.isEmpty(ApiUrl.XY_APP_UPDATE)) {
            return;
        }
        httpManager.checkAppUpdate(new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData == null || responseData.getCode() != 200) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(responseData.getData());
                    if (!TextUtils.isEmpty(data.optString("down_url"))) {
                        new DownApkDialog(activity, data.optString("desc"), data.optString("down_url")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("checkAppUpdate onFail: " + msg);
            }
        });
    }

    /**
     * The result arrives later: own accounts through loginNotify, YSDK through MLoginHandle.
     */
    public void login(Activity activity, XYResultListener listener) {
        loginListener = listener;
        if (isOwn()) {
            channel().login(activity);
        } else if (platformSDK != null) {
            platformSDK.login(activity, listener);
        }
    }

    /**
     * Called by the own-account screens with the login answer's data.
     */
    public void loginNotify(int code, JSONObject data) {
        if (loginListener == null) {
            return;
        }
        if (code == CODE_SUCCESS && data != null) {
            MLoginHandle.loginSuccess(activity(), data, loginListener);
        } else {
            loginListener.onFail(CODE_FAILURE, "登录失败");
        }
    }

    /**
     * Own accounts: create_order, then the channel's pay dialog with the order; the result comes
     * through cPayNotify. Code -999 of create_order shows AntiPayDialog.
     */
    public void pay(final Activity activity, MPayInfo payInfo, final XYResultListener listener) {
        if (!isOwn()) {
            if (platformSDK != null) {
                platformSDK.pay(activity, payInfo, listener);
            }
            return;
        }
        payListener = listener;
        httpManager.payOrderRequest(payInfo, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData body) {
                if (body.getCode() == 200) {
                    try {
                        channel().pay(activity, new JSONObject(body.getData()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFail(CODE_FAILURE, "支付异常");
                    }
                } else if (body.getCode() == -999) {
                    new AntiPayDialog(activity, body.getMsg()).show();
                    listener.onFail(CODE_FAILURE, body.getMsg());
                } else {
                    ToastUtils.show(activity, body.getMsg());
                    listener.onFail(CODE_FAILURE, body.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }
        });
    }

    /**
     * Shows the mode's exit confirmation; confirm reaches the listener's onSuccess.
     */
    public void exit(Activity activity, XYResultListener listener) {
        if (isOwn()) {
            exitListener = listener;
            channel().exit(activity);
        } else if (platformSDK != null) {
            platformSDK.exit(activity, listener);
        }
    }

    public void startGame() {
        if (platformSDK != null) {
            platformSDK.startGame();
        }
    }

    public void createRoleInfo(HashMap<String, String> map) {
        httpManager.roleInfoPost("create", map);
        if (platformSDK != null) {
            platformSDK.createRoleInfo(map);
        }
    }

    public void enterGameInfo(HashMap<String, String> map) {
        httpManager.roleInfoPost("enter", map);
        if (platformSDK != null) {
            platformSDK.enterGameInfo(map);
        }
    }

    /**
     * ads_adv_id "1" loads, "2" shows; game_id is the ad place and ext goes along in the JSON.
     */
    public void Advertising(Activity activity, String game_id, String ads_adv_id, String ext, XYAdResultListener listener) {
        ReflectAd.invokeGameAdv(activity, ads_adv_id, game_id, new JSONObject(Collections.singletonMap("ext", ext)), listener);
    }

    public void setBackToLoginListener(XYResultListener listener) {
        backToLoginListener = listener;
        if (platformSDK != null) {
            platformSDK.setBackToLoginListener(listener);
        }
    }

    /**
     * The session is over (anti-addiction, switch account, log out): the game goes back to its
     * login.
     */
    public void backToLoginCallback() {
        if (platformSDK != null) {
            platformSDK.backToLoginPlatform();
        } else if (backToLoginListener != null) {
            backToLoginListener.onSuccess(new Bundle());
        }
    }

    public void setRealNameCallback(RealNameResultListener listener) {
        realNameListener = listener;
    }

    @Override
    public void cLoginNotify(int code, JSONObject msg) {
        loginNotify(code, msg);
    }

    @Override
    public void cPayNotify(int code, String msg) {
        if (payListener == null) {
            return;
        }
        if (code == CODE_SUCCESS) {
            payListener.onSuccess(new Bundle());
        } else {
            payListener.onFail(code, msg);
        }
    }

    @Override
    public void cSwitchAccountNotify() {
        // logged out: the next login opens the login screens instead of the default account
        BaseCache.CACHE.removePREloginDef();
        backToLoginCallback();
    }

    @Override
    public void cSwitchAccountNotify(int code) {
        backToLoginCallback();
    }

    /**
     * Only a completed real-name check carries data (identify, birthday, age, sex).
     */
    @Override
    public void cRealNameNotify(boolean isSuccessful, JSONObject jsonObject) {
        if (isSuccessful && jsonObject != null && realNameListener != null) {
            realNameListener.onRealNameResult(jsonObject.toString());
        }
    }

    @Override
    public void cExitGame(int code) {
        if (exitListener == null) {
            return;
        }
        if (code == CODE_SUCCESS) {
            exitListener.onSuccess(new Bundle());
        } else {
            exitListener.onFail(code, "取消退出");
        }
    }

    public void onStart() {
        if (isOwn()) {
            channel().onStart(activity());
        } else if (platformSDK != null) {
            platformSDK.onStart();
        }
    }

    public void onResume() {
        if (isOwn()) {
            channel().onResume(activity());
        } else if (platformSDK != null) {
            platformSDK.onResume();
        }
    }

    public void onPause() {
        if (isOwn()) {
            channel().onPause(activity());
        } else if (platformSDK != null) {
            platformSDK.onPause();
        }
    }

    public void onStop() {
        if (isOwn()) {
            channel().onStop(activity());
        } else if (platformSDK != null) {
            platformSDK.onStop();
        }
    }

    public void onRestart() {
        if (isOwn()) {
            channel().onRestart(activity());
        } else if (platformSDK != null) {
            platformSDK.onRestart();
        }
    }

    public void onDestroy() {
        if (isOwn()) {
            channel().onDestroy(activity());
        } else if (platformSDK != null) {
            platformSDK.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (isOwn()) {
            channel().onNewIntent(activity(), intent);
        } else if (platformSDK != null) {
            platformSDK.onNewIntent(intent);
        }
    }

    /**
     * Own accounts: the real-name screen's result (request 35) goes on to the channel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isOwn()) {
            channel().onActivityResult(activity(), requestCode, resultCode, data);
        } else if (platformSDK != null) {
            platformSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isOwn()) {
            channel().onRequestPermissionsResult(activity(), requestCode, permissions, grantResults);
        } else if (platformSDK != null) {
            platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
