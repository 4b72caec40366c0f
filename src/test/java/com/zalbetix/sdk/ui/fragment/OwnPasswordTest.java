package com.zalbetix.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.zalbetix.sdk.ui.activity.OwnLoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: reset the password from the account screen, change it in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class OwnPasswordTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    private void steps(String... lines) {
        OwnLoginTest.steps(p, lines);
    }

    /** Asks a code for the bound phone, types it and the new password, and submits. */
    private void newPassword(String pwd) {
        steps("type xy_reset_new_et_phone 13900000002", "tap xy_reset_pwd_tv_djyzm", "type xy_reset_pwd_et_yzm {sms:13900000002}",
                "type xy_reset_pwd_et_pwd " + pwd, "tap xy_reset_pwd_btn_commit");
    }

    @Test
    public void resetThenChange() throws Exception {
        p.start();
        p.server.addAccount("player1", "secret1", "13900000002", "", "");
        steps("tap xy_btn_warm_confirm", "login", "tap xy_phone_register_login", "tap xy_login_tv_wjpwd",
                "type xy_reset_pwd_et_phone player1", "tap xy_reset_pwd_btn_next");
        newPassword("abc12");
        assertTrue(p.out.toString(), p.out.toString().endsWith("toast: 密码长度不能小于6\n  screen: com.zalbetix.sdk.ui.activity.XYYXActivity "
                + "[找回密码 | 13900000002 | " + p.server.smsCode("13900000002") + " | 60s | abc12 | 提交]\n"));
        steps("type xy_reset_pwd_et_pwd newpass1", "tap xy_reset_pwd_btn_commit");
        assertEquals("newpass1", p.server.received("find_passwd").get(0).getString("pwd"));
        assertTrue(p.out.toString(), p.out.toString().contains("js: " + OwnLoginTest.RELOGIN + "\n  toast: 密码重置成功\n  screen: "
                + "com.zalbetix.sdk.ui.activity.XYYXActivity [星游游戏 | 手机号登录 | 短信登录 | 账号密码登录]"));

        steps("tap xy_phone_register_login", "type xy_login_et_user player1", "type xy_login_et_pwd newpass1", "wait 1",
                "tap xy_login_btn_login", "tap xy_iv_float_ball", "tap xy_rl_user_change_pwd");
        newPassword("abc123");
        assertEquals("abc123", p.server.received("change_passwd").get(0).getString("pwd"));
        assertEquals(OwnLoginTest.RELOGIN, OwnLoginTest.last());
        // logged out: the account screen shows, filled with the new password
        assertTrue(OwnLoginTest.steps(p, "login").endsWith("[星游游戏 | 账号登录 | player1 | abc123 | 忘记密码 | 登录]\n"));
        steps("wait 1", "tap xy_login_btn_login");
        assertEquals("abc123", p.server.received("account_login").get(1).getString("pwd"));
        OwnLoginTest.token();
    }
}
