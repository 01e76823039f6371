/*
 * Turns a UrlObj into the JSON text of one command and nests the params map as an inner object. If
 * a put throws JSONException, the exception is printed and the keys added so far are still
 * returned.
 */
package com.zj.footcitycourie.util;

import com.zj.footcitycourie.model.UrlObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成接口的command参数：{"module":模块,"method":方法,"params":{参数}}
 */
public class UrlMake {

	public static String UrlMake(UrlObj obj) {
		JSONObject command = new JSONObject();
		try {
			command.put("module", obj.getModule());
			command.put("method", obj.getMethod());
			command.put("params", new JSONObject(obj.getParams()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return command.toString();
	}
}
