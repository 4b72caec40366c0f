/*
 * Offers an app update by showing the network type and download size, downloading the APK through
 * DownLoadUtils when the user confirms, and then launching the system installer with the result.
 * Download callbacks are posted to the main thread through mDelivery. There they update the
 * progress bar and the isUpdate, isOK and fileCache fields that onClick reads. The back key and
 * outside touches don't close the dialog, and the exit button ends the process.
 */
package com.xy.group.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.xy.group.http.api.AppUtils;
import com.xy.group.util.DownLoadUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.PhoneUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownApkDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tv_update_content;
    private TextView tv_update_network_warm;
    private ProgressBar progressBar;
    private Button exitBtn;
    private Button confirmBtn;

    /**
     * This main-looper handler is created in initData. downApk depends on it, which works because
     * downloads start only from clicks after onCreate.
     */
    private Handler mDelivery;
    /**
     * isOK becomes true once a download has finished and fileCache holds the file, while isUpdate
     * is true while a download is running.
     */
    private boolean isOK = false;
    private boolean isUpdate = false;
    private File fileCache;


    private String str_desc;
    private String down_url;

    public DownApkDialog(Context context, String str_desc, String down_url) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        this.str_desc = str_desc;
        this.down_url = down_url;
        mContext = context;
    }

    /**
     * Marks the download as running before it starts, so a second confirm click only shows the
     * waiting toast.
     */
    private void downApk() {
        isUpdate = true;
        progressBar.setVisibility(View.VISIBLE);
        DownLoadUtils.getInstance().downApk(mContext, down_url, new DownLoadUtils.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(final File file) {

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        isOK = true;
                        isUpdate = false;
                        // Keeps the file so that a later confirm click can reopen the installer
                        // without downloading again.
                        fileCache = file;
                        installApk(file);
                        LogUtils.d("downApk --- fileCache: " + fileCache);
                    }
                });
            }

            @Override
            public void onDownLoading(final int progress) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // progress is on the 0 to 100 scale set by setMax in initData.
                        progressBar.setProgress(progress);


                    }
                });
            }

            @Override
            public void onDownLoadFailed() {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are reset, so the next confirm click starts a fresh download.
                        isOK = false;
                        isUpdate = false;
                        ToastUtils.show(mContext, "下载失败请尝试重新下载");
                    }
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initData() {

        // The label takes the first match: no network, then WiFi, otherwise mobile data.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            tv_update_network_warm.setText("当前网络状态为: 不可用");
        } else if (PhoneUtils.isWifiConnected(mContext)) {
            tv_update_network_warm.setText("当前网络状态为: WiFi连接");
        } else {
            tv_update_network_warm.setText("当前网络状态为: 移动数据");
        }

        exitBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        progressBar.setMax(100);
        setCancelable(false);

        mDelivery = new Handler(Looper.getMainLooper());

        DownLoadUtils.getInstance().getFileSize(down_url, new DownLoadUtils.onGetFileSizeListener() {
            @Override
            public void onGetFileSize(int size) {
                mDelivery.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Formatted with a dot whatever the device's locale, so that it parses back.
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        // Converts bytes to megabytes with two decimals, then parses the result
                        // back to a double, which drops trailing zeros. For example, 5242880 bytes
                        // gives 5.0, then "5.00", then 5.0, shown as 5.0M, and 1572864 bytes gives
                        // 1.5M.
                        double val = Double.parseDouble(df.format(size / (1024 * 1024.0)));
                        if (!TextUtils.isEmpty(str_desc)) {
                            // A given description is used as the prefix, otherwise a default
                            // update message is shown, and the size follows in both cases.
                            tv_update_content.setText(str_desc + ",大约" + val + "M");
                        } else {
                            tv_update_content.setText("检测新版本需要更新,大约" + val + "M");
                        }

                    }
                });
            }
        });

    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_update_game"));
        tv_update_content = findViewById(ResUtil.getIdResId(mContext, "xy_tv_update_content"));
        tv_update_network_warm = findViewById(ResUtil.getIdResId(mContext, "xy_tv_update_network_warm"));
        progressBar = findViewById(ResUtil.getIdResId(getContext(), "xy_update_game_progress"));
        exitBtn = findViewById(ResUtil.getIdResId(mContext, "xy_btn_exit_game"));
        confirmBtn = findViewById(ResUtil.getIdResId(mContext, "xy_btn_update_confirm"));
    }

    private void installApk(File file) {
        LogUtils.d("installApk --- packageName: " + mContext.getPackageName());
        // The authority is the package name plus ".fileProvider" and must match a FileProvider
        // declared for the app. getUriForFile runs on every API level, so that provider is needed
        // even where the file Uri is used.
        String authority = mContext.getPackageName() + ".fileProvider";
        Uri apkUri = FileProvider.getUriForFile(mContext, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 on, the installer gets a content Uri with a read grant, because file Uris
        // can't be shared there, while older versions get the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtil.getIdResId(mContext, "xy_btn_exit_game")) {
            dismiss();
            ((Activity) mContext).finish();
            System.exit(0);
        } else if (view.getId() == ResUtil.getIdResId(mContext, "xy_btn_update_confirm")) {

            // Confirm acts as a three-way switch: it waits while a download is running, reinstalls
            // the cached file after a success, and otherwise starts or retries the download.
            if (isUpdate) {
                ToastUtils.show(mContext, "正在下载中,请稍等");
            } else {
                if (isOK) {
                    installApk(fileCache);
                } else {
                    downApk();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


}
