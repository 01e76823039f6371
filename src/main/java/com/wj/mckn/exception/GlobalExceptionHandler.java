/*
 * Handles uncaught exceptions for one activity. It logs the stack trace, passes the throwable to
 * the handler that was the default when this object was built, then shows a confirm dialog on the
 * activity's content view. Each button of that dialog only shows a toast.
 */
package com.wj.mckn.exception;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.wj.mckn.controls.MyDialog;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler exceptionHandler;

	private Activity activity;

	/**
	 * 初始捕获异常处理
	 * 
	 * @param pActivity
	 */
	public GlobalExceptionHandler(Activity pActivity) {
		activity = pActivity;
		// The previous default is captured here rather than at crash time. Once this object is
		// installed as the default, the delegate is still the earlier handler and not this one.
		exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("Exception", Log.getStackTraceString(ex));
		// 调用默认异常处理
		exceptionHandler.uncaughtException(thread, ex);

		MyDialog dialog = new MyDialog(activity, "是否发生错误报告？",
				new MyDialog.DialogCallBack() {

					@Override
					public void onResultOK() {
						Toast.makeText(activity, "OK", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResultCancel() {
						Toast.makeText(activity, "CANCEL", Toast.LENGTH_SHORT).show();
					}
				});
		dialog.setBtnOKText("确定");
		dialog.setBtnCancelText("取消");
		dialog.show(activity.getWindow().findViewById(android.R.id.content));
	}

}
