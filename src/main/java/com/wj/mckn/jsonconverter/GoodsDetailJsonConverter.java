package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.GoodsDetail;
import com.wj.mckn.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailJsonConverter extends AbstractJsonConverter<GoodsDetail>
{
	@Override
	public GoodsDetail JsonToObj(String json)
	{
		GoodsDetail returnValue = null;
		// Each value arrives as a string, which is why MapToSingle converts prices and quantity
		// itself; malformed JSON throws from fastjson.
		Map<String, String> retMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
		// An empty object {} yields null, not a blank GoodsDetail.
		if(retMap != null && retMap.size() > 0 )
		{
			returnValue = MapToSingle(retMap);
		}
		return returnValue;
	}

	private GoodsDetail MapToSingle(Map<String, String> retMap) {
		GoodsDetail obj = null;
		if (retMap != null && retMap.size() > 0)
		{
			obj = new GoodsDetail();
			obj.GoodsId = retMap.get("gdid");
			obj.GoodsImgURL = retMap.get("gpurl");
			obj.GoodsName = retMap.get("gdn");
			obj.SKUID = retMap.get("skuid");
			// skun is stored in CategroyID as it stands, next to skuid in SKUID.
			obj.CategroyID = retMap.get("skun");
			obj.CurrentPrice = TypeUtil.toDouble(retMap.get("cp"));
			obj.PrimePeice = TypeUtil.toDouble(retMap.get("pp"));
			obj.Unit = retMap.get("unit");
			// qut is the only integer field; a missing key passes null into TypeUtil.toInt.
			obj.GoodsAllNum = TypeUtil.toInt(retMap.get("qut"));
		}
		return obj;
	}
	


	@Override
	public List<GoodsDetail> JsonToObjList(String json) {
		List<GoodsDetail> returnValue = null;
		List<Map<String, String>> retMapList = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() { });
		if(retMapList != null && retMapList.size() > 0 )
		{
			// Empty objects in the array map to null and are skipped, so the list can hold fewer
			// items than the array; an empty array returns null.
			returnValue = new ArrayList<GoodsDetail>();
			for (Map<String, String> map : retMapList)
			{
				GoodsDetail obj = MapToSingle(map);
				if (obj != null)
					returnValue.add(obj);
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(GoodsDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<GoodsDetail> objList) {
		return null;
	}

}
