/*
 * Posts conditions to ExpDeliveryMan/GetDeliveryManList through DefaultServices.QueryMapString; on
 * success the data comes back as one parsed string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class ManageExpressService {
	//请求地址：查询管理员的快递员列表
	private final static String GET_EXPRESS_URL = "ExpDeliveryMan/GetDeliveryManList";
	
	public static Map<String, Object> ManageExpress(Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_EXPRESS_URL), conditions);
		return returnValue;
	}
}
