/*
 * Covers the order detail screen: opening it from a row on the all-orders page, what it shows, and
 * how accepting, sending back and arrival reports move an order on. open taps a row and builds the
 * detail from the intent it started. back taps the nav back and passes the detail's result to the
 * main screen, which then reloads its list. Tests that tap a dialog button or need a location idle
 * the main looper, so that posted work runs before the next check.
 */
package com.wj.mckn.activity.order;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.page;
import static com.wj.mckn.activity.main.Screens.row;
import static com.wj.mckn.activity.main.Screens.rows;
import static com.wj.mckn.activity.main.Screens.text;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.wj.mckn.activity.main.MainActivity;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubs.backend.Backend;
import stubs.backend.ServiceHandler;

/** The order detail, opened from a row of the order list, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The order's row on the all-orders page, or null. */
	public static View find(MainActivity main, String orderId) {
		// row rebuilds the row view on each call. The search stops at the first row whose order
		// number matches, and it returns null when that order is not on the loaded page.
		for (int i = 0; i < rows(page(main, 0)); i++) {
			if (orderId.equals(text(row(page(main, 0), i), R.id.all_number_tv))) {
				return row(page(main, 0), i);
			}
		}
		return null;
	}

	public static boolean shows(View v, int id) {
		// A missing row counts as not showing, which lets waits call this before the list has
		// reloaded.
		return v != null && v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the order's row and opens the detail screen that it starts, once loaded. */
	static OrderDetailActivity open(MainActivity main, final String orderId) throws Exception {
		find(main, orderId).performClick();
		final OrderDetailActivity d = Robolectric
				.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The detail fills its views after a request, so the screen counts as open only once it
		// shows this order number.
		waitFor(() -> orderId.equals(text(d.getWindow().getDecorView(), R.id.all_number_tv)));
		return d;
	}

	/** The top nav's back: the detail gives its result to the list, which loads again. */
	static void back(MainActivity main, OrderDetailActivity d) {
		d.findViewById(R.id.nav_left).performClick();
		assertTrue(d.isFinishing());
		// The result is passed with the detail's own intent, code and data, as a finished child
		// would deliver it to its parent.
		shadowOf(main).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
	}

	@Test
	public void rowTapShowsBuyerShopOrderGoodsAndCalls() throws Exception {
		MainActivity main = main("peisong1");
		OrderDetailActivity d = open(main, "E150608008");
		View v = d.getWindow().getDecorView();
		assertEquals("刘经理 黄兴路20号 陈老板 五一大道88号", text(v, R.id.all_restaurant_tv) + " "
				+ text(v, R.id.all_restaurant_address) + " " + text(v, R.id.all_shop_tv) + " " + text(v, R.id.all_shop_address));
		assertEquals("2015-06-08 09:55 支付宝支付 2 5.0 0.0 88.5 后门收货 新品尝鲜价", text(v, R.id.all_trade_tv) + " "
				+ text(v, R.id.tv_way_payment) + " " + text(v, R.id.all_tv_goods_number) + " " + text(v, R.id.all_tv_dispatch_price)
				+ " " + text(v, R.id.all_tv_coupon) + " " + text(v, R.id.tv_total_price) + " " + text(v, R.id.all_tv_remark_name)
				+ " " + text(v, R.id.all_tv_sales_promotion));
		ListView goods = (ListView) d.findViewById(R.id.goods_lv);
		assertEquals(2, goods.getAdapter().getCount());
		View first = goods.getAdapter().getView(0, null, goods);
		assertEquals("菜籽油 5L 1 62.5 桶", text(first, R.id.all_tv_goods) + " " + text(first, R.id.all_tv_goods_number)
				+ " " + text(first, R.id.all_tv_goods_price) + " " + text(first, R.id.tv_goods_price_unit));
		// For this order only accept and send back are offered; assign and the two arrival buttons
		// are not shown.
		assertTrue(shows(v, R.id.btn_accept) && shows(v, R.id.btn_back_order));
		assertTrue(!shows(v, R.id.btn_assign) && !shows(v, R.id.btn_express_local) && !shows(v, R.id.btn_express_localm));

		d.findViewById(R.id.btn_restaurant_phone).performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13600000001", call.getAction() + " " + call.getDataString());
		d.findViewById(R.id.btn_shop_phone).performClick();
		assertEquals("tel:0731-85000001", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void promotionLinesShowAtMostThree() throws Exception {
		// Each answer is a full detail reply whose promotion list has four lines, then two. Four
		// lines show only the first three, joined by newlines ("a\nb\nc"); two lines show both.
		String[] answers = {"[{\"prn\":\"a\"},{\"prn\":\"b\"},{\"prn\":\"c\"},{\"prn\":\"d\"}]", "[{\"prn\":\"a\"},{\"prn\":\"b\"}]"};
		String[] shown = {"a\nb\nc", "a\nb"};
		for (int i = 0; i < 2; i++) {
			ServiceHandler.nextRawAnswer = "{\"result\":\"0\",\"data\":{\"_adi\":{\"pes\":\"x\"},\"_madi\":{\"pes\":\"y\"},"
					+ "\"_odi\":{\"odcode\":\"E1\",\"opsts\":\"\",\"state\":\"32\"},\"_gdlst\":[{\"gdn\":\"g\"}],\"_gflst\":" + answers[i] + "}}";
			final OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
					new Intent().putExtra("orderDetail", "E1")).setup().get();
			waitFor(() -> text(d.getWindow().getDecorView(), R.id.all_number_tv).equals("E1"));
			assertEquals(shown[i], text(d.getWindow().getDecorView(), R.id.all_tv_sales_promotion));
		}
	}

	@Test
	public void acceptWithAPickupTimeThenTheListShowsItToPickUp() throws Exception {
		final MainActivity main = main("peisong1");
		OrderDetailActivity d = open(main, "E150608007");
		// The pickup time is stamped to the minute during the accept, so the minute read before
		// and the minute read after bracket it, even when the clock rolls over.
		SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String before = minutes.format(new Date());
		d.findViewById(R.id.btn_accept).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work is posted to the main looper, so idling runs the accept
		// request before the wait for its toast.
		shadowOf(Looper.getMainLooper()).idle();
		String after = minutes.format(new Date());
		waitFor(() -> "您已成功接单，快去卖家取货吧！".equals(ShadowToast.getTextOfLatestToast()));

		back(main, d);
		waitFor(() -> shows(find(main, "E150608007"), R.id.btn_express_local));
		String time = text(find(main, "E150608007"), R.id.all_request_tv);
		assertTrue(time, time.equals(before) || time.equals(after));
	}

	@Test
	public void aRefusedAcceptIsNotShownAsAccepted() throws Exception {
		OrderDetailActivity d = open(main("peisong1"), "E150608007");
		d.findViewById(R.id.btn_accept).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The refusal is set only after the dialog is open, so that it answers the accept request
		// and not the detail load.
		ServiceHandler.nextRawAnswer = "{\"result\":\"10000\",\"data\":\"该订单当前不能接单\"}";
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast("该订单当前不能接单"));
		assertFalse(ShadowToast.showedToast("您已成功接单，快去卖家取货吧！"));
	}

	@Test
	public void sendBackOnlyAfterYes() throws Exception {
		final MainActivity main = main("peisong1");
		OrderDetailActivity d = open(main, "E150606012");
		d.findViewById(R.id.btn_back_order).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退单", shadowOf(confirm).getTitle().toString());
		// Cancelling the confirmation leaves the order alone, so the row count taken after it is
		// the baseline.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(main, d);
		final int before = rows(page(main, 0));
		d = open(main, "E150606012");
		d.findViewById(R.id.btn_back_order).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(main, d);
		// the order goes back to the station: no longer the courier's
		waitFor(() -> rows(page(main, 0)) == before - 1);
		assertNull(find(main, "E150606012"));
	}

	/** The device's location service knows where the courier is: in Changsha, where a longitude sent as the latitude is out of range. */
	public static void placeCourier() {
		// Turning on the GPS provider and setting a last known fix lets the app read a position at
		// once, without waiting for updates.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// Changsha is at longitude 112.985, latitude 28.196. The latitude must stay within ±90,
		// which 112.985 does not.
		here.setLongitude(112.985);
		here.setLatitude(28.196);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void arrivalAtTheSellerThenAtTheBuyerReportsWhereTheCourierIs() throws Exception {
		placeCourier();
		final MainActivity main = main("peisong1");
		OrderDetailActivity d = open(main, "E150607011");
		d.findViewById(R.id.btn_express_local).performClick();
		// the location comes on the main looper; its report goes out before the list loads again
		shadowOf(Looper.getMainLooper()).idle();
		back(main, d);
		// After arrival at the seller, the list shows the arrival-at-buyer button for this order.
		waitFor(() -> shows(find(main, "E150607011"), R.id.btn_express_localm));

		d = open(main, "E150607011");
		d.findViewById(R.id.btn_express_localm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(main, d);
		// After arrival at the buyer, neither that button nor send back is shown on the row.
		waitFor(() -> find(main, "E150607011") != null && !shows(find(main, "E150607011"), R.id.btn_express_localm));
		assertTrue(!shows(find(main, "E150607011"), R.id.btn_back_order));
	}

	/** Lets the main looper run seconds of app time (with the network answering) and counts the toasts shown meanwhile. */
	public static int toastsLater() throws Exception {
		// Earlier toasts are cleared, so only toasts shown during this window are counted.
		ShadowToast.reset();
		// Ten rounds of 30 ms of real sleep and 500 ms of looper time give 5 seconds of app time.
		// The sleeps let network answers from other threads arrive between rounds.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return ShadowToast.shownToastCount();
	}

	@Test
	public void arrivalTappedTwiceBeforeTheFixReportsNoMoreLater() throws Exception {
		placeCourier();
		MainActivity main = main("peisong1");
		// The same check runs for arrival at the seller, then arrival at the buyer, on one order.
		for (int button : new int[] {R.id.btn_express_local, R.id.btn_express_localm}) {
			OrderDetailActivity d = open(main, "E150607011");
			ShadowToast.reset();
			d.findViewById(button).performClick();
			d.findViewById(button).performClick();
			// the second report is refused, as the order has moved on
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			// Once the first toast has appeared, nothing more may be shown for 5 seconds of app
			// time, so no delayed report follows when a location comes.
			assertEquals(0, toastsLater());
			back(main, d);
		}
	}
}
