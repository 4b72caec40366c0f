/*
 * Gives default, mostly empty implementations of every platform hook the SDK calls:
 * initialization, login, payment, real-name checks, account switching, data reporting, exit, and
 * the Activity lifecycle and result callbacks. A concrete channel extends it and overrides only
 * what it needs; SdkManager.getChannel loads such a channel by reflection. showToast is the only
 * hook with a default body.
 */
package com.xy.group.manage.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.xy.group.manage.SdkManager;
import com.xy.group.util.ToastUtils;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

public class Channel {

    public void init(Activity activity){}

    public  void initApplication(Application application, InitParams initParams){}

    public void showLoadingView(){}

    public void hideLoadingView(){}

    public void hideFloatView(){}

    public void login(Activity activity){}

    public void alignLogin(Activity activity){}

    public void pay(Activity activity,JSONObject jsonObject){}

    public void showRealName(Activity activity){}

    public void onCreate(Activity activity){}

    public void onStart(Activity activity){}

    public void onResume(Activity activity){}

    public void onPause(Activity activity){}

    public void onNewIntent(Activity activity, Intent intent){}

    public void onStop(Activity activity){}

    public void onRestart(Activity activity){}

    public void onDestroy(Activity activity){}

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults){}

    public void onWindowFocusChanged(Activity activity,boolean hasFocus){}

    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){}

    public void onConfigurationChanged(Activity activity,Configuration newConfig){}

    public void loginSuccessNotify(int esid, JSONObject msg) {

    }

    public void quickAccount(Activity activity){}

    public void reportData(Context context, JSONObject data) {
    }

    /**
     * 退出
     */
    public void exit(Activity activity){

    }

    /**
     * Toast
     */
    public void showToast(String msg){
        // The context comes from SdkManager and is set only by SdkManager.initApplication, so that
        // call must come before any toast through this default.
        ToastUtils.show(SdkManager.getInstance.getApplicationContext(), msg);
    }
    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
    }

    public void payYSDK(Activity activity,String orderId) {
    }
}
