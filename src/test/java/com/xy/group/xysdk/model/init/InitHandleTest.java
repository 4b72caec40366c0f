package com.xy.group.xysdk.model.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The init answer's addresses: own accounts take every api/web/switch entry, YSDK only its own five; only a signed answer counts. */
@RunWith(RobolectricTestRunner.class)
public class InitHandleTest {
    private final StringBuilder got = new StringBuilder();
    private final XYResultListener listener = new XYResultListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            got.append("ok ");
        }

        @Override
        public void onFail(int code, String msg) {
            got.append(code).append(' ');
        }
    };

    private void answer(int usesdk, int code, String prefix) throws Exception {
        answer(usesdk, code, prefix, true);
    }

    private void answer(int usesdk, int code, String prefix, boolean signed) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        InitParams params = new InitParams();
        params.setUsesdk(usesdk);
        JSONObject api = new JSONObject();
        for (String k : new String[]{"check_mobile", "mobile_validate_login", "channel_login", "role_report", "create_order",
                "online_check", "advert_info"}) {
            api.put(k, prefix + k);
        }
        JSONObject data = new JSONObject().put("api", api).put("web", new JSONObject().put("privacy_policy", prefix + "pp"))
                .put("switch", new JSONObject().put("realname_switch", "true"));
        data.put("sign", signed ? httpUtils.getType(SDKUtils.jsonToMap(data.toString()), c) : "s");
        InitHandle.handleInitRsp(c, params, new ResponseData(code, "", data.toString()), listener);
    }

    @Test
    public void addressesPerMode() throws Exception {
        answer(100, 200, "http://o/");
        assertEquals("http://o/check_mobile http://o/mobile_validate_login http://o/pp true ", ApiUrl.XY_CHECK_MOBILE + " "
                + ApiUrl.XY_LOCAL_LOGIN + " " + ApiUrl.XY_PRIVACY_POLICY + " " + ApiUrl.XY_REAL_NAME_SWITCH + " " + ApiUrl.XY_CHANNEL_LOGIN);
        answer(1, 200, "http://y/");
        assertEquals("http://o/check_mobile http://y/channel_login http://y/role_report http://y/create_order http://y/online_check "
                + "http://y/advert_info", ApiUrl.XY_CHECK_MOBILE + " " + ApiUrl.XY_CHANNEL_LOGIN + " " + ApiUrl.XY_ROLE_REPORT + " "
                + ApiUrl.XY_CREATE_ORDER + " " + ApiUrl.XY_ONLINE_CHECK + " " + ApiUrl.XY_ADVERT_INFO);
        answer(100, 1001, "http://x/");
        assertEquals("ok ok 203 ", got.toString());
        assertEquals("http://o/check_mobile", ApiUrl.XY_CHECK_MOBILE);
        // a wrong sign or an answer that is no JSON fails the init and changes no address
        answer(100, 200, "http://x/", false);
        InitHandle.handleInitRsp(RuntimeEnvironment.getApplication(), new InitParams(), new ResponseData(200, "", "<html>"), listener);
        assertEquals("ok ok 203 203 203 ", got.toString());
        assertEquals("http://o/check_mobile http://o/pp", ApiUrl.XY_CHECK_MOBILE + " " + ApiUrl.XY_PRIVACY_POLICY);
    }
}
