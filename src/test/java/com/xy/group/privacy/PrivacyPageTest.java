package com.xy.group.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.game.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the agreement's links open PrivacyPolicyActivity with their title and URL; close finishes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    private void opens(int link, String title, String url) {
        p.step("link xy_tv_agreement_content " + link);
        assertTrue(p.top() instanceof PrivacyPolicyActivity);
        assertEquals(title, ((TextView) p.find("text_privacy_title")).getText().toString());
        WebView web = (WebView) ((ViewGroup) p.find("web_view_container")).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        p.step("tap text_privacy_close");
        assertTrue(p.top() instanceof AppActivity);
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        p.start();
        opens(0, "服务条款", "https://www.gamesdk.example/agreement.html");
        opens(1, "隐私政策", "https://www.gamesdk.example/privacy.html");
    }
}
