/*
 * Static shortcut that hands a ListView to ListViewUtils, which sizes it to fit all of its rows.
 */
package com.wj.mckn.activity.common;

import android.widget.ListView;

import com.wj.mckn.controls.ListViewUtils;

public class ListViewFuns {

	/** 同 ListViewUtils.setListViewHeightBasedOnChildren */
	public static void SetListViewHeight(ListView listView) {
		ListViewUtils.setListViewHeightBasedOnChildren(listView);
	}
}
