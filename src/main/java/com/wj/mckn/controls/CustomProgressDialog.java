/*
 * Dialog with a fixed progress layout. Instances are made only through createDialog, which sets
 * the content view so that setMessage can find its text view.
 */
package com.wj.mckn.controls;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zj.footcitycourie.R;

/**
 * 加载中进度框：转圈和一行提示文字
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.layout_custom_progress_dialog);
		return dialog;
	}

	/**
	 * Returns this so calls can be chained, as in createDialog(context).setMessage(text).
	 */
	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.progress_message)).setText(message);
		return this;
	}
}
