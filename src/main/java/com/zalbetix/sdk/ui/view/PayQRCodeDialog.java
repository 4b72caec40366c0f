/*
 * Shows a QR code for a payment URL that PayDialog passes in on emulators, with a prompt naming
 * Alipay when payment is 1 and WeChat for any other value. On creation it encodes the URL with
 * ZXing into a bitmap of about 200 by 200, displays it, and queues a PayQRThread for the order's
 * "m_order_no" on the shared thread pool. The dialog cannot be cancelled, so only the back icon
 * closes it.
 */
package com.zalbetix.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalbetix.sdk.pay.PayQRThread;
import com.zalbetix.sdk.pay.ThreadPoolManager;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PayQRCodeDialog extends Dialog implements View.OnClickListener {
    private JSONObject pay_QR_Json;
    private int payment;
    private String qr_url;
    private String qr_orderId;
    private Activity mActivity;

    private ImageView xy_iv_pay_qr_back;
    private ImageView xy_iv_pay_qr_code;
    private TextView xy_tv_pay_qr_payment;

    public PayQRCodeDialog(Context context, JSONObject json, int payment, String url) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        // The context must be an Activity; it is cast here and later used for runOnUiThread and
        // resource lookups.
        this.mActivity = (Activity) context;
        this.pay_QR_Json = json;
        this.payment = payment;
        this.qr_url = url;
    }

    /**
     * 生成二维码
     * contents 二维码容纳的文本 qr_url
     * width  二维码图片宽度
     * height 二维码图片高度
     */
    private Bitmap createQRCode(String contents, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // 指定纠错等级,纠错级别（L 7%、M 15%、Q 25%、H 30%）
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still scan with up to about 30% of it damaged. A margin of 1
            // keeps a quiet zone one module wide.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置二维码边的空度，非负数
            hints.put(EncodeHintType.MARGIN, 1);
            //用内容、格式、宽高、其他参数生成二维码的矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            // ZXing may return a matrix larger than the requested size when the content needs more
            // modules, so the bitmap uses the matrix's own dimensions.
            int qr_width = bitMatrix.getWidth();
            int qr_height = bitMatrix.getHeight();
            int[] pixels = new int[qr_width * qr_height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < qr_height; y++) {
                for (int x = 0; x < qr_width; x++) {
                    // Pixels are stored row by row at index y*width+x; for example, x=3, y=2 with
                    // width 200 gives 403. Set modules become opaque black and clear ones opaque
                    // white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qr_width + x] = 0xff000000;
                    } else {
                        pixels[y * qr_width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qr_width, qr_height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qr_width, 0, 0, qr_width, qr_height);
            return bitmap;

        } catch (Exception e) {
            // Any encoding failure returns null, and showImg then sets a null bitmap, which leaves
            // the image view empty.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
        initView();
        initData();
    }

    private void initData() {
        xy_iv_pay_qr_back.setOnClickListener(this);

        // The order number is read here from the JSON passed to the constructor.
        qr_orderId = pay_QR_Json.optString("m_order_no");
        Bitmap bitmap = createQRCode(qr_url, 200, 200);
        showImg(bitmap);

        if (payment == 1) {
            xy_tv_pay_qr_payment.setText("请使用支付宝扫描二维码支付");
        } else {
            xy_tv_pay_qr_payment.setText("请使用微信扫描二维码支付");
        }

        startChecking(qr_orderId);
    }

    private void showImg(Bitmap bitmap) {
        // onCreate already runs on the UI thread, so runOnUiThread executes this immediately.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xy_iv_pay_qr_code.setImageBitmap(bitmap);
            }
        });
    }

    private void initView() {
        setContentView(JJUtils.getLayoutResId(mActivity, "xy_dialog_pay_qr_code"));
        xy_iv_pay_qr_back = findViewById(JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_back"));
        xy_iv_pay_qr_code = findViewById(JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_code"));
        xy_tv_pay_qr_payment = findViewById(JJUtils.getIDResId(mActivity, "xy_tv_pay_qr_payment"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_back")) {
            dismiss();
        }

    }

    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();

    /**
     * Polling for the order is left to PayQRThread in the shared pool. This dialog does not stop
     * it when it is dismissed.
     */
    private void startChecking(String orderId) {
        LogUtils.d("PayQRCodeDialog ---> startChecking");
        ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
        threadPoolManager.addExecuteTask(new PayQRThread(mActivity, orderId));
    }
}
