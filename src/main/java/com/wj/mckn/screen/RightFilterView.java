/*
 * Same list and selection behavior as LeftFilterView, under a separate type.
 */
package com.wj.mckn.screen;

import android.content.Context;

/**
 * 筛选列表（快递员）：与LeftFilterView相同
 */
public class RightFilterView extends LeftFilterView {

	public RightFilterView(Context context, String[] items) {
		super(context, items);
	}
}
