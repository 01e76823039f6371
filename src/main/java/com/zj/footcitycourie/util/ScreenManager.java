/*
 * Single shared helper that builds an Intent for the target activity, copies string extras into it
 * and starts it from the given activity. The show variants also add FLAG_ACTIVITY_CLEAR_TOP, so
 * when the target is already in the task, the screens above it are closed.
 */
package com.zj.footcitycourie.util;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面跳转：jump打开新界面；show打开界面并清掉栈中它之上的界面
 */
public class ScreenManager {

	private static ScreenManager instance = new ScreenManager();

	public static ScreenManager getInstance() {
		return instance;
	}

	public void jumpNoValueActivity(Activity activity, Class<?> cls) {
		jumpHasValueActivity(activity, cls, null);
	}

	public void jumpHasValueActivity(Activity activity, Class<?> cls, HashMap<String, String> values) {
		activity.startActivity(intent(activity, cls, values));
	}

	public void showNoValueActivity(Activity activity, Class<?> cls) {
		showHasValueActivity(activity, cls, null);
	}

	public void showHasValueActivity(Activity activity, Class<?> cls, HashMap<String, String> values) {
		activity.startActivity(intent(activity, cls, values).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * A null map adds no extras; each entry becomes one String extra under its key.
	 */
	private Intent intent(Activity activity, Class<?> cls, HashMap<String, String> values) {
		Intent intent = new Intent(activity, cls);
		if (values != null) {
			for (Map.Entry<String, String> value : values.entrySet()) {
				intent.putExtra(value.getKey(), value.getValue());
			}
		}
		return intent;
	}
}
