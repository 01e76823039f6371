/*
 * Callback that reports whether the startup config load succeeded.
 */
package com.wj.mckn.interfaces;

/**
 * @describe 系统参数初始化后的异步回调接口（不需要修改）
 */
public interface ISystemConfigCompleteListener {

	void initComplated(boolean isSuccess);
}
