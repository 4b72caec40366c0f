/*
 * Bridges the game to the YSDK user and payment APIs through one lazily created singleton that
 * keeps the Activity, Context, callback and the latest login tokens in public fields. init must
 * run first: it stores those references and registers a single YSDKCallback object as both user
 * and anti-addiction listener. login() shows YYBLoginDialog, whose buttons call login(int), and
 * onLoginSuccess caches the tokens and reports them as JSON. pay starts a YSDK recharge and stores
 * the order number and notify URL. On a successful pay state, checkPay signs a request built from
 * those cached values and queues a PayThread on the thread pool.
 */
package com.xy.yybsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.xy.group.http.api.httpUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.SDKDataConfig;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.yybsdk.pay.PayThread;
import com.zalbetix.sdk.pay.ThreadPoolManager;
import com.xy.yybsdk.util.ReflectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YYBSDKHelper {
    private static final String TAG = "YYBSDKHelper";
    /**
     * Created lazily in getInstance and never replaced afterwards.
     */
    private static YYBSDKHelper instance;
    public Context mContext;
    public YYBResultCallback mCallback;
    public Activity mActivity;
    public UserListener mUserListener;
    public AntiAddictListener mAntiAddictListener;
    public int login_type;
    /**
     * Set by onLoginSuccess and read later by checkPay, so a payment check sends the tokens from
     * the most recent login.
     */
    public String accessToken;
    public String openid;
    public String payToken;
    public String refreshToken;
    public String pf;
    public String pf_key;
    public String notify_url;
    public String m_order_no;
    public String sign;
    public WeakReference<Activity> reference;
    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null, so at
     * most one helper is created.
     */
    public static YYBSDKHelper getInstance() {
        if (instance == null) {
            synchronized (YYBSDKHelper.class) {
                if (instance == null) {
                    instance = new YYBSDKHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the parameter map: tm is the Unix time in seconds, and the ids come from
     * SDKDataConfig and SDKUtils.
     */
    public void checkPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tm", System.currentTimeMillis() / 1000 + "");
        map.put("cchid", SDKDataConfig.getCCHID(mContext));
        map.put("appid", SDKDataConfig.getAppID(mContext));
        map.put("mdid", SDKDataConfig.getMDID(mContext));
        map.put("dev_id", new SDKUtils(mContext).getDev());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType", login_type);
            jsonObject.put("openid", openid);
            jsonObject.put("pf", pf);
            jsonObject.put("pfkey", pf_key);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("pay_token", payToken);
            jsonObject.put("refresh_token", refreshToken);
            jsonObject.put("m_order_no", m_order_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks lines every 76 characters, so the newlines are removed to keep
        // form_data a single line.
        map.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        // form_data carries the login tokens, so only the keys are logged
        Log.d(TAG, "map no sign == " + map.keySet());
        try {
            // The signature is computed over the map before "sign" is added, so the sign value
            // never covers itself.
            sign = httpUtils.getKey(map, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "map == " + sign);
        map.put("sign", sign);

        // The request runs on the pool thread, not on the caller's thread.
        ThreadPoolManager.getInstance().addExecuteTask(new PayThread(mContext, m_order_no, notify_url, map));
    }

    public void exit(Context context, XYResultListener xyResultListener) {
        // The dialog is built on the main looper, so exit can be called from any thread; it uses
        // mContext, which init must have set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                        .setMessage("您确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button reports back, with an empty Bundle;
                                // cancel closes the dialog without calling the listener.
                                xyResultListener.onSuccess(new Bundle());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            }
        });
    }

    public void init(Activity activity, Context context, YYBResultCallback callback) {
        mActivity = activity;
        reference = new WeakReference<>(activity);
        mContext = context;
        mCallback = callback;
        YSDKApi.init();
        // One object serves as both listeners, so user and anti-addiction events reach the same
        // callback.
        YSDKCallback ysdkCallback = new YSDKCallback();
        mUserListener = ysdkCallback;
        mAntiAddictListener = ysdkCallback;
        YSDKApi.setUserListener(mUserListener);
        YSDKApi.setAntiAddictListener(mAntiAddictListener);
    }

    public void initApp(Application application, InitParams initParams) {
    }

    public void login() {
        // The dialog is created and shown on the UI thread. It is kept in a static field and
        // reused on later calls, and its constructor casts mContext, so mContext must be an
        // Activity.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loginDialog == null) {
                    loginDialog = new YYBLoginDialog(mContext);
                }
                loginDialog.show();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    protected static YYBLoginDialog loginDialog;

    /**
     * Any value other than 1 or 2 is ignored and no login starts.
     */
    public void login(int loginType) {
        if (loginType == 1) {
            YSDKApi.login(ePlatform.QQ);
        } else if (loginType == 2) {
            YSDKApi.login(ePlatform.WX);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "YYBSDKHelper --- onActivityResult");
        // Must be forwarded from the hosting Activity so YSDK receives the results of the QQ or
        // WeChat screens.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onLoginSuccess(UserLoginRet ret) {
        JSONObject jsonObject = new JSONObject();
        // Every token is cached in fields before the callback, so checkPay can use them after a
        // later payment.
        login_type = YSDKApi.getLoginRecord(ret);
        accessToken = ret.getAccessToken();
        openid = ret.open_id;
        refreshToken = ret.getRefreshToken();
        payToken = ret.getPayToken();
        pf = ret.pf;
        pf_key = ret.pf_key;
        // swap the platform codes: 1 and 2 are exchanged
        if (login_type == 2) {
            login_type = 1;
        } else if (login_type == 1) {
            login_type = 2;
        }
        try {
            jsonObject.put("login_type", login_type);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("open_id", openid);
            // Only the login type and open id are logged; the access token is left out.
            Log.d(TAG, "json ===> login_type=" + login_type + ", open_id=" + openid);
            mCallback.onLoginSuccess(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void pay(MPayInfo payInfo, String str) {
        try {
            // Any missing key makes getString or getBoolean throw JSONException, which is caught
            // below, so no recharge starts and no callback fires.
            JSONObject jsonObject = new JSONObject(str);
            String zoneId = jsonObject.getString("ZoneId");
            String saveValue = jsonObject.getString("saveValue");
            boolean isCanChange = jsonObject.getBoolean("isCanChange");
            String ysdkExtInfo = jsonObject.getString("ysdkExtInfo");
            // The order number reported by checkPay is the same ysdkExtInfo string sent to
            // recharge.
            m_order_no = jsonObject.getString("ysdkExtInfo");
            notify_url = jsonObject.getString("notify_url");
            Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), ReflectUtils.getDrawableResId(mContext, "sample_yuanbao"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the bytes are the icon
            // image passed to recharge.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageData = baos.toByteArray();
            YSDKApi.recharge(zoneId, saveValue, isCanChange, imageData, ysdkExtInfo, new PayListener() {
                @Override
                public void OnPayNotify(PayRet ret) {
                    Log.d(TAG, ret.toString());
                    // ret.ret 0 means the request went through, and payState then tells success,
                    // cancel or failure. Any other ret is classified by flag instead.
                    if (ret.ret == 0) {
                        switch (ret.payState) {
                            case 0:
                                mCallback.inBillingResult(0, "支付成功");
                                // Success is reported to the game first, and then checkPay sends
                                // the cached tokens and the order data to notify_url.
                                checkPay();
                                break;
                            case 1://取消充值
                                mCallback.inBillingResult(203, "支付取消");
                                break;
                            case 2:
                                mCallback.inBillingResult(203, "支付失败");
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (ret.flag) {
                            case 3100:
                                mCallback.inBillingResult(203, "登录状态过期，请重新登录");
                                // Flag 3100 reports an expired login and also logs the user out of
                                // YSDK.
                                userLogout();
                                break;

                            case 4001:
                                mCallback.inBillingResult(203, "用户取消支付");
                                break;
                            case 4002:
                                Log.w(TAG, "支付失败，参数错误: " + ret.toString());
                                mCallback.inBillingResult(203, "支付失败，参数错误");
                                break;
                            default:
                                Log.w(TAG, "支付异常: " + ret.toString());
                                mCallback.inBillingResult(203, "支付异常");
                                break;
                        }

                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        // Does nothing before init has set mActivity; otherwise the toast is posted to the UI
        // thread.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void userLogout() {
        YSDKApi.logout();
    }

}
