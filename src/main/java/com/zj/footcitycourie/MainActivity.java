/*
 * Shows the courier's orders in a pull-to-refresh list split into five tabs, each sending a
 * different "type" value from 0 to 4 to getOrderListByType. Tab clicks, pull gestures and
 * onNewIntent set pageNum and statu and then call loadOrders. Its callback parses the reply into
 * OrderItemInfo objects, each with its OrderProduct list, stores them in the shared list field and
 * rebuilds the adapter. Pulling down reloads page 1 and pulling up asks for the next page and
 * appends it. lastStatu records which tab the list data belongs to.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zj.footcitycourie.adapter.OrderAdapter;
import com.zj.footcitycourie.model.OrderItemInfo;
import com.zj.footcitycourie.model.OrderProduct;
import com.zj.footcitycourie.model.UrlObj;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.FinishRefresh;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.ScreenManager;
import com.zj.footcitycourie.util.UrlMake;
import com.zj.footcitycourie.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Pull-to-refresh list set to Mode.BOTH so both pulling down and pulling up fire the listener.
	 */
	private PullToRefreshListView lvData;
	private Button btnBack, shBtn, fhBtn, allBtn, okBtn, deleteBtn;
	private RadioGroup group;

	/**
	 * Rebuilt on every loadOrders call and handed to that call's PostDateloadTask.
	 */
	List<NameValuePair> parameters;
	/**
	 * pageNum is the page asked for next; statu is the type of the selected tab; lastStatu is the
	 * type of the data the list last got, updated only after a non-empty reply.
	 */
	private int pageNum = 1, statu = 0, lastStatu = statu;

	/**
	 * Passed to OrderAdapter; true only while the "all" tab (type 0) is selected.
	 */
	private boolean isAll = true;
	/**
	 * Set in onCreate to the most recently created MainActivity.
	 */
	public static MainActivity instance = null;
	/**
	 * Backing data for every adapter this class builds; the load callback clears or appends to it
	 * and never replaces the object.
	 */
	List<OrderItemInfo> list = new ArrayList<OrderItemInfo>();
	/**
	 * The tab button currently shown in the selected color, reset to normal on the next tab click.
	 */
	private Button lastBtn;

	/**
	 * Time of the last Back press that showed the exit toast; 0 means none yet.
	 */
	private long exitTime = 0;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);

		initView();
		instance = this;
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_Left);
		Button btnQueue = (Button) findViewById(R.id.btn_right);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);

		lvData = (PullToRefreshListView) findViewById(R.id.myorder_lv_order);
		lvData.setMode(PullToRefreshBase.Mode.BOTH);

		lvData.setOnRefreshListener(new lvRefershListener());
		btnQueue.setBackgroundResource(R.drawable.btn_myinfo);

		btnBack.setVisibility(View.GONE);
		tvTitle.setText(getResources().getString(R.string.myorder_title));

		btnQueue.setOnClickListener(new btnClick());
		btnBack.setOnClickListener(new btnClick());

		allBtn = (Button) findViewById(R.id.myorder_rb_all);
		fhBtn = (Button) findViewById(R.id.myorder_rb_tobe_shipped);
		shBtn = (Button) findViewById(R.id.myorder_rb_toreceive_the_goods);
		okBtn = (Button) findViewById(R.id.myorder_rb_pending_qianshou);
		deleteBtn = (Button) findViewById(R.id.myorder_rb_pending_delete);
		// Starts with the "all" tab marked, matching the first load with type 0 just below.
		lastBtn = allBtn;
		allBtn.setOnClickListener(this);
		fhBtn.setOnClickListener(this);
		shBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		// First load: "all" orders, page 1, since pageNum starts at 1.
		loadOrders(0);
	}

	/**
	 * flag is sent as "type"; callers always pass statu, so the request and the later lastStatu
	 * update refer to the same tab.
	 */
	private void loadOrders(int flag) {
		if (Util.isConnectionInterNet(getApplicationContext())) {
			DialogUtil.showLoadDialog(MainActivity.this, R.string.dialog_str);
			parameters = new ArrayList<NameValuePair>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("cId", UserObj.getInstance().getId());
			map.put("type", flag);
			map.put("pageNo", pageNum);

			UrlObj urls = new UrlObj("courier", "getOrderListByType", map);

			String url = UrlMake.UrlMake(urls);

			BasicNameValuePair pair = new BasicNameValuePair("command", url);
			parameters.add(pair);

			PostDateloadTask task = new PostDateloadTask("http://courier.example/ccshop/interface",
					parameters, new LoadDataListener() {
						// Belongs to this one callback, so it stays null unless this reply carried
						// "100"; the scroll position below relies on that.
						private JSONArray orderArray;

						@Override
						public void onLoadJsonListener(String result) {
							DialogUtil.dismissProgressDialog();
							// Ends the pull-to-refresh indicator on every reply, empty ones
							// included.
							new FinishRefresh(lvData).execute();
							if (result != null && !"".equals(result)) {

								// Page 1 always starts a fresh list; a later page clears it only
								// when the tab changed since the last load. For example, page 2 of
								// the same tab keeps the first 10 orders and appends the next
								// ones.
								if (pageNum == 1)
									list.clear();
								else {
									if (lastStatu != statu) {
										list.clear();
									}
								}
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									String resultStr = jsonObject
											.optString("result");
									new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									if ("100".equals(resultStr)) {
										JSONObject parObj = jsonObject
												.optJSONObject("params");
										orderArray = parObj
												.optJSONArray("orderList");
										// An empty or missing "orderList" shows a toast but still
										// falls through; on page 1 the list was already cleared,
										// so the view ends up empty.
										if(null ==orderArray || orderArray.length() <= 0){
											Toast.makeText(MainActivity.this,
													"暂无相关数据",
													Toast.LENGTH_LONG).show();
										}
										// The null test in the loop condition stops at once when
										// orderList is absent.
										for (int i = 0; orderArray != null
												&& i < orderArray.length(); i++) {
											JSONObject obj = orderArray
													.optJSONObject(i);
											// Numbers come from optInt and optDouble, so a missing
											// field turns into 0 or NaN and does not throw.
											OrderItemInfo orderInfo = new OrderItemInfo(
													obj.optInt("shopId"),
													obj.optString("shopName"),
													obj.optString("orderNum"),
													obj.optString("orderId"),
													obj.optString("dealTime"),
													obj.optString("status"),
													obj.optString("epMoney"),
													obj.optDouble("totalMoney"),
													obj.optString("address"),
													obj.optString("name"),
													obj.optString("phone"),
													obj.optDouble("gfMoney"));

											// An order without "goodList" gets an empty product
											// list, not null.
											JSONArray proArray = obj
													.optJSONArray("goodList");
											List<OrderProduct> products = new ArrayList<OrderProduct>();
											for (int j = 0; proArray != null
													&& j < proArray.length(); j++) {
												JSONObject proObj = proArray
														.optJSONObject(j);
												OrderProduct pro = new OrderProduct(
														proObj.optInt("gid"),
														proObj.optString("gName"),
														proObj.optDouble("price"),
														proObj.optInt("count"),
														proObj.optString("unit"),
														proObj.optString("pic"));
												products.add(pro);
											}
											orderInfo.setProducts(products);
											list.add(orderInfo);
										}
									}
								} catch (Exception e) {

								}
								// A new adapter is built on every reply; isAll is read at this
								// moment, so it reflects the tab selected when the reply came
								// back.
								OrderAdapter adapter = new OrderAdapter(
										MainActivity.this, list, isAll);
								lvData.setAdapter(adapter);
								// scroll to the first item of the page just loaded
								lvData.getRefreshableView().setSelection(list.size()
										- (orderArray == null ? 0 : orderArray
												.length()));
								// Recorded only after a non-empty reply, so a failed request keeps
								// the previous tab as the owner of the list.
								lastStatu = statu;
							}

						}
					});
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Colors are looked up on every click; whatever the id, the previously marked tab is set
		// back to normal before the new one is marked.
		int selectedColor = getResources().getColor(R.color.autocode_boarder_color);
		int normalColor = getResources().getColor(R.color.forget_pwd_color);
		lastBtn.setTextColor(normalColor);
		switch (v.getId()) {
		case R.id.myorder_rb_all:
			allBtn.setTextColor(selectedColor);
			lastBtn = allBtn;
			// Each tab restarts at page 1, so the callback clears the list before filling it.
			pageNum = 1;
			statu = 0;
			isAll = true;
			loadOrders(statu);
			break;
		case R.id.myorder_rb_tobe_shipped:
			fhBtn.setTextColor(selectedColor);
			lastBtn = fhBtn;
			pageNum = 1;
			statu = 1;
			isAll = false;
			loadOrders(statu);
			break;
		case R.id.myorder_rb_toreceive_the_goods:
			shBtn.setTextColor(selectedColor);
			lastBtn = shBtn;
			pageNum = 1;
			statu = 2;
			isAll = false;
			loadOrders(statu);
			break;
		case R.id.myorder_rb_pending_qianshou:
			okBtn.setTextColor(selectedColor);
			lastBtn = okBtn;
			pageNum = 1;
			statu = 3;
			isAll = false;
			loadOrders(statu);
			break;
		case R.id.myorder_rb_pending_delete:
			deleteBtn.setTextColor(selectedColor);
			lastBtn = deleteBtn;
			pageNum = 1;
			statu = 4;
			isAll = false;
			loadOrders(statu);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the current tab at the current pageNum, which is not reset here, so after some
		// pulling up it reloads that page.
		loadOrders(statu);

	}

	class btnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the right title button is handled; the left one is hidden in initView.
			case R.id.btn_right:
				ScreenManager.getInstance().jumpNoValueActivity(
						MainActivity.this, MiniActivity.class);
				break;
			default:
				break;
			}
		}
	}

	class lvRefershListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageNum = 1;
			loadOrders(statu);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Asks for the next page; the callback appends it because pageNum is above 1 and the
			// tab is unchanged.
			pageNum++;
			loadOrders(statu);
		}

	}

	@Override
	public void onBackPressed() {
		// Two Back presses within 2000 ms end the process: a press at 0 ms shows the toast, one at
		// 1500 ms exits, and one at 2500 ms shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, getResources().getString(R.string.toast_blank),
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// Stops the whole process instead of finishing the activity, matching the exit button
			// on the login screen.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	@Override
	protected void onPause() {
		// Closes a load dialog still open from a pending order request when this screen leaves the
		// foreground.
		DialogUtil.dismissProgressDialog();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DialogUtil.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}
}
