/*
 * Turns server JSON into CommissionPrice objects with fastjson. It handles either one JSON object
 * or an array of them. Each object is first read as a string-to-string map, then MapToSingle
 * copies its fields by short keys. Empty or null input yields null instead of an empty object or
 * list.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.CommissionPrice;
import com.wj.mckn.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommissionJsonConverter extends AbstractJsonConverter<CommissionPrice>
{

	@Override
	public CommissionPrice JsonToObj(String json) {
		CommissionPrice returnValue = null;
		Map<String, String> retMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
		// Both JSON null and an empty object {} return null, not a blank CommissionPrice.
		if(retMap != null && retMap.size() > 0 )
		{
			returnValue = MapToSingle(retMap);
		}
		return returnValue;
	}
	
	private CommissionPrice MapToSingle(Map<String, String> retMap)
	{
		CommissionPrice obj = null;
		if (retMap != null && retMap.size() > 0)
		{
			obj = new CommissionPrice();
			obj.Date = retMap.get("date");
			obj.PayCommission = TypeUtil.toDouble(retMap.get("pym"));//已支付的佣金
			obj.NoPayCommission = TypeUtil.toDouble(retMap.get("npym"));
			obj.SubsidyCommission = TypeUtil.toDouble(retMap.get("ssm"));
			obj.TotalCommission = TypeUtil.toDouble(retMap.get("tom"));
		}
		return obj;
	}

	@Override
	public List<CommissionPrice> JsonToObjList(String json) {
		List<CommissionPrice> returnValue = null;
		List<Map<String, String>> retMapList = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() { });
		if(retMapList != null && retMapList.size() > 0 )
		{
			returnValue = new ArrayList<CommissionPrice>();
			// Empty objects in the array come back null from MapToSingle and are skipped, so the
			// list can be shorter than the array; an empty array returns null.
			for (Map<String, String> map : retMapList)
			{
				CommissionPrice obj = MapToSingle(map);
				if (obj != null)
					returnValue.add(obj);
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(CommissionPrice obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<CommissionPrice> objList) {
		return null;
	}

}
