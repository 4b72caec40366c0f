/*
 * Shows short toasts through one shared Toast, so a new message replaces the current text instead
 * of queuing another toast; empty text is ignored.
 */
package com.xy.group.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void show(Context context, CharSequence charSequence){
        if(TextUtils.isEmpty(charSequence)){
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        } else {
            toast.setText(charSequence);
        }
        toast.show();
    }
}
