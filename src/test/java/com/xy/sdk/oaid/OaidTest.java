package com.xy.sdk.oaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cocos.game.Play;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Job 15: MsaSDK → MiitHelper stores the device's OAID; the device id is its MD5 and stays across starts. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    private static final String OAID = "a1b2c3d4-0000-4e5f-9a8b-1234567890ab";
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
        MdidSdkHelper.deviceOaid = null;
    }

    @Test
    public void suppliedOaidIsTheDeviceIdsSource() throws Exception {
        MdidSdkHelper.deviceOaid = OAID;
        p.start();
        p.step("tap xy_btn_warm_confirm");
        Context c = p.top();
        String dev = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(OAID.getBytes())));
        assertEquals(OAID, SDKDataConfig.getOIAD(c));
        assertEquals(dev, SDKDataConfig.getDeviceID(c));
        JSONObject init = p.server.received("init").get(0);
        assertEquals(dev + " " + OAID, init.getString("dev_id") + " " + init.getString("az_oaid"));
        p.step("oaid other-oaid");
        p.step("restart");
        assertEquals("other-oaid", SDKDataConfig.getOIAD(c));
        assertEquals(dev, SDKDataConfig.getDeviceID(c));
    }
}
