/*
 * Turns server JSON into DepositDetail objects with fastjson, either one object or an array. Each
 * object is read as a string map. MapToSingle copies date, odcode and dpt as text and converts
 * only dpm to a double. Null or empty input returns null.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.DepositDetail;
import com.wj.mckn.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepositListJsonConverter extends AbstractJsonConverter<DepositDetail>
{

	@Override
	public DepositDetail JsonToObj(String json) {
		DepositDetail returnValue = null;
		// With Map<String,String> as the target type, each value arrives as a string. Malformed
		// JSON throws from fastjson and is not caught.
		Map<String, String> retMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
		// An empty object {} gives null, not a DepositDetail with unset fields.
		if(retMap != null && retMap.size() > 0 )
		{
			returnValue = MapToSingle(retMap);
		}
		return returnValue;
	}
	
	private DepositDetail MapToSingle(Map<String, String> retMap)
	{
		DepositDetail obj = null;
		if (retMap != null && retMap.size() > 0)
		{
			obj = new DepositDetail();
			obj.Date = retMap.get("date");
			obj.OrderID = retMap.get("odcode");
			obj.DepositType = retMap.get("dpt");//DepositType
			obj.DepositPrice = TypeUtil.toDouble(retMap.get("dpm"));//DepositPrice
		}
		return obj;
	}

	@Override
	public List<DepositDetail> JsonToObjList(String json) {
		List<DepositDetail> returnValue = null;
		List<Map<String, String>> retMapList = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() { });
		if(retMapList != null && retMapList.size() > 0 )
		{
			returnValue = new ArrayList<DepositDetail>();
			// Empty objects in the array map to null and are skipped, so the list may hold fewer
			// items than the array; an empty array returns null.
			for (Map<String, String> map : retMapList)
			{
				DepositDetail obj = MapToSingle(map);
				if (obj != null)
					returnValue.add(obj);
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(DepositDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<DepositDetail> objList) {
		return null;
	}

}
