/*
 * Shows one order's details and lets the courier act on it. onCreate reads the order id from the
 * launching intent, binds the views, then starts OrderDetailAsyncTask; its success callback turns
 * five JSON strings into entities and hands each to a show method that fills the views. showOrder
 * also decides which action buttons are visible and wires them to the accept, return, assign and
 * location-report tasks. The goods list is drawn by the inner MyListAdapter, which caches row
 * views in ViewHolder.
 */
package com.wj.mckn.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.wj.mckn.abstracts.BaseFragmentActivity;
import com.wj.mckn.activity.assign.AssignActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.async.AcceptOrderTask;
import com.wj.mckn.async.BackOrderTask;
import com.wj.mckn.async.LocationTask;
import com.wj.mckn.async.OrderDetailAsyncTask;
import com.wj.mckn.controls.ListViewUtils;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.entities.GoodsDetail;
import com.wj.mckn.entities.OrderDetail;
import com.wj.mckn.entities.PromotionDetail;
import com.wj.mckn.entities.RestaurantDetail;
import com.wj.mckn.entities.ShopDetail;
import com.wj.mckn.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.wj.mckn.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.wj.mckn.global.Constants;
import com.wj.mckn.jsonconverter.GoodsDetailJsonConverter;
import com.wj.mckn.jsonconverter.OrderDetailJsonConverter;
import com.wj.mckn.jsonconverter.PromotionJsonConverter;
import com.wj.mckn.jsonconverter.RestaurantDetailJsonConverter;
import com.wj.mckn.jsonconverter.ShopDetailJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Most fields are filled in init(), and listeners that need data are attached later in the show
 * methods once the load finishes, so a button does nothing until its show method has run.
 */
public class OrderDetailActivity extends BaseFragmentActivity {

	private TextView all_restaurant_tv, all_shop_tv, all_number_tv,
			all_trade_tv, all_request_tv, tv_way_payment, all_tv_coupon,

			all_tv_dispatch_price, all_tv_invoice_name, all_tv_remark_name,
			all_tv_goods_number, tv_total_price, all_shop_address,
			all_restaurant_address, all_tv_sales_promotion;

	private Button btn_accept, btn_back_order, btn_assign, btn_express_local,
			btn_express_localm, shop_phone, restaurant_phone;

	private ImageView img_back, all_state_word;

	private AbstractNavLMR nav = null;

	private ListView goods_lv;

	/**
	 * Taken from the "orderDetail" intent extra, and the only input LoadData sends to the server.
	 */
	private String orderID = null;

	private ArrayAdapter<GoodsDetail> goodsAdapter = null;

