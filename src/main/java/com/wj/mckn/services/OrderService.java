/*
 * Two order calls against ExpOrder/GetOrderList: GetOrderList returns the QueryMapString result
 * map with parsed data, while CancelOrder goes through Execute and so returns only the result
 * code.
 */
package com.wj.mckn.services;

import java.util.Map;

public class OrderService {
	//请求地址：查询订单列表
	private final static String GET_ORDER_LIST_URL = "ExpOrder/GetOrderList";
	private final static String GET_ORDER_COUNT_URL = "ExpOrder/GetOrderList";
	/**
	 * All three paths share one endpoint; only the DefaultServices method used differs.
	 */
	private final static String CANCEL_ORDER_URL = "ExpOrder/GetOrderList";
	
	public static Map<String, Object> GetOrderList(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_ORDER_LIST_URL), conditions);
		return returnValue;
	}
	
	public static Map<String,Object> CancelOrder(Map<String,String> conditions)  throws Exception {
		Map<String,Object> returnValue = new DefaultServices<String>().Execute(BusinessFunction.getFullWSUrl(CANCEL_ORDER_URL), conditions);
		return returnValue;
	}
	
	
}
