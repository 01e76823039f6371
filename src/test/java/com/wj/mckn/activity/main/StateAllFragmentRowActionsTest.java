/*
 * Each test opens the main screen as the courier account and acts on one order row, found by its
 * code through find. Accepting confirms through an alert, and the row then offers arrival at the
 * seller. Sending back asks through a popup and removes the row only after OK. The arrival buttons
 * show their toast and move the row to the next step. placeCourier runs first in the arrival
 * tests.
 */
package com.wj.mckn.activity.main;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.find;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.placeCourier;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.shows;
import static com.wj.mckn.activity.order.OrderDetailActivityTest.toastsLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The order rows' own ways of accepting, sending back and reporting arrival: they load the list again themselves. */
@RunWith(RobolectricTestRunner.class)
public class StateAllFragmentRowActionsTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void acceptFromTheRowReloadsTheList() throws Exception {
		final MainActivity main = main("peisong1");
		find(main, "E150608008").findViewById(R.id.btn_accept).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The positive button confirms; the toast and then the row's new button are awaited, since
		// both follow the answer and the reload of the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "您已成功接单，快去卖家取货吧！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> shows(find(main, "E150608008"), R.id.btn_express_local));
	}

	@Test
	public void sendBackFromTheRowOnlyAfterOK() throws Exception {
		final MainActivity main = main("peisong1");
		View sendBack = find(main, "E150606012").findViewById(R.id.btn_back_order);
		sendBack.performClick();
		// The send-back choice is a popup window, reached as the application's latest one, not as
		// an AlertDialog.
		View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		dialog.findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After Cancel, a freshly started main screen still lists the order, so nothing was sent.
		assertNotNull(find(main("peisong1"), "E150606012"));

		// Clicking the same row view again opens a new popup for this attempt.
		sendBack.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.dialog_ok).performClick();
		// Waiting on the row count, not on a toast, shows that the list really loaded again.
		waitFor(() -> Screens.rows(Screens.page(main, 0)) == 8);
		assertNull(find(main, "E150606012"));
	}

	@Test
	public void arrivalFromTheRowSaysSoAndReloadsTheList() throws Exception {
		placeCourier();
		final MainActivity main = main("peisong1");
		find(main, "E150607011").findViewById(R.id.btn_express_local).performClick();
		waitFor(() -> "您已到达卖家，提醒老板赶紧发货吧！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> shows(find(main, "E150607011"), R.id.btn_express_localm));
	}

	@Test
	public void arrivalFromTheRowTappedTwiceReportsNoMoreLater() throws Exception {
		placeCourier();
		final MainActivity main = main("peisong1");
		String[] said = {"您已到达卖家，提醒老板赶紧发货吧！", "您已到达买家，提醒老板赶紧签收吧！"};
		int[] buttons = {R.id.btn_express_local, R.id.btn_express_localm};
		// Two steps, seller arrival and then buyer arrival. Each button is tapped twice in quick
		// succession. The step's toast must appear with more than one toast shown, and toastsLater
		// must then report 0.
		for (int i = 0; i < 2; i++) {
			final int button = buttons[i];
			waitFor(() -> shows(find(main, "E150607011"), button));
			View row = find(main, "E150607011");
			// The toasts are reset for each step, so the count covers only this step's two taps.
			ShadowToast.reset();
			row.findViewById(button).performClick();
			row.findViewById(button).performClick();
			final String text = said[i];
			waitFor(() -> ShadowToast.showedToast(text) && ShadowToast.shownToastCount() > 1);
			assertEquals(0, toastsLater());
		}
	}
}
