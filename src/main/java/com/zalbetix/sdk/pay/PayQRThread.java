/*
 * Polls the order-query endpoint for one QR-code payment until it reports paid or roughly ten
 * minutes pass. run registers its thread in PayQRCodeDialog.consoleThreadMap under the order
 * number and calls execute, which calls check and then waits 10000 per pass. check posts a signed
 * request of app and device fields with the Base64 order number. On state "1", its callback
 * reports success, toasts, closes the QR dialog and interrupts the polling thread to end the loop.
 */
package com.zalbetix.sdk.pay;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.ui.view.PayDialog;
import com.zalbetix.sdk.ui.view.PayQRCodeDialog;
import com.xy.group.util.LogUtils;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.AppUtils;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.util.NetworkUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.PhoneUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQRThread implements Runnable {
    private Context pContext;
    private String serial;
    public String state;

    public PayQRThread(Context context, String orderNo) {
        this.pContext = context;
        this.serial = orderNo;
    }

    private void check(String orderId, final Thread thread) {
        LogUtils.d("Thread: " + thread + ", orderId: " + orderId);
        HashMap map = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("m_order_no", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is Base64 of {"m_order_no": orderId}. Base64.DEFAULT breaks lines, so newlines
        // are removed to keep a single value.
        map.put("form_data", Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));

        // Unix time in seconds.
        map.put("tm", System.currentTimeMillis() / 1000 + "");
        map.put("cchid", SDKDataConfig.getCCHID(pContext));
        map.put("appid", SDKDataConfig.getAppID(pContext));
        map.put("mdid", SDKDataConfig.getMDID(pContext));
        map.put("dev_id", new SDKUtils(pContext).getDev());
        map.put("sdk_ver", "1.1.2");
        map.put("app_ver", AppUtils.getVersionName(pContext));
        map.put("app_verno", AppUtils.getVersionCode(pContext) + "");
        map.put("pkg_name", pContext.getPackageName());
        map.put("az_imei", SDKDataConfig.getDeviceIMEI(pContext));
        map.put("az_advid", SDKDataConfig.getGoogleAdId(pContext));
        map.put("az_id", SDKDataConfig.getAndroidId(pContext));
        map.put("az_oaid", SDKDataConfig.getOIAD(pContext));
        map.put("client_ip", SDKDataConfig.getOutIp(pContext));
        map.put("user_agent", DeviceUtils.getUserAgent());
        map.put("dev_brand", PhoneUtils.getDiviceBrand());
        map.put("dev_model", PhoneUtils.getDeviceModel());
        map.put("net", NetworkUtils.getCurrentNetworkType(pContext));
        map.put("os", "android");
        map.put("os_ver", Build.VERSION.SDK_INT + "");
        map.put("wpi", PhoneUtils.getDisplay(pContext).x + "");
        map.put("hpi", PhoneUtils.getDisplay(pContext).y + "");
        map.put("mac", SDKDataConfig.getDeviceMac(pContext));

        LogUtils.w("map no sign=" + map.toString());
        String sign = null;
        try {
            // The signature covers every field added so far, so sign goes in last. If getKey
            // throws, sign stays null.
            sign = httpUtils.getKey(map, pContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.w("map=" + sign);
        map.put("sign", sign);

        XYHttpClient.getInstance(pContext).post(ApiUrl.XY_QUERY_ORDER, map, new OpenCallBack() {

            @Override
            public void onFail(int i, String s) {
                // One failed query says nothing of the payment: polling goes on.
                LogUtils.d("check QRPay orderId: " + orderId + " failed: " + s);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    String data = responseData.getData();
                    try {
                        JSONObject object = new JSONObject(data);
                        // Written from the callback, so state holds the last value the server
                        // gave.
                        state = object.optString("state");
                        LogUtils.d("check QRPay orderId: " + orderId + ", code: " + responseData.getCode() + ", msg: " + responseData.getMsg()
                                + ", state: " + state);
                        // Only "1" stops polling. Other states, non-200 replies and bad JSON leave
                        // the loop to query again on the next pass.
                        if (state.equals("1")) {
                            XYBaseImpl.getInstance().payNotify(0, "支付成功");
                            ToastUtils.show(pContext, "支付成功");
                            // Interrupting the thread passed in ends execute's loop at its next
                            // condition check, or earlier if the wait throws on interrupt.
                            thread.interrupt();
                            if (PayDialog.payQRCodeDialog.isShowing()) {
                                PayDialog.payQRCodeDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void execute(String orderNo) throws InterruptedException {
        // The budget of 600000 is spent 10000 per pass, standing at 600000 - 10000k on pass k
        // (from 0). It reaches 0 on the 61st pass, which takes the timeout branch and makes 62
        // checks in all.
        int times = 600 * 1000;
        while (!Thread.currentThread().isInterrupted()) {
            check(orderNo, Thread.currentThread());
            ThreadPoolManager.sleep(10000);

            // On timeout, drop the map entry, check once more, then interrupt itself so the loop
            // exits. The pool is shut down only when isTaskEnd returns true.
            if (times <= 0) {
                PayQRCodeDialog.consoleThreadMap.remove(orderNo);
                check(orderNo, Thread.currentThread());
                Thread.currentThread().interrupt();
                //处理线程关闭
                if (ThreadPoolManager.getInstance().isTaskEnd()) {
                    ThreadPoolManager.getInstance().shutdown();
                }
            }
            times -= 10000;
        }
    }

    @Override
    public void run() {
        try {
            // Registered so PayQRCodeDialog can reach this thread by order number; any Throwable
            // out of execute removes the entry.
            PayQRCodeDialog.consoleThreadMap.put(serial, Thread.currentThread());
            execute(serial);
        } catch (Throwable e) {
            PayQRCodeDialog.consoleThreadMap.remove(serial);
        }
    }
}
