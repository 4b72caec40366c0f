/*
 * Decides on first launch whether to show the agreement dialog and builds its clickable text.
 * privacyDialog reads a SharedPreferences flag; on first use it shows an AgreementDialog whose
 * text generateSp turns into spans for the two bracketed titles, and only confirming stores the
 * flag and calls the callback, while otherwise the callback runs at once. A span click writes the
 * static titleText and openUrl that PrivacyPolicyActivity reads, so those fields are shared state
 * between the two classes. The initParams field is set by privacyDialog and must be set before any
 * span is clicked.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;
import com.xy.group.xysdk.model.init.InitParams;

/**
 * 管理隐私政策相关所有逻辑类，包含生成协议内容以及判断是否首次
 * 启动等
 */
public class PrivatyUtil {

    /**
     * Read by PrivacyPolicyActivity for its title; a span click overwrites it before each launch.
     */
    protected static String titleText = "";
    /**
     * Read by PrivacyPolicyActivity as the page to load; a span click sets it from initParams.
     */
    public static    String openUrl   = "";
    public static AgreementDialog agreeDialog;
    private static InitParams initParams;
    private static boolean  isFirstUse;
    private static Activity mActivity;
    /**
     * privacyDialog passes only true to requirePermission on both of its paths.
     */
    public interface privacyDialogCallBack {
        void requirePermission(boolean isContinue);
    }

    /**
     * 生成用户协议或者隐私政策的SpannableString标记文字内容，就是添加点击的政策标题
     * 点击政策标题才能打开WebView.
     */
    private static SpannableString generateSp(final Context context, final String str) {
        // The span covers each full bracketed title, so the brackets are clickable too.
        SpannableString spanStr = new SpannableString(str);
        //遍历包含的关键字，添加点击事件
        String fName = "《用户协议》";
        int start = 0; //开始查找的位置
        int index;     //每次找到关键字的索引
        // Searching resumes after each match, so every occurrence gets its own span; e.g. a match
        // at index 10 spans [10,16) for the six-character title and the next search starts at 16.
        while ((index = str.indexOf(fName, start)) > -1) {   // 如果找到
            start = index + fName.length();                  // start从找到的关键字的下一个位置开始以寻找下一个
            // The four colours are looked up by resource name on each match; the span context must
            // be an Activity, since the click casts it to start PrivacyPolicyActivity.
            spanStr.setSpan(new QMUITouchableSpan(context.getResources().getColor(ResUtil.getColorResId(context, "yellow")), context.getResources().getColor(ResUtil.getColorResId(context, "yellow")), context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe")), context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe"))) {
                @Override
                public void onSpanClick(View widget) {
                    LogUtils.d("dian ji  yonghuxieyi");
                    titleText = "服务条款";
                    // The URL is read at click time, so the latest initParams passed to
                    // privacyDialog applies.
                    openUrl = initParams.getAgreementUrl();
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    ((Activity) context).startActivity(intent);
                }
            }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 起点包含，终点不包含
        }
        // Same scan as above for the second title, with its own title text and URL source.
        String fName2 = "《隐私政策》";
        int start2 = 0; //开始查找的位置
        int index2;     //每次找到关键字的索引
        while ((index2 = str.indexOf(fName2, start2)) > -1) {   // 如果找到
            start2 = index2 + fName2.length();                  // start从找到的关键字的下一个位置开始以寻找下一个
            spanStr.setSpan(new QMUITouchableSpan(context.getResources().getColor(ResUtil.getColorResId(context, "yellow")), context.getResources().getColor(ResUtil.getColorResId(context, "yellow")), context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe")), context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe"))) {
                @Override
                public void onSpanClick(View widget) {
                    LogUtils.d("dian ji yinsizhengce");
                    titleText = "隐私政策";
                    openUrl = initParams.getPrivacyUrl();
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    ((Activity) context).startActivity(intent);
                }
            }, index2, start2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 起点包含，终点不包含
        }
        return spanStr;
    }

    /**
     * 给业务方调用，显示用户协议或者隐私政策对话框，点击同意之后走回调
     */
    public static void privacyDialog(Context context, final InitParams params, final privacyDialogCallBack callBack) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        mActivity=(Activity) context;
        initParams = params;
        // The preference file and key share one name; a missing key counts as first use.
        final SharedPreferences prefs = context.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        isFirstUse = prefs.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            agreeDialog = new AgreementDialog(context,
                    generateSp(context, ("亲爱的用户，感谢您体验本游戏，为了给您带来更好的游戏体验，我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，保护您的个人隐私。在此，我们郑重提醒您：" + "\n请在使用游戏前，务必仔细阅读、充分理解我们的" + Html.fromHtml("<font color='#00FF00'>《用户协议》</font>") + "及" + Html.fromHtml("<font color='#00FF00'>《隐私政策》</font>") + "。" + "\n为了提供完整的游戏体验，我们将会向您申请必要的权限和信息。您可选择同意或者拒绝授权，如果拒绝授权可能会导致部分游戏体验异常。所需申请的权限和所需收集的信息包括：" + "\n\n存储权限：目的是为了实现账号的缓存，图片的保存与分享。" + "\n\n电话权限：目的是为了验证用户身份信息，实现手机号码登录功能。" + "\n\n应用安装权限：目的是为了更新游戏应用。" + "\n\n设备信息：读取设备的AndroidID、MAC地址、OAID、IMEI、IP地址信息的目的是为了保护用户账号安全。")),
                    null,
                    "服务条款和隐私政策提示");
            // 同意后继续当前流程
            agreeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the confirm button records consent, and commit writes it synchronously
                    // so the dialog is skipped on the next launch.
                    if (v.getId() == ResUtil.getIdResId(context, "xy_btn_warm_confirm")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("isFirstUse", false);
                        editor.commit();
                        agreeDialog.dismiss();
                        callBack.requirePermission(true);
                    } else {
                        // Cancel leaves the agreement dialog open and shows a WarmPromptDialog
                        // over it; the callback is not called.
                        if (v.getId() == ResUtil.getIdResId(context, "xy_btn_warm_cancel")) {
                            new WarmPromptDialog(context).show();
                        }
                    }
                }
            });
            agreeDialog.show();
            // The window background is set after show, when getWindow is available, so the
            // dialog's own layout supplies the visible shape.
            agreeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            // Once consent has been stored, the callback runs immediately without any dialog.
            callBack.requirePermission(true);
        }
    }

}
