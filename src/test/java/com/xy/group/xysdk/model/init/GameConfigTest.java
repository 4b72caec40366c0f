package com.xy.group.xysdk.model.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xy.group.util.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/** Configs: XYgame_config.xml kept, the placeholder mdid, XYgame_sys.json with its defaults. */
@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void gameConfigFromAssets() {
        GetGameConfig g = new GetGameConfig(c, null);
        assertEquals("100001/10/sy100001_10", SDKDataConfig.getAppID(c) + "/" + SDKDataConfig.getCCHID(c) + "/" + SDKDataConfig.getMDID(c));
        // the placeholder stands for the stored mdid, and stays while none is stored; any other name is kept
        assertEquals("sy100001_10", g.getLocalRefer(c, "sy00000_1"));
        assertEquals("sy7_3", g.getLocalRefer(c, "sy7_3"));
        SDKDataConfig.putMDID(c, "");
        assertEquals("sy00000_1", g.getLocalRefer(c, "sy00000_1"));
    }

    @Test
    public void multiConfigAndItsDefaults() {
        SDKDataConfig.putAppId(c, "100001");
        InitParams p = MSDKInitManager.getInstance().getMultiConfig(c, "KEY");
        assertEquals(100, p.getUsesdk());
        assertEquals("KEY/100001", ReflectionHelpers.getField(p, "appkey") + "/" + ReflectionHelpers.getField(p, "appid"));
        assertEquals("b_reward_video", p.getGuaranteedRewordId());
        assertTrue(LogUtils.is_debug);
        HashMap<String, String> bad = new HashMap<>();
        bad.put("usesdk", "x");
        bad.put("debug", "");
        InitParams d = InitParams.inflactBean(c, bad);
        assertEquals("100 0 1 ", d.getUsesdk() + " " + d.getDebug() + " " + ReflectionHelpers.getField(d, "isSplashShow") + " "
                + d.getPrivacyUrl());
        assertNull(InitParams.inflactBean(c, null));
    }
}
