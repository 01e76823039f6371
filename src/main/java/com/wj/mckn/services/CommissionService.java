/*
 * Posts conditions to ExpCommision/GetCommision through DefaultServices.QueryMapString and returns
 * result, plus data as a string map on success or msg on error.
 */
package com.wj.mckn.services;

import java.util.Map;

public class CommissionService {
	//请求地址：查询佣金
	private final static String GET_COMMISSION_URL = "ExpCommision/GetCommision";
	
	public static Map<String, Object> CommissionDetail(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_COMMISSION_URL), conditions);
		return returnValue;
	}

}
