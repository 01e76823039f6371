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

import java.lang.reflect.Field;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.ServiceHandler;

/** Job M21: after the login the push service's client id reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GTSavePushDeviceTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The push devices the stand-in holds, by account (it shows them nowhere else). */
	@SuppressWarnings("unchecked")
	private static Map<String, JSONObject> devices() throws Exception {
		Field service = Backend.class.getDeclaredField("service");
		Field devices = ServiceHandler.class.getDeclaredField("devices");
		service.setAccessible(true);
		devices.setAccessible(true);
		return (Map<String, JSONObject>) devices.get(service.get(null));
	}

	@Test
	public void M21_theLoginSavesThePushDevice() throws Exception {
		main("peisong1");
		waitFor(() -> {
			try {
				return devices().containsKey("peisong1");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		String cid = RuntimeEnvironment.getApplication().getSharedPreferences("push_stand_in", Context.MODE_PRIVATE)
				.getString("cid", null);
		assertEquals("{\"at\":\"2\",\"cid\":\"" + cid + "\"}", devices().get("peisong1").toJSONString());
	}
}
