package com.zalbetix.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cocos.game.Play;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.rich.oauth.core.RichAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 2: carrier one-click login (SIM 46000), then the next start logs in by itself; a refused token leaves the phone screen. */
@RunWith(RobolectricTestRunner.class)
public class OwnLoginTest {
    static final String SUCC = "AndroidPlatform.javaCall('{\"action\":\"login\",\"result\":\"succ\",\"cchid\":\"10\",\"appid\":\"100001\",\"token\":\"";
    public static final String RELOGIN = "AndroidPlatform.javaCall('{\"action\":\"relogin\",\"result\":\"succ\"}')";
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    /** What last reached JavaScript. */
    public static String last() {
        List<String> js = CocosJavascriptJavaBridge.evaluated;
        return js.get(js.size() - 1);
    }

    /** The token of the last login that reached JavaScript, checking its form. */
    public static String token() {
        String last = last();
        assertTrue(last, last.startsWith(SUCC) && last.endsWith("\"}')"));
        return last.substring(SUCC.length(), last.length() - 4);
    }

    public static String top(Play p) {
        List<View> roots = p.roots();
        return Play.texts(roots.get(roots.size() - 1));
    }

    /** Runs the steps and gives what they printed. */
    public static String steps(Play p, String... lines) {
        p.out.setLength(0);
        for (String s : lines) {
            p.step(s);
        }
        return p.out.toString();
    }

    /** Agrees to the privacy terms and logs in on the account screen (reached from the phone screen). */
    public static void accountLogin(Play p, String user, String pwd) {
        steps(p, "tap xy_btn_warm_confirm", "login", "tap xy_phone_register_login", "type xy_login_et_user " + user,
                "type xy_login_et_pwd " + pwd, "wait 1", "tap xy_login_btn_login");
    }

    @Test
    public void oneClickLoginThenAutoLoginOnNextStart() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("sim 46000");
        p.step("login");
        assertEquals("本机号码一键登录 | 其他方式登录 | 本机号码一键登录", top(p));
        p.step("tap android:id/button1");
        JSONObject sent = p.server.received("mobile_validate_login").get(0);
        assertEquals("mobile", sent.getString("carrier"));
        assertTrue(sent.getString("token").startsWith("2-"));
        String first = token();
        assertEquals("13800138000,登录成功! | 切换用户", top(p));
        p.find("xy_iv_float_ball");

        p.step("restart");
        p.step("login");
        sent = p.server.received("auto_login").get(0);
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals(first, sent.getString("access_token"));
        assertTrue(!first.equals(token()));
        assertEquals("13800138000,登录成功! | 切换用户", top(p));
        p.find("xy_iv_float_ball");
    }

    @Test
    public void refusedTokenShowsThePhoneScreen() throws Exception {
        p.start();
        steps(p, "tap xy_btn_warm_confirm", "sim 46000", "login");
        ReflectionHelpers.setField(RichAuth.getInstance(), "operatorType", null);
        p.step("tap android:id/button1");
        p.find("xy_phone_register_btn");
    }
}
