/*
 * Small static helpers for the network state, long toasts and phone number checks.
 */
package com.zj.footcitycourie.util;

import android.content.Context;
import android.widget.Toast;

import com.wj.mckn.services.ConnectionDetector;

public class Util {

	/** 网络是否可用 */
	public static boolean isConnectionInterNet(Context context) {
		return new ConnectionDetector(context).getConnectingState().isConnection;
	}

	public static void toastUtil(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 是否为11位手机号 */
	public static boolean checkIsTelphone(String telphone) {
		// matches must cover the whole string, so only a 1 followed by ten digits passes, eleven
		// digits in all; null, spaces or a +86 prefix give false.
		return telphone != null && telphone.matches("1\\d{10}");
	}
}
