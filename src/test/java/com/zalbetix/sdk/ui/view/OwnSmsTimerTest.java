package com.zalbetix.sdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cocos.game.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMSTimerNew on the reset screen: the countdown on the button, and its end when the server refuses the code. */
@RunWith(RobolectricTestRunner.class)
public class OwnSmsTimerTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    private void assertButton(String text, boolean enabled) {
        TextView b = (TextView) p.find("xy_reset_pwd_tv_djyzm");
        assertEquals(text, b.getText().toString());
        assertEquals(enabled, b.isEnabled());
    }

    @Test
    public void countdownAndCancel() throws Exception {
        p.start();
        p.server.addAccount("player1", "secret1", "13900000002", "", "");
        for (String s : new String[]{"tap xy_btn_warm_confirm", "login", "tap xy_phone_register_login", "tap xy_login_tv_wjpwd",
                "type xy_reset_pwd_et_phone player1", "tap xy_reset_pwd_btn_next", "type xy_reset_new_et_phone 13900000009",
                "tap xy_reset_pwd_tv_djyzm"}) {
            p.step(s);
        }
        assertTrue(p.out.toString(), p.out.toString().endsWith("toast: 手机号与账号绑定的手机号不一致\n"
                + "  screen: com.zalbetix.sdk.ui.activity.XYYXActivity [找回密码 | 13900000009 | 获取验证码 | 提交]\n"));
        assertButton("获取验证码", true);
        p.step("wait 5");
        assertButton("获取验证码", true);

        p.step("type xy_reset_new_et_phone 13900000002");
        p.step("tap xy_reset_pwd_tv_djyzm");
        assertEquals("3", p.server.received("send_vcode").get(1).getString("vcode_type"));
        assertTrue(p.server.smsCode("13900000002") != null);
        assertButton("60s", false);
        p.step("wait 30");
        assertButton("30s", false);
        p.step("wait 30");
        assertButton("获取验证码", true);
    }
}
