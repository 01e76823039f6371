/*
 * Stand-in for the Getui push SDK (a push service that can't be had here). initialize() gives this
 * device a client id, kept in the app's preferences, and hands it on to the app's push sign saving,
 * as the SDK's client-id message would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.wj.mckn.push.GTSavePushDevice;
import com.wj.mckn.services.UserCache;

import java.util.UUID;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
		String clientId = preferences.getString("cid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("cid", clientId).commit();
		}
		// Passed on at once, inside initialize(); the Getui SDK delivers the client id later,
		// through its callback.
		GTSavePushDevice.SavePushSign(UserCache.SID, clientId);
	}
}
