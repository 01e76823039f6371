/*
 * Feeds JSON strings straight into the app's order and district converters and checks the objects
 * they build. The cases cover nested goods lists, empty objects in a list, which are skipped,
 * numbers that fail to parse, which become zero, and empty or missing input, which gives null
 * rather than an empty list.
 */
package com.wj.mckn.jsonconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wj.mckn.entities.Order;
import com.wj.mckn.entities.UserDistrict;

import org.junit.Test;

import java.util.List;

public class ConverterTest {

	@Test
	public void ordersCarryTheirGoodsAndSkipEmptyEntries() {
		// The order list holds three entries, one of them an empty object, and the first order's
		// goods list also holds an empty object between two goods.
		String json = "[{\"odid\":\"A1\",\"tolm\":\"12.5\",\"toln\":\"2\",\"state\":\"3\",\"opsts\":\"26\","
				+ "\"_gdlst\":[{\"gdid\":\"g1\",\"gdn\":\"Rice\",\"cp\":\"3.5\",\"qut\":\"2\"},{},{\"gdid\":\"g2\",\"gdn\":\"Tea\"}]},"
				+ "{},{\"odid\":\"A2\",\"_gdlst\":[]}]";
		List<Order> orders = new OrderJsonConverter().JsonToObjList(json);

		// Of three entries, only the two non-empty orders are kept. Likewise the first order keeps
		// two of its three goods.
		assertEquals(2, orders.size());
		Order first = orders.get(0);
		assertEquals("A1", first.OrderId);
		assertEquals(12.5, first.TotalMoney, 0);
		assertEquals(2, first.GoodsNum);
		assertEquals(3, first.State);
		assertEquals("26", first.OperateType);
		assertEquals(2, first.GoodsList.size());
		assertEquals("Rice", first.GoodsList.get(0).GoodsName);
		assertEquals(3.5, first.GoodsList.get(0).CurrentPrice, 0);
		assertEquals(2, first.GoodsList.get(0).GoodsAllNum);
		assertEquals("Tea", first.GoodsList.get(1).GoodsName);
		// An empty goods array gives a null list, not an empty one.
		assertNull(orders.get(1).GoodsList);
	}

	@Test
	public void numbersThatDoNotParseFallBackToZero() {
		Order order = new OrderJsonConverter().JsonToObj(
				"{\"odid\":\"A3\",\"tolm\":\"abc\",\"paym\":\"\",\"toln\":\"x\",\"state\":null}");

		assertEquals("A3", order.OrderId);
		assertEquals(0.0, order.TotalMoney, 0);
		assertEquals(0.0, order.PayMoney, 0);
		assertEquals(0, order.GoodsNum);
		assertEquals(0, order.State);
	}

	@Test
	public void emptyInputGivesNull() {
		// null, an empty array, an empty object and an empty string all give null.
		assertNull(new OrderJsonConverter().JsonToObjList(null));
		assertNull(new OrderJsonConverter().JsonToObjList("[]"));
		assertNull(new OrderJsonConverter().JsonToObj("{}"));
		assertNull(new UserDistrictJsonConverter().JsonToObjList(""));
	}

	@Test
	public void districtsMapCodeAndName() {
		List<UserDistrict> districts = new UserDistrictJsonConverter().JsonToObjList(
				"[{\"code\":\"D01\",\"name\":\"East\"},{},{\"code\":\"D02\",\"name\":\"West\"}]");

		assertEquals(2, districts.size());
		assertEquals("D01", districts.get(0).getCbdCode());
		assertEquals("East", districts.get(0).getCbdName());
		assertEquals("West", districts.get(1).getCbdName());
	}
}
