package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.privacy.AgreementDialog;
import com.xy.group.privacy.WarmPromptDialog;
import com.xy.group.xysdk.model.init.SDKDataConfig;
import com.zalbetix.sdk.ui.activity.XYYXActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Job 1: the privacy agreement, configs and device id kept, init; a refused init is retried at once for a waiting login, else by the next login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndInitTest {
    private final Play p = new Play();
    private SdkServer other;

    @After
    public void tearDown() {
        p.stop();
        if (other != null) {
            other.stop();
        }
    }

    private String shown() {
        return p.owner(p.roots().get(p.roots().size() - 1));
    }

    @Test
    public void agreeInitsAndRunsTheWaitingLogin() throws Exception {
        p.start();
        assertEquals(AgreementDialog.class.getName(), shown());
        assertEquals("failed", AppActivity.login(""));
        p.step("tap xy_btn_warm_confirm");
        assertEquals(1, AppActivity.Instance.initStatus);
        assertTrue(p.top() instanceof XYYXActivity);
        Context c = p.top();
        assertEquals("100001/10/sy100001_10/YOUR_APP_KEY", SDKDataConfig.getAppID(c) + "/" + SDKDataConfig.getCCHID(c)
                + "/" + SDKDataConfig.getMDID(c) + "/" + SDKDataConfig.getAppKey(c));
        String dev = SDKDataConfig.getDeviceID(c);
        assertTrue(dev.matches("[0-9a-f]{32}"));
        assertEquals(dev, p.server.received("init").get(0).getString("dev_id"));
        // a second start skips the agreement and keeps the device id
        p.step("restart");
        assertEquals(AppActivity.class.getName(), shown());
        assertEquals(2, p.server.received("init").size());
        assertEquals(1, AppActivity.Instance.initStatus);
        assertEquals(dev, SDKDataConfig.getDeviceID(c));
    }

    @Test
    public void waitingLoginRunsAfterARetriedInit() throws Exception {
        p.start();
        p.server.refuseInits = 1;
        assertEquals("failed", AppActivity.login(""));
        p.step("tap xy_btn_warm_confirm");
        assertEquals(2, p.server.received("init").size());
        assertTrue(p.top() instanceof XYYXActivity);
    }

    @Test
    public void cancelAsksAgainThenEnds() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_cancel");
        assertEquals(WarmPromptDialog.class.getName(), shown());
        p.step("tap xy_btn_confirm");
        assertEquals(AgreementDialog.class.getName(), shown());
        p.step("tap xy_btn_warm_cancel");
        p.step("tap xy_btn_cancel");
        assertTrue(p.ended);
        assertTrue(p.server.received("init").isEmpty());
    }

    @Test
    public void refusedInitIsStartedAgainByLogin() throws Exception {
        p.start();
        String good = ApiUrl.XYSDK_DEVICEINIT_URL;
        other = new SdkServer("ANOTHER_KEY");
        ApiUrl.XYSDK_DEVICEINIT_URL = other.start() + "/device_init";
        p.step("tap xy_btn_warm_confirm");
        assertEquals(1, other.received("init").size());
        assertEquals(-1, AppActivity.Instance.initStatus);
        ApiUrl.XYSDK_DEVICEINIT_URL = good;
        p.step("login");
        assertEquals(1, AppActivity.Instance.initStatus);
        assertTrue(p.top() instanceof XYYXActivity);
    }
}
