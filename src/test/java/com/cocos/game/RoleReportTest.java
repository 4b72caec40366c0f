package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.List;

/** Job 8: reportRoleInfo create/enter reaches role_report with every field, only when logged in. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
    private static final String ROLE = "{\"action\":\"create\",\"roleId\":\"r1\",\"roleLevel\":\"3\",\"roleName\":\"Ann\",\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"partyName\":\"p\",\"timeLevelUp\":\"5\",\"vip\":\"1\",\"extra\":\"e\",\"timeCreate\":\"1\",\"balance\":\"9\"}";
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void createAndEnterReachTheServerOnceLoggedIn() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("reportRoleInfo " + ROLE);
        assertTrue(p.out.toString().contains("toast: 用户未登录，请先登录"));
        p.step("login");
        p.step("type xy_phone_register_et_phone 13900000002");
        p.step("tap xy_phone_register_btn");
        p.step("tap xy_phone_register_tv_dj_yzm");
        p.step("type xy_phone_register_et_yzm {sms:13900000002}");
        p.step("tap xy_phone_register_checkbox");
        p.step("tap xy_phone_register_next_btn");
        p.step("reportRoleInfo " + ROLE);
        p.step("reportRoleInfo " + ROLE.replace("create", "enter"));
        p.step("reportRoleInfo " + ROLE.replace("create", "levelup"));
        List<JSONObject> got = p.server.received("role_report");
        assertEquals(2, got.size());
        JSONObject role = new JSONObject(ROLE);
        for (Iterator<String> it = role.keys(); it.hasNext(); ) {
            String k = it.next();
            assertEquals(k, role.getString(k), got.get(0).getString(k));
        }
        assertEquals("enter", got.get(1).getString("action"));
        assertEquals("r1", got.get(1).getString("roleId"));
    }
}
