package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xy.group.http.api.ApiUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6: own-account pay (PayDialog → order_pay → QR code or page/intent → polling → pay result). */
@RunWith(RobolectricTestRunner.class)
public class OwnPayTest {
    public static final String PAY = "{\"currenty\":\"CNY\",\"cp_order_no\":\"%s\",\"order_amt\":\"6.00\",\"cp_ext\":\"e1\",\"product_id\":\"p60\","
            + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"10\",\"server_id\":\"s1\",\"server_name\":\"S1\","
            + "\"product_name\":\"60钻石\",\"product_amount\":\"1\",\"product_desc\":\"d\"}";
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    public static void login(Play p, String mobile) {
        for (String s : new String[]{"tap xy_btn_warm_confirm", "login", "type xy_phone_register_et_phone " + mobile,
                "tap xy_phone_register_btn", "tap xy_phone_register_tv_dj_yzm", "type xy_phone_register_et_yzm {sms:" + mobile + "}",
                "tap xy_phone_register_checkbox", "tap xy_phone_register_next_btn"}) {
            p.step(s);
        }
    }

    public static void pay(Play p, String order, String way) {
        p.step("pay " + String.format(PAY, order));
        p.step("tap " + way);
        p.step("wait 1");
        p.step("tap xy_confirm_pay");
    }

    public static String js() {
        List<String> e = CocosJavascriptJavaBridge.evaluated;
        return e.get(e.size() - 1);
    }

    public static String payJs(String result) {
        return "AndroidPlatform.javaCall('{\"action\":\"pay\",\"result\":\"" + result + "')";
    }

    public static String screen(Play p) {
        return p.owner(p.roots().get(p.roots().size() - 1)) + " " + Play.texts(p.roots().get(p.roots().size() - 1));
    }

    @Test
    public void qrCodeOnEmulatorPolledUntilPaid() throws Exception {
        p.start();
        login(p, "13900000001");
        assertEquals("succ", AppActivity.pay(String.format(PAY, "CP0").replace(",\"product_desc\":\"d\"", "")));
        p.settle();
        assertTrue(p.server.received("create_order").isEmpty());

        p.step("emulator true");
        p.step("pay " + String.format(PAY, "CP1"));
        assertTrue(screen(p), screen(p).contains("PayDialog") && screen(p).contains("60钻石 | 金额:  | ￥6.0 | 支付宝支付 | 微信支付"));
        p.step("tap xy_rb_wechat_pay");
        p.step("wait 1");
        p.step("tap xy_confirm_pay");
        String no = p.server.received("order_pay").get(0).getString("m_order_no");
        Bitmap b = ((BitmapDrawable) ((ImageView) p.find("xy_iv_pay_qr_code")).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("weixin://wxpay/bizpayurl?pr=" + no, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
        assertTrue(screen(p), screen(p).contains("PayQRCodeDialog 扫码支付 | 请使用微信扫描二维码支付"));
        p.settle();
        assertEquals(1, p.server.received("query_order").size());
        p.step("wait 10");
        assertEquals(2, p.server.received("query_order").size());
        assertTrue(js().contains("login"));

        // a failed poll request reports nothing; polling goes on
        String url = ApiUrl.XY_QUERY_ORDER;
        ApiUrl.XY_QUERY_ORDER = url.replace("query_order", "nowhere");
        p.step("wait 10");
        assertTrue(js().contains("login"));
        ApiUrl.XY_QUERY_ORDER = url;
        p.server.markPaid("CP1");
        p.step("wait 10");
        assertEquals(payJs("succ\",\"order_id\":\"CP1\"}"), js());
        assertTrue(screen(p), screen(p).startsWith("com.cocos.game.AppActivity"));
    }
}
