/*
 * Reports whether the device has a connected active network, asking ConnectivityManager for the
 * active NetworkInfo each time getConnectingState is called.
 */
package com.wj.mckn.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络连接状态
 */
public class ConnectionDetector {

	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public ConnectingState getConnectingState() {
		ConnectingState state = new ConnectingState();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing service or no active network counts as not connected.
		state.isConnection = info != null && info.isConnected();
		return state;
	}

	public static class ConnectingState {
		public boolean isConnection = false;
	}
}
