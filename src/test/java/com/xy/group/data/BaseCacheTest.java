package com.xy.group.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xy.group.config.KeyConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Saved logins: stored encrypted, listed newest first, the last saved is the default, delete. */
@RunWith(RobolectricTestRunner.class)
public class BaseCacheTest {

    private static String names(List<JSONObject> records) {
        List<String> names = new ArrayList<>();
        for (JSONObject r : records) {
            names.add(r.optString("name"));
        }
        return names.toString();
    }

    @Test
    public void loginRecords() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        BaseCache b = BaseCache.CACHE;
        b.init(c);
        assertNull(b.getPREloginDef());
        String[][] saved = {{"ann", "2024-01-05 10:00:00"}, {"bob", "2024-03-01 08:00:00"}, {"cid", "2024-02-01 09:30:00"}};
        for (String[] s : saved) {
            b.addPRElogin(s[0], new JSONObject().put("name", s[0]).put(KeyConfig.C_TIME, s[1]).toString());
        }
        String raw = c.getSharedPreferences(KeyConfig.KEY_SHARED_PRE_SDK_LOGIN, 0).getString(KeyConfig.KEY_LOGIN_ALL, "");
        assertFalse(raw, raw.contains("bob") || raw.contains("2024"));
        // the key is 128 random bits (32 hex characters)
        assertTrue(b.getPRE(KeyConfig.KEY_PRE_AES).matches("[0-9a-f]{32}"));
        assertEquals("[bob, cid, ann]", names(b.getPREAllLogin()));
        assertEquals("cid", b.getPREloginDef().getString("name"));
        b.deletePRElogin("cid");
        assertEquals("[bob, ann]", names(b.getPREAllLogin()));
        assertNull(b.getPREloginDef());
    }
}
