/*
 * Shared base for IJsonConverter implementations. Its JsonToString parses a flat JSON object with
 * fastjson and returns the value of one key.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.services.IJsonConverter;

import java.util.Map;

public abstract class AbstractJsonConverter<T> implements IJsonConverter<T> {

	/** 取json对象中jsonKey的值 */
	@Override
	public String JsonToString(String json, String jsonKey) {
		Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
		});
		// A null parse result gives null, and a missing key also gives null.
		return map == null ? null : map.get(jsonKey);
	}
}
