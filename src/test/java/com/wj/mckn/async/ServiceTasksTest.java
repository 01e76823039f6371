/*
 * Runs the app's async tasks directly against the running backend, without any screen. Each task
 * gets a Result callback, and await starts the task and keeps idling the main looper until one of
 * the callbacks has set a code. login signs in and copies the answer into UserCache, which the
 * later tasks read. orders fetches one page of a list and converts the paging and order parts with
 * the app's JSON converters.
 */
package com.wj.mckn.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wj.mckn.entities.Order;
import com.wj.mckn.entities.Page;
import com.wj.mckn.global.Constants;
import com.wj.mckn.jsonconverter.OrderJsonConverter;
import com.wj.mckn.jsonconverter.PageJsonConverter;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.ServiceHandler;

/** Program 1's own tasks and services against the backend stand-in (seed: service-seed.json). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {

	/** Records which callback the task reached and with what. */
	static class Result<T> implements IAsyncCallBack<T> {
		/**
		 * code stays null until a callback runs, so await can tell when the task has finished. A
		 * success is recorded as "0".
		 */
		String code, msg;
		T data;

		public void OperatedSuccess(T result) { data = result; code = "0"; }
		/**
		 * A plain failure keeps only its code; the payload passed in is not kept.
		 */
		public void OperatedFail(T result, String errorCode) { code = errorCode; }
		public void OperatedUserDefineFail(String result, String errorCode) { msg = result; code = errorCode; }
	}

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// The user cache is static, so it is cleared here to stop one test's login from carrying
		// into the next.
		UserCache.SID = null;
		UserCache.UserRole = null;
	}

	private static <T> Result<T> await(AbstractAsyncTask<T> task, Result<T> result) throws Exception {
		task.execute();
		// The wait is at most 200 rounds of 25 ms, about 5 seconds. Idling the main looper runs
		// the task's callback, which is delivered there.
		for (int i = 0; i < 200 && result.code == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the task never called back", result.code != null);
		return result;
	}

	private static void login(String account) throws Exception {
		Result<Map<String, Object>> r = new Result<Map<String, Object>>();
		await(new LoginTask(account, "123456", null, r), r);
		// The task only reports the login data, and this call puts it into UserCache.
		LoginTask.DoAfterLoginSuccess(r.data);
	}

	private static List<Order> orders(int type, int page, Page[] pageOut) throws Exception {
		Result<Map<String, String>> r = new Result<Map<String, String>>();
		// Empty strings for the first two arguments and 10 rows per page. The converted page info
		// goes out through the one-element array.
		await(new GetOrderListTask("", "", type, page, 10, null, r), r);
		assertEquals("0", r.code);
		pageOut[0] = new PageJsonConverter().JsonToObj(r.data.get("_pgi"));
		return new OrderJsonConverter().JsonToObjList(r.data.get("_olst"));
	}

	@Test
	public void loginWithRightAndWrongPassword() throws Exception {
		Result<Map<String, Object>> wrong = new Result<Map<String, Object>>();
		await(new LoginTask("zhanzhang", "654321", null, wrong), wrong);
		assertEquals("10000", wrong.code);
		assertEquals("账号或密码错误", wrong.msg);

		login("zhanzhang");
		assertEquals(32, UserCache.SID.length());
		assertEquals("1", UserCache.UserRole);
		assertEquals(2, UserCache.DistrictList.size());
		assertEquals("五一商圈", UserCache.DistrictList.get(0).getCbdName());
		assertEquals("D001", UserCache.ExpressList.get(0).getManlstAcc());
	}

	@Test
	public void orderListFirstAndLastPage() throws Exception {
		login("zhanzhang");
		Page[] page = new Page[1];
		List<Order> first = orders(Constants.ORDER_TYPE_ALL, 1, page);
		assertEquals(10, first.size());
		// With 24 orders and 10 per page there are 3 pages, and the last page holds 24 - 20 = 4
		// orders.
		assertEquals(3, page[0].PageCount);
		assertEquals(24, page[0].RecordCount);
		Order newest = first.get(0);
		assertEquals("E150610001", newest.OrderId);
		assertEquals(Constants.ORDER_DISTRIBUTION, newest.State);
		assertEquals("17", newest.OperateType);
		assertEquals(2, newest.GoodsList.size());
		assertEquals(288.5, newest.PayMoney, 0.001);

		List<Order> last = orders(Constants.ORDER_TYPE_ALL, 3, page);
		assertEquals(4, last.size());
		assertEquals("E150510024", last.get(3).OrderId);
	}

	@Test
	public void acceptMovesTheOrderOn() throws Exception {
		login("peisong1");
		Result<Map<String, String>> accept = new Result<Map<String, String>>();
		await(new AcceptOrderTask("E150608007", "2015-06-08 11:00", null, accept), accept);
		assertEquals("0", accept.code);

		Page[] page = new Page[1];
		// An accepted order leaves the list of orders to accept and appears among deliveries, with
		// the pickup time sent.
		assertNull(findOrder(orders(Constants.ORDER_TYPE_ORDER, 1, page), "E150608007"));
		Order moved = findOrder(orders(Constants.ORDER_TYPE_DELIVERY, 1, page), "E150608007");
		assertEquals("2015-06-08 11:00", moved.LatestTime);
		assertEquals("3467", moved.OperateType);

		Result<Map<String, String>> again = new Result<Map<String, String>>();
		// Accepting the same order again is refused with the backend's 10000 code and its message.
		await(new AcceptOrderTask("E150608007", "2015-06-08 11:00", null, again), again);
		assertEquals("10000", again.code);
		assertEquals("该订单当前不能接单", again.msg);
	}

	private static Order findOrder(List<Order> list, String id) {
		for (Order o : list) {
			if (o.OrderId.equals(id)) {
				return o;
			}
		}
		return null;
	}

	@Test
	public void brokenAnswerGivesMinus1024() throws Exception {
		// Both the non-JSON answer and the JSON answer without a result field end in code -1024.
		ServiceHandler.nextRawAnswer = "<html>502 Bad Gateway</html>";
		Result<Map<String, String>> notJson = new Result<Map<String, String>>();
		await(new SystemConfigTask(null, null, notJson), notJson);
		assertEquals("-1024", notJson.code);

		ServiceHandler.nextRawAnswer = "{\"data\":\"no result\"}";
		Result<Map<String, String>> noResult = new Result<Map<String, String>>();
		await(new SystemConfigTask(null, null, noResult), noResult);
		assertEquals("-1024", noResult.code);
	}
}
