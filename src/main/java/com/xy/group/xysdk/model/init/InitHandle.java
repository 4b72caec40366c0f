/*
 * Processes the server's init response: it checks the status code, decodes the payload, verifies
 * its sign, then overwrites static endpoint fields in ApiUrl before reporting success. There are
 * two update paths. checkUrlNeedUpdate matches keys of ApiUrl.urls against optional api, web and
 * switch objects, while checkUrlQuUpdate reads a fixed set of api entries. Both helpers catch
 * their own JSON errors, so a malformed address block still ends in onSuccess. The ApiUrl fields
 * are static, so the values set here are the ones later requests use.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.api.httpUtils;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHandle {
    /**
     * Only names that are keys of ApiUrl.urls are looked up, so a name under api or web outside
     * that set is ignored. A key of ApiUrl.urls with no branch below changes nothing. Absent
     * sections stay null and their blocks are skipped. A JSONException stops the walk but keeps
     * the fields already set.
     */
    private static void checkUrlNeedUpdate(String data){
      try {
          JSONObject jsonObject=new JSONObject(data);
          JSONObject api=null;
          JSONObject web=null;
          JSONObject switches=null;
          if (!jsonObject.isNull("api")){
              api=jsonObject.getJSONObject("api");
          }
          if (!jsonObject.isNull("web")){
              web=jsonObject.getJSONObject("web");
          }
          if (!jsonObject.isNull("switch")){
              switches=jsonObject.getJSONObject("switch");
          }

          Iterator<String> urlIt=ApiUrl.urls.keySet().iterator();
          while (urlIt.hasNext()){
              String key=urlIt.next();

              if (!jsonObject.isNull("api")){
                  if (!api.isNull(key)){
                      String url=api.getString(key);

                      // Each matching key sets exactly one field. mobile_validate_login is the one
                      // name that differs from its field and goes to XY_LOCAL_LOGIN.
                      if ("check_mobile".equals(key)){
                          ApiUrl.XY_CHECK_MOBILE=url;
                          LogUtils.w("check_mobile == > "+url);
                      }

                      if ("check_account".equals(key)){
                          ApiUrl.XY_CHECK_ACCOUNT=url;
                          LogUtils.w("check_account == > "+url);
                      }

                      if ("send_vcode".equals(key)){
                          ApiUrl.XY_SEND_VCODE=url;
                          LogUtils.w("send_vcode == > "+url);
                      }

                      if ("sms_login".equals(key)){
                          ApiUrl.XY_SMS_LOGIN=url;
                          LogUtils.w("sms_login == > "+url);
                      }

                      if ("auto_login".equals(key)){
                          ApiUrl.XY_AUTO_LOGIN=url;
                          LogUtils.w("auto_login == > "+url);
                      }

                      if ("account_login".equals(key)){
                          ApiUrl.XY_ACCOUNT_LOGIN=url;
                          LogUtils.w("account_login == > "+url);
                      }

                      if ("mobile_validate_login".equals(key)){
                          ApiUrl.XY_LOCAL_LOGIN=url;
                          LogUtils.w("mobile_validate_login == > "+url);
                      }

                      if ("realname_auth".equals(key)){
                          ApiUrl.XY_REALNAME_AUTH =url;
                          LogUtils.w("realname_auth == > "+url);
                      }

                      if ("bind_mobile".equals(key)){
                          ApiUrl.XY_BIND_MOBILE=url;
                          LogUtils.w("bind_mobile == > "+url);
                      }

                      if ("find_passwd".equals(key)){
                          ApiUrl.XY_FIND_PASSWD=url;
                          LogUtils.w("find_passwd == > "+url);
                      }

                      if ("change_passwd".equals(key)){
                          ApiUrl.XY_CHANGE_PASSWD=url;
                          LogUtils.w("change_passwd == > "+url);
                      }

                      if ("app_update".equals(key)){
                          ApiUrl.XY_APP_UPDATE=url;
                          LogUtils.w("app_update == > "+url);
                      }

                      if ("online_check".equals(key)){
                          ApiUrl.XY_ONLINE_CHECK=url;
                          LogUtils.w("online_check == > "+url);
                      }

                      if ("role_report".equals(key)){
                          ApiUrl.XY_ROLE_REPORT=url;
                          LogUtils.w("role_report == > "+url);
                      }

                      if ("create_order".equals(key)){
                          ApiUrl.XY_CREATE_ORDER=url;
                          LogUtils.w("create_order == > "+url);
                      }

                      if ("query_order".equals(key)){
                          ApiUrl.XY_QUERY_ORDER=url;
                          LogUtils.w("query_order == > "+url);
                      }

                      if ("order_pay".equals(key)){
                          ApiUrl.XY_ORDER_PAY =url;
                          LogUtils.w("order_pay == > "+url);
                      }

                      if ("advert_info".equals(key)){
                          ApiUrl.XY_ADVERT_INFO =url;
                          LogUtils.w("advert_info="+ApiUrl.XY_ADVERT_INFO);
                      }
                  }
              }

              if (!jsonObject.isNull("web")){
                  // Web pages follow the same rule: only user_agreement, privacy_policy and
                  // service_center are applied.
                  if (!web.isNull(key)){
                      String url=web.getString(key);
                      if ("user_agreement".equals(key)){
                          ApiUrl.XY_USER_AGREEMENT=url;
                          LogUtils.w("user_agreement == >"+url);
                      }

                      if ("privacy_policy".equals(key)){
                          ApiUrl.XY_PRIVACY_POLICY=url;
                          LogUtils.w("privacy_policy == >"+url);
                      }

                      if ("service_center".equals(key)){
                          ApiUrl.XY_SERVICE_CENTER=url;
                          LogUtils.w("service_center == >"+url);
                      }
                  }
              }

              if (!jsonObject.isNull("switch")){
                  // Any ApiUrl.urls key present under switch writes XY_REAL_NAME_SWITCH, whatever
                  // its name. If several are present, the one iterated last stays.
                  if (!switches.isNull(key)){
                      String realNameSwitch=switches.getString(key);
                          ApiUrl.XY_REAL_NAME_SWITCH=realNameSwitch;
                          LogUtils.w("realname_switch == >"+realNameSwitch);
                  }
              }
          }

      }catch (JSONException e){
          e.printStackTrace();
          LogUtils.w("error="+e);
      }

    }

    /**
     * All four required addresses are read before any is assigned, so a missing one, or a missing
     * api object, changes nothing. advert_info is read afterwards. If it is absent, the exception
     * is caught after the four have already been set. If it is empty, the earlier value is kept.
     */
    private static void checkUrlQuUpdate(String data){
        try {
            JSONObject jsonObject=new JSONObject(data);
            JSONObject api=jsonObject.getJSONObject("api");
            LogUtils.w("api=="+api.toString());
            String channel_login=api.getString("channel_login");
            String role_report=api.getString("role_report");
            String create_order=api.getString("create_order");
            String online_check=api.getString("online_check");

            ApiUrl.XY_CHANNEL_LOGIN=channel_login;
            LogUtils.w("channel_login="+ApiUrl.XY_CHANNEL_LOGIN);
            ApiUrl.XY_ROLE_REPORT=role_report;
            LogUtils.w("role_report="+ApiUrl.XY_ROLE_REPORT);
            ApiUrl.XY_CREATE_ORDER=create_order;
            LogUtils.w("create_order="+ApiUrl.XY_CREATE_ORDER);
            ApiUrl.XY_ONLINE_CHECK=online_check;
            LogUtils.w("online_check="+ApiUrl.XY_ONLINE_CHECK);

            if (!api.getString("advert_info").isEmpty()){
                ApiUrl.XY_ADVERT_INFO=api.getString("advert_info");
                LogUtils.w("advert_info="+ApiUrl.XY_ADVERT_INFO);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Non-200 codes pass the server's message to onFail. Otherwise the data is decoded, parsed and
     * its sign checked. A parse error or a missing sign field reports an init failure instead.
     */
    public static void handleInitRsp(Context context, InitParams initParams, ResponseData responseData, XYResultListener callBack){
        if(responseData.getCode()==200){

            try {
                // decodeSpecial turns the raw payload into JSON text, and the address update reads
                // this decoded form.
                String data=new SDKUtils(context).decodeSpecial(responseData.getData());
                LogUtils.w("data == >"+data);
                JSONObject jsonObject=new JSONObject(data);
                String sign=jsonObject.getString("sign");
                LogUtils.w("sign=" + sign);
                // The sign covers every other field, so it is left out of what is signed, and an
                // answer whose sign does not match changes no address and fails the init.
                HashMap<String,String> paramsSign;
                paramsSign=SDKUtils.jsonToMap(responseData.getData());
                paramsSign.remove("sign");
                // Any exception while computing the expected signature is treated the same as a
                // mismatch.
                try {
                    if (httpUtils.getType(paramsSign,context).equals(sign)){
                        LogUtils.w("sign onSuccess");
                    }else {
                        LogUtils.w("sign onFail");
                        callBack.onFail(AllCallback.CODE_FAILURE,"签名错误");
                        return;
                    }
                }catch (Exception e){
                    callBack.onFail(AllCallback.CODE_FAILURE,"签名错误");
                    return;
                }
                // The full update runs when initParams is null or usesdk is 100. Any other usesdk
                // value takes the fixed path. For example, usesdk 1 sets channel_login and leaves
                // the login, account and web addresses untouched.
                if (initParams!=null&&initParams.getUsesdk()!=100){
                    checkUrlQuUpdate(data);
                }else {
                    checkUrlNeedUpdate(data);
                }
                // Reached even when the address update failed inside its helper, since those
                // errors are caught there. The Bundle carries no data.
                callBack.onSuccess(new Bundle());
            }catch (JSONException e){
                e.printStackTrace();
                callBack.onFail(AllCallback.CODE_FAILURE,"初始化异常");
            }
        }else {
            callBack.onFail(AllCallback.CODE_FAILURE,responseData.getMsg());
        }

    }
}
