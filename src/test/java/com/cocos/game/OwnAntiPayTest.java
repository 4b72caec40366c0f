package com.cocos.game;

import static com.cocos.game.OwnPayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: create_order answers -999 for an account under 18: AntiPayDialog, whose button sends relogin. */
@RunWith(RobolectricTestRunner.class)
public class OwnAntiPayTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    @Test
    public void minorGetsAntiPayDialogThenRelogin() throws Exception {
        p.start();
        p.server.addAccount("kid", "", "13900000002", "小明", "110101201501010011");
        login(p, "13900000002");
        p.step("pay " + String.format(PAY, "CP4"));
        assertTrue(screen(p), screen(p).startsWith("com.xy.group.view.AntiPayDialog") && screen(p).contains("未成年人暂无法充值"));
        p.step("tap xy_btn_pay_anti_confirm");
        assertEquals("AndroidPlatform.javaCall('{\"action\":\"relogin\",\"result\":\"succ\"}')", js());
    }
}
