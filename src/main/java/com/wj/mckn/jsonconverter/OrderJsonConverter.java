/*
 * Parses JSON into Order objects, one object through JsonToObj or an array through JsonToObjList,
 * and both pass each map to MapToSingle. Besides copying scalar fields, MapToSingle takes the
 * string stored under _gdlst and parses it again with a fresh GoodsJsonConverter. An order's goods
 * list is therefore nested JSON decoded in a second pass.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.Goods;
import com.wj.mckn.entities.Order;
import com.wj.mckn.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderJsonConverter extends AbstractJsonConverter<Order> {

	@Override
	public Order JsonToObj(String json) {
		Order order = null;
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>() {
				});
		// An empty object yields null rather than an Order.
		if (map != null && map.size() > 0) {
			order = MapToSingle(map);
		}
		return order;
	}

	private Order MapToSingle(Map<String, String> map) {
		Order order;
		if (map != null && map.size() > 0) {
			order = new Order();
			order.OrderId = map.get("odid");
			order.OrderTime = map.get("odt");
			order.TotalMoney = TypeUtil.toDouble(map.get("tolm"), 0.0);
			order.PayMoney = TypeUtil.toDouble(map.get("paym"));
			order.ExpressMoney = TypeUtil.toDouble(map.get("coms"));
			order.GoodsNum = TypeUtil.toInt(map.get("toln"));
			order.State = TypeUtil.toInt(map.get("state"));
			order.PayTypeId = TypeUtil.toInt(map.get("paytp"));
			order.PayTypeName = map.get("paytpn");
			order.LatestTime = map.get("arvtime");
			order.OperateType = map.get("opsts");
			order.ShopID = map.get("spid");
			order.ShopName = map.get("spn");
			order.ShopPhone = map.get("sptel");
			order.ExpressPhone = map.get("distel");
			order.RestaurantID = map.get("buyid");
			order.RestaurantName = map.get("buyn");
			order.RestaurantPhone = map.get("buytel");

			// A new GoodsJsonConverter is built for each order; it holds no fields, so one shared
			// instance would give the same result.
			GoodsJsonConverter goodsJC = new GoodsJsonConverter();
			// GoodsList is null when _gdlst holds an empty array, so callers must check for null
			// before iterating.
			List<Goods> gdlst = goodsJC.JsonToObjList(map.get("_gdlst"));
			order.GoodsList = gdlst;
		} else {
			order = null;
		}
		return order;
	}

	@Override
	public List<Order> JsonToObjList(String json) {
		List<Order> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>() {
				});
		// An empty array gives null; null or empty entries are skipped by the check below.
		if (list != null && list.size() > 0) {
			returnValue = new ArrayList<Order>();
			for (Map<String, String> map : list) {
				Order item = MapToSingle(map);
				if (item != null) {
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(Order obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<Order> objList) {
		return null;
	}

}
