/*
 * Lists a courier's orders in a ListView and lets each row change an order's status on the server.
 * getView binds an OrderItemInfo to a recycled row and uses the order's status text to decide
 * which action buttons show and which BtnClick each carries. BtnClick opens a confirmation dialog
 * through showConfirmDialog, and that dialog's confirm button, through BtnSendClick, calls
 * sendOrderAction. sendOrderAction posts the request in a background task; when the result code is
 * "100" it edits or removes the entry in the shared orders list and refreshes the view. The dlg
 * field holds the dialog currently open, and isAll decides whether a changed order stays in the
 * list with a new status or is dropped.
 */
package com.zj.footcitycourie.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.footcitycourie.MyOrderDetailsActivity;
import com.zj.footcitycourie.R;
import com.zj.footcitycourie.model.OrderItemInfo;
import com.zj.footcitycourie.model.OrderProduct;
import com.zj.footcitycourie.model.UrlObj;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.AnimateFirstDisplayListener;
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.UrlMake;
import com.zj.footcitycourie.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Backing list shared with the caller by reference; sendOrderAction removes entries from it or
	 * changes their status in place, so the caller's list changes too.
	 */
	private List<OrderItemInfo> orders;
	private Activity context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private DecimalFormat ds;
	/**
	 * When false, an order whose action succeeds is removed from the list; when true it stays and
	 * shows its new status. Cancelled orders are removed either way.
	 */
	private boolean isAll;

	/**
	 * Dialog kinds passed to showConfirmDialog; any value other than the first two selects the
	 * cancel-order dialog.
	 */
	private static final int ALERTTYPEQUEUEQIANSHOU = 0;
	private static final int ALERTTYPEQUEUEJIESHOU = 1;
	private static final int ALERTTYPEQUEUEDELETE = 2;

	private EditText etContent;
	/**
	 * The confirmation dialog most recently built by showConfirmDialog; BtnSendClick dismisses
	 * whatever this field points at when either button is pressed.
	 */
	private AlertDialog dlg;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public OrderAdapter(Activity context, List<OrderItemInfo> orders,
			boolean isAll) {
		this.context = context;
		this.orders = orders;
		this.isAll = isAll;
		inflater = (LayoutInflater) this.context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ds = new DecimalFormat("0.00");
		// Image settings used for every row: placeholder drawables while loading, for an empty URI
		// and on failure, memory and disk caching, EXIF orientation, and corners rounded with a
		// 5-pixel radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns an empty string rather than null.
		return orders == null ? "" : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index.
		return orders == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; a recycled row reuses the
		// ViewHolder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myorder_order_item, null);
			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.myorder_item_tvShopName);
			holder.tvStatu = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_status);
			holder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.myorder_item_tvOrderNum);
			holder.tvOrderTime = (TextView) convertView
					.findViewById(R.id.myorder_item_tvOrderTime);
			holder.tvProName = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_proname);
			holder.tvShopPrice = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_allMoney);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_num);
			holder.tvNumAndUnit = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_numandunit);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_price);
			holder.tvShopProNum = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_proNum);
			holder.ivPro = (ImageView) convertView
					.findViewById(R.id.myorder_item_iv_img);
			holder.btnCancle = (Button) convertView
					.findViewById(R.id.myorder_btn1);
			holder.btnQueueSh = (Button) convertView
					.findViewById(R.id.myorder_btn2);
			holder.tvCourier_money = (TextView) convertView
					.findViewById(R.id.myorder_tv_courier_Money);
			holder.tvCourMoney = (TextView) convertView
					.findViewById(R.id.myorder_tv_courierMoney);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.myorder_item_tv_address);
			holder.rlProduct = (RelativeLayout) convertView
					.findViewById(R.id.order_rl_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvShopName.setText(orders.get(position).getShopName());
		holder.tvStatu.setText(orders.get(position).getOrderStatu());
		holder.tvOrderNum
				.setText(orders.get(position).getOrderCode());
		holder.tvOrderTime.setText(orders.get(position).getOrderTiem());
		// Only the first product is shown, so every order must carry at least one product or
		// get(0) throws.
		holder.tvProName.setText(orders.get(position).getProducts().get(0)
				.getProName());
		// Prices go through the 0.00 format, so 12.5 becomes ￥12.50.
		holder.tvPrice.setText("￥"
				+ ds.format(orders.get(position).getProducts().get(0)
						.getProPrice()));
		holder.tvNum.setText("x"
				+ orders.get(position).getProducts().get(0).getProNum());
		// Quantity and unit are joined by a slash, so 2 and kg give 2/kg.
		holder.tvNumAndUnit.setText(orders.get(position).getProducts().get(0)
				.getProNum()
				+ "/"
				+ orders.get(position).getProducts().get(0).getProUnit());
		holder.tvShopPrice.setText("￥"
				+ ds.format(orders.get(position).getAllPrice()));
		// Shows how many distinct products the order has, not the summed quantity.
		holder.tvShopProNum.setText(orders.get(position).getProducts().size()
				+ "");
		// The courier fee is appended as is, without the two-decimal format.
		holder.tvCourier_money.setText("￥"
				+ orders.get(position).getCourierMoney());
		holder.tvAddress.setText(orders.get(position).getAddress() + "");

		imageLoader.displayImage(
				orders.get(position).getProducts().get(0).getProImg(),
				holder.ivPro, options, animateFirstListener);

		// The buttons and the status colour follow the status text, compared against string
		// resources. A status that matches none of these strings hides both buttons.
		if (context.getResources().getString(R.string.myorder_delete)
				.equals(orders.get(position).getOrderStatu())) {
			holder.btnCancle.setVisibility(View.GONE);
			holder.btnQueueSh.setVisibility(View.GONE);
			holder.tvStatu.setTextColor(context.getResources().getColor(
					R.color.gry_order));
		} else if (context.getResources()
				.getString(R.string.myorder_pending_qianshou)
				.equals(orders.get(position).getOrderStatu())
				|| "已签收".equals(orders.get(position).getOrderStatu())) {
			holder.btnCancle.setVisibility(View.GONE);
			holder.btnQueueSh.setVisibility(View.GONE);
			holder.tvStatu.setTextColor(context.getResources().getColor(
					R.color.order_statu_color));
		} else {
			// An order waiting for receipt gets only the second button, which opens the receipt
			// dialog through the queueShouhuo type.
			if (context.getResources()
					.getString(R.string.myorder_toreceive_the_goods)
					.equals(orders.get(position).getOrderStatu())) {
				holder.btnCancle.setVisibility(View.GONE);
				holder.btnQueueSh.setVisibility(View.VISIBLE);
				holder.btnQueueSh.setText(context.getResources().getString(
						R.string.myorder_queue_shouhuo));
				holder.btnQueueSh.setOnClickListener(new BtnClick(position,
						"queueShouhuo"));

				holder.tvStatu.setTextColor(context.getResources().getColor(
						R.color.order_statu_color));
			} else {
				// An order waiting to ship shows both buttons. BtnClick checks the view id first,
				// so the first button opens the cancel dialog whatever its type, and the second
				// opens the accept dialog.
				if (context.getResources()
						.getString(R.string.myorder_tobe_shipped)
						.equals(orders.get(position).getOrderStatu())) {

					holder.btnCancle.setVisibility(View.VISIBLE);
					holder.btnQueueSh.setVisibility(View.VISIBLE);

					holder.btnCancle.setText(context.getResources().getString(
							R.string.myorder_cancle_order));
					holder.btnQueueSh.setText(context.getResources()
							.getString(R.string.myorder_queue_goodsreceipt));

					holder.btnCancle.setOnClickListener(new BtnClick(position,
							"queue_jieshou"));
					holder.btnQueueSh.setOnClickListener(new BtnClick(position,
							"queue_jieshou"));

					holder.tvStatu.setTextColor(context.getResources().getColor(
							R.color.order_statu_color));
				} else {
					// The status colour is not set in this branch, so the row keeps the colour of
					// the order it last displayed.
					holder.btnCancle.setVisibility(View.GONE);
					holder.btnQueueSh.setVisibility(View.GONE);
				}
			}
		}
		// Listeners are rebuilt on every bind so that a recycled row acts on its current position.
		holder.rlProduct.setOnClickListener(new BtnClick(position, "details"));

		return convertView;
	}

	/**
	 * Holds the row's child views so that findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		private TextView tvShopName;
		private TextView tvOrderNum;
		private TextView tvOrderTime;
		private TextView tvProName;
		private TextView tvNum;
		private TextView tvPrice;
		private TextView tvShopProNum;
		private TextView tvShopPrice;
		private TextView tvCourier_money;
		private TextView tvNumAndUnit;

		private TextView tvAddress;
		private TextView tvStatu;
		private TextView tvCourMoney;

		private ImageView ivPro;
		private Button btnCancle;
		private Button btnQueueSh;

		private RelativeLayout rlProduct;
	}

	/**
	 * Click handler for rows and row buttons; the view id chooses the action, and type only
	 * refines what the second button does.
	 */
	class BtnClick implements View.OnClickListener {
		int position;
		String type;

		public BtnClick(int position, String type) {
			this.position = position;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_rl_product:
				Intent intent = new Intent(context,
						MyOrderDetailsActivity.class);
				// Passes the whole order as an extra, so OrderItemInfo must be Serializable or
				// Parcelable for putExtra to accept it.
				intent.putExtra("Myorder", orders.get(position));
				context.startActivity(intent);
				break;

			case R.id.myorder_btn1:
				showConfirmDialog(position, ALERTTYPEQUEUEDELETE);
				break;

			case R.id.myorder_btn2:
				if ("sendRed".equals(type)) {

				} else if ("queueShouhuo".equals(type)) {
					showConfirmDialog(position, ALERTTYPEQUEUEQIANSHOU);
				} else if ("queue_jieshou".equals(type)) {
					showConfirmDialog(position, ALERTTYPEQUEUEJIESHOU);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds and shows a confirmation dialog sized to the screen width, then wires its two buttons
	 * for the chosen action.
	 */
	private void showConfirmDialog(int position, int type) {

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		// The dialog width is the screen width in pixels less 80, so a 1080-pixel screen gives
		// 1000.
		int width = dm.widthPixels;

		dlg = new AlertDialog.Builder(context).create();
		// show() comes first because the AlertDialog sets up its own content when it is shown. The
		// custom layout set on the window afterwards replaces that content, and the findViewById
		// calls below only find the buttons once it is in place.
		dlg.show();

		dlg.setView(context.getLayoutInflater().inflate(
				R.layout.myorder_alert_dialog, null));
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout(width - 80, LayoutParams.WRAP_CONTENT);

		dlg.getWindow().setContentView(
				context.getLayoutInflater().inflate(
						R.layout.myorder_alert_dialog, null));

		TextView tvTitle = (TextView) dlg.findViewById(R.id.myorder_alert_tvTitle);
		TextView tvContent = (TextView) dlg.findViewById(R.id.myorder_alert_tvContent);

		Button btnCancle = (Button) dlg.findViewById(R.id.myorder_alert_btnCancle);
		Button btnQueue = (Button) dlg.findViewById(R.id.myorder_alert_btnQueue);

		// The left button only dismisses the dialog.
		btnCancle.setOnClickListener(new BtnSendClick(position, ""));

		if (type == ALERTTYPEQUEUEQIANSHOU) {
			tvTitle.setText(context.getResources().getString(
					R.string.myorder_alert_title));
			tvContent.setText(context.getResources().getString(
					R.string.myorder_alert_content));

			btnQueue.setOnClickListener(new BtnSendClick(position,
					"queue_shou"));
		} else if (type == ALERTTYPEQUEUEJIESHOU) {

			tvTitle.setText(context.getResources().getString(
					R.string.myorder_alert_jieshoutitle));
			tvContent.setText(context.getResources().getString(
					R.string.myorder_alert_jieshoucontent));

			btnQueue.setOnClickListener(new BtnSendClick(position,
					"queue_jieshou"));
		} else {
			tvTitle.setText(context.getResources().getString(
					R.string.myorder_alert_cancletitle));
			tvContent.setText(context.getResources().getString(
					R.string.myorder_alert_canclecontent));

			// For cancelling, the left button's text is also replaced.
			btnCancle.setText(context.getResources().getString(
					R.string.myorder_alert_blank));

			btnQueue.setOnClickListener(new BtnSendClick(position,
					"cancle_order"));
		}
	}

	/**
	 * Handles the dialog's two buttons. Confirm dismisses the dialog before it starts the request,
	 * and an unknown type does nothing.
	 */
	class BtnSendClick implements View.OnClickListener {
		int position;
		String type;

		public BtnSendClick(int position, String type) {
			this.position = position;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myorder_alert_btnCancle:
				dlg.dismiss();
				break;
			case R.id.myorder_alert_btnQueue:
				if ("queue_shou".equals(type)) {
					dlg.dismiss();
					sendOrderAction("queue_shou",position,"0");
				} else if("queue_jieshou".equals(type)){
					dlg.dismiss();
					sendOrderAction("queue_jieshou",position,"0");
				}else if("cancle_order".equals(type)){
					dlg.dismiss();
					sendOrderAction("cancle_order",position,"0");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends the chosen action for the order at position to the server and applies the result to
	 * the list. Without a network connection it returns with no request and no message.
	 */
	private void sendOrderAction(final String type,final int position,String money) {
		if (Util.isConnectionInterNet(context)) {
			// The loading dialog stays open until the response callback dismisses it.
			DialogUtil.showLoadDialog(context, R.string.dialog_str);

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();

			UrlObj urls = null;
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each action sends the courier id from the user singleton and the order id; the
			// actions differ only in the interface method name.
			if ("queue_jieshou".equals(type)) {

				map.put("cid", UserObj.getInstance().getId());
				map.put("orderId", orders.get(position).getOrderId());
				urls = new UrlObj("courier", "confirmReviceOrder", map);
			} else if ("queue_shou".equals(type)) {
				map.put("cid", UserObj.getInstance().getId());
				map.put("orderId", orders.get(position).getOrderId());
				urls = new UrlObj("courier", "confirmReceiveGood", map);
			} else if ("cancle_order".equals(type)) {
				map.put("orderId", orders.get(position).getOrderId());
				map.put("cid", UserObj.getInstance().getId());
				urls = new UrlObj("courier", "deleteOrder", map);
			}

			// UrlMake encodes the whole request into the single command parameter of the POST.
			String url = UrlMake.UrlMake(urls);
			parameters.add(new BasicNameValuePair("command", url));

			PostDateloadTask task = new PostDateloadTask(
					"http://shop.example/ccshop/interface", parameters,
					new LoadDataListener() {
						@Override
						public void onLoadJsonListener(String result) {
							// The loading dialog is dismissed before any check, so an empty
							// response just closes it with no feedback.
							DialogUtil.dismissProgressDialog();
							if (result == null || "".equals(result)) {
							} else {
								try {
									JSONObject jObj = new JSONObject(result);
									String resultStr = jObj.optString("result");
									// A result of "100" counts as success; any other value shows
									// the failure toast for that action.
									if ("100".equals(resultStr)) {

										if ("queue_shou".equals(type)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.toast_queue_sucess),
													Toast.LENGTH_LONG).show();

											// position is the index captured when the row was
											// bound; removing that entry shifts every later order
											// up by one.
											if (!isAll) {
												orders.remove(position);
											} else {
												orders.get(position)
														.setOrderStatu(
																context.getResources()
																		.getString(
																				R.string.myorder_pending_qianshou));
											}
										} else if ("queue_jieshou".equals(type)) {
											// Accepting shows no toast, unlike the other two
											// actions.
											if (!isAll) {
												orders.remove(position);
											} else {
												orders.get(position)
														.setOrderStatu(
																context.getResources()
																		.getString(
																				R.string.myorder_toreceive_the_goods));
											}
										} else if ("cancle_order".equals(type)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.toast_delete_sucess),
													Toast.LENGTH_LONG).show();
											// Cancelled orders are removed whether or not isAll is
											// set.
											orders.remove(position);
										}
										// Refreshes the list so that removed rows vanish and rows
										// with a changed status get new buttons.
										notifyDataSetChanged();
									} else {
										if ("queue_jieshou".equals(type)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.toast_jieshou_bad),
													Toast.LENGTH_LONG).show();
										} else if ("queue_shou".equals(type)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.toast_queue_bad),
													Toast.LENGTH_LONG).show();
										} else if ("cancle_order".equals(type)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.toast_delete_bad),
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (Exception e) {
								}
							}
						}
					});
			// Runs the POST in the background; the listener receives the response text.
			task.execute();
		} 
		
	}
}
