package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.veldaza.ad.topon.ToponAdSDKHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Job 9: loadAd, requestAd → play, reward, close → one requestAd succ; not loaded → toast; failed load retried. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private static final String SUCC = "AndroidPlatform.javaCall('{\"action\":\"requestAd\",\"result\":\"succ\"}')";
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    private boolean loaded() {
        return ReflectionHelpers.getStaticField(AppActivity.class, "isAdLoadSuc");
    }

    @Test
    public void rewardReachesJsOnceAndFailedLoadIsRetried() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("requestAd");
        assertTrue(p.out.toString().contains("toast: 加载失败，请重新点击观看"));
        assertFalse(CocosJavascriptJavaBridge.evaluated.contains(SUCC));
        p.out.setLength(0);
        p.step("loadAd");
        p.step("requestAd");
        assertEquals(1, Collections.frequency(CocosJavascriptJavaBridge.evaluated, SUCC));
        assertFalse(p.out.toString().contains("toast"));
        // a failed load tries again 12 s later
        ToponAdSDKHelper h = ToponAdSDKHelper.getInstance();
        ReflectionHelpers.setField(h, "mRewardVideoAd", null);
        ReflectionHelpers.setField(h, "rewardId", "");
        p.step("loadAd");
        assertFalse(loaded());
        ReflectionHelpers.setField(h, "mRewardVideoAd", null);
        ReflectionHelpers.setField(h, "rewardId", "b_reward_video");
        p.step("wait 11");
        assertFalse(loaded());
        p.step("wait 1");
        assertTrue(loaded());
    }
}
