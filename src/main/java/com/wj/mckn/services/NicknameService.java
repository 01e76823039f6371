package com.wj.mckn.services;

import java.util.Map;

public class NicknameService {
	//请求地址：更改昵称
	private final static String GET_NICKNAME_URL = "Member/UpdateInfo";
	
	public static Map<String, Object> NicknameDetail(Map<String,String> conditions) throws Exception {
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(GET_NICKNAME_URL), conditions);
		return returnValue;
	}

}
