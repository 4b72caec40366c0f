/*
 * Declares the contract the game side calls on a channel adapter: login and account listeners,
 * payment, ads, real-name checks, exit, role reporting, and forwarding of Activity lifecycle,
 * intent, permission and activity-result events.
 */
package com.xy.group.platform;

import android.content.Context;
import android.content.Intent;

import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

public interface XYPlatformSDKInterface {

    void realName(Context activity, RealNameResultListener realNameResultListener);

    /**
     * PlatformSDK defines no body for setSwitchAccountListener, startGame, jumpLeisureSubject or
     * onStop's siblings aside, so each concrete subclass must implement these three itself.
     */
    void setSwitchAccountListener(XYResultListener xyResultListener);

    /**
     * 设置返回登录界面监听
     */
    void setBackToLoginListener(XYResultListener backToLoginListener);

    /**
     * 登录
     */
    void login(final Context context, XYResultListener xyResultListener);

    /**
     * 支付部分
     */
    void pay(final Context context, MPayInfo payInfo, XYResultListener xyResultListener);

    /**
     * 其他activity返回的结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 切换账号
     */
    void changeAccount(Context context, XYResultListener xyResultListener);

    /**
     * 生命周期方法 activity.onDestroy()
     */
    void onDestroy();


    /**
     * The PlatformSDK default ignores permission results; only a subclass override acts on them.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 游戏退出
     * context activity类型的上下文
     */
    void exit(Context context, XYResultListener xyResultListener);

    /**
     * 生命周期方法 activity.onPause()
     */
    void onPause();

    /**
     * 生命周期方法 activity.onResume()
     */
    void onResume();

    void onNewIntent(Intent intent);

    /**
     * 生命周期方法 activity.onRestart()
     */
    void onRestart();

    void startGame();

    void jumpLeisureSubject();

    /**
     * 生命周期方法 activity.onStart()
     */
    void onStart();

    void onStop();

    /**
     * The four role methods take string-keyed maps; PlatformSDK's defaults only log, so keys and
     * values are interpreted solely by subclass overrides.
     */
    void createRoleInfo(HashMap<String, String> roleInfoMap);

    void fixRoleNameInfo(HashMap<String, String> roleInfoMap);

    void upgradeRoleInfo(HashMap<String, String> roleInfoMap);

    void enterGameInfo(HashMap<String, String> roleInfoMap);

    /**
     * PlatformSDK's implementation forwards only ads_adv_id to adPlatformSDK and relays every ad
     * event back unchanged.
     */
    void Advertising(Context activity, String game_id, String ads_adv_id, String ext, XYAdResultListener xyAdResultListener);


}
