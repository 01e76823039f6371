/*
 * Login and session-check calls, both posted to ExpUser/Login. Login uses QueryMapString, so data
 * comes back as a parsed string map; CheckSid uses QueryString, which returns the raw data text
 * and the result whatever its value.
 */
package com.wj.mckn.services;

import java.util.Map;

public class UserService {
	
	//请求地址:快递员登录接口
	private final static String LOGIN_URL = "ExpUser/Login";
	
	//请求地址:获取当前登录用户信息
	private final static String GET_LOGINUSER_URL = "ExpUser/Login";

	//请求地址:检测当前会话是否有效
	private final static String CHECK_SID_URL = "ExpUser/Login";
	
	
	
	/**
	 * 快递员登录接口
	 * @param conditions
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Object> Login(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(LOGIN_URL), conditions);
		return returnValue;
	}

	/**
	 * 检测当前会话是否有效
	 * @param conditions 请求参数
	 * @return 返回执行结果
	 * @throws Exception
	 */
	public static Map<String, Object> CheckSid(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryString(BusinessFunction.getFullWSUrl(CHECK_SID_URL), conditions);
		return returnValue;	
	}
}
