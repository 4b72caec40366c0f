/*
 * Sends GET and POST requests through OkGo and turns each reply into an OpenCallBack call.
 * getInstance creates a single instance lazily, and its first call configures OkGo's shared
 * OkHttpClient with ten-second timeouts. get and post copy the map into OkGo parameters, log the
 * request and hand any received body to answer. answer parses the body with
 * XYHttpUtils.responseData and reports success or failure. Results arrive through OkGo's
 * StringCallback once the reply is delivered, not as return values.
 */
package com.xy.group.http.client;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xy.group.http.api.XYHttpUtils;
import com.xy.group.http.api.httpUtils;
import com.xy.group.http.api.ResponseData;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XYHttpClient {

    /**
     * Context from the first getInstance call; post uses it to show a failure toast.
     */
    public Context mContext;
    private static volatile XYHttpClient mHttpClient;
    /**
     * Decoded body of the latest POST that returned 200; each such reply overwrites it, and all
     * callers share it.
     */
    public  static String msg;

    /**
     * The context must be an Activity, because its Application is used to initialize OkGo; any
     * other context throws ClassCastException.
     */
    private XYHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);

        OkGo.getInstance().init(((Activity) context).getApplication())
                .setOkHttpClient(builder.build());
        mContext = context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static XYHttpClient getInstance(Context context) {
        if (mHttpClient == null) {
            return init(context);
        }
        return mHttpClient;
    }

    private static XYHttpClient init(Context context) {
        synchronized (XYHttpClient.class) {
            try {
                // The second null check under the class lock keeps two racing first calls from
                // building two clients, and the volatile field makes the finished instance visible
                // to the unlocked check in getInstance.
                if (mHttpClient == null) {
                    mHttpClient = new XYHttpClient(context);
                }
            } catch (Throwable e) {
                throw e;
            }
        }
        return mHttpClient;
    }

    public void get(String url, Map<String, String> params, OpenCallBack openCallBack, boolean cache) {
        LogUtils.w("调用get方法");
        HttpParams httpParams = new HttpParams();
        // Null or empty params send the request with no query parameters.
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> it = entries.iterator();
            while(it.hasNext()){
                Map.Entry<String, String> next = it.next();
                httpParams.put(next.getKey(),next.getValue());
            }
        }
        LogUtils.w("request: > " + url + "?\n    " + httpUtils.getRequestParamsToString(params));
        ((GetRequest) ((GetRequest) OkGo.get(url).tag(this)).params(httpParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.w("response: > " + url + "\n   " + SDKUtils.encodingtoStr(response.body()));
                        // Unlike post, any delivered body is parsed without checking the status
                        // code.
                        answer(openCallBack, response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.w("response: > " + response.getException().toString());
                        openCallBack.onFail(AllCallback.CODE_FAILURE,"服务器请求失败");
                    }
                });
    }


    public void post(String url, Map<String, String> params, OpenCallBack openCallBack) {
        LogUtils.w("调用post方法");
        HttpParams httpParams = new HttpParams();
        if (params != null && !params.isEmpty()){
            Set<Map.Entry<String,String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> next = iterator.next();
                httpParams.put(next.getKey(),next.getValue());
            }
        }

        LogUtils.w("request: > " + url + "?\n    " + httpUtils.getRequestParamsToString(params));
        try {
            ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).params(httpParams))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only status 200 is parsed; any other code goes straight to onFail.
                            if(response.code() == 200){
                                msg = SDKUtils.encodingtoStr(response.body());
                                LogUtils.w("response: > " + url + "\n   " + SDKUtils.encodingtoStr(response.body()));
                                answer(openCallBack, response.body());
                            }else{
                                openCallBack.onFail(AllCallback.CODE_FAILURE, "服务器请求失败");
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtils.w("response: > " + response.getException().toString());
                            openCallBack.onFail(AllCallback.CODE_FAILURE,"服务器请求失败");
                            // Transport errors on POST also show a toast through mContext, which
                            // GET does not do.
                            ToastUtils.show(mContext,"服务器请求失败");
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /** Hands a body on as its answer; a body that is no answer fails. */
    private static void answer(OpenCallBack openCallBack, String body) {
        // A null result from XYHttpUtils.responseData is reported as CODE_FAILURE with the same
        // message as a network error, so callers cannot tell the two apart.
        ResponseData data = XYHttpUtils.responseData(body);
        if (data == null) {
            openCallBack.onFail(AllCallback.CODE_FAILURE, "服务器请求失败");
        } else {
            openCallBack.onSuccess(data);
        }
    }
}
