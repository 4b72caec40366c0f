/*
 * A plain dialog with the DialogStyle theme that loads the xy_dialog_progress layout in onCreate
 * and has no data or listeners of its own.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.xy.group.util.ResUtil;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_progress"));
    }


}
