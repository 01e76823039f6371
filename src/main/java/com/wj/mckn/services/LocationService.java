/*
 * Posts delivery-arrival conditions to ExpOrder/DeliveryArrive through
 * DefaultServices.QueryMapString and returns result, with data as a string map on success.
 */
package com.wj.mckn.services;

import java.util.Map;

public class LocationService {
	//请求地址：快递到达
	private static final String PUT_LOCATION_URL = "ExpOrder/DeliveryArrive";
	
	public static Map<String, Object> Location(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_LOCATION_URL), conditions);
		return returnValue;
	}
}
