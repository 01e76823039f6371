/*
 * Drives program 2's screens under Robolectric against the local HTTP backend, whose handlers
 * setUp replaces before every test. Server answers arrive on other threads, so every check that
 * depends on one goes through waitFor, which idles the main looper and sleeps in small steps;
 * toast, follow and reload are built on it. login types the credentials, follows the started
 * MainActivity and waits for its order adapter. Most tests start there and reach other screens by
 * a click, then follow the intent that the click started.
 */
package com.zj.footcitycourie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.mckn.activity.mine.ReviseNicknameAvtivity;
import com.wj.mckn.async.LoginTask;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.adapter.OrderAdapter;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.ShopHandler;

/** The jobs of program 2, from its launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourierJobsTest {

	@Before
	public void setUp() throws Exception {
		// New handlers for each test. The tests expect the seed's order states, for example
		// MSC20241001 still to ship, whatever an earlier test changed.
		Backend.start();
	}

	/** Runs the main looper (and its clock) until the condition holds; requests run on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds, each idling 25 ms of looper time and sleeping 25 ms of real time, so
		// about 5 s before giving up. The sleep lets the request threads finish, and the idle runs
		// what they posted to the main thread, including delayed posts that come due.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
		// Evaluated once more so that a condition that never held fails with the message 'timed
		// out' rather than at some later, less clear assertion.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The toast that the action leads to. */
	static String toast(Runnable action) throws InterruptedException {
		// Counted before the action, so only a toast shown after it ends the wait; an earlier
		// toast with the same text can't pass for the answer.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the screen that the activity started, checking that it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
		// Waits with peek, since some screens start the next one only after a server answer. It
		// then takes the intent, so a later follow from the same activity sees the next start.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the very intent, so its extras reach the new screen, and brought up through
		// create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static MainActivity login(String phone, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_username, phone);
		type(login, R.id.login_et_pwd, password);
		login.findViewById(R.id.btn_Login).performClick();
		MainActivity main = follow(login, MainActivity.class);
		// Waits until the list has an adapter at all; adapter(main) gives null before that.
		waitFor(() -> adapter(main) != null);
		return main;
	}

	/** My page, opened from the orders screen's right button. */
	static MiniActivity myPage(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.btn_right).performClick();
		return follow(main, MiniActivity.class);
	}

	static PullToRefreshListView list(MainActivity main) {
		return (PullToRefreshListView) main.findViewById(R.id.myorder_lv_order);
	}

	static OrderAdapter adapter(MainActivity main) {
		ListAdapter a = list(main).getRefreshableView().getAdapter();
		// With header or footer views, the inner ListView wraps the adapter in a
		// HeaderViewListAdapter, so it is unwrapped here. With no adapter set, a is null and so is
		// the result.
		return (OrderAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	static View row(MainActivity main, int position) {
		// A new view on each call, with no convertView, so rows beyond the visible part can be
		// read and each call shows the adapter's current data.
		return adapter(main).getView(position, null, list(main).getRefreshableView());
	}

	/** The rows on the list: order number and status. */
	static String rows(MainActivity main) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter(main).getCount(); i++) {
			// Each text reads its own fresh row view, so every row is built twice; the result
			// looks like [MSC20241001 待发货, MSC20241002 待发货].
			rows.add(text(row(main, i), R.id.myorder_item_tvOrderNum) + " " + text(row(main, i), R.id.myorder_item_tv_status));
		}
		return rows.toString();
	}

	/** Runs the action, which must reload the list, and waits for the new list. */
	static String reload(MainActivity main, Runnable action) throws InterruptedException {
		OrderAdapter before = adapter(main);
		action.run();
		// Ends only when the list holds a different OrderAdapter object; an action that refreshes
		// the existing adapter in place runs into the timeout.
		waitFor(() -> adapter(main) != before);
		return rows(main);
	}

	/** A finger drag on the list: down from its top, or up from its bottom. */
	static void pull(PullToRefreshListView view, boolean down) {
		// x is the middle of the view. A pull down starts 5 px from the top and moves 25 px per
		// step; a pull up starts 5 px from the bottom and moves -25 px. Either way the 30 moves
		// cover 750 px.
		float x = view.getWidth() / 2f, y = down ? 5 : view.getHeight() - 5, step = down ? 25 : -25;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 30; i++) {
			// Moves are 10 ms apart from one down time, with UP at t + 310, so the events form one
			// gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, y + 30 * step, 0));
	}

	/** Confirms the dialog that the click opened; returns its title. */
	static String confirm(View button) {
		button.performClick();
		// Read right after the click, so the click must already have opened the dialog; the title
		// is taken before the confirm button is clicked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String title = text(dialog.getWindow().getDecorView(), R.id.myorder_alert_tvTitle);
		dialog.findViewById(R.id.myorder_alert_btnQueue).performClick();
		return title;
	}

	/** Runs the action, which must end the program; returns the status given to System.exit. */
	/** The status that the action exits the program with (-1 if it doesn't), the JVM staying up. */
	@SuppressWarnings("removal")
	public static int exitStatus(Runnable action) {
		// An array so the anonymous SecurityManager can write the status; -1 stays when nothing
		// calls System.exit.
		int[] status = {-1};
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only exiting is caught. checkExit records the code
		// and throws, which stops System.exit and unwinds the action. On JDK 18 and later,
		// setSecurityManager throws unless the JVM runs with -Djava.security.manager=allow.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		// The throw from checkExit is swallowed here, as is any other SecurityException. The
		// earlier manager is put back in finally, so later tests don't run under this one.
		try {
			action.run();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(before);
		}
		return status[0];
	}

	@Test
	public void loginChecksItsFieldsAndThePassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View btnLogin = login.findViewById(R.id.btn_Login);
		// Each click fills one more field, so each toast names the first check the form fails: the
		// phone, then the password, then the wrong password.
		assertEquals("请输入手机号", toast(btnLogin::performClick));
		type(login, R.id.login_et_username, "13800000001");
		assertEquals("请输入密码", toast(btnLogin::performClick));
		type(login, R.id.login_et_pwd, "000000");
		assertEquals("登陆失败，用户名或密码错误", toast(btnLogin::performClick));

		MainActivity main = login("13800000001", "123456");
		assertEquals("我的订单", text(main.getWindow().getDecorView(), R.id.tv_title));
		// The login screen stays alive behind the main screen, so its left button can still be
		// clicked; it must end the program with status 0.
		assertEquals(0, exitStatus(login.findViewById(R.id.btn_Left)::performClick));
	}

	@Test
	public void ordersByTypeRefreshAndNextPage() throws Exception {
		MainActivity main = login("13800000001", "123456");
		assertEquals("[MSC20241001 待发货, MSC20241002 待发货, MSC20241003 待发货, MSC20241004 待收货, MSC20241005 待收货]", rows(main));
		// Each tab click must put a new adapter on the list, and each list shows only the orders
		// of that status.
		assertEquals("[MSC20241001 待发货, MSC20241002 待发货, MSC20241003 待发货]",
				reload(main, main.findViewById(R.id.myorder_rb_tobe_shipped)::performClick));
		assertEquals("[MSC20241004 待收货, MSC20241005 待收货]", reload(main, main.findViewById(R.id.myorder_rb_toreceive_the_goods)::performClick));
		assertEquals("[MSC20241006 已签收]", reload(main, main.findViewById(R.id.myorder_rb_pending_qianshou)::performClick));
		assertEquals("[MSC20241007 已删除]", reload(main, main.findViewById(R.id.myorder_rb_pending_delete)::performClick));

		// Switched back to all first, so the pull down refreshes the all list.
		reload(main, main.findViewById(R.id.myorder_rb_all)::performClick);
		assertEquals("[MSC20241001 待发货, MSC20241002 待发货, MSC20241003 待发货, MSC20241004 待收货, MSC20241005 待收货]",
				reload(main, () -> pull(list(main), true)));
		// scroll to the end of the list, then pull up
		ListView rows = list(main).getRefreshableView();
		// Scrolling half a list height ten times reaches the last row; the pull-to-refresh list
		// only takes a pull up while the end of the list is showing.
		for (int i = 0; i < 10; i++) {
			rows.scrollListBy(rows.getHeight() / 2);
		}
		// Runs the layout and the posted callbacks of the scroll before the gesture starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The pull up loads the next page and appends it: MSC20241006 joins the five, while
		// MSC20241007, seen under the deleted tab, is not part of the all list.
		assertEquals("[MSC20241001 待发货, MSC20241002 待发货, MSC20241003 待发货, MSC20241004 待收货, MSC20241005 待收货, MSC20241006 已签收]",
				reload(main, () -> pull(list(main), false)));
	}

	@Test
	public void confirmOrderConfirmGoodsAndCancelFromTheList() throws Exception {
		MainActivity main = login("13800000001", "123456");
		// Row 0 is a to-ship order. Its second button opens the accept dialog, whose title is
		// checked before confirming.
		assertEquals("确认接单", confirm(row(main, 0).findViewById(R.id.myorder_btn2)));
		waitFor(() -> rows(main).startsWith("[MSC20241001 待收货"));
		// After the accept, the same button on row 0 now confirms the goods; the row is rebuilt
		// from the adapter's current data.
		View btnReceived = row(main, 0).findViewById(R.id.myorder_btn2);
		assertEquals("确认收货", ((TextView) btnReceived).getText().toString());
		assertEquals("确认收货成功", toast(() -> confirm(btnReceived)));
		assertEquals(View.GONE, row(main, 0).findViewById(R.id.myorder_btn2).getVisibility());
		// Row 3 is MSC20241004, already to receive in the seed, so its second button goes straight
		// to confirming the goods.
		assertEquals("确认收货成功", toast(() -> confirm(row(main, 3).findViewById(R.id.myorder_btn2))));

		// Row 1, MSC20241002, is cancelled with the first button, and the list drops it after the
		// answer.
		assertEquals("取消订单", confirm(row(main, 1).findViewById(R.id.myorder_btn1)));
		waitFor(() -> !rows(main).contains("MSC20241002"));
		// Checked only after the row has gone, by which time the cancel toast has been shown.
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// what the stand-in now holds
		assertEquals("[MSC20241001 待签收, MSC20241004 待签收, MSC20241006 已签收]",
				reload(main, main.findViewById(R.id.myorder_rb_pending_qianshou)::performClick));
		assertEquals("[MSC20241002 已删除, MSC20241007 已删除]", reload(main, main.findViewById(R.id.myorder_rb_pending_delete)::performClick));
	}

	@Test
	public void aRowOfAnotherStatusTakenOverFromAToShipRowShowsNoButtons() throws Exception {
		MainActivity main = login("13800000001", "123456");
		// Changes the loaded order in the activity's own list, with no server call, to a status
		// that has no buttons.
		main.list.get(1).setOrderStatu("配送中");
		// Passes row 0's view, built for a to-ship order with both buttons, as the convertView, so
		// the adapter must hide the buttons on the reused view.
		View row = adapter(main).getView(1, row(main, 0), list(main).getRefreshableView());
		assertEquals(View.GONE, row.findViewById(R.id.myorder_btn1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.myorder_btn2).getVisibility());
	}

	@Test
	public void orderDetailsWithTheSameActions() throws Exception {
		MainActivity main = login("13800000001", "123456");
		// Row 3, MSC20241004, is opened through its product area.
		row(main, 3).findViewById(R.id.order_rl_product).performClick();
		MyOrderDetailsActivity details = follow(main, MyOrderDetailsActivity.class);
		View screen = details.getWindow().getDecorView();
		assertEquals("杨帆 13900000014 人民路66号 美食城三号店 ￥6.00 ￥30.00 MSC20241004", text(screen, R.id.myorder_details_tv_username) + " "
				+ text(screen, R.id.myorder_details_tv_userTel) + " " + text(screen, R.id.myorder_details_tv_useraddress) + " "
				+ text(screen, R.id.myorder_detail_tv_merchantname) + " " + text(screen, R.id.myorder_detail_tv_courierMeney) + " "
				+ text(screen, R.id.myorder_detail_tv_money) + " " + text(screen, R.id.myorder_detail_tv_code));
		ListView goods = (ListView) details.findViewById(R.id.shoppingcar_lv_product);
		assertEquals("酸辣粉", text(goods.getAdapter().getView(0, null, goods), R.id.shopping_product_tv_name));
		assertEquals("确认收货成功", toast(() -> confirm(details.findViewById(R.id.myorder_detail_btn2))));
		assertEquals(View.GONE, details.findViewById(R.id.myorder_detail_btn2).getVisibility());

		// Row 2 is MSC20241003, still to ship, so its details offer the cancel button.
		row(main, 2).findViewById(R.id.order_rl_product).performClick();
		MyOrderDetailsActivity toShip = follow(main, MyOrderDetailsActivity.class);
		assertEquals("订单已取消", toast(() -> confirm(toShip.findViewById(R.id.myorder_detail_btn))));
		assertTrue(toShip.isFinishing());
		assertEquals("[MSC20241004 待签收, MSC20241006 已签收]", reload(main, main.findViewById(R.id.myorder_rb_pending_qianshou)::performClick));
		assertEquals("[MSC20241003 已删除, MSC20241007 已删除]", reload(main, main.findViewById(R.id.myorder_rb_pending_delete)::performClick));
	}

	@Test
	public void acceptInTheDetailsThenConfirmTheGoods() throws Exception {
		MainActivity main = login("13800000001", "123456");
		row(main, 0).findViewById(R.id.order_rl_product).performClick();
		MyOrderDetailsActivity details = follow(main, MyOrderDetailsActivity.class);
		TextView btnConfirm = (TextView) details.findViewById(R.id.myorder_detail_btn2);
		assertEquals("确认接单", confirm(btnConfirm));
		// The accept answer turns the same details button into confirm-goods, and the cancel
		// button goes away.
		waitFor(() -> "确认收货".equals(btnConfirm.getText().toString()));
		assertEquals(View.GONE, details.findViewById(R.id.myorder_detail_btn).getVisibility());
		assertEquals("确认收货成功", toast(() -> confirm(btnConfirm)));
	}

	@Test
	public void myPageShowsTheCourierAndLogsOut() throws Exception {
		MainActivity main = login("13800000001", "123456");
		MiniActivity mini = myPage(main);
		View screen = mini.getWindow().getDecorView();
		assertEquals("李明 13800000001", text(screen, R.id.mini_tv_top_userName) + " " + text(screen, R.id.mini_tv_top_userTel));
		// The avatar must still be the drawable built from my_headpic.
		assertEquals(R.drawable.my_headpic, shadowOf(((android.widget.ImageView) mini.findViewById(R.id.mini_iv_user_icon)).getDrawable()).getCreatedFromResId());
		mini.findViewById(R.id.mini_exit).performClick();
		// Logging out finishes both the main screen and my page, and starts the login screen from
		// my page.
		assertTrue(main.isFinishing() && mini.isFinishing());
		follow(mini, LoginActivity.class);
	}

	@Test
	public void changePasswordChecksFieldsAndTheOldPassword() throws Exception {
		MiniActivity mini = myPage(login("13800000001", "123456"));
		mini.findViewById(R.id.mini_rl_pwdmanager).performClick();
		InputPwdActivity input = follow(mini, InputPwdActivity.class);
		View save = input.findViewById(R.id.btn_right);
		// Each click fills one more field, so each toast names the next check the form fails; the
		// two new passwords must match before the old one is tested.
		assertEquals("请输入原密码", toast(save::performClick));
		type(input, R.id.inputpwd_et_repwd, "111111");
		assertEquals("请输入新密码", toast(save::performClick));
		type(input, R.id.inputpwd_et_newpwd, "abc123");
		assertEquals("请再次输入新密码", toast(save::performClick));
		type(input, R.id.inputpwd_et_renewpwd, "abc124");
		assertEquals("两次输入的新密码不一致", toast(save::performClick));
		type(input, R.id.inputpwd_et_renewpwd, "abc123");
		assertEquals("原密码错误", toast(save::performClick));
		type(input, R.id.inputpwd_et_repwd, "123456");
		assertEquals("修改成功", toast(save::performClick));
		// A successful change sends the courier back to the login screen, where the new password
		// is then used.
		follow(input, LoginActivity.class);
		login("13800000001", "abc123");
	}

	@Test
	public void bindANewPhoneWithTheCode() throws Exception {
		MiniActivity mini = myPage(login("13800000001", "123456"));
		mini.findViewById(R.id.mini_rl_binder_tel).performClick();
		BinderTelActivity binder = follow(mini, BinderTelActivity.class);
		TextView send = (TextView) binder.findViewById(R.id.bindertel_btn_send);
		View ok = binder.findViewById(R.id.bindertel_btn_queue);
		assertEquals("请输入手机号", toast(send::performClick));
		type(binder, R.id.bindertel_et_tel, "13900000099");
		send.performClick();
		// Both a code issued by the server and the button's countdown text must be there before
		// the code field is tried.
		waitFor(() -> ShopHandler.lastCode != null && send.getText().toString().startsWith("重新发送("));
		// The send button stays disabled during the countdown.
		assertFalse(send.isEnabled());
		assertEquals("请输入验证码", toast(ok::performClick));
		// A six-digit code chosen so that it can't equal the issued one.
		type(binder, R.id.bindertel_et_code, ShopHandler.lastCode.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", toast(ok::performClick));
		type(binder, R.id.bindertel_et_tel, "13900000099");
		type(binder, R.id.bindertel_et_code, ShopHandler.lastCode);
		assertEquals("新手机绑定成功", toast(ok::performClick));
		assertTrue(binder.isFinishing());
		// The bound phone now logs in with the unchanged password.
		login("13900000099", "123456");
	}

	@Test
	public void changeTheNicknameFromTheAvatar() throws Exception {
		MiniActivity mini = myPage(login("13800000001", "123456"));
		mini.findViewById(R.id.mini_iv_user_icon).performClick();
		ReviseNicknameAvtivity revise = follow(mini, ReviseNicknameAvtivity.class);
		assertEquals("修改昵称", text(revise.getWindow().getDecorView(), R.id.nav_title));
		type(revise, R.id.edt_nick_name, "小李");
		// the screen posts Member/UpdateInfo to program 1's service: without program 1's session it
		// shows that service's refusal, after a program 1 login in the same app the change
		assertEquals("登录已失效，请重新登录", toast(revise.findViewById(R.id.btn_revise)::performClick));
		// Logs in to program 1's service as peisong1 with LoginTask and its after-login step, run
		// on the revise screen.
		new LoginTask("peisong1", "123456", null, new AbstractAsyncCallBack<Map<String, Object>>(revise) {
			@Override
			public void OperatedSuccess(Map<String, Object> data) {
				LoginTask.DoAfterLoginSuccess(data);
			}
		}).execute();
		// Waits for UserCache to report a login before the second try.
		waitFor(UserCache::IsLogin);
		assertEquals("昵称修改成功！", toast(revise.findViewById(R.id.btn_revise)::performClick));
	}

	@Test
	public void forgottenPasswordByPhoneAndCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_forgetPwd).performClick();
		ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
		View getCode = forget.findViewById(R.id.forgetpwd_btn_getcode);
		type(forget, R.id.forgetpwd_et_telphone, "1380000000");
		// Ten digits fail the phone check.
		assertEquals("请输入正确的手机号", toast(getCode::performClick));
		type(forget, R.id.forgetpwd_et_telphone, "13800000099");
		// A well-formed number with no account is refused.
		assertEquals("该手机号未注册", toast(getCode::performClick));
		type(forget, R.id.forgetpwd_et_telphone, "13800000001");
		getCode.performClick();
		// A registered number opens the code screen, which shows that number.
		AutoCodeActivity code = follow(forget, AutoCodeActivity.class);
		assertEquals("13800000001", text(code.getWindow().getDecorView(), R.id.autocode_tv_telphone));
		TextView send = (TextView) code.findViewById(R.id.autocode_btn_send);
		View ok = code.findViewById(R.id.autocode_btn_queue);
		assertEquals("请输入验证码", toast(ok::performClick));
		type(code, R.id.autocode_et_code, ShopHandler.lastCode.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", toast(ok::performClick));
		// after a wrong code a new one may be asked for at once
		assertEquals("重新发送", send.getText().toString());
		// Asking again issues a new code, which is then read from ShopHandler.lastCode.
		assertEquals("验证码已发送", toast(send::performClick));
		type(code, R.id.autocode_et_code, ShopHandler.lastCode);
		ok.performClick();
		// The right code opens the new-password screen.
		PwdSetActivity set = follow(code, PwdSetActivity.class);
		View setOk = set.findViewById(R.id.inputpwd_btn_queue);
		assertEquals("密码不能为空", toast(setOk::performClick));
		type(set, R.id.inputpwd_et_pwd, "newpass");
		type(set, R.id.inputpwd_et_repwd, "newpas");
		assertEquals("两次输入的密码不一致", toast(setOk::performClick));
		type(set, R.id.inputpwd_et_repwd, "newpass");
		setOk.performClick();
		follow(set, LoginActivity.class);
		// Back at login, only the new password is tried, and it works.
		login("13800000001", "newpass");
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = login("13800000001", "123456");
		// The first back press only shows the reminder toast.
		assertEquals("再按一次退出程序", toast(main::onBackPressed));
		// toast's wait advances the clock in 25 ms steps, so this press comes well within two
		// seconds of the first and must exit with status 0.
		assertEquals(0, exitStatus(main::onBackPressed));
	}
}
