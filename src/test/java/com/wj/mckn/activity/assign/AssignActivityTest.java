/*
 * Walks the assign flow from the main list through AssignActivity and back. The station account
 * taps assign on an order and the courier list loads. Confirming with nobody picked shows the
 * server's message and keeps the screen open. Confirming after a pick ends the screen with result
 * 1004, after which the order's row offers a call button that dials the chosen courier.
 */
package com.wj.mckn.activity.assign;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.text;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.find;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wj.mckn.activity.main.MainActivity;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The station master gives an order of the list to a free courier. */
@RunWith(RobolectricTestRunner.class)
public class AssignActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void pickACourierAndTheListShowsTheOrderGiven() throws Exception {
		final MainActivity main = main("zhanzhang");
		find(main, "E150610001").findViewById(R.id.btn_assign).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		// Robolectric only records the start, so the recorded Intent is replayed into a new
		// AssignActivity by hand.
		final AssignActivity assign = Robolectric.buildActivity(AssignActivity.class, request).setup().get();
		final ListView couriers = (ListView) assign.findViewById(R.id.assign_express_lv);
		waitFor(() -> couriers.getAdapter() != null);
		// The shown fee, the two courier rows, and the second row's name, unfinished count and
		// deposit all come from the Backend's data for this order.
		assertEquals("6", text(assign.getWindow().getDecorView(), R.id.all_tv_order_express_price));
		assertEquals(2, couriers.getAdapter().getCount());
		View second = couriers.getAdapter().getView(1, null, couriers);
		assertEquals("李四 5 300", text(second, R.id.express_name) + " " + text(second, R.id.unfinish_order_tv) + " "
				+ text(second, R.id.all_cash_deposit_tv));

		// none chosen: the server's message, and the screen stays
		assign.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "请选择快递员".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(assign.isFinishing());

		// The clicked row view is then handed back to getView as the convertView for position 0,
		// as a scrolling list reuses rows. The pick must follow the position the view now shows,
		// not the one it was first clicked for.
		second.findViewById(R.id.select_express).performClick();
		// the list scrolls, the row comes back showing the first courier, who is picked instead
		couriers.getAdapter().getView(0, second, couriers).findViewById(R.id.select_express).performClick();
		assign.findViewById(R.id.btn_confirm).performClick();
		waitFor(assign::isFinishing);
		assertEquals(1004, shadowOf(assign).getResultCode());
		// receiveResult delivers 1004 to the main screen as onActivityResult would; the test then
		// waits for the order's row to show the courier phone button.
		shadowOf(main).receiveResult(request, 1004, null);
		waitFor(() -> shows(find(main, "E150610001"), R.id.btn_express_phone));
		find(main, "E150610001").findViewById(R.id.btn_express_phone).performClick();
		assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
