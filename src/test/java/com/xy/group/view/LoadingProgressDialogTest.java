package com.xy.group.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingProgressDialogTest {
    @Test
    public void showsACentredSpinnerAndIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ProgressBar bar = (ProgressBar) layout.getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) bar.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(activity.getResources().getIdentifier("xy_bg_progressbar", "drawable", activity.getPackageName()),
                shadowOf(bar.getIndeterminateDrawable()).getCreatedFromResId());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
