package com.xy.group.platform;

import static com.cocos.game.OwnPayTest.PAY;
import static com.cocos.game.OwnPayTest.js;
import static com.cocos.game.OwnPayTest.payJs;
import static com.cocos.game.OwnPayTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.Play;
import com.cocos.game.YsdkPayTest;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.xy.group.XYGameSDK;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.xysdk.pay.MPayInfo;
import com.xy.yybsdk.YYBSDKHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YsdkPlatformPayTest {
    private final Play p = new Play();
    private ResponseData answer;

    @After
    public void stop() {
        p.stop();
    }

    /** create_order's answer: 200 with cch_data recharges, 200 without fails (203), -999 shows AntiPayDialog, others fail (203). */
    @Test
    public void createOrderAnswers() throws Exception {
        YsdkPayTest.login(p);
        p.step("pay " + String.format(PAY, "CP1").replace("6.00", "0"));
        assertEquals(payJs("failed\",\"code\":203}"), js());
        assertTrue(p.out.toString(), p.out.toString().contains("toast: 订单参数错误"));

        PlatformSDK sdk = ReflectionHelpers.getField(XYGameSDK.getInstance(), "platformSDK");
        sdk.httpManager = new HttpManager(p.top()) {
            @Override
            public void payOrderRequest(MPayInfo info, OpenCallBack callBack) {
                callBack.onSuccess(answer);
            }
        };
        answer = new ResponseData(200, "成功", "{\"cch_data\":\"{\\\"ZoneId\\\":\\\"1\\\",\\\"saveValue\\\":\\\"6\\\","
                + "\\\"isCanChange\\\":false,\\\"ysdkExtInfo\\\":\\\"XY8\\\",\\\"notify_url\\\":\\\"u\\\"}\"}");
        p.step("pay " + String.format(PAY, "CP2"));
        assertEquals("XY8", YYBSDKHelper.getInstance().m_order_no);
        assertEquals(payJs("failed\",\"code\":203}"), js());

        answer = new ResponseData(200, "成功", "{\"m_order_no\":\"XY9\"}");
        int seen = CocosJavascriptJavaBridge.evaluated.size();
        p.step("pay " + String.format(PAY, "CP3"));
        assertEquals(seen + 1, CocosJavascriptJavaBridge.evaluated.size());
        assertEquals(payJs("failed\",\"code\":203}"), js());
        assertEquals("XY8", YYBSDKHelper.getInstance().m_order_no);

        answer = new ResponseData(-999, "未成年人暂无法充值", "");
        p.step("pay " + String.format(PAY, "CP4"));
        assertTrue(screen(p), screen(p).startsWith("com.xy.group.view.AntiPayDialog") && screen(p).contains("未成年人暂无法充值"));
        p.step("tap xy_btn_pay_anti_confirm");
        assertEquals("AndroidPlatform.javaCall('{\"action\":\"relogin\",\"result\":\"succ\"}')", js());
    }
}
