package com.xy.yybsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;
import com.xy.group.privacy.PrivacyPolicyActivity;
import com.xy.group.privacy.PrivatyUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the YSDK login dialog, WeChat through the QR page, channel_login, the login record. */
@RunWith(RobolectricTestRunner.class)
public class YsdkLoginTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void weChatLoginThroughQrPage() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("login");
        p.step("back");
        assertTrue(YYBSDKHelper.loginDialog.isShowing());
        p.step("tap xy_fl_wx_login");
        assertTrue(p.out.toString().contains("toast: 请同意勾选：阅读并同意接受《用户协议》与《隐私政策》"));
        p.step("tap xy_yyb_login_tv_yszc");
        assertTrue(p.top() instanceof PrivacyPolicyActivity);
        assertEquals("https://www.gamesdk.example/privacy.html", PrivatyUtil.openUrl);
        p.step("back");
        p.step("tap xy_yyb_login_check");
        p.step("tap xy_fl_wx_login");
        assertTrue(p.top() instanceof QRActivity);
        p.step("tap 扫码");
        assertFalse(YYBSDKHelper.loginDialog.isShowing());
        String js = CocosJavascriptJavaBridge.evaluated.get(CocosJavascriptJavaBridge.evaluated.size() - 1);
        JSONObject login = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
        assertEquals("login/succ/10/100001", login.getString("action") + "/" + login.getString("result") + "/"
                + login.getString("cchid") + "/" + login.getString("appid"));
        assertFalse(login.getString("token").isEmpty());
        UserLoginRet record = new UserLoginRet();
        assertEquals(2, YSDKApi.getLoginRecord(record));
        assertEquals(0, record.flag);
        // the server hears WeChat as login type 1
        JSONObject sent = p.server.received("channel_login").get(0);
        assertEquals("1", sent.getString("login_type"));
        assertEquals(record.open_id, sent.getString("open_id"));
        // a new start: the login dialog is built again on the new activity
        p.step("restart");
        p.step("login");
        assertTrue(p.out.toString(), p.out.toString().endsWith("screen: com.xy.yybsdk.YYBLoginDialog [登录 | QQ登录 | 微信登录 | 阅读并同意 | 《用户协议》 | 与 | 《隐私政策》]\n"));
    }
}
