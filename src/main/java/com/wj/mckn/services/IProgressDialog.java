package com.wj.mckn.services;

/**
 * 
 * @Description: (进度条自定义接口)
 */
public interface IProgressDialog {

	/**
	 * 显示进度条方法
	 * @param message
	 */
	void showProgressDialog(CharSequence message);
	/**
	 * 显示(加载中...)进度条
	 */
	void showLoadingProgressDialog();
	/**
	 * 进度条是否可点击关闭实现
	 * @param enable
	 */
	void setDialogCancelable(boolean enable);
	/**
	 * 关闭进度条实现
	 */
	void dismissProgressDialog();
}
