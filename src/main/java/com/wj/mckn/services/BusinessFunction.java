/*
 * Holds the server base addresses and two kinds of helpers used by every service: turning request
 * conditions into JSON text, and turning relative paths into full URLs. Web-service, image,
 * activity and HTML bases all resolve to the same app/service/ path, while getFullFileUrl joins
 * straight onto the server root.
 */
package com.wj.mckn.services;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFunction {
	
	private static final String ServerAddress = "http://www.service.example/";
	private static final String FileServerAddress = "http://www.service.example/";
	
	private static final String WS_BASE_URL = ServerAddress + "app/service/";
	private static final String IMG_BASE_URL = FileServerAddress +"app/service/";
	private static final String ACTIVITY_BASE_URL = FileServerAddress +"app/service/";
	private static final String HTML_BASE_URL = FileServerAddress + "app/service/";

	/**
	 * 将Map多条件转成JSON字符串方法
	 * @param conditions Map集合条件
	 * @return
	 */
	public static String ToJsonConditions(Map<String, String> conditions){
		String returnValue = "";
		// A null map becomes "{}", so the request body is never empty.
		if(conditions == null){
			returnValue = "{}";
		}else{
			returnValue = JSON.toJSONString(conditions);
		}
		return returnValue;
	}
	/**
	 * 将List单条件转成JSON字符串方法
	 * @param conditions
	 * @return
	 */
	public static String ToJsonConditions(List<HashMap<String,String>> conditions) {
		String returnValue = "";
		// A null list also becomes "{}", an object rather than an empty array.
		if(conditions == null){
			returnValue = "{}";
		}else{
			returnValue = JSON.toJSONString(conditions);
		}
		return returnValue;
	}
	/**
	 * 生成完整的Json服务调用地址
	 * @param relativePathUrl 相对路径地址
	 * @return
	 */
	public static String getFullWSUrl(String relativePathUrl) {
		return WS_BASE_URL + relativePathUrl;
	}
	/**
	 * 生成完整的图片路径地址
	 * @param relativePathUrl 相对路径地址
	 * @return
	 */
	public static String getFullImgUrl(String relativePathUrl) {
		if(relativePathUrl == null){
			relativePathUrl = "";
		}else{
			if(relativePathUrl.indexOf("http://") < 0 && relativePathUrl.indexOf("https://") < 0){//不包含http://或https://
				relativePathUrl = IMG_BASE_URL+relativePathUrl;
			}
		}
		return relativePathUrl;
	}
	
	/**
	 * 生成完整的文件路径地址
	 * @param relativePathUrl 相对路径地址
	 * @return
	 */
	public static String getFullFileUrl(String relativePathUrl) {
		// relativePathUrl must not be null, since indexOf is called on it directly.
		String rv = relativePathUrl; 
		if(rv.indexOf("http://") < 0 && rv.indexOf("https://") < 0){//不包含http://或https://
			rv = ServerAddress+relativePathUrl;
		}
		return rv;
	}
}
