package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.shell.UserModule;
import com.tencent.ysdk.shell.WxUserModule;

/**
 * Stands in for the YSDK's API. It hosts the project's WxUserModule for WeChat login; there is no
 * QQ here, so a QQ login answers "QQ not installed". recharge shows no payment page and answers
 * unpaid unless a test sets rechargePaid. Answers come through the main looper.
 */
public class YSDKApi {
    /**
     * Set by tests only: recharge then answers paid.
     */
    public static boolean rechargePaid = false;
    private static UserModule wxModule;
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;

    public static void init() {
        wxModule = new WxUserModule();
        wxModule.init();
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
        wxModule.setUserListener(listener);
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void login(ePlatform platform) {
        if (platform == ePlatform.WX) {
            wxModule.login();
            return;
        }
        final UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = 1004;
        ret.platform = 1;
        ret.msg = "QQ not installed";
        post(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    /**
     * Used by the QR page: logs in with the auth code the scan gave.
     */
    public static void loginWithUserLoginRet(UserLoginRet ret) {
        wxModule.loginWithUserLoginRet(ret);
    }

    public static void logout() {
        wxModule.logout();
    }

    /**
     * Fills ret with the stored login record and returns its platform.
     */
    public static int getLoginRecord(UserLoginRet ret) {
        ret.copyFrom(wxModule.getLoginRecord());
        return ret.platform;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        wxModule.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A WeChat callback intent: the wake-up goes to the listener, and an answer to a login request
     * (flag 103002) is then logged in with.
     */
    public static void handleIntent(Intent intent) {
        WakeupRet ret = wxModule.handleIntent(intent);
        if (ret == null) {
            return;
        }
        userListener.OnWakeupNotify(ret);
        if (ret.flag == 103002) {
            wxModule.loginWithLaunchRecord();
        }
    }

    /**
     * Needs a valid login record (else ret 1, flag 3100). Nothing is paid here: payState 2 unless
     * rechargePaid is set.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.payState = 2;
        if (wxModule.getLoginRecord().ret != 0) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "login record invalid";
        } else {
            if (rechargePaid) {
                ret.payState = 0;
            }
            ret.msg = (rechargePaid ? "paid " : "not paid ") + saveValue + " in zone " + zoneId + " for " + ysdkExtInfo;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void setAntiAddictGameStart() {
        Logger.d("YSDK_ANTIADDICT", "game start");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Logger.d("YSDK_ANTIADDICT", "executed " + ret + " at " + time);
    }

    /**
     * Delivers an anti-addiction instruction to the listener, as the YSDK backend would: a login
     * limit when atLogin, else a play-time limit. Runs on the caller's thread.
     */
    public static void deliverAntiAddict(AntiAddictRet ret, boolean atLogin) {
        if (atLogin) {
            antiAddictListener.onLoginLimitNotify(ret);
        } else {
            antiAddictListener.onTimeLimitNotify(ret);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
