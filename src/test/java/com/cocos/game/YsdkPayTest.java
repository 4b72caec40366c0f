package com.cocos.game;

import static com.cocos.game.OwnPayTest.PAY;
import static com.cocos.game.OwnPayTest.js;
import static com.cocos.game.OwnPayTest.payJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: YSDK pay (create_order → cch_data → recharge; paid → checkPay → PayThread polls notify_url until 200). */
@RunWith(RobolectricTestRunner.class)
public class YsdkPayTest {
    private final Play p = new Play();

    @After
    public void stop() {
        YSDKApi.rechargePaid = false;
        p.stop();
    }

    public static void login(Play p) throws Exception {
        p.start();
        for (String s : new String[]{"tap xy_btn_warm_confirm", "login", "tap xy_yyb_login_check", "tap xy_fl_wx_login", "tap 扫码"}) {
            p.step(s);
        }
    }

    @Test
    public void rechargeUnpaidThenPaidAndChecked() throws Exception {
        login(p);
        p.step("pay " + String.format(PAY, "CP1"));
        assertEquals("CP1", p.server.received("create_order").get(0).getString("cp_order_no"));
        assertEquals(payJs("failed\",\"code\":203}"), js());
        assertTrue(p.server.received("pay_check").isEmpty());

        YSDKApi.rechargePaid = true;
        p.step("pay " + String.format(PAY, "CP2"));
        assertEquals(payJs("succ\",\"order_id\":\"CP2\"}"), js());
        p.settle();
        assertEquals(1, p.server.received("pay_check").size());
        assertTrue(p.server.received("pay_check").get(0).getString("m_order_no").startsWith("XY"));
        p.step("wait 10");
        assertEquals(2, p.server.received("pay_check").size());
        p.server.markPaid("CP2");
        p.step("wait 10");
        p.step("wait 10");
        assertEquals(3, p.server.received("pay_check").size());
    }
}
