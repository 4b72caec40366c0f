package com.zalbetix.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.xy.group.data.BaseCache;
import com.zalbetix.sdk.ui.activity.OwnLoginTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: reset the password from the account screen, change it in the user centre; saved records follow only what the server took. */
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

    private static void save(String uid, String name, String pwd) throws Exception {
        BaseCache.CACHE.addPRElogin(uid, new JSONObject().put("uid", uid).put("user_name", name).put("user_password", pwd)
                .put("source", "KD").toString());
    }

    @Test
    public void resetSavesUnderTheResetAccount() throws Exception {
        p.start();
        p.server.addAccount("player1", "secret1", "13900000002", "", "");
        steps("tap xy_btn_warm_confirm", "login");
        // player1 saved, then another account saved last
        save("10001", "player1", "secret1");
        save("99", "other", "o1");
        steps("tap xy_phone_register_login", "tap xy_login_tv_wjpwd", "type xy_reset_pwd_et_phone player1", "tap xy_reset_pwd_btn_next");
        newPassword("newpass1");
        assertEquals("newpass1", p.server.received("account_login").get(0).getString("pwd"));
        assertTrue(BaseCache.CACHE.getPREAllLogin().toString().contains("\"user_name\":\"other\",\"user_password\":\"o1\""));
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
        // a change the server refuses keeps the saved password
        steps("type xy_reset_new_et_phone 13900000002", "type xy_reset_pwd_et_yzm 000000", "type xy_reset_pwd_et_pwd wrong12",
                "tap xy_reset_pwd_btn_commit", "wait 1");
        assertEquals("newpass1", BaseCache.CACHE.getPREloginDef().getString("user_password"));
        newPassword("abc123");
        assertEquals("abc123", p.server.received("change_passwd").get(1).getString("pwd"));
        assertEquals(OwnLoginTest.RELOGIN, OwnLoginTest.last());
        // logged out: the account screen shows, filled with the new password
        assertTrue(OwnLoginTest.steps(p, "login").endsWith("[星游游戏 | 账号登录 | player1 | abc123 | 忘记密码 | 登录]\n"));
        steps("wait 1", "tap xy_login_btn_login");
        assertEquals("abc123", p.server.received("account_login").get(1).getString("pwd"));
        OwnLoginTest.token();
    }
}
