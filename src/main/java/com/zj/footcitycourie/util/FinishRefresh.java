/*
 * Ends a pull-to-refresh list's refreshing state one step later: the empty background step sends
 * onPostExecute back to the main thread, so onRefreshComplete runs after the current callback has
 * returned.
 */
package com.zj.footcitycourie.util;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 结束列表的刷新状态（放到刷新回调之后执行）
 */
public class FinishRefresh extends AsyncTask<Void, Void, Void> {

	private PullToRefreshListView listView;

	public FinishRefresh(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listView.onRefreshComplete();
	}
}
