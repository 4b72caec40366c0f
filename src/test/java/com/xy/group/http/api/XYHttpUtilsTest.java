package com.xy.group.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server answers: missing or null fields fall back to 0 and ""; text that is not JSON gives null. */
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
}
