/*
 * Shows a checkout dialog for one order given as JSON, offering the payment options listed in its
 * "payment" field and hiding any option whose entry is empty. On confirm, it builds a signed
 * parameter map from the order JSON and posts it, then uses the "v" value of the reply in one of
 * three ways: on emulators it is drawn as a QR code in a PayQRCodeDialog, for Alipay on a device
 * it is loaded into the embedded WebView, and for WeChat on a device it is launched as an intent.
 * The WebView hands alipay scheme links to the system, and a page script calling backGame starts a
 * repeating order-status poll that reports success through XYBaseImpl. Order fields live in static
 * fields, so every instance reads the values stored by the most recently constructed dialog.
 */
package com.zalbetix.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalbetix.sdk.callback.ApiCallback;
import com.zalbetix.sdk.pay.PayThread;
import com.zalbetix.sdk.pay.ThreadPoolManager;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.util.APKUtils;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.view.ProgressDialog;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private Context mContext;
    private JSONObject payJson;
    public static PayQRCodeDialog payQRCodeDialog;
    private ImageView iv_close;
    private TextView tv_product;
    private TextView tv_red_price;
    private RadioButton wechatPayBtn, aliPayBtn;
    private Button confirmPayBtn;
    private TextView tv_gone;
    private CountDownTimer countDownTimer;
    private boolean isEmulator;

    public String wechatPay;
    public String alipay;

    public ProgressDialog progressDialog;
    public ProgressDialog checkDialog;

    /**
     * Static, so each new PayDialog overwrites these, and check() polls whichever orderId the
     * latest constructor stored.
     */
    public static String orderId;
    public static String productName;
    public static String redPrice;
    public static String payWay;
    /**
     * 支付第三方回调
     */
    protected ApiCallback mCallback;

    /**
     * The context must be an Activity, because it is cast for startActivity and
     * runOnUiThread-style use. optString turns a missing key into an empty string. "payment" holds
     * nested JSON text that initData parses later.
     */
    public PayDialog(Context context, JSONObject json) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        this.mActivity = (Activity) context;
        mContext = context;
        payJson = json;
        orderId = payJson.optString("m_order_no");
        productName = payJson.optString("product_name");
        redPrice = payJson.optString("order_amt");

        payWay = payJson.optString("payment");

        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With cancel turned off, the back key and outside touches do nothing. The dialog closes
        // only through the close icon, the page timer or the payment flow.
        setCancelable(false);
        // initView must run first, because initData and initWebView both use the views it looks
        // up.
        initView();
        initData();

        initWebView();
    }

    private class JSBridge {
        @JavascriptInterface
        public void backGame() {
            LogUtils.d("backGame()");
            startAlipayChecking();
        }
    }

    private WebView mWebView;

    private void initWebView() {
        mWebView = findViewById(JJUtils.getIDResId(getContext(), "xy_web_view_pay"));
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript has to be on for the page to reach the bridge registered below.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true); //设置可以支持缩放
        mWebSettings.setBuiltInZoomControls(false); //设置出现缩放工具
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//默认不接入缓存
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);//设置音频是否需要手势来激活播放
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//JS在HTML里面设置的新窗口都会被默认允许弹窗
        // setUseWideViewPort方法设置webview推荐使用的窗口
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSavePassword(false);//设置是否在页面上启用密码保存功能
        mWebSettings.setAllowFileAccess(false);//设置是否允许访问文件数据
        mWebSettings.setAppCacheEnabled(true);//设置是否应该启用缓存
        /**
         * 在运行的时候注入Javascript脚本
         * param: JSBridge 在Javascript中调用的Java方法
         * param："androidPayJSPlug"：Java方法在Javascript映射的名称
         */
        mWebView.addJavascriptInterface(new JSBridge(), "androidPayJSPlug");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with an alipays: or alipay prefix are handed to the system with ACTION_VIEW so
            // the Alipay app can take over. Returning true stops the WebView from trying to load
            // the scheme itself. If no activity accepts the link, startActivity throws: the dialog
            // is closed if Alipay is reported installed, otherwise the spinner is hidden and the
            // user is asked to install it.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                LogUtils.d("shouldOverrideUrlLoading --- url1: " + url);
                try {
                    mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    if (isAlipayInstall()) {
                        dismiss();
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.show(mContext, "请先安装支付宝，再支付");
                    }
                }
                return true;
            }

            // This branch only logs.
            if (url.startsWith("http") || url.startsWith("https")) {
                LogUtils.d("shouldOverrideUrlLoading --- url2: " + url);
            }

            // This branch and the one after it both load the URL in this same WebView and return
            // true, so all other navigation stays inside the dialog.
            if (url.startsWith("https://h5sdk")) {
                LogUtils.d("shouldOverrideUrlLoading --- url3: " + url);
                view.loadUrl(url);
                return true;
            }
            LogUtils.d("shouldOverrideUrlLoading --- url4: " + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only one timer is created, and it is started again on every finished page. Each run
            // dismisses the dialog about one second after a page finishes loading.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    //倒计时结束时关闭对话框
                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                };
            }
            countDownTimer.start();
        }
    };

    private WindowManager.LayoutParams mWmParams;
    /**
     * Holds the signature from the latest addPayParams call.
     */
    private String sign;

    /**
     * Polls the order state for the static orderId. Only state "1" stops polling and reports
     * success (payNotify 0); a failed request or an unpaid order leaves polling going.
     */
    private void check() {
        new HttpManager(mContext).queryOrderRequest(orderId, new OpenCallBack() {
            @Override
            public void onFail(int statusCode, String code) {
                LogUtils.d("check AliPay order failed: " + code);
            }

            @Override
            public void onSuccess(ResponseData data) {
                int code = data.getCode();
                if (code == 200) {
                    LogUtils.d("check AliPay order state: " + data.toString());
                    String jsonStr = data.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing "state" gives an empty string, so polling goes on. Only "1"
                        // ends it.
                        String state = jsonObject.optString("state");
                        if (state.equals("1")) {
                            stopChecking();
                            XYBaseImpl.getInstance().payNotify(0, "支付成功");
                            ToastUtils.show(mContext, "支付成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A non-null handler marks polling as active. startAlipayChecking returns early while it is
     * set, so repeated backGame calls never start a second loop.
     */
    private Handler handler;
    private Runnable runnable;

    //启动倒计时查询订单
    private void startAlipayChecking() {
        if (handler != null) {
            return;
        }
        checkDialog = new ProgressDialog(mActivity);
        checkDialog.show();
        // The no-argument Handler binds to the looper of the calling thread.
        handler = new Handler();
        // The runnable posts itself again after each check, so checks run at about 1 s, 6 s, 11 s
        // and so on. check() is asynchronous, so the repost does not wait for the reply.
        runnable = new Runnable() {
            @Override
            public void run() {
                check();
                //每五秒循环一次
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    ///停止查询订单
    private void stopChecking() {
        // Both fields are cleared so that a later backGame can start polling again. checkDialog is
        // only created in startAlipayChecking, so this must run after it.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;
        checkDialog.dismiss();
    }

    private void initData() {
        tv_product.setText(productName);
        tv_red_price.setText("￥" + redPrice);
        isEmulator = DeviceUtils.isEmulator();

        LogUtils.d("PayDialog --- payWay " + payWay);

        // payWay is expected to be JSON text such as {"alipay":"x","wxpay":""}; that example keeps
        // Alipay and hides WeChat. If parsing fails, both fields stay null,
        // TextUtils.isEmpty(null) is true, and both options are hidden.
        JSONObject payJsonObject = null;
        try {
            payJsonObject = new JSONObject(payWay);
            alipay = payJsonObject.optString("alipay");
            wechatPay = payJsonObject.optString("wxpay");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("PayDialog --- alipay: " + alipay + ", wechatPay: " + wechatPay);

        iv_close.setOnClickListener(this);
        confirmPayBtn.setOnClickListener(this);

        //如果未获取到支付方式，则不显示该支付选项
        if (TextUtils.isEmpty(alipay)) {
            aliPayBtn.setVisibility(View.GONE);
            tv_gone.setVisibility(View.VISIBLE);
        }

        //如果未获取到支付方式，则不显示该支付选项
        if (TextUtils.isEmpty(wechatPay)) {
            wechatPayBtn.setVisibility(View.GONE);
            tv_gone.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setContentView(JJUtils.getLayoutResId(getContext(), "xy_dialog_pay"));
        iv_close = findViewById(JJUtils.getIDResId(getContext(), "xy_iv_pay_close"));
        tv_product = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_product"));
        tv_red_price = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_price_pay"));
        wechatPayBtn = findViewById(JJUtils.getIDResId(getContext(), "xy_rb_wechat_pay"));
        aliPayBtn = findViewById(JJUtils.getIDResId(getContext(), "xy_rb_alipay"));
        confirmPayBtn = findViewById(JJUtils.getIDResId(getContext(), "xy_confirm_pay"));
        tv_gone = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_pay_set_gone"));
    }

    /**
     * Registers with the WeChat SDK and returns whether the client reports as installed. The
     * result is only written to the log.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        //将该app注册到微信
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppInstalled();
    }

    /**
     * Counts Alipay as installed only when APKUtils.getAppInfo returns 1.
     */
    public boolean isAlipayInstall() {
        final String AliPackageName = "com.eg.android.AlipayGphone";
        return APKUtils.getAppInfo(getContext(), AliPackageName) == 1;
    }

    public boolean isWechatInstall() {
        final String WechatPackageName = "com.tencent.mm";
        return APKUtils.getAppInfo(getContext(), WechatPackageName) == 1;
    }

    @Override
    public void onClick(View v) {
        // View IDs are looked up by resource name on each click.
        if (v.getId() == JJUtils.getIDResId(getContext(), "xy_confirm_pay")) {
            // Drops rapid repeat taps before the spinner is shown or any request is sent.
            if (JJUtils.isFastDoubleClick()) {
                return;
            }

            progressDialog.show();

            LogUtils.d("PayDialog ---> pay ---> isEmulator: " + isEmulator);
            // Each checked option sends its own request. addPayParams builds a fresh map with a
            // new timestamp and signature on every call.
            if (aliPayBtn.isChecked()) {
                LogUtils.d("支付宝APP已安装为: " + isAlipayInstall());
                addPayParams(alipay);

                HttpManager httpManager = new HttpManager(mActivity);
                httpManager.orderPayRequest(addPayParams(alipay), new OpenCallBack() {
                    @Override
                    public void onFail(int statusCode, String code) {
                    }

                    @Override
                    public void onSuccess(ResponseData data) {
                        int code = data.getCode();
                        if (code == 200) {
                            String json = data.getData();
                            try {
                                JSONObject urlJson = new JSONObject(json);
                                String zfb_url = urlJson.optString("v");
                                LogUtils.d("ali_url: " + zfb_url);
                                // On an emulator, the URL is shown as a QR code (payment code 1)
                                // and this dialog closes. On a device, the URL loads in the
                                // WebView and the dialog stays open so shouldOverrideUrlLoading
                                // can pass the Alipay link to the app.
                                if (isEmulator) {
                                    payQRCodeDialog = new PayQRCodeDialog(mContext, payJson, 1, zfb_url);
                                    payQRCodeDialog.show();
                                    dismiss();
                                } else {
                                    mWebView.loadUrl(zfb_url);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            if (wechatPayBtn.isChecked()) {
                LogUtils.d("微信APP已安装为: " + isWXAppInstalledAndSupported());
                addPayParams(wechatPay);

                HttpManager httpManager = new HttpManager(mActivity);
                httpManager.orderPayRequest(addPayParams(wechatPay), new OpenCallBack() {
                    @Override
                    public void onFail(int statusCode, String code) {
                    }

                    @Override
                    public void onSuccess(ResponseData data) {
                        int code = data.getCode();
                        if (code == 200) {
                            String json = data.getData();
                            try {
                                JSONObject urlJson = new JSONObject(json);
                                String wx_url = urlJson.optString("v");
                                LogUtils.d("wx_url: " + wx_url);
                                // Payment code 2 marks WeChat for the QR dialog. On a device, the
                                // URL is launched as an intent and PayThread is queued for the
                                // order. The dialog is dismissed on both branches once the reply
                                // parses.
                                if (isEmulator) {
                                    payQRCodeDialog = new PayQRCodeDialog(mContext, payJson, 2, wx_url);
                                    payQRCodeDialog.show();
                                } else {
                                    startThirdPayActivity(wx_url);
                                    startChecking(orderId);
                                }
                                dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (v.getId() == JJUtils.getIDResId(getContext(), "xy_iv_pay_close")) {
            dismiss();
        }
    }

    /**
     * Parses an intent: URI. Adding the BROWSABLE category and clearing the component means only
     * activities that accept browsable links can receive it. A parse error or a missing handler is
     * logged and shown as a prompt to install WeChat.
     */
    private void startThirdPayActivity(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("请先安装微信，再支付");
            ToastUtils.show(mContext, "请先安装微信，再支付");

        }
    }

    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();

    /**
     * Queues a PayThread for this order on the shared ThreadPoolManager instead of using this
     * dialog's Handler poll.
     */
    private void startChecking(String orderId) {
        LogUtils.d("PayDialog --- startChecking");
        ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
        threadPoolManager.addExecuteTask(new PayThread(mContext, orderId));
    }

    /**
     * "tm" is the time in whole seconds; for example, 12345678 ms gives "12345". The signature is
     * computed over every other field before "sign" is added, so it never covers itself. If getKey
     * throws, the field keeps its previous value, which is null on the first call.
     */
    public HashMap<String, String> addPayParams(String realPayment) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tm", System.currentTimeMillis() / 1000 + "");
        hashMap.put("cchid", payJson.optString("cchid"));
        hashMap.put("appid", payJson.optString("appid"));
        hashMap.put("mdid", payJson.optString("mdid"));
        hashMap.put("access_token", payJson.optString("access_token"));
        hashMap.put("m_order_no", payJson.optString("m_order_no"));
        hashMap.put("order_amt", payJson.optString("order_amt"));
        hashMap.put("currency", "CNY");
        hashMap.put("payment", realPayment);
        hashMap.put("product_id", payJson.optString("product_id"));
        hashMap.put("product_name", payJson.optString("product_name"));
        hashMap.put("product_amount", payJson.optString("product_amount"));
        hashMap.put("product_desc", payJson.optString("product_desc"));
        hashMap.put("dev_type", SDKDataConfig.getIsSimulator(mContext));
        hashMap.put("ext", payJson.optString("ext"));

        // 只记录参数名，不输出 access_token
        LogUtils.w("hashMap no sign = " + hashMap.keySet());
        try {
            sign = httpUtils.getKey(hashMap, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtils.w("hashMap = " + sign);
        hashMap.put("sign", sign);
        return hashMap;
    }

    /**
     * Hides the request spinner so it does not stay on screen after the dialog stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        progressDialog.dismiss();
    }
}
