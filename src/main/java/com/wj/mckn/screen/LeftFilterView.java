/*
 * Filter view that lists fixed strings in a ListView; tapping a row passes that row's string to
 * OnSelectListener.getValue. It implements ViewBaseAction so that ExpandTabView can show it, with
 * empty showMenu and hideMenu.
 */
package com.wj.mckn.screen;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 筛选列表（所属商圈）：点一项时以该项的文字回调getValue
 */
public class LeftFilterView extends LinearLayout implements ViewBaseAction {

	public interface OnSelectListener {
		void getValue(String value, String showText);
	}

	private OnSelectListener mOnSelectListener;

	public LeftFilterView(Context context, final String[] items) {
		super(context);
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					// The tapped position indexes the same items array the adapter shows, so the
					// value and the shown text are always the same string.
					mOnSelectListener.getValue(items[position], items[position]);
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void showMenu() {
	}

	@Override
	public void hideMenu() {
	}
}
