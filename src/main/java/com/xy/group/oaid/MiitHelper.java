/*
 * Fetches the device OAID through MdidSdkHelper. getDeviceIds stores the listener and starts the
 * SDK with this object as its callback. OnSupport saves a non-empty OAID with
 * SDKDataConfig.putOIAD and then calls onOaidFetchComplete, or calls onOaidFetchFailed when the id
 * is empty.
 */
package com.xy.group.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.xy.group.xysdk.model.init.SDKDataConfig;

public class MiitHelper implements IIdentifierListener {

    private Context mContext;
    private OaidListener mListener;

    public MiitHelper(Context context) {
        mContext = context;
    }


    private int initMdidSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        String OAID = null;
        // A null supplier, a null mContext or an exception ends the call without notifying the
        // listener.
        if (idSupplier == null)
            return;
        try {
            OAID = idSupplier.getOAID();
            if(!TextUtils.isEmpty(OAID)){
                Log.d("xyyx_sdk","oaid=" + OAID);
                if(mContext == null)
                    return;
                // Stored under the constructor's context, not the one passed to getDeviceIds.
                SDKDataConfig.putOIAD(mContext,OAID);
                mListener.onOaidFetchComplete();
            }else{
                mListener.onOaidFetchFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getDeviceIds(Context context, OaidListener listener) {
        // Set before InitSdk because OnSupport reads it when the SDK answers.
        mListener = listener;
        // The init code is only logged; nothing else is derived from it.
        int Code = initMdidSdk(context);

        Log.d("xyyx_sdk", "-oaid----" + Code);
    }

    public interface OaidListener {

        public void onOaidFetchComplete();
        public void onOaidFetchFailed();
    }
}
