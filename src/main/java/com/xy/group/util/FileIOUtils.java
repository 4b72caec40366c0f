package com.xy.group.util;

import android.os.Environment;

public class FileIOUtils {

    /**
     * Root of the shared external storage, e.g. "/storage/emulated/0".
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
