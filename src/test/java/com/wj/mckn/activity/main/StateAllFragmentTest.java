/*
 * Drives the order lists of the state tab through real screens, with the backend started fresh for
 * every test. Each test signs in through Screens.main, reaches a tab's fragment with Screens.page,
 * and reads the list by row and view id. The helpers imitate the user: footer taps the list's last
 * adapter item to load the next page, touch sends raw motion events to pull the list down, and
 * choose taps a filter button and then a line in the popup it opens. Rows come in asynchronously,
 * so every check that follows a tap goes through waitFor.
 */
package com.wj.mckn.activity.main;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.page;
import static com.wj.mckn.activity.main.Screens.row;
import static com.wj.mckn.activity.main.Screens.rows;
import static com.wj.mckn.activity.main.Screens.text;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wj.mckn.controls.XListView.XListView;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.backend.Backend;
import stubs.backend.ServiceHandler;

/** The order lists of the state tab: pages, pulling down, the filters, the call buttons. */
@RunWith(RobolectricTestRunner.class)
public class StateAllFragmentTest {

	/**
	 * Every test begins with the backend running, because the main screen loads its first page as
	 * soon as it is built.
	 */
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * The footer is always the adapter's last item, and its first child is the view that takes the
	 * tap to load more. The test treats that child as the footer that turns GONE once the last
	 * page is shown.
	 */
	private static View footer(XListView list) {
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/**
	 * Down time and event time are the same instant, and x is fixed at 100, so a drag differs only
	 * in y.
	 */
	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void allOrdersComePageByPageAndPullingDownStartsAgain() throws Exception {
		MainActivity main = main("zhanzhang");
		final Fragment all = page(main, 0);
		XListView list = (XListView) all.getView().findViewById(R.id.lv_all);
		assertEquals(10, rows(all));
		assertEquals("E150610001", text(row(all, 0), R.id.all_number_tv));
		assertEquals("湘江粮油批发", text(row(all, 0), R.id.all_shop_tv));

		// With pages of 10 rows, 24 orders come as 10, 10 and 4, so the second tap reaches the
		// last page and the footer is hidden.
		footer(list).performClick();
		waitFor(() -> rows(all) == 20);
		footer(list).performClick();
		waitFor(() -> rows(all) == 24);
		assertEquals(View.GONE, footer(list).getVisibility());

		// The drag goes from y 10 down to 400 in steps of 50, and the release starts a reload from
		// page one: 10 rows, with the footer visible again.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		for (int y = 50; y <= 400; y += 50) {
			touch(list, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, MotionEvent.ACTION_UP, 400);
		waitFor(() -> rows(all) == 10);
		assertEquals(View.VISIBLE, footer(list).getVisibility());
	}

	@Test
	public void aPageShownAgainAfterMorePagesStartsAgainFromItsFirstPage() throws Exception {
		final MainActivity main = main("zhanzhang");
		final Fragment all = page(main, 0);
		footer((XListView) all.getView().findViewById(R.id.lv_all)).performClick();
		waitFor(() -> rows(all) == 20);
		// The tab buttons sit in the first child of R.id.tabs, indexed in the same order as the
		// pages.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(0).performClick();
		waitFor(() -> rows(all) == 10 && "E150610001".equals(text(row(all, 0), R.id.all_number_tv)));
	}

	@Test
	public void aDistrictOrACourierNarrowsTheList() throws Exception {
		final MainActivity main = main("zhanzhang");
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		// The label is checked first, so that index 4 is known to be this tab before it is tapped.
		assertEquals("待发货", ((android.widget.TextView) tabs.getChildAt(4)).getText().toString());
		tabs.getChildAt(4).performClick();
		waitFor(() -> rows(page(main, 4)) == 3);
		Fragment delivery = page(main, 4);
		ViewGroup filters = (ViewGroup) delivery.getView().findViewById(R.id.expandtab_view);
		assertEquals(View.VISIBLE, filters.getVisibility());

		choose(filters, 0, "东塘商圈");
		waitFor(() -> rows(delivery) == 1);
		assertEquals("E150606013", text(row(delivery, 0), R.id.all_number_tv));
		assertEquals("东塘商圈", ((android.widget.Button) filters.getChildAt(0)).getText().toString());
		// Choosing a line also closes the popup that held it.
		assertFalse(latestPopup().isShowing());

		// The district goes back to its all choice first, so that only the courier narrows the
		// list.
		choose(filters, 0, "全部");
		choose(filters, 1, "张三");
		waitFor(() -> rows(delivery) == 2);
		assertEquals("E150607011", text(row(delivery, 0), R.id.all_number_tv));
	}

	@Test
	public void aFilterChosenAfterMorePagesStartsAgainFromItsFirstPage() throws Exception {
		// ten more orders to send out, so that list has two pages
		Field field = ServiceHandler.class.getDeclaredField("orders");
		// The backend's order list is private, so it is reached by reflection and grown in place
		// before the main screen loads anything.
		field.setAccessible(true);
		JSONArray orders = (JSONArray) field.get(Backend.service);
		// Ten copies of the entry at index 10 are added, each with its own odid. The delivery list
		// then holds 13 orders: 10 on page one and 3 on page two.
		for (int i = 0; i < 10; i++) {
			orders.add(new JSONObject(orders.getJSONObject(10)).fluentPut("odid", "E15060701X" + i));
		}
		final MainActivity main = main("zhanzhang");
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(4).performClick();
		waitFor(() -> rows(page(main, 4)) == 10);
		Fragment delivery = page(main, 4);
		footer((XListView) delivery.getView().findViewById(R.id.lv_all)).performClick();
		waitFor(() -> rows(delivery) == 13);
		choose((ViewGroup) delivery.getView().findViewById(R.id.expandtab_view), 0, "东塘商圈");
		// After the second page was loaded, choosing the district still gives exactly its one
		// order, so a new filter reloads from page one.
		waitFor(() -> rows(delivery) == 1);
	}

	private static PopupWindow latestPopup() {
		// Robolectric's shadow application keeps the popup window shown most recently.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the filter's button and the choice in the list it opens. */
	private static void choose(ViewGroup filters, int filter, String choice) {
		filters.getChildAt(filter).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		ListView choices = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		// The loop does not stop at a match, so every line equal to the choice is tapped. The item
		// is clicked with no view and with the position as its id.
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (choice.equals(choices.getAdapter().getItem(i))) {
				choices.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void callButtonsDialTheNumbersOfTheOrder() throws Exception {
		MainActivity main = main("zhanzhang");
		View first = row(page(main, 0), 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_shop_phone).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_assign).getVisibility());
		first.findViewById(R.id.btn_shop_phone).performClick();
		// getNextStartedActivity hands over the intent the tap just started, without launching
		// anything.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-85000001", call.getDataString());

		// The manage tab loads its view after the tap, so the test waits until prompt_b_tv exists
		// before tapping it.
		main.findViewById(R.id.manage_ll).performClick();
		waitFor(() -> main.findViewById(R.id.prompt_b_tv) != null);
		main.findViewById(R.id.prompt_b_tv).performClick();
		assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
