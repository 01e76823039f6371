/*
 * Keeps at most one loading dialog: showLoadDialog first dismisses any earlier one, and
 * dismissProgressDialog can be called when nothing is showing and always clears the reference.
 */
package com.zj.footcitycourie.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class DialogUtil {

	private static ProgressDialog progressDialog;

	public static void showLoadDialog(Context context, int resId) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, null, context.getString(resId));
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
