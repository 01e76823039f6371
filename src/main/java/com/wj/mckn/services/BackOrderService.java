/*
 * Sends order-return conditions to ExpOrder/DeliveryRefuse via DefaultServices.QueryMapString and
 * returns the result map; a network or parse failure surfaces as the thrown exception.
 */
package com.wj.mckn.services;

import java.util.Map;

public class BackOrderService {
	//请求地址：订单退回
	private static final String PUT_BACK_URL = "ExpOrder/DeliveryRefuse";
	
	public static Map<String, Object> BackOrder(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_BACK_URL), conditions);
		return returnValue;
	}
}
