/*
 * Runs the base activity's fragment screens unchanged, passing activity results straight to the
 * base class.
 */
package com.zalbetix.sdk.ui.activity;

import android.content.Intent;

public class XYYXActivity extends BaseActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
