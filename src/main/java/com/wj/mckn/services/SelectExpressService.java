/*
 * Posts conditions to ExpOrder/GetAvaliableDeliveryManList through DefaultServices.QueryMapString
 * and returns result, with data parsed into one string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class SelectExpressService {
	// 请求地址:可指派快递员列表查询
	private static final String GET_AVAILABLE_EXPRESS_URL = "ExpOrder/GetAvaliableDeliveryManList";
	
	public static Map<String, Object> SelectExpress(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_AVAILABLE_EXPRESS_URL), conditions);
		return returnValue;
	}

}
