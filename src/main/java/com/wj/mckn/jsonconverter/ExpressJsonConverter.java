/*
 * Turns server JSON into Express objects with fastjson, one object or an array. Unlike the other
 * converters here, it fills the object through setters, taking only dmid and name. Other keys in
 * the JSON are ignored. Null or empty input gives null.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.Express;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressJsonConverter extends AbstractJsonConverter<Express>
{

	@Override
	public Express JsonToObj(String json)
	{
		Express returnValue = null;
		// Values arrive as strings; malformed JSON throws from fastjson and is not caught.
		Map<String, String> retMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
		// An empty object {} returns null rather than an empty Express.
		if(retMap != null && retMap.size() > 0 )
		{
			returnValue = MapToSingle(retMap);
		}
		return returnValue;
	}
	
	@Override
	public List<Express> JsonToObjList(String json) {
		List<Express> returnValue = null;
		List<Map<String, String>> retMapList = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() { });
		if(retMapList != null && retMapList.size() > 0 )
		{
			// Empty objects in the array are skipped, so the list can be shorter than the array;
			// an empty array returns null.
			returnValue = new ArrayList<Express>();
			for (Map<String, String> map : retMapList)
			{
				Express obj = MapToSingle(map);
				if (obj != null)
					returnValue.add(obj);
			}
		}
		return returnValue;
	}
	
	private Express MapToSingle(Map<String, String> retMap)
	{
		Express obj = null;
		if (retMap != null && retMap.size() > 0)
		{
			obj = new Express();
			
			// A missing key passes null to the setter.
			obj.setManlstAcc(retMap.get("dmid"));//dmid
			obj.setManlstName(retMap.get("name"));//name
		}
		return obj;
	}

	@Override
	public String ObjToJson(Express obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<Express> objList) {
		return null;
	}

}
