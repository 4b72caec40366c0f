/*
 * Receives the outcome of an XYHttpClient request: onSuccess with the parsed response, or onFail
 * with a code such as AllCallback.CODE_FAILURE and a message.
 */
package com.xy.group.http.client;

import com.xy.group.http.api.ResponseData;

public interface OpenCallBack {
    void onSuccess(ResponseData responseData);

    void onFail(int state,String msg);
}
