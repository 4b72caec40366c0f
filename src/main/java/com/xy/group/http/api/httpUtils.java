/*
 * Builds request-signing digests and a parameter string for logs. getKey and getType both sort the
 * parameters by key through a TreeMap and join each non-empty pair as key=value&. They then append
 * the secret from EncodeUtil.getSecretKey and hash the result. getKey hashes with SDKUtils.Md5 and
 * turns any error into "", while getType computes a lowercase hex MD5 itself and reports failures
 * as IOException. getRequestParamsToString only formats a map for the request logs in
 * XYHttpClient.
 */
package com.xy.group.http.api;

import android.content.Context;

import com.xy.group.util.EncodeUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class httpUtils {


    /**
     * Returns "" for null params, and also when anything inside throws, including a null value,
     * because the Throwable catch covers the whole build.
     */
    public static String getKey(HashMap<String,String> params, Context context) throws IOException {
        if (params == null || params.equals("")) {
            return "";
        } else {
            try {
                // Sorting by key fixes the order of the base string: {b=2, a=1, c=""} becomes
                // "a=1&b=2&" before the secret is added.
                TreeMap<String, String> treeMap = new TreeMap(params);
                Set<Map.Entry<String,String>> set = treeMap.entrySet();
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> en : set) {
                    if (!en.getValue().equals("") && en.getValue() != "") {
                        builder.append(en.getKey())
                                .append("=")
                                .append(en.getValue())
                                .append("&");
                    }
                }
                LogUtils.w("basestring === " + builder.toString());
                // The secret follows the last "&" directly, and it is appended after the log line,
                // so it never appears in the log.
                builder.append(EncodeUtil.getSecretKey(context));

                return SDKUtils.Md5(builder.toString());
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Keeps the map's own order and keeps empty values, so this text can differ from the signed
     * base string. No params give "".
     */
    public static String getRequestParamsToString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        Set<Map.Entry<String,String>> set = params.entrySet();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> en : set) {
            builder.append(en.getKey())
                    .append("=")
                    .append(en.getValue())
                    .append("&");
        }
        return builder.toString();
    }

    /**
     * Unlike getKey, there is no null check or catch here: null params or a null value throw out
     * of the method.
     */
    public static String getType(HashMap<String,String> params,Context context) throws IOException {
        TreeMap<String, String> treeMap = new TreeMap(params);
        Set<Map.Entry<String, String>> set = treeMap.entrySet();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> en : set){
            if(!en.getValue().equals("") && en.getValue() != ""){
                builder.append(en.getKey())
                        .append("=")
                        .append(en.getValue())
                        .append("&");
            }
        }
        LogUtils.w("basestring === " +builder.toString());
        builder.append(EncodeUtil.getSecretKey(context));


                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // MD5 yields 16 bytes, so the result is always 32 hex characters; a missing
                    // UTF-8 charset would surface as UnsupportedEncodingException, which is itself
                    // an IOException.
                    byte[] result = digest.digest(builder.toString().getBytes("UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    for (byte b : result) {
                        // Masking with 0xff turns a negative byte into 0..255, and the zero pad
                        // keeps two digits per byte: byte 0x0a gives "a", which is written as
                        // "0a".
                        int i = b & 0xff;
                        String s = Integer.toHexString(i);
                        if (s.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(s);
                    }
                    return sb.toString();
                } catch (GeneralSecurityException e) {
                    // Failures to look up the digest are rethrown as IOException to match the
                    // declared throws.
                    throw new IOException(e);
                }
    }


}
