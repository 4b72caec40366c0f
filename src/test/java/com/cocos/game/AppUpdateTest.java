package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.xy.group.view.DownApkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Locale;

/** Job 12: an offered update shows DownApkDialog; download with progress, install intent; failure toast; exit. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final Play p = new Play();
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        p.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void offeredUpdateDownloadsAndInstalls() throws Exception {
        // a device whose numbers take a decimal comma
        Locale.setDefault(Locale.GERMANY);
        p.start();
        p.step("update 2");
        p.step("tap xy_btn_warm_confirm");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DownApkDialog);
        String texts = Play.texts(d.getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本1.2,大约0.29M | 当前网络状态为: "));
        String url = ReflectionHelpers.getField(d, "down_url");
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ReflectionHelpers.setField(d, "down_url", "http://127.0.0.1:" + closed + "/a.apk");
        p.step("tap xy_btn_update_confirm");
        assertTrue(p.out.toString().contains("toast: 下载失败请尝试重新下载"));
        // an error answer is no download
        ReflectionHelpers.setField(d, "down_url", url + ".missing");
        p.out.setLength(0);
        p.step("wait 1");
        p.step("tap xy_btn_update_confirm");
        assertTrue(p.out.toString(), p.out.toString().contains("toast: 下载失败请尝试重新下载") && !p.out.toString().contains("intent:"));
        p.step("wait 1");
        ReflectionHelpers.setField(d, "down_url", url);
        p.step("tap xy_btn_update_confirm");
        assertEquals(100, ((ProgressBar) p.find("xy_update_game_progress")).getProgress());
        assertTrue(p.out.toString().contains("intent: android.intent.action.VIEW content://com.cocos.game.fileProvider/"));
        p.step("tap xy_btn_exit_game");
        assertTrue(p.ended);
    }
}
