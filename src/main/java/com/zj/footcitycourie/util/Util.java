package com.zj.footcitycourie.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Util {

	/** 网络是否可用 */
	public static boolean isConnectionInterNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void toastUtil(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 是否为11位手机号 */
	public static boolean checkIsTelphone(String telphone) {
		return telphone != null && telphone.matches("1\\d{10}");
	}
}
