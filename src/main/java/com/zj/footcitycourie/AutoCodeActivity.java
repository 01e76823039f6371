/*
 * Shows the phone number passed in by the previous screen, runs a 60-second resend countdown on
 * the send button, and checks the code the user types against the server. A TimerTask posts
 * message 1 to the handler once a second, and the handler updates the button and ends the
 * countdown. The click listener, the handler and the validation callback all share residueTime,
 * timer and task. On a "100" reply the number is passed on to PwdSetActivity; on any other reply
 * the input is cleared and the countdown is cut short so a new code can be requested at once.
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
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.ScreenManager;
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
 * 验证码界面
 */
public class AutoCodeActivity extends Activity {
	/** 用于显示手机号码 */
	private String telphone;
	/** 用于区分上一个Activity */
	private String actName;
	private Button btnSend;// 发送按钮
	private EditText etCode;
	/** 剩余请求时间次数 */
	private int residueTime = 60;
	private int TIME = 1000;
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autocode);
		getData();
		initView();
		// Must come after initView, because the first tick (delay 0) writes to btnSend; the send
		// button stays disabled from initView until the handler ends this first countdown.
		timer.schedule(task, 0, TIME);
	}

	/** 获取从上一个Activity获取数据 */
	private void getData() {
		// These keys match the extras ForgetPwdActivity puts before opening this screen;
		// getStringExtra gives null for either one if it is missing.
		telphone = getIntent().getStringExtra("telephone");
		actName = getIntent().getStringExtra("actName");
	}

	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		btnSend = (Button) findViewById(R.id.autocode_btn_send);

		Button btnQueue = (Button) findViewById(R.id.autocode_btn_queue);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView TvTelphone = (TextView) findViewById(R.id.autocode_tv_telphone);
		etCode = (EditText) findViewById(R.id.autocode_et_code);

		btnBack.setBackgroundResource(R.drawable.btn_black);
		// actName only picks the title here; any other value, or null, leaves the layout's own
		// title.
		if ("ForgetPwdActivity".equals(actName)) {
			tvTitle.setText(getResources().getString(R.string.forget_pwd));
		}
		TvTelphone.setText(telphone);
		btnSend.setEnabled(false);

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
			case R.id.autocode_btn_send:// 重新发送
				// After the first countdown the button is never disabled again, so this check is
				// what blocks a second request while counting. A fresh Timer and TimerTask are
				// built because a cancelled Timer or TimerTask cannot be scheduled again.
				if (residueTime == 60) {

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
					// Without a connection nothing is scheduled or sent, and residueTime stays 60,
					// so the user can simply tap again.
					if (Util.isConnectionInterNet(getApplicationContext())) {
						timer.schedule(task, 0, TIME);
						// 发送请求
						HashMap<String, Object> mapcan = new HashMap<String, Object>();
						mapcan.put("phone", telphone);
						UrlObj request = new UrlObj("courier ", "forgetPwd", mapcan);
						requestResendCode(UrlMake.UrlMake(request));
					}
				}
				break;
			case R.id.autocode_btn_queue:// 确定

				// An empty code only shows a toast; any non-empty text is sent as typed, together
				// with the number from the intent.
				if ("".equals(etCode.getText().toString())) {
					Util.toastUtil(getApplicationContext(), getResources().getString(R.string.toast_autocodenull));
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", etCode.getText().toString());
					map.put("phone", telphone);
					UrlObj obj = new UrlObj("courier", "validateCode", map);
					requestValidateCode(UrlMake.UrlMake(obj));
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
				if (residueTime <= 0) {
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

	/** 发送验证码请求数据 */
	private void requestResendCode(String params) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("command", params));
		PostDateloadTask postTask = new PostDateloadTask("http://www.shop-service.example/ccshop/interface", parameters, new LoadDataListener() {

			@Override
			public void onLoadJsonListener(String result) {
				// Whatever the result code, the reply's errorMsg is shown as a toast; an empty or
				// unparsable reply shows nothing.
				DialogUtil.dismissProgressDialog();
				if (result != null && (!"".equals(result))) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObject != null) {
						String errResult = jsonObject.optString("errorMsg");
						Toast.makeText(getApplicationContext(), errResult, Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		postTask.execute();
	}

	/** 校验验证码 */
	private void requestValidateCode(String params) {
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
						// Only "100" counts as a match; any other value is a failure, including a
						// missing field, for which optString gives an empty string.
						String resultStr = jsonObject.optString("result");
						if ("100".equals(resultStr)) {// 成功
							HashMap<String, String> extras = new HashMap<String, String>();
							extras.put("tel", telphone);
							ScreenManager.getInstance().jumpHasValueActivity(AutoCodeActivity.this, PwdSetActivity.class, extras);
						} else {
							etCode.setText("");
							// Forcing 0 means this tick shows "(0)", drops to -1 and takes the end
							// branch, so the countdown stops and the button reads "重新发送" and is
							// enabled, letting the user ask for a new code right away.
							residueTime = 0;
							handler.sendEmptyMessage(1);
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.toast_autocodeerror), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		postTask.execute();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so that no more ticks are posted to the handler once the screen is gone.
		timer.cancel();
		super.onDestroy();
	}
}
