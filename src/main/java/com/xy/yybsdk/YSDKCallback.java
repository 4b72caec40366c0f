/*
 * Receives YSDK user and anti-addiction notifications and acts on them through the YYBSDKHelper
 * singleton. OnLoginNotify first dismisses the helper's login dialog. On flag 0 it starts
 * anti-addiction timing, unless the login type is 2, and hands the result to onLoginSuccess. Every
 * other flag logs the user out, most after a toast. onTimeLimitNotify and onLoginLimitNotify
 * ignore results with a nonzero ret and pass the rest to executeInstruction, which shows a dialog
 * or a web popup. The static mAntiAddictExecuteState flag lets only one instruction display at a
 * time.
 */
package com.xy.yybsdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.xy.yybsdk.util.ReflectUtils;

/**
 * Description: 平台回调
 */

public class YSDKCallback implements UserListener, AntiAddictListener {

	private static final String TAG = "YSDK";

	/**
	 * Static, so it is shared by all instances. It is set true when an instruction is shown and
	 * false when its button is clicked. While it is true, any new instruction is dropped, neither
	 * shown nor reported, rather than queued.
	 */
	public static boolean mAntiAddictExecuteState = false;

	private static void changeExecuteState(boolean newExecuteState) {
		mAntiAddictExecuteState = newExecuteState;
	}

