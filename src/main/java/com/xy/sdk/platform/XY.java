/*
 * Adapts the PlatformSDK base class to the XYSDK layer. initPlatform must run first, with an
 * Activity: it stores the activity and context and registers an XYGameCallback with XYSDK.
 * loginPlatform and payPlatformSDK store their listener, then start the XYSDK call. Results come
 * back later through that callback: login success goes through loginToServer on the UI thread,
 * while login failure and pay results go straight to the stored listeners.
 */
package com.xy.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.sdk.qdsdk.XYGameCallback;
import com.xy.sdk.qdsdk.XYSDK;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 此处根据平台的不同有不同处理
 *
 */
public class XY extends PlatformSDK{

    /**
     * Set only by initPlatform; loginToServer needs mActivity for runOnUiThread and mContext for
     * loginSuccessCallback.
     */
    protected Context mContext;
	protected Activity mActivity;
	/**
	 * Each listener is kept until the asynchronous XYGameCallback delivers a result, and the next
	 * call of the matching method replaces it.
	 */
	protected XYResultListener loginResultListener;
	protected XYResultListener backLoginResultListener;
	protected XYResultListener payResultListener;

	public XY(Context context, XYResultListener listener) {
		super(context, listener);
	}

	@Override
	public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void adPlatformSDK(Context context, String ads_adv_id, XYAdResultListener xyAdResultListener) {

	}

	@Override
	public void backToLoginPlatform() {
		// Does nothing until setBackToLoginListener has stored a listener; on success it reports
		// with an empty Bundle.
		if (backLoginResultListener != null) {
			backLoginResultListener.onSuccess(new Bundle());
		}
	}

	@Override
	public void changeAccount(Context context, XYResultListener listener) {
		super.changeAccount(context, listener);
		// Starts a fresh platform login, whose outcome goes to the loginResultListener stored by
		// loginPlatform, since this method does not store its listener in that field.
		XYSDK.getInstance().login();
	}

	@Override
	public void createRoleInfo(HashMap<String, String> roleInfoMap) {
		super.createRoleInfo(roleInfoMap);
		LogUtils.d("XY ---> createRoleInfo");
	}

	@Override
	public void enterGameInfo(HashMap<String, String> roleInfoMap) {
		super.enterGameInfo(roleInfoMap);
		LogUtils.d("XY ---> enterGameInfo");
	}

	@Override
	public void exit(Context context, XYResultListener listener) {
		super.exit(context, listener);
		LogUtils.d("XY ---> exit");
		// The listener goes straight down to XYSDK, so the exit result bypasses the fields of this
		// class.
		XYSDK.getInstance().exit(context, listener);
	}

	@Override
	public void fixRoleNameInfo(HashMap<String, String> roleInfoMap) {
		super.fixRoleNameInfo(roleInfoMap);
		LogUtils.d("XY ---> fixRoleNameInfo");
	}

	@Override
	public void initPlatform(Context context) {
		// The cast requires an Activity; passing any other Context throws ClassCastException.
		this.mActivity = (Activity) context;
		this.mContext = context;
		LogUtils.d("XY ---> init");
		XYSDK.getInstance().init(mActivity, context, new XYGameCallback() {
			@Override
			public void onPayResult(boolean success, String msg) {
				if (success) {				
					// Success is reported with an empty Bundle, and failure with error code 203
					// plus the platform message.
					payResultListener.onSuccess(new Bundle());
				} else {
					payResultListener.onFail(203, msg);
				}
			}

			@Override
			public void onLogout() {

			}

			@Override
			public void onLoginOk(String msg, int loginState, JSONObject loginData) {
				// Login success is not reported here directly; the data goes through loginToServer
				// to the base class's loginSuccessCallback.
				loginToServer(loginData);

			}

			@Override
			public void onLoginFail(String msg, int loginState) {
				// The platform login state becomes the error code, so the listener sees the
				// platform's own failure values.
				loginResultListener.onFail(loginState, msg);
			}
		});
	}

	@Override
	public void jumpLeisureSubject() {

	}

	@Override
	public void loginPlatform(XYResultListener loginResultListener) {
		LogUtils.d("XY ---> onLogin");
		// Stored before login() because the result arrives asynchronously through the callback
		// that reads this field.
		this.loginResultListener = loginResultListener;
		XYSDK.getInstance().login();
	}

	/**
	 * 在UI线程中将平台SDK返回的登录数据交给登录成功回调处理
	 * 
	 * @param json
	 */
	public void loginToServer(final JSONObject json) {
		// Posting to the UI thread means loginSuccessCallback runs after this method returns.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes the login JSON as text, together with the listener stored by
				// loginPlatform.
				loginSuccessCallback(mContext, json.toString(), loginResultListener, new MLoginListener() {
					@Override
					public void data(String first, String second) {
						
					}
				});
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("YSDK", "XY ---> onActivityResult");
		// Activity results are forwarded so that XYSDK can pass them on to YYBSDKHelper.
		XYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void pay(Context context, MPayInfo payInfo, XYResultListener payResultListener) {
		super.pay(context, payInfo, payResultListener);
	}

	@Override
	public void payPlatformSDK(Context context, MPayInfo payInfo, String extra, XYResultListener listener) {
		// Stored before pay() because onPayResult in the init callback reads this field.
		this.payResultListener = listener;
		XYSDK.getInstance().pay(payInfo, extra);
	}

	@Override
	public void setBackToLoginListener(XYResultListener backToLoginListener) {
		super.setBackToLoginListener(backToLoginListener);
		// Keeps its own copy because backToLoginPlatform reads this field.
		this.backLoginResultListener = backToLoginListener;
	}

	@Override
	public void setSwitchAccountListener(XYResultListener listener) {

	}

	@Override
	public void silentSignInPlatform(Context context, XYResultListener listener) {

	}

	@Override
	public void startGame() {

	}

	@Override
	public void upgradeRoleInfo(HashMap<String, String> roleInfoMap) {
		super.upgradeRoleInfo(roleInfoMap);
		// The role-info methods only delegate to the base class and log; none of them calls XYSDK.
		LogUtils.d("XY ---> upgradeRoleInfo");
	}

}
