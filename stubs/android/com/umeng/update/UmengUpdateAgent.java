/* Stand-in for the Umeng update SDK (an update service that can't be had here): it has no update to offer. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/**
	 * Sends no request, unlike Umeng's agent.
	 */
	public static void update(Context context) {
	}
}
