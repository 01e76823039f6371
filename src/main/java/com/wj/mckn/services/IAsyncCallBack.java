/*
 * Callback contract for asynchronous calls: a success hook with the typed result, a failure hook
 * with an internal error code, and a user-defined failure carrying a message string.
 */
package com.wj.mckn.services;

public interface IAsyncCallBack<T> {
	
	/**
	 * 执行成功方法
	 * @param result
	 */
    void OperatedSuccess(T result);	//执行成功方法
    
	/**
     * 系统内部执行失败方法
     * @param result
     * @param errorCode
     */
    void OperatedFail(T result,String errorCode);
    
    /**
     * 用户自定义执行失败方法
     * @param result
     * @param errorCode
     */
    void OperatedUserDefineFail(String result,String errorCode);
}
