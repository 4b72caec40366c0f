package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalbetix.sdk.ui.view.ExitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10 (own accounts): back key or exit shows ExitDialog; cancel stays, confirm ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private final Play p = new Play();

    @After
    public void tearDown() {
        p.stop();
    }

    private String shown() {
        return p.owner(p.roots().get(p.roots().size() - 1));
    }

    @Test
    public void exitAsksFirst() throws Exception {
        p.start();
        p.step("tap xy_btn_warm_confirm");
        p.step("back");
        assertEquals(ExitDialog.class.getName(), shown());
        p.step("tap xy_exit_btn_cancel");
        assertEquals(AppActivity.class.getName(), shown());
        assertFalse(p.ended);
        p.step("exit");
        assertEquals(ExitDialog.class.getName(), shown());
        p.step("tap xy_exit_btn_exit");
        assertTrue(p.ended);
    }
}
