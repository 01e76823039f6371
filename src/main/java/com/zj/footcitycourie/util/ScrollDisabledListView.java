package com.zj.footcitycourie.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的列表：高度撑开显示全部行，放在ScrollView中使用
 */
public class ScrollDisabledListView extends ListView {

	public ScrollDisabledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height limit is the largest size a MeasureSpec can hold, because its top two bits
		// carry the mode: 2147483647 >> 2 = 536870911. With AT_MOST, the list measures all of its
		// rows at full height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
