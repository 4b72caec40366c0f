/*
 * Downloads a file, such as an APK, over the shared OkGo OkHttp client into a fixed-name file and
 * reports progress, success or failure through OnDownLoadListener; it also reads a URL's content
 * length on a plain thread. downApk queues the request, and its callback, on an OkHttp worker
 * thread, calls createFile, streams the body into the file and notifies the listener. Listeners
 * that touch views must switch threads themselves. Each download replaces the file the previous
 * one wrote, since the name depends only on the package name.
 */
package com.xy.group.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private static volatile DownLoadUtils mInstance;

    /**
     * Double-checked lazy singleton; mInstance is volatile so another thread never sees a
     * half-built object.
     */
    public static DownLoadUtils getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadUtils.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadUtils();
                }
            }
        }
        return mInstance;
    }


    public interface OnDownLoadListener {

        /**
         * 下载中
         *
         * @param percent
         */
        void onDownLoading(int percent);

        /**
         * 下载完成
         *
         * @param file
         */
        void onDownLoadSuccess(File file);

        /**
         * 下载失败
         */
        void onDownLoadFailed();
    }


    /**
     * Returns at once; every listener call comes later from OkHttp's background dispatcher thread.
     */
    public void downApk(final Context context, String apkUrl, final OnDownLoadListener listener) {
        Request request = new Request.Builder().url(apkUrl).build();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error status such as 404 is reported as failure before any file is
                // created.
                if (response.body() == null || !response.isSuccessful()) {
                    listener.onDownLoadFailed();
                    return;
                }
                File file = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    file = createFile(context);
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // With no length given (-1) no progress can be told.
                        if (total > 0) {
                            // Worked example: total 10000 and sum 2048 give 2048 / 10000 * 100 =
                            // 20.48, cast down to 20; the percent reaches 100 only when every byte
                            // has been read.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownLoading(progress);
                        }
                    }
                    // Success is reported only after the buffered bytes are flushed, so the
                    // listener gets a complete file.
                    fos.flush();
                    // 下载完成
                    listener.onDownLoadSuccess(file);
                } catch (Exception e) {
                    // Any exception from createFile, reading, writing or the listener lands here;
                    // if onDownLoadSuccess itself throws, the listener then also gets
                    // onDownLoadFailed.
                    listener.onDownLoadFailed();
                } finally {
                    // Each stream is closed in its own try so a failure closing the input does not
                    // skip closing the output.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 创建apk
     *
     * @return
     * @throws IOException
     */
    private File createFile(Context context) throws IOException {
        String savePath = "";
        File saveDir;
        // With storage write permission the file goes to the shared Download folder under
        // FileIOUtils' storage root; otherwise it goes to the app's own external files Download
        // directory, which needs no permission.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            savePath = FileIOUtils.getExternalStoragePath() + "/Download/";
            saveDir = new File(savePath);
        } else {
            savePath = Environment.DIRECTORY_DOWNLOADS + "/";
            saveDir = context.getExternalFilesDir(savePath);
        }
        // The name depends only on the package name, so every download targets the same path.
        String apkName = "1.0" + "_" + context.getPackageName() + "_xygame.apk";
        File apkFile = new File(saveDir, apkName);
        // The old file is deleted first so createNewFile yields an empty file; if the directory
        // does not exist createNewFile throws IOException, which downApk reports as failure.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        apkFile.createNewFile();
        return apkFile;
    }


    /**
     * The listener runs on the new thread; on IOException it is never called.
     */
    public void getFileSize(final String url, final onGetFileSizeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int fileSize;
                    URL fileUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                    // Reading the length opens the connection; the result is -1 when the server
                    // sends no length or it exceeds Integer.MAX_VALUE.
                    fileSize = conn.getContentLength(); //返回当前下载的文件的大小
                    conn.disconnect();
                    listener.onGetFileSize(fileSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * @ describe 获取文件大小的接口
     * @ param fileSize 文件的大小
     */
    public interface onGetFileSizeListener {
        void onGetFileSize(int fileSize);
    }
}
