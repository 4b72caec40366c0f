package com.xy.group.http.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

/** Request signing: MD5 of the sorted non-empty "k=v&" pairs followed by the app key. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void signSortsKeysLeavesOutEmptyValuesAndAppendsTheSecret() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        SDKDataConfig.putAppKey(c, "K9");
        HashMap<String, String> m = new HashMap<>();
        m.put("tm", "17");
        m.put("mac", "");
        m.put("appid", "100001");
        m.put("Z", "z");
        String base = "Z=z&appid=100001&tm=17&K9";
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(base.getBytes()))),
                httpUtils.getKey(m, c));
        assertEquals("", httpUtils.getKey(null, c));
    }
}
