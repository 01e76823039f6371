/*
 * Turns server JSON into ExpressDetail objects with fastjson, one object or an array. It reads
 * each object as a string map and copies id, name, tel, cash and unod into the five fields by
 * those keys. None of the values is converted; cash and unod stay text. Null or empty input gives
 * null.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.ExpressDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressDetailJsonConverter extends AbstractJsonConverter<ExpressDetail>
{

	@Override
	public ExpressDetail JsonToObj(String json) {
		ExpressDetail returnValue = null;
		// Every value arrives as a string because of the Map<String,String> type. Malformed JSON
		// throws from fastjson.
		Map<String, String> retMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
		// An empty object {} returns null rather than a blank ExpressDetail.
		if(retMap != null && retMap.size() > 0 )
		{
			returnValue = MapToSingle(retMap);
		}
		return returnValue;
	}

	@Override
	public List<ExpressDetail> JsonToObjList(String json) {
		List<ExpressDetail> returnValue = null;
		List<Map<String, String>> retMapList = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() { });
		if(retMapList != null && retMapList.size() > 0 )
		{
			returnValue = new ArrayList<ExpressDetail>();
			// Empty objects in the array are dropped, so the result can be shorter than the array;
			// an empty array returns null.
			for (Map<String, String> map : retMapList)
			{
				ExpressDetail obj = MapToSingle(map);
				if (obj != null)
					returnValue.add(obj);
			}
		}
		return returnValue;
	}
	
	private ExpressDetail MapToSingle(Map<String, String> retMap)
	{
		ExpressDetail obj = null;
		if (retMap != null && retMap.size() > 0)
		{
			obj = new ExpressDetail();
			obj.ExpressID = retMap.get("id");
			obj.ExpressName = retMap.get("name");
			obj.ExpressTel = retMap.get("tel");
			// Kept as a string with no numeric conversion; a missing key leaves the field null.
			obj.ExpressCash = retMap.get("cash");
			obj.ExpressUnod = retMap.get("unod");
		}
		return obj;
	}

	@Override
	public String ObjToJson(ExpressDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ExpressDetail> objList) {
		return null;
	}

}
