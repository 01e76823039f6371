/*
 * Posts conditions to ExpDeposit/GetDeposit through DefaultServices.QueryMapString and returns
 * result, with data parsed into a string map on success.
 */
package com.wj.mckn.services;

import java.util.Map;

public class DepositService {
	//请求地址：查询保证金明细信息
	private final static String GET_DEPOSIT_URL = "ExpDeposit/GetDeposit";
	
	public static Map<String, Object> DepositListDetail(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_DEPOSIT_URL), conditions);
		return returnValue;
	}
}
