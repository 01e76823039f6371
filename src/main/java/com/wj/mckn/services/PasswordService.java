/*
 * Posts conditions to Member/UpdatePassword through DefaultServices.QueryMapString and returns
 * result, plus msg when the server reports 10000.
 */
package com.wj.mckn.services;

import java.util.Map;

public class PasswordService {
	//请求地址：更改密码
	private final static String PUT_PASSWORD_URL = "Member/UpdatePassword";
	
	public static Map<String, Object> UpdatePassword(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_PASSWORD_URL), conditions);
		return returnValue;
	}
}
