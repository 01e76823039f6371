/*
 * Helpers shared by the UI tests. waitFor polls a condition while letting background threads and
 * the main looper move on. main opens the main screen already logged in for an account. page, rows
 * and row reach the order lists in the state fragment's pager. visibleTexts and screenshot record
 * what a screen shows.
 */
package com.wj.mckn.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives program 1's screens the way it joins them, against the backend stand-in. */
public final class Screens {

	/** Lets background tasks and the main looper run (16 ms of app time a round) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		boolean met = condition.getAsBoolean();
		// At most 200 rounds of a 20 ms real sleep plus 16 ms of looper time, about 4 s of wall
		// time and 3.2 s of app time, before the assertion fails.
		for (int i = 0; i < 200 && !met; i++) {
			// The real sleep gives work on other threads time to finish; idling the looper alone
			// would only run main-thread work.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			met = condition.getAsBoolean();
		}
		assertTrue("the screen never showed what was awaited", met);
	}

	/** A later start: the saved credentials of the account log in by themselves; the first tab shows. */
	public static MainActivity main(String account) throws Exception {
		// Every account here uses the same password, and the credentials must be stored before
		// setup runs.
		UserCache.saveLoginCredentials(RuntimeEnvironment.getApplication(), account, "123456");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until main_fl holds a fragment and the first pager page has an answer. A row count
		// of 0 or more counts as answered, even when the list is empty.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fl) != null
				&& page(main, 0) != null && rows(page(main, 0)) >= 0);
		return main;
	}

	/** The order list page at the position of StateFragment's pager, or null before it is made. */
	public static Fragment page(MainActivity main, int position) {
		// This is the tag a FragmentPagerAdapter gives its pages, so position 0 is the first tab's
		// page.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** The order rows the page's list holds (-1 before the first answer). */
	public static int rows(Fragment page) {
		if (page == null || page.getView() == null) {
			return -1;
		}
		ListView list = (ListView) page.getView().findViewById(R.id.lv_all);
		// Until the list is wrapped in a HeaderViewListAdapter, or while the wrapped adapter is
		// null, the page counts as not answered yet.
		if (!(list.getAdapter() instanceof HeaderViewListAdapter)) {
			return -1;
		}
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		return adapter.getWrappedAdapter() == null ? -1 : adapter.getWrappedAdapter().getCount();
	}

	/** The row of the page's list at the position, as the adapter makes it. */
	public static View row(Fragment page, int position) {
		ListView list = (ListView) page.getView().findViewById(R.id.lv_all);
		// Header views come first in the list adapter, so positions shift by the header count;
		// with one header, order row 0 is adapter position 1.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The texts (or hints) of the visible text views, one a line. */
	public static String visibleTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty field shows its hint instead, so input boxes still appear in the output.
			if (text.length() == 0 && ((TextView) view).getHint() != null) {
				text = ((TextView) view).getHint();
			}
			return text.length() == 0 ? "" : text + "\n";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** Saves the activity's window as target/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor's current size, so the window must already be laid out;
		// createBitmap rejects a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
