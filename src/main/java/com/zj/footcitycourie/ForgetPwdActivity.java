/*
 * First step of password recovery: it checks the typed phone number and asks the server to send a
 * verification code to it. When the server answers "100", it opens AutoCodeActivity with the
 * number and this screen's name as extras. The click listener checks the input and builds the
 * "forgetPwd" command, and requestSendCode posts it and reads the reply.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.os.Bundle;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends Activity {
	private EditText etTelephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forger_pwd);
		initView();
	}

	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		Button btnRight = (Button) findViewById(R.id.btn_right);
		Button btnGetcode = (Button) findViewById(R.id.forgetpwd_btn_getcode);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		etTelephone = (EditText) findViewById(R.id.forgetpwd_et_telphone);

		tvTitle.setText(getResources().getString(R.string.forget_pwd));
		btnBack.setBackgroundResource(R.drawable.btn_black);
		// The right-hand button is hidden, so only back and get-code are wired to the listener.
		btnRight.setVisibility(View.GONE);
		btnBack.setOnClickListener(new ButtonClick());
		btnGetcode.setOnClickListener(new ButtonClick());

	}

	/** 点击事件 */
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Left:// 返回
				finish();
				break;
			case R.id.forgetpwd_btn_getcode:// 获取验证码
				// The format check comes first, and a bad number gets a toast; with no connection
				// nothing is sent and nothing is shown.
				if (Util.checkIsTelphone(etTelephone.getText().toString())) {
					if (Util.isConnectionInterNet(getApplicationContext())) {
						HashMap<String, Object> mapP = new HashMap<String, Object>();
						mapP.put("phone", etTelephone.getText().toString());
						UrlObj obj = new UrlObj("courier", "forgetPwd", mapP);

						// UrlMake turns the command object into one string, which is sent as the
						// "command" form field.
						requestSendCode(UrlMake.UrlMake(obj));
					}
				} else {
					Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求服务器发送验证码
	 * 
	 * @param params
	 *            连接服务器参数
	 * 
	 */
	private void requestSendCode(String params) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("command", params));
		PostDateloadTask task = new PostDateloadTask("http://www.shop-service.example/ccshop/interface", parameters, new LoadDataListener() {

			@Override
			/** 提交数据后相应的返回 */
			public void onLoadJsonListener(String result) {
				// The progress dialog is dismissed first; an empty or unparsable reply is then
				// ignored without any message.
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
						if ("100".equals(resultStr)) {// 成功
							HashMap<String, String> map = new HashMap<String, String>();
							// The keys "telephone" and "actName" must match what
							// AutoCodeActivity.getData reads; the actName value
							// "ForgetPwdActivity" makes that screen show the forgot-password
							// title.
							map.put("telephone", etTelephone.getText().toString());
							map.put("actName", "ForgetPwdActivity");
							ScreenManager.getInstance().showHasValueActivity(ForgetPwdActivity.this, AutoCodeActivity.class, map);
						} else {
							// 失败
							String errResult = jsonObject.optString("errorMsg");
							// Shows the server's errorMsg; if that field is missing, optString
							// gives an empty string and the toast is blank.
							Util.toastUtil(ForgetPwdActivity.this, errResult);
						}
					}
				}
			}
		});
		task.execute();
	}
}
