/*
 * Fills request maps with shared fields and a sign, and turns response text into ResponseData.
 * addCommonParams and addQDParams write into the caller's map and return that same object, so the
 * map HttpManager passes in is the one that gets posted. responseData parses the reply JSON into
 * code, msg and data.
 */
package com.xy.group.http.api;

import android.content.Context;
import android.os.Build;

import com.xy.group.config.XYGameSDKConstant;
import com.xy.group.util.LogUtils;
import com.xy.group.util.NetworkUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.PhoneUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XYHttpUtils {

    /**
     * Each put overwrites a key the caller may already have set, such as pkg_name or sdk_ver,
     * while form_data and other caller keys are kept. tm is whole seconds: 12345678 ms becomes
     * "12345".
     */
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> map) throws IOException {
        map.put("tm", System.currentTimeMillis() / 1000 + "");
        map.put("cchid", SDKDataConfig.getCCHID(context));
        map.put("appid", SDKDataConfig.getAppID(context));
        map.put("mdid", SDKDataConfig.getMDID(context));
        map.put("dev_id", new SDKUtils(context).getDev());
        map.put("sdk_ver", XYGameSDKConstant.sdkVersion);
        map.put("app_ver", AppUtils.getVersionName(context));
        map.put("app_verno", AppUtils.getVersionCode(context) + "");
        map.put("pkg_name", context.getPackageName());
        map.put("az_imei", SDKDataConfig.getDeviceIMEI(context));
        map.put("az_advid", SDKDataConfig.getGoogleAdId(context));
        map.put("az_id", SDKDataConfig.getAndroidId(context));
        map.put("az_oaid", SDKDataConfig.getOIAD(context));
        map.put("client_ip", SDKDataConfig.getOutIp(context));
        map.put("user_agent", DeviceUtils.getUserAgent());
        map.put("dev_brand", PhoneUtils.getDiviceBrand());
        map.put("dev_model", PhoneUtils.getDeviceModel());
        map.put("net", NetworkUtils.getCurrentNetworkType(context));
        map.put("os", "android");
        map.put("os_ver", Build.VERSION.SDK_INT + "");
        // getDisplay is called once per axis. wpi takes the x value of the returned point and hpi
        // takes the y value.
        map.put("wpi", PhoneUtils.getDisplay(context).x + "");
        map.put("hpi", PhoneUtils.getDisplay(context).y + "");
        map.put("mac", SDKDataConfig.getDeviceMac(context));

        LogUtils.w("map no sign="+map.toString());
        // sign is put last. getKey is handed the map with every field above already in it, and a
        // field put after this line is not part of what getKey saw.
        String result = httpUtils.getKey(map, context);
        LogUtils.w("map=" + result);
        map.put("sign", result);

        return map;
    }

    /**
     * Adds only tm and three config ids before the sign, with none of the device fields that
     * addCommonParams adds.
     */
    public static HashMap<String, String> addQDParams(Context mContext, HashMap<String, String> map) throws IOException{
           map.put("tm", System.currentTimeMillis() / 1000 + "");
        map.put("cchid", SDKDataConfig.getCCHID(mContext));
        map.put("appid", SDKDataConfig.getAppID(mContext));
        map.put("mdid", SDKDataConfig.getMDID(mContext));

        String result = httpUtils.getKey(map, mContext);
        LogUtils.w("qudao map=" + result);
        map.put("sign", result);
        return map;
    }

    /**
     * Missing or JSON-null keys keep their defaults of 0, "" and "". For {"code":200,"msg":"ok"}
     * the result has code 200, msg "ok" and data "". A data value that is an object or array comes
     * back as its JSON text, because getString coerces it. Text that is not a JSON object, or a
     * code that cannot be read as an int, returns null instead of a ResponseData.
     */
    public static ResponseData responseData(String message) {
        int code = 0;
        String msg = "";
        String data = "";
        try {
            JSONObject json = new JSONObject(message);
            code = json.isNull("code") ? code : json.getInt("code");
            msg = json.isNull("msg") ? msg : json.getString("msg");
            data = json.isNull("data") ? data : json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return new ResponseData(code, msg, data);
    }
}
