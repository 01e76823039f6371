/*
 * Follows the app's start. The launcher gets the system config and opens the ad page. The ad page
 * goes home after 3 s or on a tap, and does nothing once Back has destroyed it. Home, with no
 * saved login, asks for login with code 1002. The first test prints the login screen's visible
 * texts and saves its picture, which needs the native graphics mode.
 */
package com.wj.mckn.activity.main;

import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.wj.mckn.activity.login.LoginActivity;
import com.wj.mckn.global.SystemConfigs;
import com.wj.mckn.guide.GuideFunctions;
import com.zj.footcitycourie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * Program 1's start, also the README's start command:
 * mvn -B test -Dtest=Program1StartTest
 * The launcher reads the system config; its ad URL opens the ad page, which goes home after 3 s or
 * on a tap; home, with no saved login, opens the login screen, whose texts are printed and whose
 * picture is saved as target/program1-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Program1StartTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** Starts the launcher and returns the controller of the ad page it opens once the config has come. */
	private ActivityController<ADActivity> startToAd() throws Exception {
		StartActivity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
		final ShadowActivity start = shadowOf(launcher);
		final Intent[] next = new Intent[1];
		// The one-element array carries the started Intent out of the lambda, which can only
		// capture effectively final variables.
		waitFor(() -> (next[0] = start.getNextStartedActivity()) != null);
		assertEquals(ADActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(SystemConfigs.START_AD.endsWith("img/ad.png"));
		// The launcher must have finished itself after starting the ad page.
		assertTrue(launcher.isFinishing());
		return Robolectric.buildActivity(ADActivity.class, next[0]).setup();
	}

	@Test
	public void startShowsTheAdThenHomeAsksForLogin() throws Exception {
		ADActivity ad = startToAd().get();
		// Three seconds of app time on the main looper is what the ad page's timer needs before it
		// starts home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent home = shadowOf(ad).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1002, login.requestCode);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		// A short idle lets posted UI work run before the texts are read and the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		String texts = Screens.visibleTexts(screen.getWindow().getDecorView());
		System.out.println("Program 1 reached " + screen.getClass().getSimpleName() + ":\n" + texts
				+ "screenshot: " + Screens.screenshot(screen, "program1-start").getAbsolutePath());
		// Only the login string is asserted; the other texts are printed for reading.
		assertTrue(texts.contains(screen.getString(R.string.login)));
	}

	@Test
	public void tappingTheAdGoesHome() throws Exception {
		final ADActivity ad = startToAd().get();
		ad.findViewById(R.id.ad_img).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(ad).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(ad.isFinishing());
		// the splash's own 3 s timer must not go home a second time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The null here shows that only the tap started home: the timer added no second start.
		assertNull(shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void backOnTheAdPageGoesNowhere() throws Exception {
		ActivityController<ADActivity> ad = startToAd();
		ad.get().onBackPressed();
		// Back is followed by pause, stop and destroy, so the 3 s idle that follows checks that
		// the timer does not start home from a destroyed page.
		ad.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(ad.get()).getNextStartedActivity());
	}

	@Test
	public void configAnswerAfterTheStartPageWasCollected() throws Exception {
		// a collected page: the weak reference gives null
		new GuideFunctions(null, 0).initComplated(false);
		// Running the looper flushes any work that initComplated posted; the test passes as long
		// as nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
