package com.xy.group.util;

import static com.zalbetix.sdk.ui.activity.OwnLoginTest.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.zalbetix.sdk.ui.activity.OwnLoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the online check every 3 minutes after login: fine → again; under 18 → AntiDialog → relogin; banned → BannedDialog. */
@RunWith(RobolectricTestRunner.class)
public class OwnOnlineCheckTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    private int checks() {
        return p.server.received("online_check").size();
    }

    @Test
    public void checkRepeatsUntilAntiAddictionOrBan() throws Exception {
        p.start();
        p.server.addAccount("player1", "secret1");
        OwnLoginTest.accountLogin(p, "player1", "secret1");
        String token = OwnLoginTest.token();
        p.step("wait 179");
        assertEquals(0, checks());
        p.step("wait 1");
        assertEquals(token, p.server.received("online_check").get(0).getString("access_token"));
        p.step("wait 180");
        assertEquals(2, checks());
        assertEquals("", OwnLoginTest.top(p));

        // verified as under 18: the next check shows AntiDialog and the checks stop; its button sends relogin
        steps(p, "tap xy_iv_float_ball", "tap xy_rl_user_real_name", "type xy_real_name_et_realname 李小明",
                "type xy_real_name_et_real_num 110101201503070026", "tap xy_real_name_confirm_btn");
        assertTrue(steps(p, "wait 180", "wait 360").endsWith(
                "AntiDialog [防沉迷提示 | 根据国家防沉迷规定，未成年人当前时段无法进入游戏 | 退出登录]\n"));
        assertEquals(3, checks());
        p.step("tap xy_btn_off_line");
        assertEquals(OwnLoginTest.RELOGIN, OwnLoginTest.last());

        // banned: the check after the next login shows BannedDialog, whose button ends the app
        p.server.ban("player1");
        p.step("login");
        OwnLoginTest.token();
        assertTrue(steps(p, "wait 180", "wait 360").endsWith("BannedDialog [账号封禁 | 您的账号已被封禁 | 退出游戏]\n"));
        assertEquals(4, checks());
        p.step("tap xy_btn_banned_confirm");
        assertTrue(p.ended);
    }
}
