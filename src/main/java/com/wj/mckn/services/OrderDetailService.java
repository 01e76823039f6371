/*
 * Posts conditions to BzOrder/GetOrderDetail through DefaultServices.QueryMapString and returns
 * result, with the order detail parsed into a string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class OrderDetailService {
	//请求地址：查询订单详情
	private final static String GET_ORDER_DETAIL_URL = "BzOrder/GetOrderDetail";
	
	public static Map<String, Object> GetOrderDetail(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_ORDER_DETAIL_URL), conditions);
		return returnValue;
	}
}
