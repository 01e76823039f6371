/*
 * Checks UserCache's credential storage on Robolectric's application context: nothing is stored at
 * first, the latest save replaces earlier ones, and logout clears the stored pair along with the
 * session fields.
 */
package com.wj.mckn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

	@Test
	public void credentialsAreSavedReplacedAndGoneAfterLogout() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric builds a fresh application for each test, so no earlier save is left.
		assertNull(UserCache.getLoginCredentials(context));

		UserCache.saveLoginCredentials(context, "station1", "secret");
		UserCache.saveLoginCredentials(context, "courier2", "other");
		Map<String, String> saved = UserCache.getLoginCredentials(context);
		assertEquals("courier2", saved.get("user_name"));
		assertEquals("other", saved.get("user_psw"));

		// Set directly, so logout has a session and a role to clear without a server login.
		UserCache.SID = "s-1";
		UserCache.UserRole = "2";
		UserCache.logout(context);
		assertFalse(UserCache.IsLogin());
		assertNull(UserCache.UserRole);
		assertNull(UserCache.getLoginCredentials(context));
	}
}
