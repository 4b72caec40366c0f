package com.zalbetix.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cocos.game.Play;
import com.xy.group.XYGameSDK;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.zalbetix.sdk.ui.XYBaseImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2: with the real-name switch on, an unverified account gets the real-name screen (request 35) after login. */
@RunWith(RobolectricTestRunner.class)
public class OwnRealNameTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    /** Replaces the game's real-name callback with one that keeps what it gets. */
    static List<String> realNames() {
        final List<String> got = new ArrayList<>();
        XYGameSDK.getInstance().setRealNameCallback(new RealNameResultListener() {
            @Override
            public void onRealNameResult(String result) {
                got.add(result);
            }
        });
        return got;
    }

    @Test
    public void realNameScreenAfterLogin() throws Exception {
        p.start();
        p.server.realNameSwitch = "true";
        List<String> got = realNames();
        p.server.addAccount("player1", "secret1");
        for (String s : new String[]{"tap xy_btn_warm_confirm", "login", "tap xy_phone_register_login", "type xy_login_et_user player1",
                "type xy_login_et_pwd secret1", "wait 1", "tap xy_login_btn_login", "wait 4"}) {
            p.step(s);
        }
        assertTrue(p.out.toString(), p.out.toString().endsWith("XYYXActivity [实名认证 | 根据国家相关规定，游戏用户需使用有效身份信息进行实名认证 | 提交认证]\n"));
        for (String s : new String[]{"type xy_real_name_et_realname 张三", "type xy_real_name_et_real_num 110101199003070011",
                "tap xy_real_name_confirm_btn"}) {
            p.step(s);
        }
        assertEquals(1, got.size());
        JSONObject r = new JSONObject(got.get(0));
        assertEquals("1 1990-03-07 1", r.getInt("identify") + " " + r.getString("birthday") + " " + r.getInt("sex"));
        assertTrue(r.getInt("age") >= 34);
        assertTrue(p.out.toString().endsWith("screen: com.cocos.game.AppActivity []\n"));

        // a verified account, then one with no identity: the real-name screen again; no auth_info keeps its name
        XYBaseImpl x = XYBaseImpl.getInstance();
        x.loginSuccessNotify(new JSONObject().put("uinfo", "{\"uname\":\"p2\",\"bind_info\":{\"idcard\":\"110101199003070011\","
                + "\"real_name\":\"张三\"}}").put("auth_info", "{\"identify\":1}"));
        x.loginSuccessNotify(new JSONObject().put("uinfo", "{\"uname\":\"p3\",\"bind_info\":\"[]\"}").put("auth_info", "{\"identify\":2}"));
        x.loginSuccessNotify(new JSONObject().put("uinfo", "{\"uname\":\"p4\",\"bind_info\":\"[]\"}"));
        p.settle();
        StringBuilder shown = new StringBuilder();
        for (View v : p.roots()) {
            shown.append(Play.texts(v)).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("实名认证 | 根据国家相关规定") && shown.toString().contains("p4,登录成功!"));
    }
}
