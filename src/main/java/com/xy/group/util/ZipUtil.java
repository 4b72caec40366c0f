package com.xy.group.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs text for SDKUtils.encodeSpecial/encodeCommon: GZIP of the UTF-8 text as Base64 without
 * line breaks. iv (the secret key) is not part of this packing. A failure gives "".
 */
public class ZipUtil {

    public static String Encode(String text, String iv) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes("UTF-8"));
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
