/*
 * Helpers for MD5 hex digests, unescaping Unicode escapes, reading asset files as text, maps or
 * Properties, writing Properties, and wrappers that pass text with a key to ZipUtil and
 * EncodeUtil. Static methods need no instance; the instance methods use the Context given to the
 * constructor to fetch the key and device id. readMap builds on getJson and jsonToMap, and
 * getMd5String16 builds on getMD5 and bytesToHexString.
 */
package com.xy.group.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.xy.group.util.device.GameUtils;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
    public static String ziptxt;
    private Context mContext;

    public SDKUtils(Context context) {

        this.mContext = context;
    }

    /**
     * Gives 32 lowercase hex characters; getBytes uses the platform default charset, so non-ASCII
     * input hashes in that encoding, and a null str throws NullPointerException.
     */
    public static String Md5(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 计算md5函数
            md.update(str.getBytes());

            // 把摘要的每个byte转换成2位十六进制字符
            StringBuffer buf = new StringBuffer();
            byte[] b = md.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so adding 256 maps -1 to 255; byte 0x0A becomes 10, gets a
                // leading 0 and appends 0a.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null, not an empty string, for a null or empty array; & 0xFF does the same sign fix
     * as Md5.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces each backslash, u and four hex digits with that character, e.g. backslash u0041
     * becomes A; replace swaps every copy of a matched escape at once while the matcher keeps
     * scanning the original text.
     */
    public static String encodingtoStr(String text) {
        Pattern pt = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher m = pt.matcher(text);
        while (m.find()) {
            text = text.replace(m.group(1), "" + (char) Integer.parseInt(m.group(2),
                    16));
        }
        return text;
    }

    /**
     * 从Assets中读取文本
     */

    public static String getJson(Context context, String fileName) {

        // Lines are joined with no separator, which suits JSON but drops line breaks; a missing
        // asset gives the empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Null or empty input comes back unchanged; otherwise the result is 32 hex characters.
     */
    public static String getMD5(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return content;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            return bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return content;
        }
    }

    // 取MD5值中间的16位
    public static String getMd5String16(String str) {

        String md5Str = getMD5(str);

        // Falls back to the input itself when no full digest came back; for a 32-character digest
        // substring(8, 24) keeps characters 8 through 23, 16 in all.
        if (TextUtils.isEmpty(md5Str) || md5Str.length() <= 24)
            return str;

        md5Str = md5Str.substring(8, 24);

        return md5Str;
    }

    /**
     * Reads a properties file from META-INF on the class path of the context's class, adding a
     * newline after each line; any failure, including a missing file, gives the empty string.
     */
    public static String getMetaStrMdid(Context context) {
        // 读取资源文件
        InputStream infos = null;
        StringBuilder sb = new StringBuilder();
        String text = "";
        try {
            infos = context.getClass().getResourceAsStream(
                    "/META-INF/veldaza.properties");
            BufferedReader bf = new BufferedReader(new InputStreamReader(infos));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line + "\n");
            }
            text = sb.toString();
        } catch (Exception e) {

        } finally {
            try {
                if (infos != null)
                    infos.close();
            } catch (IOException e) {
            }
        }
        return text;
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 加密特殊 去掉= / +
     */

    public String encodeSpecial(String text) {
        return encodeSpecial(text, EncodeUtil.getSecretKey(mContext));
    }

    /**
     * Removes every = and turns / into _ and + into -, so those three characters never appear in
     * the result; the one-argument overload takes its key from EncodeUtil.
     */
    public String encodeSpecial(String text, String iv) {
        String s = ZipUtil.Encode(text, iv);
        // replaceAll takes a regular expression, so + must be escaped, while = and / are literal
        // there.
        s = s.replaceAll("=", "").replaceAll("/", "_").replaceAll("\\+", "-");
        return s;
    }

    public String decodeSpecial(String text) {
        return decodeSpecial(text, EncodeUtil.getSecretKey(mContext));
    }

    /**
     * Returns text with every backslash removed, e.g. a\/b becomes a/b; null text throws
     * NullPointerException.
     */
    public String decodeSpecial(String text, String iv) {
        return text.replace("\\", "");
    }

    public String encodeCommon(String text, String iv) {
        return ZipUtil.Encode(text, iv);
    }

    public String getDev() {
        return SDKDataConfig.getDeviceID(mContext);
    }

    public static HashMap<String, String> jsonToMap(String str) {
        return GameUtils.jsonToMap(str);
    }

    public static String mapToJson(HashMap<String, String> map) {
        return GameUtils.mapToJson(map);
    }

    /**
     * Merges the map jsonToMap makes of the whole file, minus its channel entry, with the map made
     * of the channel value; channel entries are put last, so they win on equal keys. Text that is
     * not a JSON object returns null.
     */
    public static HashMap<String, String> readMap(Context context, String fileName) {
        String mapStr = getJson(context, fileName);

        HashMap<String, String> resMap = jsonToMap(mapStr);
        try {
            JSONObject json = new JSONObject(mapStr);
            HashMap<String, String> channelmap = null;
            if (!json.isNull("channel")) {
                String channelstr = json.getString("channel");
                channelmap = jsonToMap(channelstr);
                resMap.remove("channel");
            }

            HashMap<String, String> totalmap = new HashMap<String, String>();
            totalmap.putAll(resMap);

            if (channelmap != null) {
                totalmap.putAll(channelmap);
            }

            return totalmap;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the asset is missing or unreadable, and try-with-resources closes the
     * stream either way; Properties.load reads ISO-8859-1, so other characters must be written as
     * Unicode escapes.
     */
    public static Properties readPropertites(Context context, String fileName) {
        Properties pro;
        try (InputStream ins = context.getResources().getAssets().open(fileName)) {
            pro = new Properties();
            try {
                pro.load(ins);
                return pro;
            } catch (IOException e) {
                return null;
            }
        } catch (IOException e1) {
            return null;
        }
    }

    /**
     * Each value is stored through toString, so a null value throws NullPointerException before
     * the file is opened; the Properties is returned even when writing fails, and its own toString
     * becomes the file's header comment.
     */
    public Properties writeProperties(Map<String, Object> param, String file) {
        Properties prop = new Properties();
        for (String s : param.keySet()) {
            prop.setProperty(s, param.get(s).toString());
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            try {
                prop.store(fos, prop.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop;
    }

}
