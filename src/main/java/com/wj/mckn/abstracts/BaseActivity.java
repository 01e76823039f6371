/*
 * Gives Activity subclasses the IProgressDialog calls by passing each one straight to a single
 * ProgressDialogHandler, which is built with this activity and lives as long as it does.
 */
package com.wj.mckn.abstracts;

import android.app.Activity;

import com.wj.mckn.services.IProgressDialog;

/**
 * 带进度条的Activity基类，进度条由ProgressDialogHandler管理
 */
public class BaseActivity extends Activity implements IProgressDialog {

	private final ProgressDialogHandler progressDialogHandler = new ProgressDialogHandler(this);

	@Override
	public void showProgressDialog(CharSequence message) {
		progressDialogHandler.showProgressDialog(message);
	}

	@Override
	public void showLoadingProgressDialog() {
		progressDialogHandler.showLoadingProgressDialog();
	}

	@Override
	public void setDialogCancelable(boolean enable) {
		progressDialogHandler.setDialogCancelable(enable);
	}

	@Override
	public void dismissProgressDialog() {
		progressDialogHandler.dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// The handler is told about the destruction before super.onDestroy runs the framework
		// teardown.
		progressDialogHandler.setActivityIsDestroyed(true);
		super.onDestroy();
	}
}
