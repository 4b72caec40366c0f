/*
 * Two-level string storage: an in-memory ConcurrentHashMap plus two private SharedPreferences
 * files, one for settings and one for saved logins. init must run with a Context before any
 * preferences method, because the preference accessors open their files through that context.
 * Values written through the AES methods, and each login record, are encrypted with a random hex
 * key that is made on first use and kept in the settings file. All login records live in one JSON
 * object under KEY_LOGIN_ALL, keyed by SDKUtils.getMd5String16 of the account. KEY_LOGIN_DEF names
 * the record added most recently.
 */
package com.xy.group.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xy.group.config.KeyConfig;
import com.xy.group.util.AESUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, so CACHE is the one shared instance.
 */
public enum BaseCache {
    CACHE;
    /**
     * Null until init runs; the preference accessors dereference it.
     */
    private Context context;
    //缓存
    private ConcurrentHashMap<String, String> mCaches;


    /**
     * setting sp
     */
    private SharedPreferences spSetting;
    /**
     * login sp
     */
    private SharedPreferences spLogin;


    BaseCache() {
        mCaches = new ConcurrentHashMap<String, String>();
    }

    /**
     * Synchronized so that two threads which both find no key cannot each create and save a
     * different one. If that happened, data encrypted with the losing key could no longer be
     * decrypted.
     */
    private synchronized String getAES_KEY() {
        String AES_KEY = getPRE(KeyConfig.KEY_PRE_AES);
        if (TextUtils.isEmpty(AES_KEY)) {
            AES_KEY = newAesKey();
            setPRE(KeyConfig.KEY_PRE_AES, AES_KEY);
        }
        return AES_KEY;
    }

    private static String newAesKey() {
        // Sixteen random bytes give a 32-character lowercase hex key (AES-256 over its UTF-8
        // bytes), e.g. 1f a0 ... gives "1fa0...".
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * An empty value is returned unchanged, so a missing preference (read back as "") stays empty.
     * Any other value creates the key first if none exists yet.
     */
    private String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String AES_KEY = getAES_KEY();
        if (TextUtils.isEmpty(AES_KEY)) {
            return data;
        }
        return AESUtil.decrypt(AES_KEY, data);
    }

