/*
 * Sends order-acceptance conditions as JSON to ExpOrder/DeliveryAccept via
 * DefaultServices.QueryMapString, returning its result map with data parsed into a string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class AcceptOrderService {
	//请求地址：订单受理
	private static final String PUT_ACCEPT_URL = "ExpOrder/DeliveryAccept";
	
	public static Map<String, Object> AcceptOrder(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_ACCEPT_URL), conditions);
		return returnValue;
	}
}
