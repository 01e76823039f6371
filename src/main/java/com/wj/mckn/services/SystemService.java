/*
 * Fetches app configuration from SysConfig/GetConfig4App through DefaultServices.QueryMapString;
 * unlike the other services it is an instance method, so callers create a SystemService first.
 */
package com.wj.mckn.services;

import java.util.Map;

public class SystemService{

	/** web请求地址：获取系统参数 */
	private final String SYSCONFIG_URL = "SysConfig/GetConfig4App";

	/**
	 * 获取系统参数
	 * @param conditions 请求参数
	 * @return 返回执行结果
	 * @throws Exception
	 */
	public Map<String, Object> GetSystemConfig(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(SYSCONFIG_URL), conditions);
		return returnValue;	
	}
}
