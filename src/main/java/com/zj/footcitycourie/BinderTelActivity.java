/*
 * Lets the courier bind a new phone number: one button asks the server to send a code to the typed
 * number, and the other submits that number with the typed code. Both requests go through
 * requestSendOrValidateCode, and its flag decides how the reply is handled. As on the code screen,
 * a TimerTask posts message 1 to the handler every second, and the handler drives a countdown on
 * the send button through the shared residueTime and timer. Unlike that screen, no countdown runs
 * until the user first taps send.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.footcitycourie.model.UrlObj;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.UrlMake;
import com.zj.footcitycourie.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定该用户新手机号
 */
public class BinderTelActivity extends Activity {
	private EditText etTelphone;
	private EditText etCode;
	private Button btnSend;
	/**
	 * 60 means idle; the send click acts only while it holds this value.
	 */
	private int residueTime = 60;// 剩余请求时间次数
	private String actName;
	private int TIME = 1000;
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binder_tel);
		initView();
	}

	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		btnSend = (Button) findViewById(R.id.bindertel_btn_send);
		Button btnQueue = (Button) findViewById(R.id.bindertel_btn_queue);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		etTelphone = (EditText) findViewById(R.id.bindertel_et_tel);
		etCode = (EditText) findViewById(R.id.bindertel_et_code);
		btnBack.setBackgroundResource(R.drawable.btn_black);
		tvTitle.setText(getResources().getString(R.string.binder_tel_title));
		btnBack.setOnClickListener(new ButtonClick());
		btnSend.setOnClickListener(new ButtonClick());
		btnQueue.setOnClickListener(new ButtonClick());
	}

	/** 点击事件 */
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Left:// 返回
				finish();
				break;
			case R.id.bindertel_btn_send:// 重新发送
				// Without a connection the click does nothing and shows no toast.
				if ((Util.isConnectionInterNet(getApplicationContext()))) {
					if (residueTime == 60) {
						// An empty number leaves the switch here with a toast, before any timer is
						// touched, so no countdown starts.
						if (etTelphone.getText().toString().equals("")) {
							Util.toastUtil(getApplicationContext(), getResources().getString(R.string.toast_telphonenull));
							break;
						}

						// The old Timer is cancelled before a new one is made, and a fresh
						// TimerTask is needed because a cancelled task cannot be scheduled again.
						// On the first click this cancels the idle Timer created with the
						// activity.
						timer.cancel();
						timer = new Timer();
						if (task != null) {
							task.cancel();
						}
						task = new TimerTask() {
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						};
						timer.schedule(task, 0, TIME);
						// 发送请求
						HashMap<String, Object> mapcan = new HashMap<String, Object>();
						// The courier id is read from the UserObj singleton, and the code is
						// requested for the typed number, not the stored one.
						mapcan.put("cid", UserObj.getInstance().getId());
						mapcan.put("phone", etTelphone.getText().toString());
						UrlObj request = new UrlObj("courier", "sendCodeForNewPhone", mapcan);
						requestSendOrValidateCode(UrlMake.UrlMake(request), false);
					}
				}
				break;
			case R.id.bindertel_btn_queue:// 确定
				if (etTelphone.getText().toString().equals("")) {
					Util.toastUtil(getApplicationContext(), getResources().getString(R.string.toast_telphonenull));
					break;
				}
				if (etCode.getText().toString().equals("")) {
					Util.toastUtil(getApplicationContext(), getResources().getString(R.string.toast_autocodenull));
					break;
				}
				// Both fields have already been checked for empty text; with no connection nothing
				// is sent.
				if ((Util.isConnectionInterNet(getApplicationContext()))) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", etCode.getText().toString());
					map.put("phone", etTelphone.getText().toString());
					UrlObj obj = new UrlObj("courier", "valCodeForNewPhone", map);
					requestSendOrValidateCode(UrlMake.UrlMake(obj), true);
				}
				break;
			default:
				break;
			}
		}
	}

	/** 发送验证码方法(handler) */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case (1):
				btnSend.setText("重新发送(" + (residueTime--) + ")秒");
				btnSend.setEnabled(false);
				if (residueTime < 0) {
					timer.cancel();
					residueTime = 60;
					btnSend.setText("重新发送");
					btnSend.setEnabled(true);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/** 发送验证码方法(task) */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	/** 发送或校验验证码请求数据 */
	private void requestSendOrValidateCode(String params, final boolean isCodeY) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("command", params));
		PostDateloadTask postTask = new PostDateloadTask("http://www.shop-service.example/ccshop/interface", parameters, new LoadDataListener() {

			@Override
			public void onLoadJsonListener(String result) {
				DialogUtil.dismissProgressDialog();
				if (result != null && (!"".equals(result))) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObject != null) {
						String resultStr = jsonObject.optString("result");
						String errResult = jsonObject.optString("errorMsg");
						if ("100".equals(resultStr)) {
							if (isCodeY) {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_bindertel_success), Toast.LENGTH_LONG)
										.show();
								// The new number is stored in the UserObj singleton only after the
								// server accepts the code, and then the screen closes.
								UserObj.getInstance().setPhone(etTelphone.getText().toString());// 设置新手机号到个人对象中
								finish();// 验证码成功后关闭该界面
							}
						} else {
							if (isCodeY) {
								Toast.makeText(getApplicationContext(), errResult, Toast.LENGTH_LONG).show();
								etCode.setText("");
								etTelphone.setText("");
							} else {
								// While the countdown runs, forcing 0 makes the next timer tick
								// show "(0)", drop below zero and end the countdown, so the button
								// is enabled at once; both fields are cleared in either failure
								// case.
								residueTime = 0;
								handler.sendEmptyMessage(0);
								Toast.makeText(getApplicationContext(), errResult, Toast.LENGTH_LONG).show();
								etCode.setText("");
								etTelphone.setText("");
							}
						}
					}
				}
			}
		});
		postTask.execute();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so that no ticks reach the handler after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}

}
