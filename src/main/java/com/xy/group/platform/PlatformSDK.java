/*
 * Provides the shared base for channel SDK adapters: concrete subclasses supply channel init,
 * login, silent login, payment, ad and activity-result handling, while this class routes calls to
 * them and to the backend through HttpManager. The static initPlatformApp loads the InitParams
 * once and hands them to ReflectQd, and login later reads the same static InitParams to choose
 * between silent and channel login. Payment first requests an order from the backend, extracts the
 * cch_data string from a 200 response and passes it to the subclass's payPlatformSDK. Channel
 * login results flow back through loginSuccessCallback or silentSignInResult into
 * MLoginHandle.loginData, while lifecycle and role-info hooks are empty or only log, so subclasses
 * override what they need.
 */
package com.xy.group.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.reflect.ReflectQd;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.AntiPayDialog;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.login.MLoginHandle;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformSDK implements XYPlatformSDKInterface {

    /**
     * Per-instance backend client, created in the constructor before initPlatform runs, so
     * subclasses can already use it inside initPlatform.
     */
    protected       HttpManager httpManager;
    /**
     * Static, so one config is shared by every adapter instance; it is filled by initPlatformApp,
     * and login dereferences it, so initPlatformApp must have run first.
     */
    protected static InitParams      initParams;
    /**
     * Static and set by setBackToLoginListener; each call replaces the listener for all instances.
     */
    protected static XYResultListener backToLoginListener;

    public PlatformSDK(Context context, XYResultListener xyResultListener) {
        httpManager = new HttpManager(context);
        // initPlatform is abstract and is called from this constructor, so a subclass's version
        // runs before the subclass's own field initializers and constructor body; fields it relies
        // on must not be set up there.
        initPlatform(context);
    }

    /**
     * 初始化渠道的 Application
     */
    public static void initPlatformApp(Application application) {
        // The config is loaded only on the first call; later calls reuse the cached InitParams
        // even for a different Application.
        if (initParams == null) {
            initParams = MSDKInitManager.getInstance().getMultiConfig(application, "");
        }
        ReflectQd.invokeXYAPP(application, initParams);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The four role-info hooks only log a warning here; role data reaches the channel only when a
     * subclass overrides them.
     */
    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleInfoMap) {
        LogUtils.w("PlatformSDK ---> fixRoleNameInfo");
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfoMap) {
        LogUtils.w("PlatformSDK ---> upgradeRoleInfo");
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfoMap) {
        LogUtils.w("PlatformSDK ---> enterGameInfo");
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfoMap) {
        LogUtils.w("PlatformSDK ---> createRoleInfo");
    }

    /**
     * The Activity lifecycle hooks are deliberately empty defaults for subclasses that need them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    /**
     * 登录成功的相关初始化操作，以及通知业务方登录成功
     */
    public void loginSuccessCallback(final Context context, final String resp, final XYResultListener xyResultListener,
            final MLoginListener mLoginListener) {
        LogUtils.w("PlatformSDK ---> loginSuccessCallback");
        // resp is sent to the backend through mLogin; only the backend's answer decides whether
        // the game sees a login success.
        httpManager.mLogin(resp, new OpenCallBack() {
            @Override
            public void onFail(final int code, final String msg) {
                // On failure the game listener hears the backend code first, then the channel-side
                // MLoginListener receives the fixed code "203" with the same message.
                xyResultListener.onFail(code, msg);//登录失败回调
                mLoginListener.data("203", msg);
            }

            @Override
            public void onSuccess(final ResponseData body) {
                // MLoginListener is told "0" before loginData runs, so the channel side is
                // notified even if loginData later reports a failure to the game.
                mLoginListener.data("0", "登录成功");
                MLoginHandle.loginData(context, body, xyResultListener, mLoginListener);
            }
        });
    }

    /**
     * 游戏退出
     * context activity类型的上下文
     */
    @Override
    public void exit(Context context, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> exit");
    }

    /**
     * 实名认证
     *
     * @param context
     * @param realNameResultListener
     */
    @Override
    public void realName(Context context, RealNameResultListener realNameResultListener) {

    }

    /**
     * 初始化渠道SDK的方法，由子类继承
     */
    public abstract void initPlatform(Context mActivity);

    /**
     * 登录，符合自动登录的条件时走静默登录，否则走渠道登录
     */
    @Override
    public void login(Context mActivity, XYResultListener xyResultListener) {
        // Silent login is chosen when loginType is 2 or silentLogin is 1; for example loginType 1
        // with silentLogin 0 goes to loginPlatform, while loginType 1 with silentLogin 1 goes to
        // silentSignInPlatform.
        if (2 == this.initParams.getLoginType() || 1 == this.initParams.getSilentLogin()) {
            this.silentSignInPlatform(mActivity, xyResultListener);
        } else {
            this.loginPlatform(xyResultListener);
        }

    }

    /**
     * 支付，子类重写payPlatformSDK
     */
    @Override
    public void pay(final Context mActivity, MPayInfo payInfo, XYResultListener xyResultListener) {
        // The backend order request comes first; the channel SDK is only invoked once the order
        // exists, and every path ends in exactly one onSuccess or onFail on xyResultListener.
        this.httpManager.payOrderRequest(payInfo, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("my pay onFail");
                xyResultListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData body) {
                if (body.getCode() == 200) {
                    try {
                        // body.getData() must be a JSON object string with a cch_data key, e.g.
                        // {"cch_data":"abc"} gives "abc"; a non-JSON body or a missing key throws
                        // JSONException and is reported as a payment failure.
                        String cchData = new JSONObject(body.getData()).getString("cch_data");
                        LogUtils.d("channel sdk cch_data = " + cchData);
                        // The wrapper forwards the subclass's success Bundle or failure code and
                        // message to the game listener unchanged.
                        PlatformSDK.this.payPlatformSDK(mActivity, payInfo, cchData, new XYResultListener() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                xyResultListener.onSuccess(bundle);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                xyResultListener.onFail(code, msg);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        xyResultListener.onFail(AllCallback.CODE_FAILURE, "支付异常");
                    }
                } else if (body.getCode() == -999) {
                    // Code -999 shows an AntiPayDialog with the server message and also fails the
                    // payment with CODE_FAILURE.
                    new AntiPayDialog(mActivity, body.getMsg()).show();
                    xyResultListener.onFail(AllCallback.CODE_FAILURE, body.getMsg());
                } else {
                    // Any other non-200 code shows the server message as a toast and fails with
                    // CODE_FAILURE instead of the server code.
                    ToastUtils.show(mActivity, body.getMsg());
                    xyResultListener.onFail(AllCallback.CODE_FAILURE, body.getMsg());
                }
            }
        });
    }

    /**
     * 登录方法，由子类继承
     */
    public abstract void loginPlatform(XYResultListener xyResultListener);

    /**
     * 支付方法，由子类继承
     */
    public abstract void payPlatformSDK(Context mActivity, MPayInfo payInfo, String cchData,
            XYResultListener xyResultListener);

    /**
     * ActivityResult的方法由子类继承
     */
    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);

    /**
     * 其他activity返回的结果，交给子类处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w("PlatformSDK ---> onActivityResult");
        // All activity results go straight to the subclass; this class keeps no state of its own
        // from them.
        this.ActivityResultPlatform(requestCode, resultCode, data);
    }

    /**
     * 返回登录界面，由SDK实现
     */
    public abstract void backToLoginPlatform();

    @Override
    /**
     * 切换账号
     */
    public void changeAccount(Context mActivity, XYResultListener xyResultListener) {
        LogUtils.w("PlatformSDK ---> changeAccount");

    }

    /**
     * 续登录，《渠道方调用接口》
     */
    public void silentSignInResult(final Context context, final XYResultListener xyResultListener) {
        // The trailing true is passed through to silentSignInReauest; success hands the response
        // to MLoginHandle.loginData with a listener that discards its notifications, so only
        // xyResultListener sees the outcome.
        httpManager.silentSignInReauest(new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                xyResultListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData body) {
                MLoginHandle.loginData(context, body, xyResultListener, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {

                    }
                });
            }
        }, true);
    }

    /**
     * 自动登录，由子类继承
     */
    public abstract void silentSignInPlatform(Context context, XYResultListener xyResultListener);

    /**
     * 设置返回登录界面监听
     */
    @Override
    public void setBackToLoginListener(XYResultListener xyResultListener) {
        backToLoginListener = xyResultListener;
    }

    @Override
    public void Advertising(Context activity, String game_id, String ads_adv_id, String ext, final XYAdResultListener xyAdResultListener) {
        // Only ads_adv_id is passed to the subclass; game_id and ext are not forwarded, and each
        // ad event from the subclass is relayed to the caller's listener with the same code.
        adPlatformSDK(activity, ads_adv_id, new XYAdResultListener() {

            @Override
            public void onFail(int code, String msg) {
                xyAdResultListener.onFail(code, msg);
            }

            @Override
            public void onAdShow(int code) {
                xyAdResultListener.onAdShow(code);
            }

            @Override
            public void onAdLeave(int code) {
                xyAdResultListener.onAdLeave(code);
            }

            @Override
            public void onAdClose(int code) {
                xyAdResultListener.onAdClose(code);
            }

            @Override
            public void onAdLoadFail(int code) {
                xyAdResultListener.onAdLoadFail(code);
            }

            @Override
            public void onAdFail(int code) {
                xyAdResultListener.onAdFail(code);
            }

            @Override
            public void onAdClicked(int code) {
                xyAdResultListener.onAdClicked(code);
            }

            @Override
            public void onRewarded() {
                xyAdResultListener.onRewarded();
            }

            @Override
            public void onAdLoadSuccess(int code) {
                xyAdResultListener.onAdLoadSuccess(code);
            }
        });
    }

    public abstract void adPlatformSDK(Context context, String ads_adv_id, XYAdResultListener xyAdResultListener);
}