	@Override
	public void OnLoginNotify(UserLoginRet userLoginRet) {
		Log.d(TAG, "OnLoginNotify --- " + userLoginRet.toString());
		// Dismissed before the switch so that the dialog closes on success and on failure alike.
		if (YYBSDKHelper.loginDialog != null) {
			YYBSDKHelper.loginDialog.dismiss();
		}
		switch (userLoginRet.flag) {
			case 0: {
				// Anti-addiction timing is started before onLoginSuccess hands the result on, and
				// is skipped only for login type 2.
				if (userLoginRet.getLoginType() != 2)
					YSDKApi.setAntiAddictGameStart();
				YYBSDKHelper.getInstance().onLoginSuccess(userLoginRet);

				break;
			}
			// Each listed failure flag shows its own toast and then calls userLogout, so the user
			// ends up logged out whatever the cause.
			case 1001: {
				YYBSDKHelper.getInstance().showToast("用户取消QQ授权，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 1002: {
				YYBSDKHelper.getInstance().showToast("QQ登录失败，请重试");
				Log.w(TAG, "QQ登录失败，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 1003: {
				YYBSDKHelper.getInstance().showToast("QQ登录异常，请重试");
				Log.w(TAG, "QQ登录异常，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 1004: {
				YYBSDKHelper.getInstance().showToast("手机未安装QQ，请安装后重试");
				Log.w(TAG, "手机未安装QQ，请安装后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 1005: {
				YYBSDKHelper.getInstance().showToast("手机手Q版本太低，请升级后重试");
				Log.w(TAG, "手机手Q版本太低，请升级后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 2000: {
				YYBSDKHelper.getInstance().showToast("手机未安装微信，请安装后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 2001: {
				YYBSDKHelper.getInstance().showToast("手机微信版本太低，请升级后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 2002: {
				YYBSDKHelper.getInstance().showToast("用户取消微信授权，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 2003: {
				YYBSDKHelper.getInstance().showToast("用户拒绝了授权，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 2004: {
				YYBSDKHelper.getInstance().showToast("微信登录失败，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 3100: {
				YYBSDKHelper.getInstance().showToast("您尚未登录或者之前的登录已过期，请重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 3101: {
				YYBSDKHelper.getInstance().showToast("您的账号没有进行实名认证，请实名认证后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 3105: {
				YYBSDKHelper.getInstance().showToast("您已退出登录，请重新登录");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}
			case 3103: {
				YYBSDKHelper.getInstance().showToast("您的账号没有进行实名认证，请完成实名认证后重试");
				YYBSDKHelper.getInstance().userLogout();
				break;
			}

			case 3104: {
				YYBSDKHelper.getInstance().showToast("免登录校验失败，请重启重试");
				YYBSDKHelper.getInstance().userLogout();

				break;

			}
			default: {

				// Unlisted flags log a warning and log the user out without a toast.
				Log.w(TAG, "default ---> 显示登录界面");
				YYBSDKHelper.getInstance().userLogout();
				break;

			}
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet userRelationRet) {

	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void executeInstruction(AntiAddictRet ret) {
		// Copied into a final local so that the close-button listener in case 3 can read it after
		// this method returns.
		final int modal = ret.modal;
		// Type 1 is an info dialog, type 2 a dialog that logs out on confirm, and type 3 a web
		// popup; any other type is ignored and not reported.
		switch (ret.type) {
			// 提示弹窗
			case 1: {
				if (!mAntiAddictExecuteState) {
					// 设置为执行中状态
					changeExecuteState(true);
					// Built on the Activity held in YYBSDKHelper.reference.
					AlertDialog.Builder builder = new AlertDialog.Builder(YYBSDKHelper.getInstance().reference.get());
					builder.setTitle(ret.title);
					builder.setMessage(ret.content);
					builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 窗口已经消失，改为非执行中状态
							changeExecuteState(false);
						}
					});
					// Not cancelable, so only the button can close it; a back press would
					// otherwise leave the flag stuck at true and block all later instructions.
					builder.setCancelable(false);
					// Execution is reported as soon as the dialog is shown, with the current time
					// in milliseconds, not when the user acknowledges it.
					builder.show();
					// 防沉迷透传指令执行成功，上报成功回调
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				break;
			}

			case 2: {
				// 提示弹窗，点击按钮后退出登录
				if (!mAntiAddictExecuteState) {
					// 设置为执行中状态
					changeExecuteState(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(YYBSDKHelper.getInstance().reference.get());
					builder.setTitle(ret.title);
					builder.setMessage(ret.content);
					builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logout runs before the flag is reset, so no new instruction can
							// start while the logout is in progress.
							YYBSDKHelper.getInstance().userLogout();

							// 窗口已经消失，改为非执行中状态
							changeExecuteState(false);
						}
					});
					builder.setCancelable(false);
					builder.show();
					// 防沉迷透传指令执行成功，上报成功回调
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				break;
			}

			// 网页弹窗
			case 3: {
				if (!mAntiAddictExecuteState) {
					// 设置为执行中状态
					changeExecuteState(true);
					// Layout and view ids are looked up by name at runtime through ReflectUtils,
					// so the app must contain pop_window_web_layout, pop_window_webview and
					// pop_window_close.
					View popupView = View.inflate(YYBSDKHelper.getInstance().reference.get(), ReflectUtils.getLayoutResId(YYBSDKHelper.getInstance().reference.get(), "pop_window_web_layout"), null);
					WebView webView = popupView.findViewById(ReflectUtils.getIDResId(YYBSDKHelper.getInstance().reference.get(), "pop_window_webview"));
					// JavaScript is enabled for the loaded page, and the plain WebViewClient keeps
					// link navigation inside this WebView.
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebViewClient(new WebViewClient());
					webView.loadUrl(ret.url);

					// The popup has a fixed size of 1000 by 1000 pixels, whatever the screen size.
					final PopupWindow popupWindow = new PopupWindow(popupView, 1000, 1000);
					popupWindow.setTouchable(true);
					// Outside touches do not dismiss the popup, so only the close button clears
					// the flag.
					popupWindow.setOutsideTouchable(false);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());

					Button button = popupView.findViewById(ReflectUtils.getIDResId(YYBSDKHelper.getInstance().reference.get(), "pop_window_close"));
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Modal 1 logs the user out when the popup is closed; any other modal
							// value just closes it.
							if (modal == 1) {
								YYBSDKHelper.getInstance().userLogout();
							}
							popupWindow.dismiss();

							// 窗口已经消失，改为非执行中状态
							changeExecuteState(false);
						}
					});
					// Shown centred, then reported as executed right away, before the user closes
					// it.
					popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
					// 防沉迷透传指令执行成功，上报成功回调
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
		// Nonzero ret values return early, with no instruction shown and nothing reported.
		if (antiAddictRet.ret != 0) {
			return;
		}
		// Every listed ruleFamily case only breaks, and unlisted values match nothing, so every
		// result with ret 0 reaches executeInstruction whatever its rule family.
		switch (antiAddictRet.ruleFamily) {
			case "xg_holiday_noplay": {
				break;
			}
			case "xg_alltime_noplaytime": {
				break;
			}
			case "xg_holiday_tip": {
				break;
			}
			case "xg_work_tip": {
				break;
			}
			case "xg_work_noplay": {
				break;
			}
			case "xg_guset": {

				break;
			}
		}

		// 执行防沉迷指令
		executeInstruction(antiAddictRet);
	}




	@Override
	public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
		// Login-limit results are handled exactly like time-limit results: ret filter, then
		// executeInstruction.
		if (antiAddictRet.ret != 0) {
			return;
		}
		switch (antiAddictRet.ruleFamily) {
			case "xg_holiday_noplay": {
				break;
			}
			case "xg_alltime_noplaytime": {

				break;
			}
			case "xg_holiday_tip": {
				break;
			}
			case "xg_work_tip": {
				break;
			}
			case "xg_work_noplay": {
				break;
			}
			case "xg_guset": {

				break;
			}
		}

		// 执行防沉迷指令
		executeInstruction(antiAddictRet);
	}
}
