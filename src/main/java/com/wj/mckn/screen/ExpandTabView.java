/*
 * Filter bar of equal-width buttons, one per filter view passed to setValue. Clicking a button
 * opens its view in a PopupWindow dropped below the bar, closing any open filter first. Clicking
 * the same button again, or calling onPressBack, closes it. selectedPosition and popupWindow
 * together track the single open filter and are both reset on close. Views that implement
 * ViewBaseAction get showMenu and hideMenu calls around each open and close.
 */
package com.wj.mckn.screen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：每个筛选一个按钮（标题由setTitle设置），点按钮在下方展开该筛选的列表，再点或onPressBack收起
 */
public class ExpandTabView extends LinearLayout {

	private final List<Button> buttons = new ArrayList<Button>();
	private final List<View> views = new ArrayList<View>();
	private PopupWindow popupWindow;
	/**
	 * -1 while no filter is open.
	 */
	private int selectedPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValue(List<String> textArray, List<View> viewArray) {
		removeAllViews();
		buttons.clear();
		views.clear();
		// The loop runs over viewArray, so textArray needs at least as many titles as there are
		// views.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			Button button = new Button(getContext());
			button.setText(textArray.get(i));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectedPosition == position) {
						onPressBack();
					} else {
						show(position);
					}
				}
			});
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			buttons.add(button);
			views.add(viewArray.get(i));
		}
	}

	public void setTitle(String title, int position) {
		// Positions past the last button are ignored.
		if (position < buttons.size()) {
			buttons.get(position).setText(title);
		}
	}

	public String getTitle(int position) {
		if (position < buttons.size()) {
			return buttons.get(position).getText().toString();
		}
		return "";
	}

	private void show(int position) {
		// Closing first keeps at most one popup open at a time.
		onPressBack();
		View view = views.get(position);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupWindow.showAsDropDown(this);
		selectedPosition = position;
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).showMenu();
		}
	}

	/** 收起展开的筛选列表；有列表被收起时返回true */
	public boolean onPressBack() {
		if (popupWindow == null) {
			return false;
		}
		View view = views.get(selectedPosition);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).hideMenu();
		}
		popupWindow.dismiss();
		popupWindow = null;
		selectedPosition = -1;
		return true;
	}
}