    /**
     * Empty values are returned unencrypted, so they are stored as they are.
     */
    private String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String AES_KEY = getAES_KEY();
        if (TextUtils.isEmpty(AES_KEY)) {
            return data;
        }
        return AESUtil.encrypt(AES_KEY, data);
    }

    /**
     * Opens the file on the first call and reuses the handle afterwards.
     */
    private SharedPreferences settingPreferences() {
        if (spSetting == null) {
            spSetting = context.getSharedPreferences(KeyConfig.KEY_SHARED_PRE_SDK_SET, Context.MODE_PRIVATE);
        }
        return spSetting;
    }

    private SharedPreferences loginPreferences() {
        if (spLogin == null) {
            spLogin = context.getSharedPreferences(KeyConfig.KEY_SHARED_PRE_SDK_LOGIN, Context.MODE_PRIVATE);
        }
        return spLogin;
    }

    /**
     * 获取渠道
     * @param context
     * @return
     */
    private String getYSDKchannel(Context context) {
        InputStream inputStream = null;
        try {
            // Reads channel.ini from assets as Java properties. Returns CHANNEL, "" if that key is
            // absent, or null if the file cannot be opened or read.
            inputStream = context.getResources().getAssets().open("channel.ini");
            Properties prop = new Properties();
            prop.load(inputStream);
            return prop.getProperty("CHANNEL", "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on every path, including after a failed load.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化Context
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // Opens both files now so that later calls reuse the cached handles.
        settingPreferences();
        loginPreferences();
    }

    /**
     * 内存-发送数据替换缓存数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // A null or empty value deletes the entry, so get returns null rather than "".
        if (TextUtils.isEmpty(value)) {
            mCaches.remove(key);
        } else {
            mCaches.put(key, value);
        }
    }

    /**
     * 内存-获取数据
     *
     * @param key
     * @return
     */
    public String get(String key) {
        // Memory only, with no fallback to preferences; returns null when the key is absent.
        return mCaches.get(key);
    }

    /**
     * 内存-获取数据
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        // Returns 0 when the value is absent, empty or not a number; for example "12a" gives 0.
        String value = mCaches.get(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 内存-移除数据
     *
     * @param key
     */
    public void remove(String key) {
        mCaches.remove(key);
    }

    /**
     * preferences 获取数据
     *
     * @param key
     * @return
     */
    public String getPRE(String key) {
        // A plain read with no decryption; returns "" when the key is absent.
        return settingPreferences().getString(key, "");
    }

    /**
     * preferences 设置数据
     *
     * @param key
     * @param value
     */
    public void setPRE(String key, String value) {
        SharedPreferences.Editor editor = settingPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getPRE already sees the new value.
        editor.apply();
    }

    public String getPRE_AES(String key) {
        // Pairs with setPRE_AES; getPRE on the same key would return the ciphertext instead.
        return decrypt(settingPreferences().getString(key, ""));
    }

    public void setPRE_AES(String key, String value) {
        SharedPreferences.Editor editor = settingPreferences().edit();
        editor.putString(key, encrypt(value));
        editor.apply();
    }

    /**
     * 获取内存缓存数据，没有采用preferences缓存数据
     * @param key
     * @return
     */
    public String getCacheAES(String key) {
        // Checks memory first. On a miss it decrypts from preferences and caches any non-empty
        // result, so later calls skip decryption.
        String data = get(key);
        if (TextUtils.isEmpty(data)) {
            data = getPRE_AES(key);
            if (!TextUtils.isEmpty(data)) {
                put(key, data);
            }
        }
        return data;
    }

    /**
     * 内存缓存、Preferences AES数据
     *
     * @param key
     * @param value
     */
    public void setCacheAES(String key, String value) {
        // Memory keeps the plaintext and preferences keep the ciphertext. An empty value clears
        // the memory entry and is written unencrypted.
        put(key, value);
        setPRE_AES(key, value);
    }

    /**
     * 获取init返回的数据
     * @return
     */
    public JSONObject getDynamicInitData() {
        // Uses the same memory-then-preferences lookup as getCacheAES and then parses it. Returns
        // null if nothing is stored or the text is not a JSON object.
        String dynamic = get(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC);
        if (TextUtils.isEmpty(dynamic)) {
            dynamic = getPRE_AES(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC);
            if (!TextUtils.isEmpty(dynamic)) {
                put(KeyConfig.KEY_PRE_AES_JSON_DYNAMIC, dynamic);
            }
        }
        if (!TextUtils.isEmpty(dynamic)) {
            try {
                return new JSONObject(dynamic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**-------------------------------------------------用户登录后保存信息-----------------------------------*/
    public JSONObject getPREloginDef() {
        // This key holds the hashed key of the default record, as set by addPRElogin, not the
        // record itself.
        String login = loginPreferences().getString(KeyConfig.KEY_LOGIN_DEF, "");
        if (!TextUtils.isEmpty(login)) {
            return getPRElogin(login);
        }
        return null;
    }

    public void removePREloginDef() {
        SharedPreferences.Editor editor = loginPreferences().edit();
        editor.remove(KeyConfig.KEY_LOGIN_DEF);
        editor.apply();
    }

    public void clearPREloginDefPwd() {
        String defKey = loginPreferences().getString(KeyConfig.KEY_LOGIN_DEF, "");
        if (TextUtils.isEmpty(defKey)) {
            return;
        }
        // The default record is decrypted, its password field removed, and the record re-encrypted
        // in place. The whole map is then rewritten. A record that is absent or decrypts to empty
        // text is left as it is.
        JSONObject jsonObject = getPREloginAll();
        if (jsonObject != null) {
            String value = jsonObject.optString(defKey);
            value = decrypt(value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject p = new JSONObject(value);
                    p.remove(KeyConfig.C_USER_PASSWORD);
                    jsonObject.put(defKey, encrypt(p.toString()));
                    SharedPreferences.Editor editor = loginPreferences().edit();
                    editor.putString(KeyConfig.KEY_LOGIN_ALL, jsonObject.toString());
                    editor.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取全部登录数据
     *
     * @return
     */
    public ArrayList<JSONObject> getPREAllLogin() {
        // Decrypts every entry and skips any that decrypt to empty or invalid JSON, so the list
        // can be shorter than the stored map.
        ArrayList<JSONObject> loginDBBeans = new ArrayList<>();
        JSONObject jsonObject = getPREloginAll();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                value = decrypt(value);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        loginDBBeans.add(new JSONObject(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (loginDBBeans.size() > 1) {
                // Sorts newest time first. A record with a missing time sorts as the oldest.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
                Collections.sort(loginDBBeans, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject lhs, JSONObject rhs) {
                        String atime = lhs.optString(KeyConfig.C_TIME);
                        String btime = rhs.optString(KeyConfig.C_TIME);
                        long atimeL = 0;
                        long btimeL = 0;
                        try {
                            atimeL = TextUtils.isEmpty(atime) ? 0 : sdf.parse(atime).getTime();
                            btimeL = TextUtils.isEmpty(btime) ? 0 : sdf.parse(btime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The arguments are reversed to sort in descending order. For example,
                        // 12:00 versus 10:00 gives Long.compare(12:00, 10:00) > 0, so the 12:00
                        // record comes first.
                        return Long.compare(btimeL, atimeL);
                    }
                });
            }
        }
        return loginDBBeans;
    }

    public void deletePRElogin(String account) {
        JSONObject jsonObject = getPREloginAll();
        if (jsonObject != null) {
            // Hashes the account the same way addPRElogin does, so callers pass the plain account.
            // Nothing happens when no map is stored.
            jsonObject.remove(SDKUtils.getMd5String16(account));
            SharedPreferences.Editor editor = loginPreferences().edit();
            editor.putString(KeyConfig.KEY_LOGIN_ALL, jsonObject.toString());
            editor.apply();
        }
    }

    /**
     * 所有登录数据
     * @return
     */
    public JSONObject getPREloginAll() {
        // Returns null both when nothing is stored and when the stored text is not valid JSON.
        String allLoginStr = loginPreferences().getString(KeyConfig.KEY_LOGIN_ALL, "");
        if (!TextUtils.isEmpty(allLoginStr)) {
            try {
                return new JSONObject(allLoginStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取登录用户数据
     * @return
     */
    private JSONObject getPRElogin(String key) {
        // key here is an already hashed map key, such as the KEY_LOGIN_DEF value, not a plain
        // account.
        JSONObject jsonObject = getPREloginAll();
        if (jsonObject != null) {
            String value = jsonObject.optString(key);
            value = decrypt(value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    LogUtils.d("获取存储key=" + key);
                    return new JSONObject(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void addPRElogin(String key, String value) {
        LogUtils.d("存储key=" + key);
        JSONObject jsonObject = getPREloginAll();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Hashing the account means a second save for the same account replaces its earlier record
        // rather than adding a duplicate.
        String savekey = SDKUtils.getMd5String16(key);
        try {
            jsonObject.put(savekey, encrypt(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map and the default marker are written in one editor, so they are applied together.
        SharedPreferences.Editor editor = loginPreferences().edit();
        editor.putString(KeyConfig.KEY_LOGIN_ALL, jsonObject.toString());
        editor.putString(KeyConfig.KEY_LOGIN_DEF, savekey);
        LogUtils.w("key_md5=def/" + savekey + "/" + jsonObject.toString());
        editor.apply();
    }
}
