package com.xy.yybsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.ysdk.shell.WxLoginDbDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5's errors: QQ is not installed (toast, logout); a pay with an expired login logs out. */
@RunWith(RobolectricTestRunner.class)
public class YsdkLoginFailTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    /** JavaScript's login, then WeChat through the QR page (the consent box ticked). */
    static void weChatLogin(Play p) {
        p.step("login");
        p.step("tap xy_yyb_login_check");
        p.step("tap xy_fl_wx_login");
        p.step("tap 扫码");
    }

    @Test
    public void qqNotInstalledAndExpiredPayLogOut() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        weChatLogin(p);
        assertFalse(WxLoginDbDao.readLastLoginRet().open_id.isEmpty());
        p.step("login");
        p.step("tap xy_fl_qq_login");
        assertTrue(p.out.toString().contains("toast: 手机未安装QQ，请安装后重试"));
        assertFalse(YYBSDKHelper.loginDialog.isShowing());
        assertTrue(WxLoginDbDao.readLastLoginRet().open_id.isEmpty());
        assertEquals(1, CocosJavascriptJavaBridge.evaluated.size());

        weChatLogin(p);
        WxLoginDbDao.readLastLoginRet().refreshTokenExpiration = 0;
        p.step("pay {\"currenty\":\"CNY\",\"cp_order_no\":\"c1\",\"order_amt\":\"6\",\"cp_ext\":\"x\",\"product_id\":\"p1\","
                + "\"role_id\":\"r1\",\"role_name\":\"n\",\"role_level\":\"1\",\"server_id\":\"s1\",\"server_name\":\"S\","
                + "\"product_name\":\"g\",\"product_amount\":\"1\",\"product_desc\":\"d\"}");
        assertTrue(p.out.toString().contains("js: AndroidPlatform.javaCall('{\"action\":\"pay\",\"result\":\"failed\",\"code\":203}')"));
        assertTrue(WxLoginDbDao.readLastLoginRet().open_id.isEmpty());
    }
}
