/*
 * Starts the local backend, runs program 1's launch as peisong1 through Screens.main, and waits
 * until the service handler has a push device stored for that account. The stored record must then
 * hold the client id kept in the app's preferences.
 */
package com.wj.mckn.push;

import static com.wj.mckn.activity.main.Screens.main;
import static com.wj.mckn.activity.main.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** After the login the push service's client id reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GTSavePushDeviceTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void theLoginSavesThePushDevice() throws Exception {
		main("peisong1");
		waitFor(() -> Backend.service.devices.containsKey("peisong1"));
		// PushManager.initialize writes this file and key, so the expected id is whatever this run
		// generated.
		String cid = RuntimeEnvironment.getApplication().getSharedPreferences("push_stand_in", Context.MODE_PRIVATE)
				.getString("cid", null);
		assertEquals("{\"at\":\"2\",\"cid\":\"" + cid + "\"}", Backend.service.devices.get("peisong1").toJSONString());
	}
}
