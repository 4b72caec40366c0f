/*
 * Builds the SDK's appid, cchid and mdid at start-up and stores them through SDKDataConfig. The
 * constructor first reads the XYgame_config.xml asset into the fields. It then calls
 * saveConfigValue, which writes them and replaces mdid with an id from the meta-data string or an
 * install channel when one is found. The fields start with defaults, so a missing or bad config
 * still stores values after onFail has been reported.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetGameConfig {
    /**
     * Placeholder mdid that getLocalRefer swaps for a stored id; getLocalRefer also compares
     * against an equal local literal, so the two must change together.
     */
    private final String CONFIG_MDID_CONTENT = "sy00000_1";
    private Context context;
    /**
     * These defaults are what gets stored when the config lacks the tag or cannot be read.
     */
    private String appid="1000001";
    private String cchid="1";
    private String mdid="";
    private XYResultListener initCallback;

    /**
     * Parsing must finish before saveConfigValue writes. A failure reported through onFail during
     * parsing does not stop the save.
     */
    public GetGameConfig(Context mContext,XYResultListener callback) {
        this.context=mContext;
        this.initCallback=callback;
        getGameInfo();
        saveConfigValue();
    }
    private void getGameInfo(){
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            LogUtils.e("Activity参数不能为空");
            if (initCallback != null) {
                initCallback.onFail(10001, "Activity参数不能为空");
            }
            return;
        }
        // Try-with-resources closes the stream on every path. A missing asset makes open throw,
        // and that lands in the catch below.
        try (InputStream inputStream = assetManager.open("XYgame_config.xml")) {
            if (inputStream == null) {
                LogUtils.e("XYgame_config.xml文件不存在");
                if (initCallback != null) {
                    initCallback.onFail(10001, "XYgame_config.xml文件不存在");
                }
                return;
            }

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            int type = xmlPullParser.getEventType();
            // Walks every parser event, but only start tags named appid, cchid or mdid are used,
            // and a repeated tag overwrites the earlier value. nextText leaves the parser on the
            // tag's end, so next() continues from there.
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case  XmlPullParser.START_TAG:
                        if ((xmlPullParser.getName()).equals("appid")) {
                            setAppid(xmlPullParser.nextText().trim());
                        }
                        if ((xmlPullParser.getName()).equals("cchid")) {
                           setCchid(xmlPullParser.nextText().trim());
                        }
                        if ((xmlPullParser.getName()).equals("mdid")) {
                                // The mdid from the file passes through getLocalRefer, which reads
                                // the id stored by a previous run, since saveConfigValue has not
                                // written yet.
                                setMdid(getLocalRefer(context,xmlPullParser.nextText().trim()));
                        }
                        break;
                }
                    type = xmlPullParser.next();
            }
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
            LogUtils.e("XYgame_config.xml文件配置错误");
            if (initCallback != null) {
                initCallback.onFail(10001, "XYgame_config.xml文件配置错误");
            }
        }


    }

    private void saveConfigValue() {
        SDKDataConfig.putAppId(context,appid);
        SDKDataConfig.putCCHID(context,cchid);
        // Priority is the meta-data mdid, then the HumeSDK channel, then the VasDolly channel. The
        // mdid parsed from the XML is kept only when all three are empty.
        String jsonStr = JsonStr();//在元数据中获取mdid
        if (!jsonStr.equals("")) {
            mdid = jsonStr;
        }else {
            String channel=HumeSDK.getChannel(context);
            if (channel.length()!=0){
            mdid = channel;
            }else {
                String ASNchannel=ChannelReaderUtil.getChannel(context);
                if (!TextUtils.isEmpty(ASNchannel)){
                mdid = ASNchannel;
                }
            }
        }
        SDKDataConfig.putMDID(context,mdid);
    }
    /**
     * Returns the mdid field of the meta-data JSON string, or empty when that string is empty, has
     * no mdid, or is not valid JSON; for {"mdid":"x1"} it returns x1.
     */
    public String JsonStr(){
        String mdid="";
        try {
            String metaStr =  SDKUtils.getMetaStrMdid(context);
            if (metaStr.equals("")){
                mdid="";
            }else {
                JSONObject jsonObject = new JSONObject(metaStr);
                mdid = jsonObject.optString("mdid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  mdid;

    }
    public String getAppid() {
        return appid;
    }
    public String getCchid() {
        return cchid;
    }
    /**
     * Returns name unchanged unless it equals the placeholder. For example, with name as the
     * placeholder and x1 stored, the result is x1; with nothing stored, the placeholder comes
     * back.
     */
    public String getLocalRefer(Context mContext,String name){

        String storedMdid=SDKDataConfig.getMDID(mContext);
        String mdid_default="sy00000_1";
        if (name.equals(CONFIG_MDID_CONTENT)||name.equals(mdid_default)){
           // The config's default stays until an id of our own has been stored.
           if (!"".equals(storedMdid)&&!mdid_default.equals(storedMdid)){
               name=SDKDataConfig.getMDID(mContext);
           }

        return name;
        }
        return name;

    }
    public String getMdid() {
        return mdid;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public void setCchid(String cchid) {
        this.cchid = cchid;
    }
    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    @Override
    public String toString() {
        return "appid:"+appid+" | "+"cchid:"+cchid+" | "+"mdid:"+mdid;
    }
}
