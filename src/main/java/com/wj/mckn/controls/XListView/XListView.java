/*
 * ListView with a pull-down header and a tap-to-load footer. While the list is at its top and the
 * user drags down, onTouchEvent grows a header that is wrapped inside an outer layout. On release
 * it either starts a refresh through IXListViewListener.onRefresh or collapses the header. The
 * footer is shown only when pull-load is enabled and calls onLoadMore when tapped. mPullRefreshing
 * and mPullLoading block repeated requests until the caller ends them with stopRefresh or
 * stopLoadMore.
 */
package com.wj.mckn.controls.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.footcitycourie.R;

/**
 * 列表：在顶部下拉并松开时刷新（onRefresh），点底部的"查看更多"加载下一页（onLoadMore）
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与头部拉开高度之比 */
	private static final float OFFSET_RATIO = 1.8f;

	private IXListViewListener mListener;
	private final LinearLayout mHeaderView;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final TextView mFooterView;
	/** 头部拉开超过此高度时松开即刷新 */
	private final int mRefreshHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * -1 means the current gesture has no starting point yet.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp converted to pixels, for example 90 on a density 1.5 screen; the footer padding
		// uses a quarter of this value.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.p1s_pull_refresh);
		mHeaderTime = new TextView(context);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		// 头部的高度设在外层LinearLayout里的子视图上，ListView不会按高度0量出头部
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as non-selectable with null data, so it does not act as a clickable row; the
		// footer below is added the same way.
		addHeaderView(header, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
		mFooterView.setText(R.string.p1s_load_more);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// Stays hidden until setPullLoadEnable(true) is called.
		mFooterView.setVisibility(View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 关闭时隐藏底部的"查看更多" */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.p1s_refresh_time, time));
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(R.string.p1s_pull_refresh);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText(R.string.p1s_load_more);
		}
	}

	private void startLoadMore() {
		// Ignored while a load is already running, so repeated taps produce a single onLoadMore
		// until stopLoadMore is called.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterView.setText(R.string.p1s_loading_more);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0 so that dragging back up past the start cannot produce a negative height.
		mHeaderView.getLayoutParams().height = Math.max(height, 0);
		mHeaderView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下的事件可能被某一行收走，这时以第一次移动的位置为起点
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are handled as deltas from the previous event, not from the down position.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only while the first row is visible and the header is
			// either already open or the finger is moving down. Returning true keeps the list from
			// scrolling while this happens.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// For example, a 36px move adds 36 / 1.8 = 20px to the header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? R.string.p1s_release_refresh
						: R.string.p1s_pull_refresh);
				return true;
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			mLastY = -1;
			// If released past mRefreshHeight, the header stays open at its current height and
			// shows the refreshing text until stopRefresh is called.
			if (getHeaderHeight() > mRefreshHeight && !mPullRefreshing) {
				mPullRefreshing = true;
				mHeaderHint.setText(R.string.p1s_refreshing);
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