	/**
	 * Shared by the accept flow to turn the picked date into a minute-precision string, such as
	 * "yyyy-MM-dd HH:mm" with no seconds.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Replaced on every location-button click, so it only ever refers to the client started by the
	 * most recent click.
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Written by each location fix from either button, then sent with the task for that same fix.
	 */
	private String latitude;
	private String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_order_detail);

		// May be null if the extra is missing, and is then passed as is to the load task.
		orderID = getIntent().getStringExtra("orderDetail");

		// init must run before LoadData, because the load callback writes into the views that init
		// looks up.
		this.init();
		this.LoadData();

	}

	private void init() {
		this.all_restaurant_tv = (TextView) this
				.findViewById(R.id.all_restaurant_tv);
		this.all_restaurant_address = (TextView) this
				.findViewById(R.id.all_restaurant_address);
		this.restaurant_phone = (Button) this
				.findViewById(R.id.btn_restaurant_phone);

		this.all_shop_tv = (TextView) this.findViewById(R.id.all_shop_tv);
		this.all_shop_address = (TextView) this
				.findViewById(R.id.all_shop_address);
		this.shop_phone = (Button) this.findViewById(R.id.btn_shop_phone);

		this.all_number_tv = (TextView) this.findViewById(R.id.all_number_tv);
		this.all_trade_tv = (TextView) this.findViewById(R.id.all_trade_tv);
		this.all_request_tv = (TextView) this.findViewById(R.id.all_request_tv);
		this.tv_way_payment = (TextView) this.findViewById(R.id.tv_way_payment);
		this.all_tv_coupon = (TextView) this.findViewById(R.id.all_tv_coupon);
		this.all_tv_sales_promotion = (TextView) this
				.findViewById(R.id.all_tv_sales_promotion);
		this.all_tv_dispatch_price = (TextView) this
				.findViewById(R.id.all_tv_dispatch_price);
		this.all_tv_invoice_name = (TextView) this
				.findViewById(R.id.all_tv_invoice_name);
		this.all_tv_remark_name = (TextView) this
				.findViewById(R.id.all_tv_remark_name);
		this.all_tv_goods_number = (TextView) this
				.findViewById(R.id.all_tv_goods_number);
		this.tv_total_price = (TextView) this.findViewById(R.id.tv_total_price);
		this.all_state_word = (ImageView) this
				.findViewById(R.id.all_state_word);
		this.btn_accept = (Button) this.findViewById(R.id.btn_accept);
		this.btn_back_order = (Button) this.findViewById(R.id.btn_back_order);
		this.btn_assign = (Button) this.findViewById(R.id.btn_assign);
		this.btn_express_local = (Button) this
				.findViewById(R.id.btn_express_local);
		this.btn_express_localm = (Button) this
				.findViewById(R.id.btn_express_localm);
		this.goods_lv = (ListView) this.findViewById(R.id.goods_lv);

		this.nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
		// The back arrow returns result code 1004 with the same intent that started this screen,
		// then closes it.
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = OrderDetailActivity.this.getIntent();
				OrderDetailActivity.this.setResult(1004, intent);
				OrderDetailActivity.this.finish();
			}
		});
	}

	/**
	 * The task is given the activity and the callback, and OperatedSuccess is the only result it
	 * handles here. The callback reads the keys "_adi", "_madi", "_odi", "_gdlst" and "_gflst",
	 * converts each with its own converter, then fills the restaurant, shop, order, goods and
	 * promotion sections in that order.
	 */
	private void LoadData() {
		new OrderDetailAsyncTask(orderID, this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						RestaurantDetail restaurantDetail = (new RestaurantDetailJsonConverter())
								.JsonToObj(obj.get("_adi"));

						ShopDetail shopDetail = (new ShopDetailJsonConverter())
								.JsonToObj(obj.get("_madi"));

						OrderDetail orderDetail = (new OrderDetailJsonConverter())
								.JsonToObj(obj.get("_odi"));

						List<GoodsDetail> goodsDetailList = (new GoodsDetailJsonConverter())
								.JsonToObjList(obj.get("_gdlst"));

						List<PromotionDetail> promotionDetails = (new PromotionJsonConverter())
								.JsonToObjList(obj.get("_gflst"));

						showRestaurant(restaurantDetail);

						showShop(shopDetail);

						showOrder(orderDetail);

						showGoods(goodsDetailList);

						showPromotion(promotionDetails);

					}
				}).execute();

	}

	/**
	 * Joins at most the first three promotion texts with line breaks. A list of five shows entries
	 * 0 to 2, a list of two shows "a\nb", and an empty list clears the text.
	 */
	private void showPromotion(List<PromotionDetail> promotionDetails) {

		if (promotionDetails.size() > 2) {
			String promotion1 = promotionDetails.get(0).SalePromotion;
			String promotion2 = promotionDetails.get(1).SalePromotion;
			String promotion3 = promotionDetails.get(2).SalePromotion;
			this.all_tv_sales_promotion.setText(promotion1 + "\n" + promotion2
					+ "\n" + promotion3);
		} else if (promotionDetails.size() == 2) {
			String promotion1 = promotionDetails.get(0).SalePromotion;
			String promotion2 = promotionDetails.get(1).SalePromotion;
			this.all_tv_sales_promotion
					.setText(promotion1 + "\n" + promotion2);
		} else if (promotionDetails.size() == 1) {
			String promotion = promotionDetails.get(0).SalePromotion;
			this.all_tv_sales_promotion.setText(promotion);
		} else if (promotionDetails.size() == 0) {
			this.all_tv_sales_promotion.setText("");
		}

	}

	/**
	 * A new adapter is built on each load. The height helper runs after setAdapter so it works on
	 * the rows of the new adapter.
	 */
	private void showGoods(List<GoodsDetail> goodsDetailList) {
		goodsAdapter = new MyListAdapter(this, goodsDetailList);
		goods_lv.setAdapter(goodsAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(goods_lv);

	}

	private void showOrder(final OrderDetail orderDetail) {
		all_number_tv.setText(orderDetail.OrderId);
		all_trade_tv.setText(orderDetail.OrderTime);
		all_request_tv.setText(orderDetail.LatestTime);
		tv_way_payment.setText(orderDetail.PayTypeName);
		// Numeric fields are shown through String.valueOf, so a coupon of 5 shows as "5" with no
		// currency formatting.
		all_tv_coupon.setText(String.valueOf(orderDetail.CouponMoney));
		all_tv_dispatch_price.setText(String.valueOf(orderDetail.Freight));
		all_tv_invoice_name.setText(orderDetail.Invoice);
		all_tv_remark_name.setText(orderDetail.Remark);
		all_tv_goods_number.setText(String.valueOf(orderDetail.GoodsNum));
		tv_total_price.setText(String.valueOf(orderDetail.PayMoney));

		// Each digit of OperateType enables one action button
		List<String> typeList = new ArrayList<String>();
		// Strips every non-digit and then splits the rest into single characters. For example, an
		// OperateType of "1,3" becomes "13" and then ["1","3"], and each item is compared with the
		// MOVE_TYPE constants.
		Pattern p = Pattern.compile("[^0-9]");
		String result = p.matcher(orderDetail.OperateType).replaceAll("");
		for (int i = 0; i < result.length(); i++) {
			typeList.add(result.substring(i, i + 1));
		}
		// All five buttons are hidden first, so only actions named in OperateType end up visible,
		// even when the layout shows them by default.
		btn_assign.setVisibility(View.GONE);
		btn_back_order.setVisibility(View.GONE);
		btn_accept.setVisibility(View.GONE);
		btn_express_local.setVisibility(View.GONE);
		btn_express_localm.setVisibility(View.GONE);
	
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).equals(Constants.MOVE_TYPE_ASSIGN))
				btn_assign.setVisibility(View.VISIBLE);
			if (typeList.get(i).equals(Constants.MOVE_TYPE_ACCEPT))
				btn_accept.setVisibility(View.VISIBLE);
			if (typeList.get(i).equals(Constants.MOVE_TYPE_BACK))
				btn_back_order.setVisibility(View.VISIBLE);
			if (typeList.get(i).equals(Constants.MOVE_TYPE_LOCAL))
				btn_express_local.setVisibility(View.VISIBLE);
			if (typeList.get(i).equals(Constants.MOVE_TYPE_LOCALM))
				btn_express_localm.setVisibility(View.VISIBLE);
		}

		// A state that matches none of these constants leaves the image as the layout set it.
		if (orderDetail.State == Constants.ORDER_DISTRIBUTION)
			all_state_word.setImageResource(R.drawable.img_distribution);
		else if (orderDetail.State == Constants.ORDER_ORDER)
			all_state_word.setImageResource(R.drawable.img_order);
		else if (orderDetail.State == Constants.ORDER_DELIVERY)
			all_state_word.setImageResource(R.drawable.img_delivery);
		else if (orderDetail.State == Constants.ORDER_DISPATCH)
			all_state_word.setImageResource(R.drawable.img_dispatch);
		else if (orderDetail.State == Constants.ORDER_SIGN)
			all_state_word.setImageResource(R.drawable.img_sign);
		else if (orderDetail.State == Constants.ORDER_WARN)
			all_state_word.setImageResource(R.drawable.img_warn);

		// Accepting asks for a time through the slide date-time picker, which opens at the current
		// time. Only onDateTimeSet sends AcceptOrderTask, with the formatted time, and a success
		// shows a toast. Cancelling sends nothing.
		btn_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new SlideDateTimePicker.Builder(
						OrderDetailActivity.this.getSupportFragmentManager())
						.setListener(new SlideDateTimeListener() {

							@Override
							public void onDateTimeSet(Date date) {
								new AcceptOrderTask(orderDetail.OrderId,
										mFormatter.format(date), null,
										new AbstractAsyncCallBack<Map<String, String>>(OrderDetailActivity.this) {
											@Override
											public void OperatedSuccess(
													Map<String, String> obj) {
												Toast.makeText(
														OrderDetailActivity.this,
														"您已成功接单，快去卖家取货吧！",
														Toast.LENGTH_SHORT).show();
											}

										}).execute();
							}

							@Override
							public void onDateTimeCancel() {
								Toast.makeText(OrderDetailActivity.this,
										"Canceled", Toast.LENGTH_SHORT).show();
							}
						}).setInitialDate(new Date()).build().show();
			}
		});

		// The return request is sent only from the positive button of the confirm dialog. The
		// negative button has no listener and just closes the dialog. A successful result is not
		// handled.
		btn_back_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(OrderDetailActivity.this).setTitle("确认退单")
						.setMessage("确定吗？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new BackOrderTask(
										orderDetail.OrderId,
										null,
										new AbstractAsyncCallBack<Map<String, String>>(
												OrderDetailActivity.this) {

											@Override
											public void OperatedSuccess(
													Map<String, String> obj) {

											}

										}).execute();

							}
						}).setNegativeButton("否", null).show();

			}
		});

		// Hands the order id to AssignActivity under the extra "orderID". This key differs from
		// the "orderDetail" extra this screen itself reads.
		btn_assign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OrderDetailActivity.this,
						AssignActivity.class);
				intent.putExtra("orderID", orderDetail.OrderId);
				OrderDetailActivity.this.startActivity(intent);

			}
		});

		// Reports the courier's position for this order with Constants.TYPE_SHOP. A new
		// LocationClient is created, a listener is registered, and the client is configured and
		// then started. The listener is registered before start() so the first fix is not lost.
		btn_express_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The client is also kept in the local final variable so the listener stops the
				// client it belongs to, even if a later click has replaced mLocationClient.
				final LocationClient client = mLocationClient = new LocationClient(OrderDetailActivity.this);
				mLocationClient
						.registerLocationListener(new BDLocationListener() {

							@Override
							public void onReceiveLocation(
									BDLocation bdLocation) {
								latitude = String.valueOf(bdLocation
										.getLatitude());
								longitude = String.valueOf(bdLocation
										.getLongitude());

								// Sends longitude before latitude, in the order LocationTask takes
								// them.
								new LocationTask(
										orderDetail.OrderId,
										longitude,
										latitude,
										Constants.TYPE_SHOP,
										null,
										new AbstractAsyncCallBack<Map<String, String>>(
												OrderDetailActivity.this) {

											@Override
											public void OperatedSuccess(
													Map<String, String> obj) {
											}
										}).execute();
								// The 1000 ms scan span would keep sending fixes. Stopping the
								// client here means each click sends one report.
								client.stop();

							}
						});

				LocationClientOption option = new LocationClientOption();
				// High-accuracy mode with GPS on. Coordinates are requested in the "bd09ll" type,
				// and these are the values sent on.
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setScanSpan(1000);
				mLocationClient.setLocOption(option);
				mLocationClient.start();

			}
		});

		// Same flow as the button above, except the report is tagged Constants.TYPE_RESTAURANT.
		btn_express_localm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Captured locally for the same reason as above, so the listener stops its own
				// client.
				final LocationClient client = mLocationClient = new LocationClient(OrderDetailActivity.this);
				mLocationClient
						.registerLocationListener(new BDLocationListener() {

							@Override
							public void onReceiveLocation(
									BDLocation bdLocation) {
								latitude = String.valueOf(bdLocation
										.getLatitude());
								longitude = String.valueOf(bdLocation
										.getLongitude());

								new LocationTask(
										orderDetail.OrderId,
										longitude,
										latitude,
										Constants.TYPE_RESTAURANT,
										null,
										new AbstractAsyncCallBack<Map<String, String>>(
												OrderDetailActivity.this) {

											@Override
											public void OperatedSuccess(
													Map<String, String> obj) {
											}
										}).execute();
								// Stops after the first fix, so one click sends one report.
								client.stop();

							}
						});

				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setScanSpan(1000);
				mLocationClient.setLocOption(option);
				mLocationClient.start();
			}
		});

	}

	/**
	 * The shop's contact name and address are shown. The phone button dials ContactPhone directly
	 * through ACTION_CALL, which needs the CALL_PHONE permission.
	 */
	private void showShop(final ShopDetail shopDetail) {
		all_shop_tv.setText(shopDetail.ContactName);
		all_shop_address.setText(shopDetail.DetailAddress);
		shop_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is appended to "tel:" as it stands. For example, "123" becomes the
				// URI tel:123.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + shopDetail.ContactPhone));
				startActivity(intent);
			}
		});

	}

	/**
	 * Shows the consignee's name and address. The phone button calls ConsigneePhone directly, in
	 * the same way as the shop button.
	 */
	private void showRestaurant(final RestaurantDetail restaurantDetail) {
		all_restaurant_tv.setText(restaurantDetail.ConsigneeName);
		all_restaurant_address.setText(restaurantDetail.DetailAddress);
		restaurant_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + restaurantDetail.ConsigneePhone));
				startActivity(intent);
			}
		});

	}

	/**
	 * Inner class, so a row can reach the outer activity. Each row shows a goods image, name,
	 * total count, current price and unit.
	 */
	public class MyListAdapter extends ArrayAdapter<GoodsDetail> {
		private LayoutInflater inflater = null;
		private Activity activity = null;

		public MyListAdapter(Activity activity, List<GoodsDetail> listItems) {
			// Resource id 0 is passed because getView inflates its own row layout and never uses
			// the default one.
			super(activity, 0, listItems);
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GoodsDetail goods = this.getItem(position);

			ViewHolder viewHolder = null;
			// Inflates a row and looks up its views only when there is no recycled view. A
			// recycled view brings its ViewHolder in the tag, which avoids repeated findViewById
			// calls while scrolling.
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.goods_detail_list_menu, null);

				viewHolder = new ViewHolder();
				viewHolder.img_detail = (ImageView) convertView
						.findViewById(R.id.im_detail);

				viewHolder.all_tv_goods = (TextView) convertView
						.findViewById(R.id.all_tv_goods);

				viewHolder.all_tv_goods_number = (TextView) convertView
						.findViewById(R.id.all_tv_goods_number);

				viewHolder.all_tv_goods_price = (TextView) convertView
						.findViewById(R.id.all_tv_goods_price);

				viewHolder.tv_goods_price_unit = (TextView) convertView
						.findViewById(R.id.tv_goods_price_unit);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The image URL is set on every call, recycled or not, so a reused row doesn't keep
			// the image of an earlier item. The shared options and first-display listener come
			// from MyApplication.UIL.
			ImageLoader.getInstance().displayImage(goods.GoodsImgURL,
					viewHolder.img_detail,
					MyApplication.UIL.LargeImageOptions,
					MyApplication.UIL.AnimateFirstListener);

			viewHolder.all_tv_goods.setText(goods.GoodsName);
			viewHolder.all_tv_goods_number.setText(String
					.valueOf(goods.GoodsAllNum));

			viewHolder
					.all_tv_goods_price.setText(String
							.valueOf(goods.CurrentPrice));

			viewHolder
					.tv_goods_price_unit
					.setText(goods.Unit);

			return convertView;
		}

	}

	/**
	 * Holds the looked-up views of one row, and is stored as that row's tag.
	 */
	static class ViewHolder {
		private ImageView img_detail;
		private TextView all_tv_goods, all_tv_goods_number,
				all_tv_goods_price, tv_goods_price_unit;
	}

}
