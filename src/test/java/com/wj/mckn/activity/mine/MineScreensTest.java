/*
 * Walks through the screens reached from the my tab against the running backend. open taps an
 * entry on the main screen or on an already open sub-screen, checks that the started intent names
 * the expected activity, and builds that activity from the same intent. row and toast read a list
 * row or the next toast. One test runs the first-start path by hand: the login screen's result is
 * passed back to the main screen, then the account name is read, the password changed, and the
 * user logs out.
 */
package com.wj.mckn.activity.mine;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.text;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wj.mckn.activity.login.LoginActivity;
import com.wj.mckn.activity.main.MainActivity;
import com.wj.mckn.activity.main.Screens;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.CourierJobsTest;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The screens of the my tab: commission, deposits, account, guide, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** Taps the entry of the my tab and opens the screen it starts. */
	static <T extends Activity> T open(Activity from, int entry, Class<T> screen) throws Exception {
		if (from instanceof MainActivity) {
			from.findViewById(R.id.mine_ll).performClick();
			waitFor(() -> from.findViewById(entry) != null);
		}
		from.findViewById(entry).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building from the captured intent gives the new screen the same extras the app passed.
		// setup runs it through to the resumed state.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * A fresh row view is built for the position, and the ids' texts are joined by single spaces.
	 * For example, date, pay, unpaid, subsidy and total give "2015-06 0.0 12.0 30.0 42.0".
	 */
	static String row(ListView list, int position, int... ids) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			texts.append(texts.length() == 0 ? "" : " ").append(text(row, id));
		}
		return texts.toString();
	}

	static String toast(View button) throws Exception {
		// Clearing earlier toasts first means the wait can only be met by a toast that this tap
		// causes.
		ShadowToast.reset();
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void monthlyCommissionWithItsTotals() throws Exception {
		CommissionActivity commission = open(main("peisong1"), R.id.rl_commission, CommissionActivity.class);
		final ListView list = (ListView) commission.findViewById(R.id.commission_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Each monthly row adds up: 0.0 + 12.0 + 30.0 = 42.0.
		assertEquals("2015-06 0.0 12.0 30.0 42.0", row(list, 0, R.id.tv_date, R.id.tv_pay, R.id.tv_no_pay, R.id.tv_subsidy, R.id.tv_total));
		View v = commission.getWindow().getDecorView();
		// The totals add up the same way: 13.0 + 12.0 + 80.0 = 105.0.
		assertEquals("13.0 12.0 80.0 105.0", text(v, R.id.tv_pay_total) + " " + text(v, R.id.tv_no_pay_total) + " "
				+ text(v, R.id.tv_subsidy_total) + " " + text(v, R.id.tv_total_pay));
	}

	@Test
	public void depositRecords() throws Exception {
		DepositActivity deposit = open(main("peisong1"), R.id.rl_deposit, DepositActivity.class);
		final ListView list = (ListView) deposit.findViewById(R.id.deposit_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("2015-06-06 E150605014 货款解冻 86.5", row(list, 0, R.id.tv_date, R.id.tv_order, R.id.tv_deposit_type, R.id.tv_price));
	}

	@Test
	public void aLaterStartShowsTheSavedAccountName() throws Exception {
		ManageActivity manage = open(main("peisong1"), R.id.rl_manage, ManageActivity.class);
		// Screens.main signed in as peisong1 earlier, and the manage screen reads that saved name
		// back.
		assertEquals("peisong1", text(manage.getWindow().getDecorView(), R.id.tv_account_number));
	}

	@Test
	public void accountNameNewPasswordAndLogOut() throws Exception {
		// the first start: the login screen, then the tabs
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no saved login, the main screen starts the login screen for a result, and the
		// request intent is kept so the result can be matched to it.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
		((EditText) login.findViewById(R.id.edt_user_name)).setText("peisong2");
		((EditText) login.findViewById(R.id.edt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// The two activities are built separately, so the login result is handed to the main
		// screen by hand, with the code that the login screen set.
		shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
		waitFor(() -> Screens.rows(Screens.page(main, 0)) > 0);

		ManageActivity manage = open(main, R.id.rl_manage, ManageActivity.class);
		assertEquals("peisong2", text(manage.getWindow().getDecorView(), R.id.tv_account_number));
		RevisePasswordActivity revise = open(manage, R.id.rl_revise_password, RevisePasswordActivity.class);
		((EditText) revise.findViewById(R.id.edt_password)).setText("123456");
		((EditText) revise.findViewById(R.id.edt_new_password)).setText("abc123");
		((EditText) revise.findViewById(R.id.edt_new_password_again)).setText("abc124");
		// The two new passwords differ in their last character, so the change is refused with a
		// toast before anything else happens.
		assertEquals("两次密码不一致", toast(revise.findViewById(R.id.btn_revise)));
		((EditText) revise.findViewById(R.id.edt_new_password_again)).setText("abc123");
		assertEquals("密码修改成功！", toast(revise.findViewById(R.id.btn_revise)));

		manage.findViewById(R.id.btn_cancel).performClick();
		// The logout confirmation is shown as a popup window, not as a dialog, so it is found as
		// the latest popup.
		View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(0, CourierJobsTest.exitStatus(dialog.findViewById(R.id.dialog_ok)::performClick));
		assertTrue(manage.isFinishing() && main.isFinishing());
		// After logout, the stored user name is empty and both screens are finishing.
		assertEquals("", UserCache.getLoginCredentials(manage).get("user_name"));
	}

	@Test
	public void newNickname() throws Exception {
		MainActivity main = main("peisong1");
		// The nickname screen is built without an intent, directly on top of the signed-in main
		// screen.
		ReviseNicknameAvtivity revise = Robolectric.buildActivity(ReviseNicknameAvtivity.class).setup().get();
		((EditText) revise.findViewById(R.id.edt_nick_name)).setText("张师傅");
		assertEquals("昵称修改成功！", toast(revise.findViewById(R.id.btn_revise)));
		main.findViewById(R.id.mine_ll).performClick();
		// The my tab shows the new nickname once it is opened again.
		waitFor(() -> main.findViewById(R.id.tv_name) != null && "张师傅".equals(text(main.findViewById(R.id.tv_name), R.id.tv_name)));
	}

	@Test
	public void guideSettingsAndUpdatePagesCloseWithBack() throws Exception {
		MainActivity main = main("zhanzhang");
		OperationActivity guide = open(main, R.id.rl_operation, OperationActivity.class);
		assertEquals("操作指南", text(guide.getWindow().getDecorView(), R.id.nav_title));
		guide.findViewById(R.id.nav_left).performClick();
		assertTrue(guide.isFinishing());

		SettingActivity settings = open(main, R.id.rl_setting, SettingActivity.class);
		// The update screen opens from the settings screen, not from the main screen, so open taps
		// its entry directly.
		UpdateActivity update = open(settings, R.id.rl_update, UpdateActivity.class);
		assertEquals("检查更新", text(update.getWindow().getDecorView(), R.id.nav_title));
		update.findViewById(R.id.nav_left).performClick();
		settings.findViewById(R.id.nav_left).performClick();
		assertTrue(update.isFinishing() && settings.isFinishing());
	}
}
