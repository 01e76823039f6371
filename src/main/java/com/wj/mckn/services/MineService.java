/*
 * Posts conditions to ExpUser/GetUserInfo through DefaultServices.QueryMapString and returns
 * result, with the user data parsed into a string map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class MineService {
	//请求地址：查询用户信息
	private final static String GET_MINE_DETAIL_URL = "ExpUser/GetUserInfo";
	
	public static Map<String, Object> GetMineDetail(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_MINE_DETAIL_URL), conditions);
		return returnValue;
	}
}
