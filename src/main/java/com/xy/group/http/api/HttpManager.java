/*
 * Builds and sends the SDK's account, login, payment and reporting requests. Most public methods
 * put their fields into a JSONObject and Base64-encode its text into a single form_data value.
 * They then pass the map through XYHttpUtils.addCommonParams, which adds device fields and a sign,
 * and hand it with an ApiUrl address to requset. requset checks the network, may show the
 * ProgressDialog shared by this instance, posts through XYHttpClient and relays the result to the
 * caller's OpenCallBack. Addresses are read from ApiUrl at call time, so a change to those fields
 * affects every later request.
 */
package com.xy.group.http.api;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.ProgressDialog;
import com.xy.group.xysdk.login.LoginDataConfig;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.pay.MPayInfo;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    /**
     * Used for the toast, the dialog, the network check, the package name and every
     * common-parameter lookup, and held for the life of this instance.
     */
    private final Context mContext;
    private final SDKUtils sdkUtils;
    /**
     * One dialog serves every request on this instance. It is created lazily in requset, and
     * because the field is public, callers can read or replace it.
     */
    public ProgressDialog dialog;

    public HttpManager(Context context) {
        this.mContext = context;
        sdkUtils = new SDKUtils(context);
    }

    /**
     * Delegates to XYHttpUtils, which fills map in place and returns it. On IOException the stack
     * trace is printed and null is returned, and callers pass that result straight to requset
     * without checking it.
     */
    private HashMap<String, String> addCommonParams(Context mContext, HashMap<String, String> map) {
        try {
            return XYHttpUtils.addCommonParams(mContext, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same wrapping as addCommonParams, but over the shorter field set that
     * XYHttpUtils.addQDParams adds.
     */
    private HashMap<String, String> addQDParams(Context mContext, HashMap<String, String> map) {
        try {
            return XYHttpUtils.addQDParams(mContext, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The progress dialog is created on the first call and reused by every later request on this
     * instance. With no network a toast is shown and resultBack gets onFail.
     */
    private void requset(String api, HashMap<String, String> maps, OpenCallBack resultBack, boolean isShowDialog) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        if (!AppUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, "请检查网络是否链接");
            resultBack.onFail(AllCallback.CODE_FAILURE, "请检查网络是否链接");
            return;
        }
        // A request with isShowDialog false leaves the dialog alone here and in both callbacks, so
        // it never closes a dialog opened by another request. Because the dialog is shared, the
        // first showing request to finish dismisses it even while another showing request is still
        // waiting.
        if (isShowDialog && dialog != null) {
            dialog.show();
        }
        LogUtils.w("HttpManager---> request");
        // The caller's callback runs before the dialog is dismissed. Only a request that showed
        // the dialog closes it.
        XYHttpClient.getInstance(mContext).post(api, maps,new OpenCallBack(){

            @Override
            public void onFail(int code, String msg) {
                resultBack.onFail(code, msg);
                if (isShowDialog && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ResponseData response) {
                resultBack.onSuccess(response);
                if (isShowDialog && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends plain fields rather than form_data. The token is read from LoginDataConfig at call
     * time, and the dialog is not shown.
     */
    public void AdvertisingReauest(String adv_site_id,String adv_type, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        formData.put("access_token", LoginDataConfig.getLoginToken(mContext));
        formData.put("site_id", adv_site_id);
        formData.put("adv_type", adv_type);
         HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_ADVERT_INFO, map, resultBack, false);
    }

    /**
     * Carries the caller's access_token and posts to XY_CHANGE_PASSWD with the dialog shown.
     * changeLoginPwd sends the same other fields without a token to XY_FIND_PASSWD.
     */
    public void ResetLoginPwd(String vname,String vcode_type,String mobile,String vcode,String pwd,String access_token, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("vname", vname);
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", vcode_type);
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", vcode);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps its output at 76 characters and ends each line with a newline, so
        // stripping every newline keeps form_data one unbroken value. For example, 60 bytes of
        // JSON give 80 characters, split as 76 plus 4, and the replace joins them back into 80.
        // getBytes() uses the platform charset, which is UTF-8 on Android.
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_CHANGE_PASSWD, map, resultBack, true);
    }

    /**
     * vcode_type is fixed at "2" here, while the other code senders take it from the caller. The
     * dialog is not shown.
     */
    public void bindPhoneReauest(String access_token,String mobile,String vcode, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", "2");
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The log line encodes the same JSON text a second time, so the logged value equals the
        // form_data that is sent.
        LogUtils.w("bindPhoneReauest-->"+ Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_BIND_MOBILE, map, resultBack, false);
    }

    public void changeLoginPwd(String vname,String vcode_type,String mobile,String vcode,String pwd, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", vname);
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", vcode_type);
            jsonObject.put("mobile", mobile);
            jsonObject.put("vcode", vcode);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_FIND_PASSWD, map, resultBack, true);
    }

    /**
     * pkg_name is written here and then written again by addCommonParams with the same value. On
     * any key both set, the common step's value is the one sent.
     */
    public void checkAppUpdate(OpenCallBack resultBack) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("pkg_name", mContext.getPackageName());
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_APP_UPDATE, map, resultBack, false);
    }

    /**
     * Sends only vname, to XY_CHECK_ACCOUNT, with the dialog shown.
     */
    public void findLoginPwd(String account, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_CHECK_ACCOUNT, map, resultBack, true);

    }

    /**
     * A null mobile or vcodeType drops that key from the JSON, because the Android JSONObject
     * removes a mapping when put is given null. The same holds for every payload built in this
     * class.
     */
    public void getMessageCode(String mobile, String vcodeType, OpenCallBack resultBack) {
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", vcodeType);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_SEND_VCODE, map, resultBack, false);
    }
    /**
     * Same payload as getMessageCode plus vname, posted to the same XY_SEND_VCODE address.
     */
    public void getMessageCodePwd(String mobile, String vcodeType,String vName, OpenCallBack resultBack) {
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", vcodeType);
            jsonObject.put("vname", vName);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_SEND_VCODE, map, resultBack, false);
    }

    /**
     * Sends only pkg_name plus the common fields. A null params is treated like usesdk 100 and
     * goes to XYSDK_DEVICEINIT_URL; any other usesdk value goes to XYSDK_INIT_URL.
     */
    public void initReauest(InitParams params, OpenCallBack resultBack) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("pkg_name", mContext.getPackageName());
        // usesdk 100 selects the device init endpoint
        if (params == null || params.getUsesdk() == 100) {
            requset(ApiUrl.XYSDK_DEVICEINIT_URL, addCommonParams(mContext, formData), resultBack, false);
        } else {
            requset(ApiUrl.XYSDK_INIT_URL, addCommonParams(mContext, formData), resultBack, false);

        }
    }
    /**
     * The three values go into form_data and the request shows the dialog. The plain JSON text is
     * written to the debug log before it is encoded.
     */
    public void localLoginRequest(String sdkappid,String carrier,String token, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkappid", sdkappid);
            jsonObject.put("carrier", carrier);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("localLoginRequest ---> jsonObject: " + jsonObject);
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_LOCAL_LOGIN, map, resultBack, true);

    }

    /**
     * The caller decides whether the dialog shows. vname is logged before encoding, while pwd
     * travels only inside form_data.
     */
    public void loginReauest(String name, String pwd, OpenCallBack resultBack, boolean isShowDialog) {
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vname", name);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w("vname=="+name);
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_ACCOUNT_LOGIN, map, resultBack, isShowDialog);
    }

    /**
     * The caller supplies the whole payload as JSON text. Text that does not parse reports onFail
     * with CODE_FAILURE at once and returns before any network check or dialog. Otherwise the
     * parsed object is re-serialized and encoded like the other payloads.
     */
    public void mLogin(String json,OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
            resultBack.onFail(AllCallback.CODE_FAILURE, "登录失败");
            return;
        }
        LogUtils.w("form_data == "+jsonObject.toString());
        formData.put("form_data", Base64.encodeToString( jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_CHANNEL_LOGIN, map, resultBack, false);
    }


    /**
     * Only the token goes into form_data, and the dialog is not shown.
     */
    public void onlineTest(String token, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_ONLINE_CHECK, map, resultBack, false);
    }

    /**
     * Posts the caller's map unchanged. No form_data encoding, common fields or sign are added
     * here, so the map goes out exactly as the caller built it.
     */
    public void orderPayRequest(HashMap<String, String> map, OpenCallBack resultBack){
        requset(ApiUrl.XY_ORDER_PAY, map, resultBack, false);
    }

    /**
     * Numeric MPayInfo values are turned into strings with +"", so those fields go out as JSON
     * strings rather than numbers. The token comes from LoginDataConfig at call time, and the
     * dialog is not shown.
     */
    public void payOrderRequest(MPayInfo info, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", LoginDataConfig.getLoginToken(mContext));
            jsonObject.put("cp_order_no", info.getDoid());
            jsonObject.put("order_amt", info.getDmoney()+"");
            jsonObject.put("currency", info.getCurrenty());
            jsonObject.put("role_id", info.getDrid());
            jsonObject.put("role_name", info.getDrname());
            jsonObject.put("role_level", info.getDrlevel()+"");
            jsonObject.put("server_id", info.getDsid()+"");
            jsonObject.put("server_name", info.getDsname());
            jsonObject.put("product_id", info.getProductId()+"");
            jsonObject.put("product_name", info.getProductName());
            jsonObject.put("notify_url", info.getNotify_url());
            jsonObject.put("product_amount", info.getProductNum()+"");
            jsonObject.put("product_desc", info.getProductDesc());
            jsonObject.put("cp_ext", info.getDext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("json: " + jsonObject.toString());
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));

        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_CREATE_ORDER, map, resultBack, false);
    }

    /**
     * 手机登录
     *
     * @param vcodeType
     * @param phone
     * @param messageCode
     * @param resultBack
     */
    public void phoneLoginRequest(String vcodeType, String phone, String messageCode, OpenCallBack resultBack) {

        // The vcodeType parameter goes into vcode_type; vcode_id itself is fixed.
        HashMap<String, String> formData = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode_id", "125");
            jsonObject.put("vcode_type", vcodeType);
            jsonObject.put("mobile", phone);
            jsonObject.put("vcode", messageCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));

        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_SMS_LOGIN, map, resultBack, true);
    }

    /**
     * Sends mobile and the caller's access_token to XY_AUTO_LOGIN with the dialog shown.
     */
    public void phoneQuickLogin(String mobile,String access_token, OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("access_token", access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_AUTO_LOGIN, map, resultBack, true);
    }

    /**
     * 输入手机号注册
     *
     * @param phone
     * @param resultBack
     */
    public void postPhoneNumberRegister(String phone, OpenCallBack resultBack) {

        HashMap<String, String> formData = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));

        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_CHECK_MOBILE, map, resultBack, true);
    }

    /**
     * 实名认证
     *
     * @param access_token
     * @param name
     * @param idcard
     * @param resultBack
     */
    public void postRealNameAuth(String access_token, String name, String idcard, OpenCallBack resultBack) {

        // The token is supplied by the caller here rather than read from LoginDataConfig.
        HashMap<String, String> formData = new HashMap<>();

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("access_token", access_token);
            jsonobject.put("real_name", name);
            jsonobject.put("idcard", idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonobject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));

        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_REALNAME_AUTH, map, resultBack, true);
    }
    /**
     * Looks an order up by m_order_no alone, without the dialog.
     */
    public void queryOrderRequest(String orderNo,OpenCallBack resultBack){
        HashMap<String, String> formData = new HashMap<>();
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("m_order_no", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        formData.put("form_data", Base64.encodeToString(jsonobject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_QUERY_ORDER, map, resultBack, false);
    }

    /**
     * 角色数据上报
     * action, roleId, roleLevel, roleName, serverId, serverName,
     * partyName, timeLevelUp, vip, extra, timeCreate, balance
     */
    public void roleDataReauest(String action,HashMap<String,String> dataInfo, OpenCallBack resultBack) {
        JSONObject jsonobject = new JSONObject();
        // Without a stored login token, this shows a toast and returns without calling resultBack,
        // so the caller gets neither onSuccess nor onFail. The token is read once per check and
        // once more for the payload.
        if (LoginDataConfig.getLoginToken(mContext) == null || LoginDataConfig.getLoginToken(mContext).equals("")) {
            Toast.makeText(mContext, "用户未登录，请先登录", Toast.LENGTH_LONG).show();
            return ;
        }
            try {
                jsonobject.put("access_token",LoginDataConfig.getLoginToken(mContext));
                jsonobject.put("action", action);
                // A key missing from dataInfo yields null from get, and put with null removes the
                // key, so absent fields are left out of the JSON rather than sent empty. A null
                // dataInfo throws NullPointerException at this line.
                jsonobject.put("roleId", dataInfo.get("roleId"));
                jsonobject.put("roleLevel", dataInfo.get("roleLevel"));
                jsonobject.put("roleName", dataInfo.get("roleName"));
                jsonobject.put("serverId", dataInfo.get("serverId"));
                jsonobject.put("serverName", dataInfo.get("serverName"));
                jsonobject.put("partyName", dataInfo.get("partyName"));
                jsonobject.put("timeLevelUp", dataInfo.get("timeLevelUp"));
                jsonobject.put("vip", dataInfo.get("vip"));
                jsonobject.put("extra", dataInfo.get("extra"));
                jsonobject.put("timeCreate", dataInfo.get("timeCreate"));
                jsonobject.put("balance", dataInfo.get("balance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        HashMap<String, String> formData = new HashMap<>();
        LogUtils.w("form_data == "+jsonobject.toString());
        formData.put("form_data",  Base64.encodeToString(jsonobject.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_ROLE_REPORT, map, resultBack, false);
    }
    /**
     * Results are only logged. A response counts as success only when its code is 200. Any other
     * code logs the response's msg, and a null response logs a bare failure. When no token is
     * stored, neither callback runs, because roleDataReauest returns first.
     */
    public void roleInfoPost(String action,HashMap<String,String> map) {
        roleDataReauest(action, map, new OpenCallBack() {
            @Override
            public void onFail(int resultCode, String resultMsg) {
                LogUtils.w( resultMsg + "上报失败, info: " + map.toString());
            }

            @Override
            public void onSuccess(ResponseData response) {
            if (null!=response){
                if (response.getCode()==200){
                    LogUtils.w(action + "上报成功, info: " + map.toString());
                }else {
                    LogUtils.w( "上报失败：" + response.getMsg());
                }
            }else {
                LogUtils.w( "上报失败");
            }
            }
        });
    }
    public void sdkAction(String event_id) {
        sdkActionReauest(event_id, new OpenCallBack() {
            @Override
            public void onFail(int resultCode, String resultMsg) {

            }

            @Override
            public void onSuccess(ResponseData response) {
                LogUtils.w(event_id + "上报成功, info: " + response);

            }
        });
    }
    public void sdkActionReauest(String event_id, OpenCallBack resultBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_id", event_id);
        map.put("init_time", "");

    }

    public   void  sdkErrorLog(String action,String err_msg,OpenCallBack callBack){
        HashMap<String, String> map = new HashMap<>();
        map.put("action",action);
        map.put("err_msg",err_msg);//错误信息
        map.put("sdk_ver","");//SDK 版本
        map.put("dev_brand", "");//设备品牌
        map.put("dev_model", "");//设备型号
        map.put("os_ver", "");//设备 Android 版本
        map.put("os", "android");//操作系统
        map.put("net","");//网络类型
    }
    public  void sdkErrorLogPost(String action,String errMsg) {
        sdkErrorLog(action, errMsg, new OpenCallBack() {
            @Override
            public void onFail(int resultCode, String resultMsg) {

            }

            @Override
            public void onSuccess(ResponseData response) {
                if (response.getCode() == 200) {
                    LogUtils.w(action + "错误日志上报成功");
                }
            }
        });
    }

    /**
     * Sends an empty form, so the body holds only the common fields and the sign. It goes to
     * XY_DEVICE_REGISTER, which has no key in ApiUrl.urls.
     */
    public void silentSignInReauest( OpenCallBack resultBack, boolean isShowDialog) {
        HashMap<String,String> formData = new HashMap<>();
        HashMap<String, String> map = addCommonParams(mContext, formData);
        requset(ApiUrl.XY_DEVICE_REGISTER, map, resultBack,isShowDialog);
    }

}
