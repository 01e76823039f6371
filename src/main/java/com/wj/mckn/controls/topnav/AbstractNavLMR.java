/*
 * Top bar inflated from layout_top_nav into this LinearLayout. The title is read from the
 * android:text attribute of the XML tag, and clicks on the left view go to an OnNavClickListener.
 */
package com.wj.mckn.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.footcitycourie.R;

/**
 * 顶部导航：左边返回按钮，中间标题（布局中的android:text）
 */
public class AbstractNavLMR extends LinearLayout {

	public interface OnNavClickListener {
		void onClick(View v);
	}

	public AbstractNavLMR(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_top_nav, this, true);
		// With a one-element attribute array, index 0 is android:text; if the attribute is absent,
		// the title is null and shows empty.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		((TextView) findViewById(R.id.nav_title)).setText(a.getText(0));
		a.recycle();
	}

	public void setOnLeftClickListener(final OnNavClickListener listener) {
		findViewById(R.id.nav_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}
}
