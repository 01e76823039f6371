/*
 * Owns a single progress dialog for one Activity behind the IProgressDialog calls, so a screen can
 * show it with a message, hide it and set whether it can be cancelled. The dialog is built on the
 * first show and reused afterwards. The owner sets the destroyed flag, and once that flag is true,
 * dismiss stops touching the dialog.
 */
package com.wj.mckn.abstracts;

import android.app.Activity;

import com.wj.mckn.controls.CustomProgressDialog;
import com.wj.mckn.services.IProgressDialog;

/**
 * 
 * 当Activity有进度条展示需求的时候使用
 * 
 */
public class ProgressDialogHandler implements IProgressDialog
{
	private CustomProgressDialog progressDialog;
	private Activity activity = null;
	private boolean activityIsDestroyed = false;

	/**
	 * 
	 * @param activity
	 *            Activity的WINDOW
	 */
	public ProgressDialogHandler(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void showLoadingProgressDialog()
	{
		showProgressDialog("请稍候");
	}

	@Override
	public void showProgressDialog(CharSequence message)
	{
		if (this.progressDialog == null)
		{
			this.progressDialog = CustomProgressDialog.createDialog(activity);
		}

		this.progressDialog.setMessage(message.toString());
		this.progressDialog.show();
	}

	public void setActivityIsDestroyed(boolean activityIsDestroyed)
	{
		this.activityIsDestroyed = activityIsDestroyed;
	}

	@Override
	public void dismissProgressDialog()
	{  
		// Does nothing before the first show, or after setActivityIsDestroyed(true) has been
		// called.
		if (this.progressDialog != null && !activityIsDestroyed) {
			  
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void setDialogCancelable(boolean canCancel)
	{
		// Before the first show there is no dialog yet, so the flag is dropped rather than kept
		// for later.
		if (this.progressDialog != null)
		{
			this.progressDialog.setCancelable(canCancel);
		}
	}
}
