/*
 * Static getters and setters over the "xygame_prefs" preference file, each pair bound to one fixed
 * key through the inherited SharePrefController helpers. Readers return a default when a key is
 * absent: an empty string for most text values, "0" for login_cdata, 0 for permission_tm and false
 * for first_request. MSDKInitManager relies on the empty defaults to decide which device
 * identifiers still need collecting.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.SharePrefController;

public class SDKDataConfig extends SharePrefController {

	/**
	 * An empty result means no IMEI is cached yet; getGameConfig then reads one through
	 * DeviceUtils and stores it.
	 */
	public static String getDeviceIMEI(Context ctx) {
		return  getStringData("xygame_prefs", ctx, "device_imei", "");
	}

	public static void putDeviceIMEI(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "device_imei", value);
	}


	public static String getDeviceMac(Context ctx) {
		return getStringData("xygame_prefs", ctx, "device_mac", "");
	}

	public static void putDeviceMac(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "device_mac", value);
	}


	/**
	 * Stored under the key "dev"; getGameConfig writes it once as the lowercase MD5 of an OAID or
	 * a random string.
	 */
	public static String getDeviceID(Context ctx) {
		return getStringData("xygame_prefs", ctx, "dev", "");
	}

	public static void putDeviceID(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "dev", value);
	}


	public static String getAppKey(Context ctx) {
		return getStringData("xygame_prefs", ctx, "appkey", "");
	}

	public static void putAppKey(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "appkey", value);
	}


	/**
	 * Read by getMultiConfig to fill InitParams when usesdk is 100.
	 */
	public static String getAppID(Context ctx) {
		return getStringData("xygame_prefs", ctx, "appid", "");
	}

	public static void putAppId(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "appid", value);
	}


	public static String getIsSimulator(Context ctx) {
		return getStringData("xygame_prefs", ctx, "simulator", "");
	}

	public static void putIsSimulator(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "simulator", value);
	}


	/**
	 * Returns the stored long, or 0 when nothing has been written.
	 */
	public static Long getPermissionTM(Context ctx) {
		return getLongData("xygame_prefs", ctx, "permission_tm", 0l);
	}

	public static void putPermissionTM(Context ctx, long value) {
		putLongData("xygame_prefs", ctx, "permission_tm", value);
	}


	public static boolean getFirstRequest(Context ctx) {
		return getBooleanData("xygame_prefs", ctx, "first_request", false);
	}

	public static void putFirstRequest(Context ctx, boolean bool) {
		putBooleanData("xygame_prefs", ctx, "first_request", bool);
	}


	public static String getGoogleAdId(Context ctx) {
		return getStringData("xygame_prefs", ctx, "google_id", "");
	}

	public static void putGoogleAdId(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "google_id", value);
	}

	public static String getAndroidId(Context ctx) {
		return getStringData("xygame_prefs", ctx, "android_id", "");
	}

	public static void putAndroidId(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "android_id", value);
	}

	public static void setCdata(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "login_cdata", value);
	}

	/**
	 * Unlike the other text readers, this defaults to "0" rather than an empty string.
	 */
	public static String getCdata(Context ctx) {
		return getStringData("xygame_prefs", ctx, "login_cdata", "0");
	}

	public static void putCCHID(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "cchid", value);
	}

	public static String getCCHID(Context ctx) {
		return getStringData("xygame_prefs", ctx, "cchid", "");
	}

	public static void putOIAD(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "oiad", value);
	}

	/**
	 * getGameConfig reads this as the seed for the device ID; SDKOaidConfig.putOIAD writes the
	 * same key.
	 */
	public static String getOIAD(Context ctx) {
		return getStringData("xygame_prefs", ctx, "oiad", "");
	}

	public static void putMDID(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "mdid", value);
	}

	public static String getMDID(Context ctx) {
		return getStringData("xygame_prefs", ctx, "mdid", "");
	}

	public static void putOutIp(Context ctx, String value) {
		putStringData("xygame_prefs", ctx, "out_ip", value);
	}

	public static String getOutIp(Context ctx) {
		return getStringData("xygame_prefs", ctx, "out_ip", "");
	}
}
