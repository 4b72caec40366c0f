package com.xy.yybsdk;

import static com.cocos.game.OwnPayTest.PAY;
import static com.cocos.game.OwnPayTest.js;
import static com.cocos.game.OwnPayTest.payJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cocos.game.Play;
import com.cocos.game.YsdkPayTest;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.ysdk.shell.WxLoginDbDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YsdkPayStateTest {
    private final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    /** An expired login (flag 3100) fails with 203 and logs out; a cch_data missing a key recharges nothing. */
    @Test
    public void expiredLoginLogsOutAndIncompleteCchDataSendsNothing() throws Exception {
        YsdkPayTest.login(p);
        WxLoginDbDao.readLastLoginRet().refreshTokenExpiration = 0;
        p.step("pay " + String.format(PAY, "CP1"));
        assertEquals(payJs("failed\",\"code\":203}"), js());
        assertNull(WxLoginDbDao.readLastLoginRet().refreshToken);

        int seen = CocosJavascriptJavaBridge.evaluated.size();
        YYBSDKHelper.getInstance().pay(null, "{\"ZoneId\":\"1\",\"saveValue\":\"6\",\"isCanChange\":false,\"ysdkExtInfo\":\"XY9\"}");
        p.settle();
        assertEquals(seen, CocosJavascriptJavaBridge.evaluated.size());
    }
}
