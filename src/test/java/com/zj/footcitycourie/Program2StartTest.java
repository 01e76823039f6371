/*
 * Renders program 2's login screen and, after a login through CourierJobsTest.login, its order
 * list. Every visible text is printed, and each screen is saved as a PNG under target. Only the
 * login itself is checked; the output is for looking at.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * Starts program 2 from its launcher against the backend stand-in: prints what the login screen
 * and, after logging in as the seed's courier, the order list show, and saves them as PNG files.
 * mvn -B test -Dtest=Program2StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Program2StartTest {

	@Test
	public void start() throws Exception {
		Backend.start();
		show(Robolectric.buildActivity(LoginActivity.class).setup().get(), "program2-login");
		show(CourierJobsTest.login("13800000001", "123456"), "program2-orders");
	}

	static void show(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		print(screen);
		// Sized from the laid-out window. Real pixels need the NATIVE graphics mode set on the
		// class, and a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory; the target folder must already exist.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	static void print(View view) {
		// Skips hidden views along with their children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint instead.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
