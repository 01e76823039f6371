/*
 * Posts conditions to ExpCommision/GetMonthList through DefaultServices.QueryMapString and returns
 * the result map, whose data on success is one parsed string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class CommissionListService {
	//请求地址：查询佣金明细列表
	private final static String GET_MONTH_COMMISSION_URL = "ExpCommision/GetMonthList";
	
	public static Map<String, Object> CommissionListDetail(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_MONTH_COMMISSION_URL), conditions);
		return returnValue;
	}
}
