package com.zalbetix.sdk.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cocos.game.Play;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    /** order_pay's parameters come from the order; the sign covers every non-empty one, sorted, with the app key. */
    @Test
    public void payParamsAndSignAndMissingWayHidden() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        JSONObject order = new JSONObject().put("m_order_no", "XY7").put("order_amt", "6.00").put("product_id", "p60")
                .put("product_name", "60钻石").put("product_amount", "1").put("product_desc", "").put("cchid", "10")
                .put("appid", "100001").put("mdid", "m1").put("access_token", "tk").put("ext", "e1")
                .put("payment", "{\"alipay\":\"ali\"}");
        PayDialog d = new PayDialog(p.top(), order);
        d.show();
        p.settle();
        assertEquals("￥6.00", text(d, "xy_tv_price_pay"));
        assertEquals("60钻石", text(d, "xy_tv_product"));
        assertEquals(View.VISIBLE, view(d, "xy_rb_alipay").getVisibility());
        assertEquals(View.GONE, view(d, "xy_rb_wechat_pay").getVisibility());
        assertEquals(View.VISIBLE, view(d, "xy_tv_pay_set_gone").getVisibility());

        HashMap<String, String> m = d.addPayParams("ali");
        assertEquals(16, m.size());
        assertEquals("ali", m.get("payment"));
        assertEquals("CNY", m.get("currency"));
        assertEquals("XY7|6.00|p60|1|e1|tk|10", m.get("m_order_no") + "|" + m.get("order_amt") + "|" + m.get("product_id") + "|"
                + m.get("product_amount") + "|" + m.get("ext") + "|" + m.get("access_token") + "|" + m.get("cchid"));
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(m).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                base.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((base + "YOUR_APP_KEY").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), m.get("sign"));
    }

    private static View view(PayDialog d, String id) {
        return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", "com.cocos.game"));
    }

    private static String text(PayDialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }
}
