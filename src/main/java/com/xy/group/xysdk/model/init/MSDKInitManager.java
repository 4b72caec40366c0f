/*
 * Runs the SDK's start-up steps through a lazily created singleton. getGameConfig caches device
 * identifiers in shared preferences, derives a device ID, prepares the cache and checks the assets
 * version file. getMultiConfig builds InitParams from XYgame_sys.json, and init stores the app key
 * and sends the init request. Most identifier steps only fill a preference that is still empty, so
 * later calls reuse the first values. State is shared through SDKDataConfig preferences, the
 * static LogUtils debug flag, and the httpManager and gameConfig fields that each call replaces.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xy.group.config.XYGameSDKConstant;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.AdvertisingIdClient;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.util.device.RandomStringGenerator;
import com.xy.group.xysdk.callback.XYResultListener;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSDKInitManager {

	private static MSDKInitManager instance;

	private int devInitTime = 1;

	private String sdkversion;
	private GetGameConfig gameConfig = null;

	public static boolean isLoad = true;
	public static boolean isEvent = false;

	/**
	 * Double-checked locking on the static lock array: the outer check skips synchronization once
	 * the instance exists, and the inner check stops two threads that both saw null from each
	 * building one.
	 */
	public static MSDKInitManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MSDKInitManager();
				}
			}
		}

		return instance;
	}

	public static byte[] lock = new byte[0];

	private HttpManager httpManager;

	/*
	 * 校验 XYgame_info 文件中的 sdkverion 是否与 SDK 版本 1.1.2 一致
	 */
	public void checkSDKVersion(Context context) {
		Properties prop = SDKUtils.readPropertites(context, "XYgame_info");
		if (null != prop) {
			// A missing sdkverion property falls back to "1", so sdkversion is non-null here and
			// such a file is compared as version "1".
			sdkversion = (prop.getProperty("sdkverion") == null?"1":prop.getProperty("sdkverion"));
			// 版本不一致时弹出提示
			if (!TextUtils.isEmpty(XYGameSDKConstant.sdkVersion) && null != sdkversion) {
				if (!XYGameSDKConstant.sdkVersion.equals(sdkversion)){
					ToastUtils.show(context,"sdkVersion不正确,请检查XYGame_info文件");
				}
			}
		} else {
			ToastUtils.show(context,"assets缺少XYGame_info文件");
		}
	}

	/*
	 * 检查字符串中是否包含匹配正则的内容。
	 */
	public boolean containsPattern(String theString,String pattern){
		// The pattern is compiled on every call, and find() accepts a match anywhere, so
		// "abc000-000d" with pattern "000-000" returns true.
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(theString);
		return m.find();
	}
	public InitEvent getEventConfig(Context ctx) {
		InitEvent iBean = InitEvent.inEventBean(ctx,SDKUtils.readMap(ctx,"XYgame_event.json"));
		// When the event file yields no bean, a default with isEvent "0" is returned, so callers
		// never get null.
		if(iBean == null){
			iBean = new InitEvent();
			iBean.setIsEvent("0");
		}
		return iBean;
	}

	public void init(final Context  context, String appkey, final InitParams initParams, final XYResultListener xyResultListener){
		httpManager = new HttpManager(context);
		if(appkey != null && !appkey.isEmpty()){
			// The app key is persisted before the request, so it stays stored whether the request
			// succeeds or fails.
			SDKDataConfig.putAppKey(context,appkey);
			LogUtils.d("mSDKInitManager---->init");
			httpManager.initReauest(initParams,new OpenCallBack() {

				@Override
				public void onSuccess(ResponseData result) {
					InitHandle.handleInitRsp(context,initParams,result,xyResultListener);
				}

				@Override
				public void onFail(final int errorCode, String errorMsg) {
					// The listener always receives AllCallback.CODE_FAILURE; the request's own
					// errorCode only reaches the log.
					xyResultListener.onFail(AllCallback.CODE_FAILURE,errorMsg);
					LogUtils.d( "init onFail i: "+errorCode+", str: "+errorMsg);
				}

			});
		}else {

			// With a null or empty app key no request is sent and the listener is never called;
			// only a toast appears.
			ToastUtils.show(context, "AppKey为空");
		}
	}

	public GetGameConfig getGameConfig(final Context context, final XYResultListener xyResultListener) {

		//aaid
		ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
		// The advertising ID is read on a worker thread, so it may be stored after this method
		// returns; an exception is printed and nothing is stored.
		adIdExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String googleId = AdvertisingIdClient.getGoogleAdId(context);
					LogUtils.d("AdvertisingId: " + googleId);
					SDKDataConfig.putGoogleAdId(context, googleId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// shutdown() lets the queued task finish but does not wait for it.
		adIdExecutor.shutdown();

		//android id
		if (TextUtils.isEmpty(SDKDataConfig.getAndroidId(context))) {
			String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			LogUtils.d("getGameConfig --- ANDROID_ID: " + android_id);
			SDKDataConfig.putAndroidId(context, android_id);
		}


		//mac
		String mac = SDKDataConfig.getDeviceMac(context);
		if (TextUtils.isEmpty(mac)) {

			DeviceUtils dUtils = new DeviceUtils(context);
			SDKDataConfig.putDeviceMac(context, dUtils.getMac());
		}

		//imei
		String imei = SDKDataConfig.getDeviceIMEI(context);
		if (TextUtils.isEmpty(imei)) {
			DeviceUtils dUtils = new DeviceUtils(context);
			SDKDataConfig.putDeviceIMEI(context, dUtils.getImei());
		}

		LogUtils.d("MSDKInitManager--->imei="+SDKDataConfig.getDeviceIMEI(context));
		String snowFlakId;
		// The device ID is derived only once; after it is stored this block is skipped.
		if (TextUtils.isEmpty(SDKDataConfig.getDeviceID(context))) {
			snowFlakId = SDKDataConfig.getOIAD(context);

			if (!TextUtils.isEmpty(snowFlakId)) {
				//oaid全0或带有000-000时改用随机id
				if (snowFlakId.matches("0+")||containsPattern(snowFlakId,"000-000")) {
					// An OAID such as 00000000-0000-0000-0000-000000000000 fails the whole-string
					// "0+" match because of its hyphens but contains "000-000", so it is also
					// replaced by a random string.
					String uniqueId = RandomStringGenerator.getSnowStr();
					LogUtils.d("获取dev_id -- uniqueId md5再转小写后: " + SDKUtils.Md5(uniqueId).toLowerCase());
					SDKDataConfig.putDeviceID(context, SDKUtils.Md5(uniqueId).toLowerCase());
				} else {
					LogUtils.d("获取dev_id -- oaid md5再转小写后: " + SDKUtils.Md5(snowFlakId).toLowerCase());
					// Any other OAID is stored as its lowercase MD5, so the same OAID always gives
					// the same device ID.
					SDKDataConfig.putDeviceID(context, SDKUtils.Md5(snowFlakId).toLowerCase());
				}
			} else {
				snowFlakId = RandomStringGenerator.getSnowStr();
				LogUtils.d("获取dev_id -- uniqueId md5再转小写后: " + SDKUtils.Md5(snowFlakId).toLowerCase());
				SDKDataConfig.putDeviceID(context, SDKUtils.Md5(snowFlakId).toLowerCase());
			}
		}

		gameConfig = new GetGameConfig(context, xyResultListener);

		//初始化CACHE
		BaseCache.CACHE.init(context);

		// The version check runs last and only shows a toast, so a missing or mismatched
		// XYgame_info does not stop the returned configuration.
		checkSDKVersion(context);

		return gameConfig;
	}

	public InitParams getMultiConfig(final Context context, final String appId) {
		InitParams initbean = InitParams.inflactBean(context,SDKUtils.readMap(context,"XYgame_sys.json"));
		// Without a bean from the file, defaults are usesdk 100, splash shown and platform exit
		// used.
		if(initbean == null){
			initbean = new InitParams();
			initbean.setUsesdk(100);
			initbean.setIsSplashShow(1);
			initbean.setUsePlatformExit(1);
		}

		// Only for usesdk 100 is the appId argument stored as the app key, with the app ID taken
		// from the stored preference; other values keep what the file set.
		if (initbean.getUsesdk() == 100) {
			initbean.setAppkey(appId);
			initbean.setAppid(SDKDataConfig.getAppID(context));
		}
		// 日志设置
		if (initbean.getDebug() == 1) {
			// is_debug is static, so this applies to all later logging; any debug value other than
			// 1 turns it off.
			LogUtils.is_debug = true;
		} else {
			LogUtils.is_debug = false;
		}

		return initbean;
	}
}
