package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.Page;
import com.wj.mckn.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class PageJsonConverter extends AbstractJsonConverter<Page> {

	@Override
	public Page JsonToObj(String json) {
		Page page = null;
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>() {
				});
		// PageCount reads "pcnt" and RecordCount reads "rcnt". An empty object yields null rather
		// than a Page with default counts.
		if (map != null && map.size() > 0) {
			page = new Page();
			page.PageCount = TypeUtil.toInt(map.get("pcnt"));
			page.RecordCount = TypeUtil.toInt(map.get("rcnt"));
		}
		return page;
	}

	@Override
	public List<Page> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(Page obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<Page> objList) {
		return null;
	}

}
