/*
 * Tests the main screen's entry and tabs: first login through LoginActivity with empty, wrong and
 * correct credentials, the tabs each account role sees, the manage tab's courier list and its
 * error toast, my page, the commission tab loading again each time it shows, and Back's exit hint.
 * Most tests start from Screens.main, which saves credentials so the screen logs in by itself.
 * waitFor is used wherever an answer arrives from background work.
 */
package com.wj.mckn.activity.main;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.text;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wj.mckn.activity.login.LoginActivity;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.Backend;
import stubs.backend.ServiceHandler;

/** The main screen's tabs: login, the tabs by role, couriers, my page, commission, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
	 */
	private static boolean shown(MainActivity main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void loginLandsOnTheTabsAndLaterStartsLogInByThemselves() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no saved login, the main screen asks for login with request code 1002. The test
		// reads that pending start and does not launch anything.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1002, request.requestCode);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();

		login.findViewById(R.id.btn_login).performClick();
		// The toast is already there right after the click, so the empty-field check needs no
		// waitFor.
		assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.edt_user_name)).setText("zhanzhang");
		((EditText) login.findViewById(R.id.edt_password)).setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.edt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// Passes the login screen's own result code back, so the test holds whatever code
		// LoginActivity sets.
		shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
		final MainActivity home = main;
		waitFor(() -> Screens.rows(Screens.page(home, 0)) == 10);
		assertTrue(shown(main, R.id.manage_ll));

		MainActivity later = main("zhanzhang");
		// A second main screen, built after Screens.main saved credentials, must not ask for login
		// again.
		assertNull(shadowOf(later).getNextStartedActivityForResult());
	}

	@Test
	public void tabsFollowTheRole() throws Exception {
		// The station account gets the state, manage and mine tabs but not commission; the courier
		// account gets commission without manage; the third account gets only state and mine.
		MainActivity station = main("zhanzhang");
		assertTrue(shown(station, R.id.state_ll) && shown(station, R.id.manage_ll) && shown(station, R.id.mine_ll));
		assertFalse(shown(station, R.id.commission_ll));
		MainActivity courier = main("peisong1");
		assertTrue(shown(courier, R.id.commission_ll) && !shown(courier, R.id.manage_ll));
		MainActivity patrol = main("xunguan");
		assertTrue(shown(patrol, R.id.state_ll) && shown(patrol, R.id.mine_ll));
		assertFalse(shown(patrol, R.id.manage_ll) || shown(patrol, R.id.commission_ll));
	}

	@Test
	public void manageTabListsTheCouriersOfTheStation() throws Exception {
		MainActivity main = main("zhanzhang");
		main.findViewById(R.id.manage_ll).performClick();
		// The manage list exists only once the tab switch has run, so both the view and its
		// adapter are awaited.
		waitFor(() -> main.findViewById(R.id.list_manage) != null
				&& ((ListView) main.findViewById(R.id.list_manage)).getAdapter() != null);
		ListView list = (ListView) main.findViewById(R.id.list_manage);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("张三", text(first, R.id.tv_express_name));
		assertEquals("13800000001", text(first, R.id.express_phone_tv));
	}

	@Test
	public void manageTabSaysWhenTheCouriersCannotBeHad() throws Exception {
		MainActivity main = main("zhanzhang");
		// The raw answer set here is a non-success result with a message in data, and the test
		// expects that message as the toast.
		ServiceHandler.nextRawAnswer = "{\"result\":\"10000\",\"data\":\"服务器忙\"}";
		main.findViewById(R.id.manage_ll).performClick();
		waitFor(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myPageShowsTheUser() throws Exception {
		MainActivity main = main("peisong1");
		main.findViewById(R.id.mine_ll).performClick();
		waitFor(() -> main.findViewById(R.id.tv_name) != null && text(main.findViewById(R.id.tv_name), R.id.tv_name).length() > 0);
		assertEquals("快递小张", text(main.getWindow().getDecorView(), R.id.tv_name));
		assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.ratingbar)).getRating(), 0.01);
		assertTrue(shown(main, R.id.rl_commission) && shown(main, R.id.rl_deposit));
	}

	@Test
	public void commissionTabShowsTheCommissionAndLoadsAgainWhenShownAgain() throws Exception {
		final MainActivity main = main("peisong1");
		main.findViewById(R.id.mine_ll).performClick();
		waitFor(() -> main.findViewById(R.id.all_tv_commission) != null
				&& text(main.getWindow().getDecorView(), R.id.all_tv_commission).length() > 0);
		// The commission shown on my page is the reference: the commission tab's total must parse
		// to the same value within 0.001 and be above zero.
		double mine = Double.parseDouble(text(main.getWindow().getDecorView(), R.id.all_tv_commission));

		main.findViewById(R.id.commission_ll).performClick();
		final View decor = main.getWindow().getDecorView();
		waitFor(() -> decor.findViewById(R.id.tv_commission_total) != null && text(decor, R.id.tv_commission_total).length() > 0);
		assertEquals(mine, Double.parseDouble(text(decor, R.id.tv_commission_total)), 0.001);
		assertTrue(mine > 0);

		((TextView) decor.findViewById(R.id.tv_commission_total)).setText("");
		main.findViewById(R.id.state_ll).performClick();
		main.findViewById(R.id.commission_ll).performClick();
		waitFor(() -> text(decor, R.id.tv_commission_total).length() > 0);
	}

	@Test
	public void oneBackShowsTheExitHintAndKeepsTheAppOpen() throws Exception {
		MainActivity main = main("zhanzhang");
		// Each round's Back must show the hint, stay open and start nothing. The 2100 ms of idling
		// between rounds is just past the hint's window, so the second press is again a first one.
		for (int i = 0; i < 2; i++) {
			// The reset clears earlier toasts, so the assertion reads only this press's toast.
			ShadowToast.reset();
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			assertNull(shadowOf(main).getNextStartedActivity());
			// after 2 s a Back counts as a first one again
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		}
	}
}
