package com.xy.group.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Server answers: missing or null fields fall back to 0 and ""; text that is not JSON gives null. Requests. */
@RunWith(RobolectricTestRunner.class)
public class XYHttpUtilsTest {

    private static String read(String answer) {
        ResponseData r = XYHttpUtils.responseData(answer);
        return r.getCode() + "|" + r.getMsg() + "|" + r.getData();
    }

    @Test
    public void responseData() {
        assertEquals("200|ok|{\"a\":1}", read("{\"code\":200,\"msg\":\"ok\",\"data\":{\"a\":1}}"));
        assertEquals("1001|签名错误|", read("{\"code\":1001,\"msg\":\"签名错误\",\"data\":\"\"}"));
        assertEquals("0||", read("{\"msg\":null}"));
        assertNull(XYHttpUtils.responseData("<html>502</html>"));
        assertNull(XYHttpUtils.responseData("{\"code\":\"x\"}"));
    }

    /** A request without params is sent; a channel login whose text is not JSON fails. */
    @Test
    public void requestsWithoutParamsOrJson() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder got = new StringBuilder();
        OpenCallBack callBack = new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                got.append(code);
            }

            @Override
            public void onSuccess(ResponseData data) {
            }
        };
        new HttpManager(a).mLogin("{uid", callBack);
        assertEquals("203", got.toString());
        XYHttpClient.getInstance(a).get("http://127.0.0.1:1/x", null, callBack, false);
        XYHttpClient.getInstance(a).post("http://127.0.0.1:1/x", null, callBack);
    }
}
