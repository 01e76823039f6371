/*
 * Posts conditions to Member/UpdateInfo through DefaultServices.QueryMapString and returns the
 * result map; callers read result, and msg when it is 10000.
 */
package com.wj.mckn.services;

import java.util.Map;

public class NicknameService {
	//请求地址：更改昵称
	private final static String PUT_NICKNAME_URL = "Member/UpdateInfo";
	
	public static Map<String, Object> UpdateNickname(Map<String,String> conditions) throws Exception {
		Map<String, Object> returnValue = new DefaultServices<String>().QueryMapString(BusinessFunction.getFullWSUrl(PUT_NICKNAME_URL), conditions);
		return returnValue;
	}

}
