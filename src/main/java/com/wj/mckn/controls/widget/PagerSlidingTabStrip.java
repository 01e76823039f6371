/*
 * Horizontal strip of text tabs for a ViewPager. setViewPager rebuilds one tab per adapter page
 * from its page title, and each tab switches the pager to its page when clicked. It also installs
 * a page-change listener that calls markCurrent. markCurrent colors and underlines the current
 * tab, grays the others and scrolls the strip to center the current tab. The pager must already
 * have its adapter when setViewPager is called.
 */
package com.wj.mckn.controls.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.footcitycourie.R;

/**
 * ViewPager的标签栏：每页一个标签（页标题），点标签切换到该页，当前页的标签为橙色并带下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport, with weight 1 per tab, spreads a few tabs over the full width;
		// with many tabs the strip scrolls instead.
		setFillViewport(true);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		tabsContainer.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		// Replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markCurrent(position);
			}
		});
		// Marks the pager's current page immediately, because no selection event fires for it.
		markCurrent(pager.getCurrentItem());
	}

	private void markCurrent(int position) {
		int orange = getResources().getColor(R.color.main_orange);
		int gray = getResources().getColor(R.color.word_gray);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? orange : gray);
			tab.setPaintFlags(i == position ? tab.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
					: tab.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
		}
		View current = tabsContainer.getChildAt(position);
		if (current != null) {
			// Centers the tab: a tab at left 300 and width 100 in a 400-wide strip scrolls to 300
			// - 200 + 50 = 150, and HorizontalScrollView clamps any value outside the scroll
			// range.
			smoothScrollTo(current.getLeft() - getWidth() / 2 + current.getWidth() / 2, 0);
		}
	}
}
