package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for OkGo's request base: keeps url, tag and params, sends the request on OkGo's
 * okhttp3 client and hands the answer to the callback on the main thread.
 */
public abstract class Request {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return this;
    }

    /** The okhttp3 request carrying url and params. */
    protected abstract okhttp3.Request build();

    public void execute(final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null, 0, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(callback, new Response<String>(response.body().string(), response.code(), null));
                } catch (IOException e) {
                    deliver(callback, new Response<String>(null, response.code(), e));
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
