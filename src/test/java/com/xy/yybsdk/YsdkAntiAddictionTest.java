package com.xy.yybsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cocos.game.Play;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.shell.WxLoginDbDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 14: the YSDK host's anti-addiction instructions (dialog, dialog + logout, web popup). */
@RunWith(RobolectricTestRunner.class)
public class YsdkAntiAddictionTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    private long executed() {
        return ShadowLog.getLogsForTag("YSDK_ANTIADDICT").stream().filter(l -> l.msg.startsWith("executed")).count();
    }

    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? Play.texts(d.getWindow().getDecorView()) : null;
    }

    private boolean loggedIn() {
        return !WxLoginDbDao.readLastLoginRet().open_id.isEmpty();
    }

    @Test
    public void instructionsShowAndLogOut() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        YsdkLoginFailTest.weChatLogin(p);
        AntiAddictRet failed = new AntiAddictRet();
        failed.ret = 1;
        failed.type = 1;
        YSDKApi.deliverAntiAddict(failed, true);
        assertNull(dialogText());
        p.step("anti 1 0 A");
        assertEquals("健康游戏提示 | A | 知道了", dialogText());
        p.step("anti 2 0 B");
        assertEquals("健康游戏提示 | A | 知道了", dialogText());
        assertEquals(1, executed());
        p.step("tap 知道了");
        assertNull(dialogText());
        assertTrue(loggedIn());

        p.step("anti 3 0 http://127.0.0.1/anti");
        assertEquals("关闭", Play.texts(p.find("pop_window_close")));
        p.step("tap pop_window_close");
        assertTrue(loggedIn());
        p.step("anti 2 0 C");
        p.step("tap 知道了");
        assertFalse(loggedIn());

        YsdkLoginFailTest.weChatLogin(p);
        p.step("anti 3 1 http://127.0.0.1/anti");
        p.step("tap pop_window_close");
        assertFalse(loggedIn());
        assertEquals(4, executed());
    }
}
