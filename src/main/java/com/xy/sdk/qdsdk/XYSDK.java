/*
 * Singleton that relays game calls to YYBSDKHelper and turns the helper's YYBResultCallback events
 * into XYGameCallback calls. init must run before any results are expected: it stores the
 * activity, the context and the game callback, and registers the translating callback with the
 * helper. Login, pay and logout results then arrive only through that callback. exit, initApp,
 * login, onActivityResult and pay pass their arguments straight to the helper.
 */
package com.xy.sdk.qdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.yybsdk.YYBResultCallback;
import com.xy.yybsdk.YYBSDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class XYSDK {
	private static XYSDK instance = null;

	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each creating an instance.
	 */
	public static XYSDK getInstance() {
		if (instance == null) {
			synchronized (XYSDK.class) {
				if (instance == null) {
					instance = new XYSDK();
				}
			}
		}
		return instance;
	}

	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Replaced on every init, so events after a later init go only to the newest callback.
	 */
	public XYGameCallback mCallback;

	// 退出
	public void exit(Context context, XYResultListener listener) {
		YYBSDKHelper.getInstance().exit(context, listener);
	}

	public void init(Activity activity, Context context, XYGameCallback callback) {
		this.mActivity = activity;
		this.mContext = context;
		this.mCallback = callback;
		YYBSDKHelper.getInstance().init(mActivity, mContext, new YYBResultCallback() {

			@Override
			public void onLoginSuccess(String msg) {

				// If msg is not valid JSON, the exception is printed and json stays null, so
				// onLoginOk is skipped and the caller gets no result for that login.
				JSONObject json = null;
				try {
					json = new JSONObject(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (mCallback != null && json != null) {
					// Success is always reported with state 0 and a fixed message, whatever the
					// helper passed.
					mCallback.onLoginOk("登录成功", 0, json);
				}

			}

			@Override
			public void onLoginFail(int state, String msg) {
				if (mCallback != null) {
					mCallback.onLoginFail(msg, state);
				}
			}

			@Override
			public void inBillingResult(int state, String msg) {
				if (mCallback != null) {
					// State 0 counts as a successful payment; any other state is a failure, and
					// the message is passed on unchanged.
					if (state == 0) {
						mCallback.onPayResult(true, msg);
					} else {
						mCallback.onPayResult(false, msg);
					}
				}
			}

			@Override
			public void onLogout() {
				if (mCallback != null) {
					mCallback.onLogout();
				}
			}
		});
	}

	/**
	 * 登录结果通过mCallback返回
	 */
	public void login() {
		YYBSDKHelper.getInstance().login();
	}

	public void initApp(Application application, InitParams params) {
		YYBSDKHelper.getInstance().initApp(application, params);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("YSDK", "XYSDK ---> onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
		YYBSDKHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void pay(MPayInfo payParams, String extra) {
		YYBSDKHelper.getInstance().pay(payParams, extra);
	}

}
