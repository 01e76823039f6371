/*
 * Shows one courier order passed in the intent under "Myorder" and lets the courier act on it
 * according to its status. initData fills the fields and compares the status text with string
 * resources to decide which of two buttons show and which BtnClick type each carries. A button tap
 * opens showConfirmDialog with one of three dialog types. The dialog's confirm button, a
 * BtnSendClick, calls sendOrderAction with an action name; that posts a command to the server and,
 * on result "100", updates the status and buttons in place or closes the screen. The loading
 * dialog opened before the request is dismissed by the callback, onPause or onDestroy.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.footcitycourie.adapter.ShoppingProductAdapter;
import com.zj.footcitycourie.model.OrderItemInfo;
import com.zj.footcitycourie.model.UrlObj;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.ScrollDisabledListView;
import com.zj.footcitycourie.util.UrlMake;
import com.zj.footcitycourie.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyOrderDetailsActivity extends Activity  {
    private RelativeLayout lyAddress;
	private TextView tvUserName;
	private TextView tvTel;
	private TextView tvAddress;
	private TextView tvShopName;
	private TextView tvCourierMoney;
	private TextView tvMoney;
	private TextView tvOrderCode;
	private TextView tvOrderTime;
	private Button btnCancelOrder;
	private Button btnConfirm;
	private ScrollDisabledListView lvData;
	private ShoppingProductAdapter adapter;
	/**
	 * Read from the intent in initData; null when the extra is absent, in which case the fields
	 * stay empty and no button gets a listener.
	 */
	private OrderItemInfo order;
	private TextView tvRedNum;
	private EditText etContent;
	/**
	 * Holds the most recently shown confirmation dialog; BtnSendClick dismisses whichever dialog
	 * this points to.
	 */
	private AlertDialog dlg;
	
	/**
	 * 对话框类型
	 */
	private final static int ALERTTYPEQUEUEQIANSHOU = 0;
	private final static int ALERTTYPEQUEUEJIESHOU = 1;
	private final static int ALERTTYPEQUEUEDELETE = 2;
	
    /**
     * initview must run before initData, since initData writes into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_details);
        initview();
       	initData();
    }


    /**
     * 初始化
     */
	private void initview() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvUserName = (TextView) findViewById(R.id.myorder_details_tv_username);
		tvTel = (TextView) findViewById(R.id.myorder_details_tv_userTel);
		tvAddress = (TextView) findViewById(R.id.myorder_details_tv_useraddress);
		tvShopName = (TextView) findViewById(R.id.myorder_detail_tv_merchantname);
		tvCourierMoney = (TextView) findViewById(R.id.myorder_detail_tv_courierMeney);
		tvMoney = (TextView) findViewById(R.id.myorder_detail_tv_money);
		tvOrderCode = (TextView) findViewById(R.id.myorder_detail_tv_code);
		tvOrderTime = (TextView) findViewById(R.id.myorder_detail_tv_time);
		lvData = (ScrollDisabledListView) findViewById(R.id.shoppingcar_lv_product);
		btnCancelOrder = (Button) findViewById(R.id.myorder_detail_btn);
		btnConfirm = (Button) findViewById(R.id.myorder_detail_btn2);
		btnBack.setBackgroundResource(R.drawable.btn_black);
		tvTitle.setText(getResources().getString(R.string.details));
		// The back button's type is empty because its case reads only the view id.
		btnBack.setOnClickListener(new BtnClick(""));
	}
	
	/**
	 * 访问接口
	 * @param type 操作类型
	 */
	private void sendOrderAction(final String type,final String money){
		// The offline check returns before the loading dialog opens, so no spinner is left showing
		// and the action is dropped without a request.
		if(!Util.isConnectionInterNet(MyOrderDetailsActivity.this)) {
			return;
		}
		DialogUtil.showLoadDialog(this, R.string.dialog_str);
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		UrlObj urls = null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// Every action sends the same two keys, the courier id and the order id; only the method
		// name given to UrlObj differs.
		if("queue_shou".equals(type)){//排队
			map.put("cid", UserObj.getInstance().getId());
			map.put("orderId", order.getOrderId());
			urls = new UrlObj("courier", "confirmReceiveGood",map);
		}else if("queue_jieshou".equals(type)){//排接收
			map.put("cid", UserObj.getInstance().getId());
			map.put("orderId", order.getOrderId());
			urls = new UrlObj("courier", "confirmReviceOrder",map);
		}else if("delete_order".equals(type)){//取消订单
			map.put("cid", UserObj.getInstance().getId());
			map.put("orderId", order.getOrderId());
			urls = new UrlObj("courier", "deleteOrder",map);
		}

		// The whole command string built by UrlMake travels as a single "command" form field.
		String url = UrlMake.UrlMake(urls);
		parameters.add(new BasicNameValuePair("command", url));
		PostDateloadTask task = new PostDateloadTask(
				"http://www.shop.example/ccshop/interface", parameters,
				new LoadDataListener() {
					
				@Override
				public void onLoadJsonListener(String result) {
					// Dismissed first, so every path, including an empty result, closes the
					// spinner.
					DialogUtil.dismissProgressDialog();
					if(result == null || "".equals(result)){
						return ;
					}
					JSONObject jsonObject = null;
					String resultStr = "";
					try {
						jsonObject = new JSONObject(result);
						resultStr = jsonObject.optString("result");
						// "100" is the success code; any other value, or a missing key (optString
						// then gives ""), takes the failure branch.
						if("100".equals(resultStr)){
							if("queue_shou".equals(type)){
								Toast.makeText(MyOrderDetailsActivity.this, MyOrderDetailsActivity.this.getResources().getString(R.string.toast_queue_sucess) , Toast.LENGTH_LONG).show();
								// Only the local order object and the buttons change; the screen
								// is not reloaded.
								order.setOrderStatu(MyOrderDetailsActivity.this.getResources().getString(R.string.myorder_pending_qianshou));
								btnConfirm.setVisibility(View.GONE);
								
							}else if("queue_jieshou".equals(type)){
								// After accepting, the screen moves to the state initData builds
								// for the to-receive status: cancel hidden, and confirm relabeled
								// and rebound to "queueShouhuo", so its next tap asks to sign.
								order.setOrderStatu(MyOrderDetailsActivity.this.getResources().getString(R.string.myorder_toreceive_the_goods));
								btnCancelOrder.setVisibility(View.GONE);
								btnConfirm.setText(MyOrderDetailsActivity.this.getResources().getString(R.string.myorder_queue_shouhuo));
								btnConfirm.setOnClickListener(new BtnClick("queueShouhuo"));
							}else if("delete_order".equals(type)){
								Toast.makeText(MyOrderDetailsActivity.this, MyOrderDetailsActivity.this.getResources().getString(R.string.toast_delete_sucess) , Toast.LENGTH_LONG).show();
								// A deleted order closes the screen after the toast.
								finish();
							}
						}else{
							// Which failure toast appears depends on the action type.
							if("send_red".equals(type)){
								Toast.makeText(MyOrderDetailsActivity.this, MyOrderDetailsActivity.this.getResources().getString(R.string.toast_sendred_bad) , Toast.LENGTH_LONG).show();
							}else if("queue_shou".equals(type)){
								Toast.makeText(MyOrderDetailsActivity.this, MyOrderDetailsActivity.this.getResources().getString(R.string.toast_queue_bad) , Toast.LENGTH_LONG).show();
							}else if("delete_order".equals(type)){
								Toast.makeText(MyOrderDetailsActivity.this, MyOrderDetailsActivity.this.getResources().getString(R.string.toast_delete_bad) , Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
					}
				}
			});
			task.execute();
	}
	
	private void initData() {
		// getSerializableExtra returns null when no "Myorder" extra was put, which the check below
		// guards.
		order = (OrderItemInfo) this.getIntent().getSerializableExtra("Myorder");
		//如果订单不为空
		if(order != null) {
			tvUserName.setText(order.getAddName());
			tvAddress.setText(order.getAddress());
			tvTel.setText(order.getAddTel());
			tvShopName.setText(order.getShopName());
			// Amounts are formatted to two decimals with "0.00", e.g. 5 becomes "5.00" and 3.5
			// becomes "3.50"; courier money goes through Double.valueOf first.
			tvCourierMoney.setText("￥" + new DecimalFormat("0.00").format(Double.valueOf(order.getCourierMoney())));
			tvMoney.setText("￥" + new DecimalFormat("0.00").format(order.getAllPrice()));
			tvOrderCode.setText(order.getOrderCode());
			tvOrderTime.setText(order.getOrderTiem());
			//订单已删除状态
			if(getResources().getString(R.string.myorder_delete).equals(order.getOrderStatu())) {
				btnCancelOrder.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.GONE);			
			}else if(getResources().getString(R.string.myorder_tobe_shipped).equals(order.getOrderStatu())) { //待发货状态
				btnCancelOrder.setVisibility(View.VISIBLE);
				btnConfirm.setVisibility(View.VISIBLE);
				btnCancelOrder.setText(getResources().getString(R.string.myorder_cancle_order));
				btnConfirm.setText(getResources().getString(R.string.myorder_queue_goodsreceipt));
				// BtnClick never reads the cancel button's type, since its id alone opens the
				// cancel dialog; the confirm button's "jieshou" type opens the accept dialog.
				btnCancelOrder.setOnClickListener(new BtnClick("fahuo"));
				btnConfirm.setOnClickListener(new BtnClick("jieshou"));			 
			}else if(getResources().getString(R.string.myorder_toreceive_the_goods).equals(order.getOrderStatu())) { //待收货状态
				btnCancelOrder.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.VISIBLE);
				btnConfirm.setText(getResources().getString(R.string.myorder_queue_shouhuo));
				btnConfirm.setOnClickListener(new BtnClick("queueShouhuo"));
			}else if(getResources().getString(R.string.myorder_pending_qianshou).equals(order.getOrderStatu()) || "已签收".equals(order.getOrderStatu())) {//已签收状态
				btnCancelOrder.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.GONE);
			}
			
			// Product rows come from the order's product list.
			adapter= new ShoppingProductAdapter(getApplicationContext(), order.getProducts());
			lvData.setAdapter(adapter);
		}
	}
	
	/**
	 * Routes taps by view id; type only decides which dialog the second button opens, and a type
	 * matching neither value makes that tap do nothing.
	 */
	class BtnClick implements View.OnClickListener {
		
		String type;
		public BtnClick(String type) {
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.myorder_detail_btn: //取消订单
				showConfirmDialog(ALERTTYPEQUEUEDELETE);
				break;
			case R.id.myorder_detail_btn2: //待收货，则是排队接收， 待签收，则是排队收货
				if("queueShouhuo".equals(type)){
					showConfirmDialog(ALERTTYPEQUEUEQIANSHOU);
				}else if("jieshou".equals(type)){
					showConfirmDialog(ALERTTYPEQUEUEJIESHOU);
				}
				break;
			case R.id.btn_Left: //返回
				finish();
				break;
			}
			
		}
		
	}
	
	/**
	 * 显示对话框
	 */
	private void showConfirmDialog(final int type) {
		// Dialog width is the screen width in pixels minus 80, e.g. 720 gives 640, with height
		// wrapping the content.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		dlg = new AlertDialog.Builder(this).create();
		// show() comes before setContentView because an AlertDialog builds its own content when
		// first shown, which would replace a layout set earlier.
		dlg.show();

		dlg.setView(getLayoutInflater().inflate(R.layout.myorder_alert_dialog,null));
		dlg.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		dlg.getWindow().setLayout(width - 80, LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(
				getLayoutInflater().inflate(R.layout.myorder_alert_dialog, null));
		// Views are looked up on the dialog after its content is replaced, so they come from the
		// inflated custom layout.
		TextView tvTitle = (TextView) dlg.findViewById(R.id.myorder_alert_tvTitle);
		TextView tvContent = (TextView) dlg.findViewById(R.id.myorder_alert_tvContent);
		Button btnCancle = (Button) dlg.findViewById(R.id.myorder_alert_btnCancle);
		Button btnQueue = (Button) dlg.findViewById(R.id.myorder_alert_btnQueue);
		// Cancel always just dismisses; the confirm button carries the action name that
		// sendOrderAction matches.
		btnCancle.setOnClickListener(new BtnSendClick(""));
		if(type == ALERTTYPEQUEUEQIANSHOU) {
			tvTitle.setText(getResources().getString(R.string.myorder_alert_title));
			tvContent.setText(getResources().getString(R.string.myorder_alert_content));
			btnQueue.setOnClickListener(new BtnSendClick("queue_shou"));
		}else if(type == ALERTTYPEQUEUEJIESHOU) { //排队接收
			tvTitle.setText(getResources().getString(R.string.myorder_alert_jieshoutitle));
			tvContent.setText(getResources().getString(R.string.myorder_alert_jieshoucontent));
			btnQueue.setOnClickListener(new BtnSendClick("queue_jieshou"));
		}else if(type == ALERTTYPEQUEUEDELETE) {
			tvTitle.setText(getResources().getString(R.string.myorder_alert_cancletitle));
			tvContent.setText(getResources().getString(R.string.myorder_alert_canclecontent));
			// Only the cancel-order dialog relabels the cancel button.
			btnCancle.setText(getResources().getString(R.string.myorder_alert_blank));
			btnQueue.setOnClickListener(new BtnSendClick("delete_order"));
		}

	}
	
	/**
	 * Confirm passes the stored action name to sendOrderAction with a money argument of "0", then
	 * dismisses the dialog whatever the action; cancel only dismisses.
	 */
	class BtnSendClick implements View.OnClickListener {
		
		String type;
		public BtnSendClick(String type) {
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myorder_alert_btnCancle://取消
				dlg.dismiss();
				break;
			case R.id.myorder_alert_btnQueue://排队
				if("queue_shou".equals(type)){
					sendOrderAction("queue_shou","0");
				}else if("queue_jieshou".equals(type)){
					sendOrderAction("queue_jieshou","0");
				}else if("delete_order".equals(type)){
					sendOrderAction("delete_order","0");
				}
				dlg.dismiss();
				break;
			}

		}

	}

	@Override
	protected void onPause() {
		// Closing the loading dialog on pause and on destroy keeps it from outliving the screen
		// when the request has not yet returned.
		DialogUtil.dismissProgressDialog();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		DialogUtil.dismissProgressDialog();
		super.onDestroy();
	}
}
