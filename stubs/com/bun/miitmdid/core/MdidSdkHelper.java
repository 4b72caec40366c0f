package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper. The device's OAID is {@link #deviceOaid}
 * (none by default: this device has no OAID service); a run or test sets it.
 */
public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;
    /** The OAID this device has, or null when it has no OAID service. */
    public static String deviceOaid;

    /**
     * Returns INIT_OK when the device has an OAID, else DEVICE_NOT_SUPPORTED; the listener then
     * gets the OAID (null when not supported) on the main thread.
     */
    public static int InitSdk(Context context, boolean log, final IIdentifierListener listener) {
        final String oaid = deviceOaid;
        final boolean supported = !TextUtils.isEmpty(oaid);
        if (log) {
            Log.d("MdidSdkHelper", "InitSdk supported=" + supported);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(supported, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return supported ? INIT_OK : DEVICE_NOT_SUPPORTED;
    }
}
