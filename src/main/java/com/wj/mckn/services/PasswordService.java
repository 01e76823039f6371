package com.wj.mckn.services;

import java.util.Map;

public class PasswordService {
	//请求地址：更改密码
	private final static String GET_PASSWORD_URL = "Member/UpdatePassword";
	
	public static Map<String, Object> PasswordDetail(Map<String, String> conditions) throws Exception{
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_PASSWORD_URL), conditions);
		return returnValue;
	}
}
