package com.zalbetix.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cocos.game.Play;
import com.zalbetix.sdk.ui.activity.OwnLoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 4: the user centre from the float ball: bind phone, real name, agreement pages, log out. */
@RunWith(RobolectricTestRunner.class)
public class OwnUserCenterTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    private String steps(String... lines) {
        return OwnLoginTest.steps(p, lines);
    }

    /** Opens a page from the user centre, closes it again, and gives its texts and the file it loaded. */
    private String page(String link) {
        p.step("tap " + link);
        String url = shadowOf((WebView) p.find("xy_web_view_content")).getLastLoadedUrl();
        String shown = Play.texts(p.roots().get(p.roots().size() - 1)) + " " + url.substring(url.lastIndexOf('/'));
        assertTrue(steps("tap xy_tv_web_view_close").contains("[星游游戏 | 用户中心 |"));
        return shown;
    }

    @Test
    public void bindRealNamePagesLogOut() throws Exception {
        p.start();
        List<String> realNames = OwnRealNameTest.realNames();
        p.server.addAccount("player1", "secret1");
        OwnLoginTest.accountLogin(p, "player1", "secret1");
        assertTrue(steps("tap xy_iv_float_ball").endsWith("[星游游戏 | 用户中心 | 当前账号: player1 | 修改密码 | 绑定手机 | 实名认证 | 切换账号 | 《用户协议》 | 《隐私政策》]\n"));

        steps("tap xy_rl_user_bind_phone", "type xy_bindphone_et_phone 13700000002", "tap xy_bind_txt_yzm",
                "type xy_bindphone_et_yzm {sms:13700000002}", "tap xy_bindphone_btn_bind");
        assertEquals("13700000002", p.server.received("bind_mobile").get(0).getString("mobile"));
        assertTrue(steps("tap xy_iv_float_ball", "tap xy_rl_user_bind_phone").endsWith(
                "ShowInformationDialog [您已绑定手机号 | 13700000002 | 确定]\n"));

        String out = steps("tap xy_btn_show_info_confirm", "tap xy_rl_user_real_name", "wait 1", "tap xy_real_name_confirm_btn",
                "type xy_real_name_et_realname 张三", "type xy_real_name_et_real_num 110101199003070010", "wait 1",
                "tap xy_real_name_confirm_btn", "type xy_real_name_et_real_num 110101199003070011", "wait 1",
                "tap xy_real_name_confirm_btn", "tap xy_iv_float_ball", "tap xy_rl_user_real_name");
        assertTrue(out, out.contains("toast: 身份信息不能为空") && out.contains("toast: 身份证号码格式错误"));
        assertTrue(out, out.endsWith("ShowInformationDialog [您已完成实名认证 | 张三 | 110101199003070011 | 确定]\n"));
        // verified through the user centre (request 48): the game's real-name callback gets nothing
        assertEquals(2, p.server.received("realname_auth").size());
        assertTrue(realNames.isEmpty());

        p.step("tap xy_btn_show_info_confirm");
        assertEquals("用户协议 | 关闭 /agreement.html", page("xy_tv_user_center_yhxy"));
        assertEquals("隐私政策 | 关闭 /privacy.html", page("xy_tv_user_center_yszc"));

        assertTrue(steps("tap xy_rl_user_switch_account").endsWith("AlertDialog [提示 | 是否注销当前账户？ | 取消 | 确定]\n"));
        p.step("tap tv_ok");
        assertEquals(OwnLoginTest.RELOGIN, OwnLoginTest.last());
        assertEquals(null, p.top().getWindow().getDecorView().findViewById(p.top().getResources()
                .getIdentifier("xy_iv_float_ball", "id", "com.cocos.game")));
        // logged out: the next login shows the login screen and does not log the same account in again
        String again = steps("login");
        assertTrue(again, again.endsWith("screen: com.zalbetix.sdk.ui.activity.XYYXActivity [星游游戏 | 账号登录 | player1 | secret1 | 忘记密码 | 登录]\n"));
        assertEquals(OwnLoginTest.RELOGIN, OwnLoginTest.last());
    }
}
