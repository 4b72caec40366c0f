package com.cocos.game;

import static com.cocos.game.OwnPayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.xy.group.http.api.ApiUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** Job 6 on a device: the Alipay page in the dialog's WebView, the WeChat intent with PayThread polling. */
@RunWith(RobolectricTestRunner.class)
public class OwnDevicePayTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    @Test
    public void pageOrIntentOnDevice() throws Exception {
        p.start();
        login(p, "13900000001");
        pay(p, "CP2", "xy_rb_alipay");
        WebView web = (WebView) p.find("xy_web_view_pay");
        String no = p.server.received("order_pay").get(0).getString("m_order_no");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay/alipay?m_order_no=" + no));
        // the page's backGame call starts polling, which goes on while the order is unpaid
        Object bridge = shadowOf(web).getJavascriptInterface("androidPayJSPlug");
        Method backGame = bridge.getClass().getMethod("backGame");
        backGame.setAccessible(true);
        backGame.invoke(bridge);
        p.step("wait 1");
        p.server.markPaid("CP2");
        p.step("wait 5");
        assertEquals(payJs("succ\",\"order_id\":\"CP2\"}"), js());

        pay(p, "CP3", "xy_rb_wechat_pay");
        p.settle();
        no = p.server.received("order_pay").get(1).getString("m_order_no");
        assertEquals(no, p.server.received("query_order").get(p.server.received("query_order").size() - 1).getString("m_order_no"));
        // a failed poll request reports nothing
        String url = ApiUrl.XY_QUERY_ORDER;
        ApiUrl.XY_QUERY_ORDER = url.replace("query_order", "nowhere");
        p.step("wait 10");
        assertEquals(payJs("succ\",\"order_id\":\"CP2\"}"), js());
        ApiUrl.XY_QUERY_ORDER = url;
        p.server.markPaid("CP3");
        p.step("wait 10");
        assertEquals(payJs("succ\",\"order_id\":\"CP3\"}"), js());
    }
}
