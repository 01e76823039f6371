/*
 * Sends courier-assignment conditions as JSON to ExpOrder/DeliveryAppoint via
 * DefaultServices.QueryMapString and returns the parsed result map, whose data is a string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class AssignExpressService {
	//请求地址：指派快递员
	private final static String PUT_ASSIGN_URL = "ExpOrder/DeliveryAppoint";
	
	public static Map<String, Object> AssignExpress(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_ASSIGN_URL), conditions);
		return returnValue;
	}
}
