/*
 * Posts the push device details to Push/SaveDeviceInfo through DefaultServices.QueryMapString and
 * returns the parsed result map.
 */
package com.wj.mckn.services;

import java.util.Map;

public class GetuiService {
	//请求地址：保存个推设备CID信息
	private final static String PUT_CID_URL = "Push/SaveDeviceInfo";
	
	public static Map<String,Object> SaveCID(Map<String,String> conditions) throws Exception{
		Map<String,Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_CID_URL), conditions);
		return returnValue;
	}
}
