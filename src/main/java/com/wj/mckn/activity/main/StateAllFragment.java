/*
 * Shows a paged, pull-to-refresh list of orders for one order state and lets the user act on each
 * order. onCreateView reads the state from the "state" argument, builds the two filter dropdowns
 * and the tab bar, then loads page 1. LoadData runs GetOrderListTask with the current CbdCode and
 * ManlstAcc filters and hands the parsed orders to showData, which builds a new MyListAdapter over
 * the shared orderList. Every action that changes an order (accept, return, arrival report,
 * assignment result) resets CurrentPageIndex to 1 and reloads with isCover true, so the list is
 * replaced rather than appended to.
 */
package com.wj.mckn.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wj.mckn.activity.assign.AssignActivity;
import com.wj.mckn.activity.common.ListViewFuns;
import com.wj.mckn.activity.order.OrderDetailActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.async.AcceptOrderTask;
import com.wj.mckn.async.BackOrderTask;
import com.wj.mckn.async.GetOrderListTask;
import com.wj.mckn.async.LocationTask;
import com.wj.mckn.controls.MyDialog;
import com.wj.mckn.controls.XListView.XListView;
import com.wj.mckn.entities.Express;
import com.wj.mckn.entities.Goods;
import com.wj.mckn.entities.Order;
import com.wj.mckn.entities.Page;
import com.wj.mckn.entities.UserDistrict;
import com.wj.mckn.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.wj.mckn.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.wj.mckn.global.Constants;
import com.wj.mckn.jsonconverter.OrderJsonConverter;
import com.wj.mckn.jsonconverter.PageJsonConverter;
import com.wj.mckn.screen.ExpandTabView;
import com.wj.mckn.screen.FilterDataSource;
import com.wj.mckn.screen.LeftFilterView;
import com.wj.mckn.screen.RightFilterView;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * SuppressLint silences the lint warning for the SimpleDateFormat that MyListAdapter builds
 * without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class StateAllFragment extends Fragment implements XListView.IXListViewListener {

	protected XListView listView = null;
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;

	/**
	 * Stays 0 until onCreateView parses the argument; setUserVisibleHint uses this to avoid
	 * loading before the list view exists.
	 */
	private int queryType = 0;

	/**
	 * Backing list shared by every MyListAdapter that showData creates; showData clears it for a
	 * refresh or appends to it for load-more.
	 */
	protected List<Order> orderList = null;
	protected ArrayAdapter<Order> dataAdapter = null;

	/**
	 * 1-based number of the last requested page; onLoadMore increments it and every refresh path
	 * resets it to 1.
	 */
	private int CurrentPageIndex = 1;
	/**
	 * Dropdown views in tab order, filled by initVaule: index 0 is the district filter and index 1
	 * the courier filter. getPositon maps a view back to its index.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	/**
	 * Holds the most recently created location client; each arrival button press replaces it with
	 * a new one.
	 */
	private LocationClient mLocationClient = null;

	/**
	 * Filter values sent with every GetOrderListTask; set to an empty string when the 全部 entry is
	 * chosen.
	 */
	private String ManlstAcc = "";
	private String CbdCode = "";

	/**
	 * One holder class serves both adapters: order rows fill the order fields and buttons, while
	 * goods rows fill only img_detail and the four goods text fields.
	 */
	static class ViewHolder {
		private ImageView img_detail;
		private TextView all_tv_goods;
		private TextView all_tv_goods_number;
		private TextView all_tv_goods_price;
		private TextView tv_goods_price_unit;

		private Button btn_accept;
		private Button btn_shop_phone;
		private Button btn_back_order;
		private Button btn_restaurant_phone;
		private Button btn_express_phone;
		private Button btn_assign;
		private Button btn_express_local;
		private Button btn_express_localm;

		private TextView restaurant_name;

		private TextView shop_name;
		private TextView order_number;
		private TextView trade_time;
		private TextView latest_time;

		private TextView total_number;
		private TextView total_price;
		private TextView express_price;
		private TextView way_payment;
		private ListView goods_lv;

		private ImageView order_state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_state_all, container, false);

		// getArguments must carry "state" as a numeric string; Integer.parseInt throws
		// NumberFormatException on a missing or non-numeric value.
		queryType = Integer.parseInt(getArguments().getString("state"));

		expandTabView = (ExpandTabView) v.findViewById(R.id.expandtab_view);
		// The filter tabs are shown only for the delivery and dispatch lists, but the filter views
		// are built for every state.
		if (queryType == Constants.ORDER_TYPE_DELIVERY || queryType == Constants.ORDER_TYPE_DISPATCH) {
			expandTabView.setVisibility(View.VISIBLE);
		} else {
			expandTabView.setVisibility(View.GONE);
		}
		// Order matters: initView creates viewLeft and viewRight, which initVaule adds to the tab
		// bar and initListener attaches selection listeners to.
		initView();
		initVaule();
		initListener();

		// orderList must exist before LoadData runs, because showData adds to it when the response
		// arrives.
		orderList = new ArrayList<Order>();
		listView = (XListView) v.findViewById(R.id.lv_all);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// The first load appends to the still-empty list, so isCover false gives the same result
		// as a refresh here.
		LoadData(CurrentPageIndex, false);

		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A pager can call this before onCreateView, and the queryType check skips loading in that
		// case. After that, each time the page becomes visible it reloads from page 1 and replaces
		// the list.
		if (isVisibleToUser && queryType != 0) {
			CurrentPageIndex = 1;
			LoadData(CurrentPageIndex, true);
		}
	}

	private void LoadData(final int pageIndex, final boolean isCover) {
		// Asks for pages of 10 orders. The result map carries the order list JSON under _olst and
		// the paging info under _pgi. The hosting activity must implement IProgressDialog, or the
		// cast throws ClassCastException.
		new GetOrderListTask(ManlstAcc, CbdCode, queryType, pageIndex, 10, (IProgressDialog) getActivity(),
				new AbstractAsyncCallBack<Map<String, String>>(getActivity()) {

					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						List<Order> orders = new OrderJsonConverter().JsonToObjList(obj.get("_olst"));

						Page page = new PageJsonConverter().JsonToObj(obj.get("_pgi"));

						showData(orders, isCover);
						// With pageIndex 3 and PageCount 3 this is the last page, and load-more is
						// turned off; so it is when there are no pages (PageCount 0) or fewer.
						onRefreshed(pageIndex >= page.PageCount);
					}

				}).execute();
	}

	/**
	 * Sets a new adapter on every load instead of notifying the old one; each new adapter wraps
	 * the same orderList. When data is null the list view is hidden, and orderList keeps whatever
	 * isCover did not clear.
	 */
	protected void showData(List<Order> data, boolean isCover) {
		if (isCover) {
			orderList.clear();
		}

		if (data != null) {
			listView.setVisibility(View.VISIBLE);
			orderList.addAll(data);
		} else if (data == null) {
			listView.setVisibility(View.GONE);
		}

		dataAdapter = new MyListAdapter(getActivity(), orderList);
		listView.setAdapter(dataAdapter);
	}

	@Override
	public void onRefresh() {
		CurrentPageIndex = 1;
		LoadData(CurrentPageIndex, true);
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		CurrentPageIndex++;
		LoadData(CurrentPageIndex, false);
		listView.stopLoadMore();
	}

	protected void onRefreshed(boolean isLastPage) {
		listView.setRefreshTime("刚刚");
		// isLastPage means the last page has been loaded, so pull-up loading is disabled.
		listView.setPullLoadEnable(!isLastPage);
	}

	private void initView() {
		// The left dropdown shows district items and the right one shows courier items.
		// onFilterSelected matches the chosen label against UserCache by name.
		viewLeft = new LeftFilterView(getActivity(), FilterDataSource.createDistrictFilterItems());
		viewRight = new RightFilterView(getActivity(), FilterDataSource.createCourierFilterItems());
	}

	private void initVaule() {

		// The order of these adds fixes the tab positions that onFilterSelected tests: 0 for
		// district and 1 for courier.
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("所属商圈");
		mTextArray.add("快递员");

		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle("所属商圈", 0);
		expandTabView.setTitle("快递员", 1);
	}

	private void initListener() {
		// Only showText is forwarded, because onFilterSelected matches by display name and not by
		// the value argument.
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {

			@Override
			public void getValue(String value, String showText) {
				onFilterSelected(viewLeft, showText);
			}
		});
		viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {

			@Override
			public void getValue(String value, String showText) {
				onFilterSelected(viewRight, showText);
			}
		});
	}

	/**
	 * Closes the open dropdown, then acts only when the chosen text differs from the tab's current
	 * title, so choosing the same entry again causes no reload. The two filters combine: changing
	 * the courier keeps the selected CbdCode, and changing the district keeps ManlstAcc.
	 */
	private void onFilterSelected(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if ((position >= 0) && (!expandTabView.getTitle(position).equals(showText))) {
			expandTabView.setTitle(showText, position);
			CurrentPageIndex = 1;

			if (position == 0) {
				// Matches the title against the cached district names to find the CbdCode. If no
				// name matches and the text is not 全部, the title changes but the filter and list
				// stay as they were.
				List<UserDistrict> userDistricts = UserCache.DistrictList;
				for (int i = 0; i < userDistricts.size(); i++) {
					if (showText.equals(userDistricts.get(i).getCbdName())) {
						CbdCode = userDistricts.get(i).getCbdCode();
						LoadData(CurrentPageIndex, true);
					}
					else if (showText.equals("全部")) {//刷新
						CbdCode = "";
						LoadData(CurrentPageIndex, true);
					}
				}
			}

			if (position == 1) {
				// Same lookup for the courier tab, storing the matching courier's ManlstAcc.
				List<Express> expressList = UserCache.ExpressList;
				for (int i = 0; i < expressList.size(); i++) {
					if (showText.equals(expressList.get(i).getManlstName())) {
						ManlstAcc = expressList.get(i).getManlstAcc();
						LoadData(CurrentPageIndex, true);
					}
					else if (showText.equals("全部")) {
						ManlstAcc = "";
						LoadData(CurrentPageIndex, true);
					}
				}
			}

		}
	}

	/**
	 * Compares views by identity. Returns -1 for a view that is not in the tab bar, and
	 * onFilterSelected then does nothing.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * listview适配器
	 */
	public class MyListAdapter extends ArrayAdapter<Order> {
		/**
		 * Reassigned for every row that getView binds, so it only ever holds the adapter of the
		 * last bound row.
		 */
		private ArrayAdapter<Goods> goodsAdapter = null;
		private Activity activity = null;
		private LayoutInflater inflater = null;

		/**
		 * Formats the time picked in the accept dialog for AcceptOrderTask, to the minute on a
		 * 24-hour clock.
		 */
		private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		public MyListAdapter(Activity activity, List<Order> listItems) {
			super(activity, 0, listItems);
			this.activity = activity;
			inflater = LayoutInflater.from(this.activity);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			final Order order = getItem(position);
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.all_list_menu, null);
				viewHolder = new ViewHolder();

				viewHolder.shop_name = (TextView) convertView.findViewById(R.id.all_shop_tv);
				viewHolder.order_number = (TextView) convertView.findViewById(R.id.all_number_tv);
				viewHolder.trade_time = (TextView) convertView.findViewById(R.id.all_trade_tv);
				viewHolder.latest_time = (TextView) convertView.findViewById(R.id.all_request_tv);
				viewHolder.total_number = (TextView) convertView.findViewById(R.id.total_number);
				viewHolder.total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
				viewHolder.express_price = (TextView) convertView.findViewById(R.id.tv_express_price);
				viewHolder.way_payment = (TextView) convertView.findViewById(R.id.tv_way_payment);
				viewHolder.order_state = (ImageView) convertView.findViewById(R.id.all_state_word);
				viewHolder.restaurant_name = (TextView) convertView.findViewById(R.id.all_restaurant_tv);

				viewHolder.btn_accept = (Button) convertView.findViewById(R.id.btn_accept);
				viewHolder.btn_shop_phone = (Button) convertView.findViewById(R.id.btn_shop_phone);
				viewHolder.btn_back_order = (Button) convertView.findViewById(R.id.btn_back_order);
				viewHolder.btn_restaurant_phone = (Button) convertView.findViewById(R.id.btn_restaurant_phone);
				viewHolder.btn_express_phone = (Button) convertView.findViewById(R.id.btn_express_phone);
				viewHolder.btn_assign = (Button) convertView.findViewById(R.id.btn_assign);
				viewHolder.btn_express_local = (Button) convertView.findViewById(R.id.btn_express_local);
				viewHolder.btn_express_localm = (Button) convertView.findViewById(R.id.btn_express_localm);

				viewHolder.goods_lv = (ListView) convertView.findViewById(R.id.goods_lv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A new goods adapter is set for each bind, and SetListViewHeight runs after it so
			// that it measures this order's goods.
			goodsAdapter = new GoodsListAdapter(getActivity(), order.GoodsList);
			viewHolder.goods_lv.setAdapter(goodsAdapter);
			ListViewFuns.SetListViewHeight(viewHolder.goods_lv);

			viewHolder.shop_name.setText(order.ShopName);
			viewHolder.order_number.setText(order.OrderId);
			viewHolder.trade_time.setText(order.OrderTime);
			viewHolder.latest_time.setText(order.LatestTime);
			viewHolder.total_number.setText(String.valueOf(order.GoodsNum));
			viewHolder.total_price.setText(String.valueOf(order.TotalMoney));
			viewHolder.express_price.setText(String.valueOf(order.ExpressMoney));
			viewHolder.way_payment.setText(order.PayTypeName);
			viewHolder.restaurant_name.setText(order.RestaurantName);

			List<String> typeList = new ArrayList<String>();

			// OperateType is reduced to its digits, and each digit is one allowed action. Example:
			// "1,3,5" becomes "135" and then the list "1", "3", "5", so a button shows only if its
			// MOVE_TYPE constant equals one of those single-character strings.
			Pattern p = Pattern.compile("[^0-9]");
			String result = p.matcher(order.OperateType).replaceAll("");
			for (int i = 0; i < result.length(); i++) {
				typeList.add(result.substring(i, i + 1));
			}
			// Every button is hidden first, because a recycled row view still shows the buttons of
			// the order it held before.
			viewHolder.btn_shop_phone.setVisibility(View.GONE);
			viewHolder.btn_restaurant_phone.setVisibility(View.GONE);
			viewHolder.btn_assign.setVisibility(View.GONE);
			viewHolder.btn_express_phone.setVisibility(View.GONE);
			viewHolder.btn_back_order.setVisibility(View.GONE);
			viewHolder.btn_accept.setVisibility(View.GONE);
			viewHolder.btn_express_local.setVisibility(View.GONE);
			viewHolder.btn_express_localm.setVisibility(View.GONE);
			for (int i = 0; i < typeList.size(); i++) {
				if (typeList.get(i).equals(Constants.MOVE_TYPE_ASSIGN)) {
					viewHolder.btn_assign.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_ACCEPT)) {
					viewHolder.btn_accept.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_BACK)) {
					viewHolder.btn_back_order.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_LOCAL)) {
					viewHolder.btn_express_local.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_EXPRESS)) {
					viewHolder.btn_express_phone.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_RESTUARANT)) {
					viewHolder.btn_restaurant_phone.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_SHOP)) {
					viewHolder.btn_shop_phone.setVisibility(View.VISIBLE);
				}
				if (typeList.get(i).equals(Constants.MOVE_TYPE_LOCALM)) {
					viewHolder.btn_express_localm.setVisibility(View.VISIBLE);
				}
			}

			if (order.State == Constants.ORDER_DISTRIBUTION) {
				viewHolder.order_state.setImageResource(R.drawable.img_distribution);
			} else if (order.State == Constants.ORDER_ORDER) {
				viewHolder.order_state.setImageResource(R.drawable.img_order);
			} else if (order.State == Constants.ORDER_DELIVERY) {
				viewHolder.order_state.setImageResource(R.drawable.img_delivery);
			} else if (order.State == Constants.ORDER_DISPATCH) {
				viewHolder.order_state.setImageResource(R.drawable.img_dispatch);
			} else if (order.State == Constants.ORDER_BALANCE) {
				viewHolder.order_state.setImageResource(R.drawable.img_balance);
			} else if (order.State == Constants.ORDER_SIGN) {
				viewHolder.order_state.setImageResource(R.drawable.img_sign);
			} else if (order.State == Constants.ORDER_WARN) {
				viewHolder.order_state.setImageResource(R.drawable.img_warn);
			}

			// Listeners are set again on every bind, so a click acts on the order now shown in
			// this row and not on the one the view was first created for.
			viewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Accepting first asks for a date and time, starting at now. Only a confirmed
					// choice sends AcceptOrderTask with the formatted time, and success reloads
					// page 1. Cancelling the picker does nothing.
					SlideDateTimePicker dateTimePicker = new SlideDateTimePicker.Builder(getActivity()
							.getSupportFragmentManager()).setListener(new SlideDateTimeListener() {

						@Override
						public void onDateTimeSet(Date date) {
							new AcceptOrderTask(order.OrderId, mFormatter.format(date), null,
									new AbstractAsyncCallBack<Map<String, String>>(getActivity()) {

										@Override
										public void OperatedSuccess(Map<String, String> obj) {
											Toast.makeText(getActivity(), "您已成功接单，快去卖家取货吧！",
													Toast.LENGTH_SHORT).show();
											CurrentPageIndex = 1;
											LoadData(CurrentPageIndex, true);
										}

									}).execute();
						}

						@Override
						public void onDateTimeCancel() {
						}
					}).setInitialDate(new Date()).build();

					dateTimePicker.show();
				}
			});

			viewHolder.btn_back_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Returning an order needs confirmation in MyDialog; on OK, BackOrderTask
					// runs, and a successful result reloads page 1.
					MyDialog dialog = new MyDialog(getActivity(), "确定退单吗？", new MyDialog.DialogCallBack() {
						@Override
						public void onResultOK() {
							new BackOrderTask(order.OrderId, null, new AbstractAsyncCallBack<Map<String, String>>(
									getActivity()) {

								@Override
								public void OperatedSuccess(Map<String, String> obj) {
									CurrentPageIndex = 1;
									LoadData(CurrentPageIndex, true);
								}

							}).execute();
						}

						@Override
						public void onResultCancel() {
							// 按下取消按钮的事件
						}
					});
					dialog.setBtnOKText("确定");// 定义按下确定按钮的名字
					dialog.setBtnCancelText("取消");// 定义按下取消按钮的名字
					dialog.show(v);
				}
			});

			viewHolder.btn_shop_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.ShopPhone));
					startActivity(intent);
				}
			});
			viewHolder.btn_restaurant_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.RestaurantPhone));
					startActivity(intent);
				}
			});
			viewHolder.btn_express_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.ExpressPhone));
					startActivity(intent);
				}
			});

			viewHolder.btn_assign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Started with request code 1004; onActivityResult reloads only when
					// AssignActivity also returns result code 1004.
					intent.setClass(getActivity(), AssignActivity.class);
					intent.putExtra("orderID", order.OrderId);
					startActivityForResult(intent, 1004);
				}
			});

			viewHolder.btn_express_local.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each press creates a new client and stores it in mLocationClient. The local
					// copy lets the listener stop exactly this client even if a later press has
					// already replaced the field.
					final LocationClient client = mLocationClient = new LocationClient(getActivity());
					mLocationClient.registerLocationListener(new BDLocationListener() {

						@Override
						public void onReceiveLocation(BDLocation bdLocation) {

							String latitude = String.valueOf(bdLocation.getLatitude());
							String longitude = String.valueOf(bdLocation.getLongitude());

							// Reports arrival at the shop side as TYPE_SHOP; note that the task
							// takes longitude before latitude.
							new LocationTask(order.OrderId, longitude, latitude, Constants.TYPE_SHOP, null,
									new AbstractAsyncCallBack<Map<String, String>>(getActivity()) {

										@Override
										public void OperatedSuccess(Map<String, String> obj) {
											Toast.makeText(getActivity(), "您已到达卖家，提醒老板赶紧发货吧！",
													Toast.LENGTH_SHORT).show();
											CurrentPageIndex = 1;
											LoadData(CurrentPageIndex, true);
										}

									}).execute();

							// Stops the client after the first fix has been reported, so the 1000
							// ms scan span does not send the same arrival again.
							client.stop();

						}
					});
					LocationClientOption option = new LocationClientOption();
					option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
					option.setOpenGps(true);// 是否打开GPS
					option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
					option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
					mLocationClient.setLocOption(option);
					mLocationClient.start();

				}
			});

			viewHolder.btn_express_localm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Same flow as the shop arrival button, but it reports TYPE_RESTAURANT and
					// shows a different success message.
					final LocationClient client = mLocationClient = new LocationClient(getActivity());
					mLocationClient.registerLocationListener(new BDLocationListener() {

						@Override
						public void onReceiveLocation(BDLocation bdLocation) {

							String latitude = String.valueOf(bdLocation.getLatitude());
							String longitude = String.valueOf(bdLocation.getLongitude());

							new LocationTask(order.OrderId, longitude, latitude, Constants.TYPE_RESTAURANT, null,
									new AbstractAsyncCallBack<Map<String, String>>(getActivity()) {

										@Override
										public void OperatedSuccess(Map<String, String> obj) {
											Toast.makeText(getActivity(), "您已到达买家，提醒老板赶紧签收吧！",
													Toast.LENGTH_SHORT).show();

											CurrentPageIndex = 1;
											LoadData(CurrentPageIndex, true);
										}

									}).execute();

							client.stop();

						}
					});
					LocationClientOption option = new LocationClientOption();
					option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
					option.setOpenGps(true);// 是否打开GPS
					option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
					option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
					mLocationClient.setLocOption(option);
					mLocationClient.start();

				}
			});

			// A tap on the row outside its buttons opens the order detail, passing the order id
			// under "orderDetail".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), OrderDetailActivity.class);
					intent.putExtra("orderDetail", order.OrderId);
					startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ORDER_DETAIL);
				}
			});

			return convertView;
		}

		/**
		 * Binds one goods line inside an order row, reusing the outer ViewHolder class but filling
		 * only its goods fields.
		 */
		private class GoodsListAdapter extends ArrayAdapter<Goods> {
			private Activity activity = null;
			private LayoutInflater inflater = null;

			public GoodsListAdapter(Activity activity, List<Goods> goodsList) {
				super(activity, 0, goodsList);
				this.activity = activity;
				inflater = LayoutInflater.from(this.activity);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = null;
				final Goods goods = getItem(position);
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.goods_list_menu, null);
					viewHolder = new ViewHolder();
					viewHolder.img_detail = (ImageView) convertView.findViewById(R.id.im_detail);
					viewHolder.all_tv_goods = (TextView) convertView.findViewById(R.id.all_tv_goods);
					viewHolder.all_tv_goods_number = (TextView) convertView.findViewById(R.id.all_tv_goods_number);
					viewHolder.all_tv_goods_price = (TextView) convertView.findViewById(R.id.all_tv_goods_price);
					viewHolder.tv_goods_price_unit = (TextView) convertView.findViewById(R.id.tv_goods_price_unit);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				// Loads the image asynchronously with Universal Image Loader, using the app-wide
				// options and listener held on MyApplication.UIL.
				ImageLoader.getInstance().displayImage(goods.GoodsImgURL, viewHolder.img_detail,
						MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);
				viewHolder.all_tv_goods.setText(goods.GoodsName);
				viewHolder.all_tv_goods_number.setText(String.valueOf(goods.GoodsAllNum));
				viewHolder.all_tv_goods_price.setText(String.valueOf(goods.CurrentPrice));
				viewHolder.tv_goods_price_unit.setText(goods.Unit);
				return convertView;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads page 1 only when both the request code and the result code are 1004, the pair
		// used for AssignActivity. The call to super runs in every case.
		if (requestCode == 1004 && resultCode == 1004) {
			CurrentPageIndex = 1;
			LoadData(CurrentPageIndex, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
