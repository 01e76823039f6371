/*
 * Does the same forwarding as BaseActivity, but for support-library FragmentActivity subclasses.
 * Every IProgressDialog call goes to one ProgressDialogHandler built with this activity, so hosted
 * fragments can cast the activity to IProgressDialog.
 */
package com.wj.mckn.abstracts;

import android.support.v4.app.FragmentActivity;

import com.wj.mckn.services.IProgressDialog;

/**
 * 带进度条的FragmentActivity基类，进度条由ProgressDialogHandler管理
 */
public class BaseFragmentActivity extends FragmentActivity implements IProgressDialog {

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
		// The flag is set before super.onDestroy so that the handler learns of the teardown first.
		progressDialogHandler.setActivityIsDestroyed(true);
		super.onDestroy();
	}
}
