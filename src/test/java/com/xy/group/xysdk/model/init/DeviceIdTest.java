package com.xy.group.xysdk.model.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The device id: MD5 of the OAID, a random id for none or a zero OAID, kept once derived. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }

    private String derive(String oaid) {
        SDKDataConfig.putDeviceID(c, "");
        SDKDataConfig.putOIAD(c, oaid);
        MSDKInitManager.getInstance().getGameConfig(c, null);
        return SDKDataConfig.getDeviceID(c);
    }

    @Test
    public void deviceIdRules() throws Exception {
        assertEquals(md5("9f1e-77ab"), derive("9f1e-77ab"));
        for (String zero : new String[]{"0000000000000000", "00000000-0000-0000-0000-000000000000", ""}) {
            String dev = derive(zero);
            assertTrue(dev.matches("[0-9a-f]{32}"));
            assertNotEquals(md5(zero), dev);
        }
        // once derived it stays, whatever the OAID becomes
        String dev = derive("9f1e-77ab");
        SDKDataConfig.putOIAD(c, "other");
        MSDKInitManager.getInstance().getGameConfig(c, null);
        assertEquals(dev, SDKDataConfig.getDeviceID(c));
    }
}
