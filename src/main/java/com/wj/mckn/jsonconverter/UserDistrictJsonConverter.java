/*
 * Parses JSON into UserDistrict objects, one object via JsonToObj or an array via JsonToObjList,
 * with each map passed to MapToSingle. Unlike the other converters, this one sets fields through
 * setCbdCode and setCbdName, reading the keys code and name.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.UserDistrict;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDistrictJsonConverter extends AbstractJsonConverter<UserDistrict> {
	@Override
	public UserDistrict JsonToObj(String json) {
		UserDistrict returnValue = null;
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>() {
				});
		// An empty object returns null.
		if (map != null && map.size() > 0) {
			returnValue = MapToSingle(map);
		}
		return returnValue;
	}

	@Override
	public List<UserDistrict> JsonToObjList(String json) {
		List<UserDistrict> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>() {
				});
		// An empty array gives null rather than an empty list, and null or empty entries are
		// dropped.
		if (list != null && list.size() > 0) {
			returnValue = new ArrayList<UserDistrict>();
            for (Map<String, String> map : list) {
                UserDistrict item = MapToSingle(map);
                if (item != null) {
                    returnValue.add(item);
                }
            }
		}
		return returnValue;
	}

	private UserDistrict MapToSingle(Map<String, String> map) {
		UserDistrict obj;
		// A non-empty map holding only unrelated keys still produces a UserDistrict, with both
		// values null.
		if (map != null && map.size() > 0) {
			obj = new UserDistrict();
			obj.setCbdCode(map.get("code"));
			obj.setCbdName(map.get("name"));
		} else {
			obj = null;
		}
		return obj;
	}

	@Override
	public String ObjToJson(UserDistrict obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<UserDistrict> objList) {
		return null;
	}

}
