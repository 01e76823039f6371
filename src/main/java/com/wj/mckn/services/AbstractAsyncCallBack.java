/*
 * Base callback that leaves success handling to subclasses and reports failures as long toasts in
 * the given Context.
 */
package com.wj.mckn.services;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * @Description: (异步回调类抽象实现)
 */
public abstract class AbstractAsyncCallBack<T> implements IAsyncCallBack<T> {

	private Context context = null;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public AbstractAsyncCallBack(Context context) {
		this.context = context;
	}
	
	@Override
	public abstract void OperatedSuccess(T data);


	@Override
	public void OperatedFail(T data, String errorCode) {
		// Every internal failure code except "2" is shown as the toast text; "2" fails silently.
		if (!"2".equals(errorCode)) {
			Toast.makeText(context, errorCode, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void OperatedUserDefineFail(String data, String errorCode) {
		Toast.makeText(context, data, Toast.LENGTH_LONG).show();
	}

}
