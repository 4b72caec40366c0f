package com.zalbetix.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;

import com.cocos.game.Play;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.zalbetix.sdk.callback.LoginBaseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity.login's path from the saved records, and LoginBaseCallback's answer to a refused auto-login. */
@RunWith(RobolectricTestRunner.class)
public class OwnLoginRulesTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    /** Saves a login record (it becomes the default). */
    private static void save(String uid, String time, String... kv) throws Exception {
        JSONObject r = new JSONObject().put("uid", uid).put("time", "2024-01-01 10:00:0" + time);
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        BaseCache.CACHE.addPRElogin(uid, r.toString());
    }

    /** Saves one record, with or without keeping it the default, and opens the login screen as the game would. */
    private void login(boolean def, String... kv) throws Exception {
        save("10001", "0", kv);
        if (!def) {
            BaseCache.CACHE.removePREloginDef();
        }
        p.out.setLength(0);
        p.step("login");
    }

    private void close(String shownId) {
        p.find(shownId);
        p.top().finish();
        p.settle();
    }

    private int sent() {
        return p.server.received("account_login").size() + p.server.received("auto_login").size();
    }

    @Test
    public void savedRecordsChooseThePath() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.server.addAccount("player1", "secret1");
        // no records (and no operator SIM): pre-login fails → the phone screen
        p.step("login");
        close("xy_phone_register_btn");
        // a record without password or a list without default: the screen of its source, nothing sent
        login(true, "source", "KD", "user_name", "player1");
        close("xy_phone_register_btn");
        login(false, "source", "SJ", "mobile", "13900000001", "access_token", "t0");
        close("xy_phone_register_btn");
        // a phone record without its token: the phone screen
        login(true, "source", "SJ", "mobile", "13900000001");
        close("xy_phone_register_btn");
        login(false, "source", "KD", "user_name", "player1", "user_password", "secret1");
        close("xy_login_btn_login");
        assertEquals(0, sent());
        // account screen: the newest account's fields, the drop-down of saved accounts (phone ones left out), the eye
        save("10002", "2", "source", "KD", "user_name", "player2", "user_password", "secret2");
        save("10003", "3", "source", "SJ", "mobile", "13900000001", "access_token", "t0");
        save("10004", "4", "source", "KD", "user_name", "player4", "user_password", "secret4");
        BaseCache.CACHE.removePREloginDef();
        p.step("login");
        p.step("tap xy_login_iv_popwindow");
        assertEquals("player4 | 删除 | player2 | 删除 | player1 | 删除", OwnLoginTest.top(p));
        ListView list = (ListView) p.find("xy_tv_edit_pop_account").getParent().getParent();
        list.performItemClick(list.getChildAt(1), 1, 1);
        p.settle();
        EditText pwd = (EditText) p.find("xy_login_et_pwd");
        assertEquals("player2 secret2", ((EditText) p.find("xy_login_et_user")).getText() + " " + pwd.getText());
        p.step("tap xy_login_pwd_ishide");
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        p.step("tap xy_login_pwd_ishide");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        p.step("tap xy_login_iv_popwindow");
        p.step("tap xy_tv_edit_pop_remove");
        assertEquals(" | 3", pwd.getText() + " | " + BaseCache.CACHE.getPREAllLogin().size());
        assertTrue(!BaseCache.CACHE.getPREAllLogin().toString().contains("player4"));
        close("xy_login_btn_login");

        // account refused: its message and the account screen; phone refused: the phone screen
        login(true, "source", "KD", "user_name", "player1", "user_password", "wrong");
        assertEquals("wrong", p.server.received("account_login").get(0).getString("pwd"));
        assertTrue(p.out.toString(), p.out.toString().contains("toast: 密码错误"));
        close("xy_login_btn_login");
        login(true, "source", "SJ", "mobile", "13900000001", "access_token", "t0");
        assertEquals("t0", p.server.received("auto_login").get(0).getString("access_token"));
        assertTrue(p.out.toString(), p.out.toString().contains("toast: 登录已失效，请重新登录"));
        close("xy_phone_register_btn");
        // no answer at all: the account screen without a message
        ApiUrl.XY_AUTO_LOGIN = ApiUrl.XY_AUTO_LOGIN.replace("auto_login", "nowhere");
        login(true, "source", "SJ", "mobile", "13900000001", "access_token", "t0");
        assertTrue(p.out.toString(), !p.out.toString().contains("toast"));
        // a callback made with no login record tells a failure too
        new LoginBaseCallback(p.top(), (BaseActivity) p.top()).onFail(203, "服务器请求失败");
        p.step("wait 1");
        assertTrue(p.out.toString(), p.out.toString().contains("toast: 服务器请求失败"));
        close("xy_login_btn_login");

        login(true, "source", "KD", "user_name", "player1", "user_password", "secret1");
        assertEquals(3, sent());
        OwnLoginTest.token();
        assertEquals("player1,登录成功! | 切换用户", OwnLoginTest.top(p));
    }
}
