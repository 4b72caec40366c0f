package com.xy.yybsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10 in the YSDK build: back key or exit asks first; cancel stays, confirm ends the app. */
@RunWith(RobolectricTestRunner.class)
public class YsdkExitTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void exitAsksFirst() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("back");
        assertTrue(p.out.toString().contains("screen: android.app.AlertDialog [您确定退出游戏吗？ | 取消 | 确定]"));
        p.step("tap 取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(p.ended);
        p.step("exit");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        p.step("tap 确定");
        assertTrue(p.ended);
    }
}
